/*
 * Sends a quick-login SMS code to a phone number with a POST. The path is fixed at construction.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 验证码快速登陆的相关请求
 */

public class QuickLoginSmsRequest extends BaseRequest {

    public QuickLoginSmsRequest(Context context) {
        super(context, "api/account/SendQuickLoginSMS");
    }

    /**
     * The phone number goes out as given; no format check is made here.
     */
    public void sendQuickLoginSms(String phoneNumber, boolean showProgress, RequestCallback callback) {
        mParams.put("phone", phoneNumber);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }
}
