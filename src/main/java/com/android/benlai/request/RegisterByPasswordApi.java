/*
 * Registers an account from a phone number, SMS code and password in one POST on the path set by
 * the constructor. The parameters are added without clearing earlier ones first.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class RegisterByPasswordApi extends BaseRequest {

    public RegisterByPasswordApi(Context context) {
        super(context, "api/account/Register");
    }

    public void registerByPassword(String phone, String smsCode, String password, boolean show, RequestCallback callback) {
        mParams.put("phone", phone);
        mParams.put("smsCode", smsCode);
        mParams.put("password", password);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
