/*
 * Handles FAQ requests with GETs: catalog and content lookups, where content is addressed by a
 * catalog number and a content number, and feedback on a content entry with a type code. Unlike
 * the Context-taking request classes in this package, it declares no constructor.
 */
package com.android.benlai.request;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * FAQ接口描述
 *
 */
public class FaqApi extends BaseRequest {

    public void loadCatalog(RequestCallback callback) {
        setPathName("");
        startBLGetRequest(callback);
    }

    public void loadContent(int catalogSysNo, int contentSysNo, RequestCallback callback){
        setPathName("");
        mParams.put("catalogsysno", catalogSysNo);
        mParams.put("contentsysno", contentSysNo);
        startBLGetRequest(callback);
    }

    public void submitFeedback(int contentSysNo, int type, RequestCallback callback){
        setPathName("api/csc/faqfeedback");
        mParams.put("contentsysno", contentSysNo);
        mParams.put("type", type);
        startBLGetRequest(callback);
    }
}
