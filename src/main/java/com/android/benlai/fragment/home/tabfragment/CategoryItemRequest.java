/*
 * Sends a GET request to the IHome/GetCategoryItem path carrying sysno and pageid, shows progress
 * only if the caller asks, and passes the reply to the callback.
 */
package com.android.benlai.fragment.home.tabfragment;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * Category Item Request
 */
public class CategoryItemRequest extends BaseRequest {
    public void loadCategoryItems(String sysno, String pageid, boolean loading, RequestCallback requestCallback) {
        setPathName("IHome/GetCategoryItem");
        // Clears the URL parameters left by an earlier call on this instance, so each load sends
        // only its own values.
        mParams.getUrlParams().clear();
        mParams.put("sysno", sysno);
        mParams.put("pageid", pageid);
        mShowProgress = loading;
        startBLGetRequest(requestCallback);
    }
}
