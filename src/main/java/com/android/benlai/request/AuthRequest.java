/*
 * Covers two steps of an Alipay authorisation. requestAliAuth asks for the authorisation info with
 * a GET and no parameters. submitAuthCode then posts the result code and auth code obtained from
 * that flow. Each call clears the URL params and sets its own path, so one instance can run both
 * calls in turn.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 授权
 */

public class AuthRequest extends BaseRequest {
    public AuthRequest(Context context) {
        super(context);
    }

    /**
     * 获取支付宝授权信息
     *
     * @param mShowProgress
     * @param callback
     */
    public void requestAliAuth(boolean mShowProgress, RequestCallback callback) {
        mParams.getUrlParams().clear();
        //IAccount/AliAuthRequestMsg
        setPathName("IAccount/AliAuthRequestMsg");
        startBLGetRequest(callback);
    }

    /**
     * 获取支付宝授权后的authCode
     *
     * @param resultCode
     * @param authCode
     * @param mShowProgress
     * @param callback
     */
    public void submitAuthCode(String resultCode, String authCode, boolean mShowProgress, RequestCallback callback) {
        mParams.getUrlParams().clear();
        //IAccount/GetAuthCode
        setPathName("IAccount/GetAuthCode");
        mParams.put("result_code", resultCode);
        mParams.put("authCode", authCode);
        startBLPostRequest(callback);
    }
}
