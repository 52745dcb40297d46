/*
 * Fetches the user's identity code with a parameterless GET on a fixed path. The progress flag
 * keeps whatever value the instance already holds.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 获取身份识别码API
 *
 */
public class IdentityCodeApi extends BaseRequest {

    public IdentityCodeApi(Context context) {
        super(context);
    }

    public void loadIdentityCode(RequestCallback callback) {
        setPathName("api/UserHome/GetIdentityCode");
        startBLGetRequest(callback);
    }
}
