/*
 * Fetches the common-questions list with a GET on a fixed path. It adds no parameters and leaves
 * the progress flag as the instance holds it.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 常见问题列表接口
 *
 */
public class QaApi extends BaseRequest {

    public QaApi(Context context) {
        super(context);
    }

    public void loadQa(RequestCallback callback) {
        setPathName("IUserHome/GetAppQA");
        startBLGetRequest(callback);
    }
}
