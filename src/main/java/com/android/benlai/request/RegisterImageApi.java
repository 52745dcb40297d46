/*
 * Supports registration with two calls: a GET for the verification image, and a POST that
 * registers with customer id, phone, SMS code and channel. The two calls use different path
 * prefixes, and neither clears mParams.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 类描述：获取注册获取图片验证码
 *
 */
public class RegisterImageApi extends BaseRequest {

    public RegisterImageApi(Context context) {
        super(context);
    }

    public void loadVerificationImage(RequestCallback callback) {
        setPathName("api/account/GetVerificationImage");
        startBLGetRequest(callback);
    }

    public void register(String customerId, String phone, String smsCode, String channel, RequestCallback callback) {
        setPathName("IAccount/Register");
        mParams.put("customerID", customerId);
        mParams.put("", phone);
        mParams.put("validatecode", smsCode);
        mParams.put("channel", channel);
        startBLPostRequest(callback);
    }
}
