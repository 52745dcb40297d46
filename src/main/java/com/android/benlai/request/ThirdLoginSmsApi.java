/*
 * Requests an SMS code for third-party login by posting the phone number to the path fixed in the
 * constructor. The progress flag comes from the caller.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 类描述：获取第三方登录短信验证码
 *
 */
public class ThirdLoginSmsApi extends BaseRequest {

    public ThirdLoginSmsApi(Context context) {
        super(context, "api/account/SendThirdLoginSMS");
    }

    public void sendThirdLoginCode(String phone, boolean show, RequestCallback callback) {
        mParams.put("phone", phone);
        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
