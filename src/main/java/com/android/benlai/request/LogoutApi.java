/*
 * Logs the user out by sending a POST to a fixed path. No parameters are added, and the progress
 * flag is left untouched.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 登出接口
 *
 */
public class LogoutApi extends BaseRequest {

    public LogoutApi(Context context) {
        super(context);
    }

    public void logout(RequestCallback callback) {
        setPathName("api/account/Logout");
        startBLPostRequest(callback);
    }
}
