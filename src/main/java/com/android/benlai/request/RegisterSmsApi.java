/*
 * Asks the server to send a registration SMS code to the given phone. It uses a POST on the path
 * fixed in the constructor and the caller's progress choice.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 类描述：获取注册短信验证码
 *
 */
public class RegisterSmsApi extends BaseRequest {

    public RegisterSmsApi(Context context) {
        super(context, "api/account/SendRegisterSMS");
    }

    public void sendRegisterCode(String phone, boolean show, RequestCallback callback) {
        mParams.put("phone", phone);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
