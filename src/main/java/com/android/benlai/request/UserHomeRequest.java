/*
 * Loads the data for the personal centre page with a GET. No parameters are put, and the progress
 * flag is left as it is.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 个人中心
 */
public class UserHomeRequest extends BaseRequest {
    public UserHomeRequest(Context context) {
        super(context);
    }

    /**
     * 获取个人中心数据
     *
     * @param callback
     */
    public void loadUserHome(RequestCallback callback) {
        setPathName("api/UserHome/Index");
        startBLGetRequest(callback);
    }
}
