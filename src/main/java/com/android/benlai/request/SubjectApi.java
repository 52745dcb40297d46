/*
 * Loads a page of app subjects of a given type with a GET on the constructor's path. The boolean
 * parameter shadows the field of the same name, which is why the assignment uses this.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 专题接口
 *
 */
public class SubjectApi extends BaseRequest {

    public SubjectApi(Context context) {
        super(context, "IHome/GetAppSubject");
    }

    public void loadAppSubject(String subjectType, int offset, int limit, boolean mShowProgress, RequestCallback callback) {
        mParams.put("", subjectType);
        mParams.put("offset", offset);
        mParams.put("limit", limit);

        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
