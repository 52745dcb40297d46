/*
 * Sets up a payment password in three POST steps: request an SMS code, validate the code, then set
 * the password with a token. Each step clears mParams and sets the progress flag before posting,
 * so one instance can carry the whole sequence.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 支付密码设置相关接口
 *
 */
public class PayPasswordApi extends BaseRequest {

    public PayPasswordApi(Context context) {
        super(context);
    }

    public void sendSetPayPwdCode(boolean show, RequestCallback callback ){
        setPathName("api/UserHome/SendSetPayPwdSmsCode");
        mParams.removeAll();
        this.mShowProgress = show;
        startBLPostRequest(callback);
    }

    public void validateSetPayPwdCode(String sendCode, boolean show, RequestCallback callback){
        setPathName("api/Order/ValidateSetPayPwdSmsCode");
        mParams.removeAll();
        mParams.put("smsCode", sendCode);
        this.mShowProgress = show;
        startBLPostRequest(callback);
    }

    /**
     * The token is not produced here. The caller supplies it, and it is sent next to the password.
     */
    public void setPayPwd(String payPwd, String token, boolean show, RequestCallback callback){
        setPathName("api/Order/SetPayPwd");
        mParams.removeAll();
        mParams.put("", payPwd);
        mParams.put("token", token);
        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
