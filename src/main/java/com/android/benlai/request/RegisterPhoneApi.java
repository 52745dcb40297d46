/*
 * Binds a phone number to a customer id with a POST on the constructor's fixed path, taking the
 * progress flag from the caller. mParams is not cleared first.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class RegisterPhoneApi extends BaseRequest {

    public RegisterPhoneApi(Context context) {
        super(context, "IAccount/RegisterForPhoneNum");
    }

    public void registerPhone(String customerID, String phone, boolean show, RequestCallback callback) {
        mParams.put("customerID", customerID);
        mParams.put("", phone);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
