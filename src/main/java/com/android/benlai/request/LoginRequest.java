/*
 * Builds every login-related call against the single "token" path, with grant_type choosing the
 * flow. The flows are SMS code, password, third party, binding a phone to a third-party login,
 * token refresh and client credentials. Each method resets mParams and then posts. All except
 * refreshToken also send source "3", the device id and the app version from ScreenUtil.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.Md5Util;
import com.android.benlai.util.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginRequest extends BaseRequest {
    public LoginRequest(Context context) {
        super(context, "token");
    }

    public void loginBySms(String phone, String smsCode, boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        mParams.put("grant_type", "sms_code");
        mParams.put("phone", phone);
        mParams.put("smsCode", smsCode);
        // source is the literal "3" in every method of this class that sends it.
        mParams.put("source", "3");
        mParams.put("deviceId", ScreenUtil.getDeviceId());
        mParams.put("version", ScreenUtil.getVersion());

        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    public void loginByPassword(String username, String password, String verificationCode, boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        mParams.put("grant_type", "password");
        mParams.put("username", username);
        // The password is put as Md5Util.md5 of the typed value, never as typed.
        mParams.put("password", Md5Util.md5(password));
        mParams.put("verificationCode", verificationCode);
        mParams.put("source", "3");
        mParams.put("deviceId", ScreenUtil.getDeviceId());
        mParams.put("version", ScreenUtil.getVersion());

        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * @param type
     * @param mShowProgress
     * @param callback
     */
    public void loginThirdParty(String userId, String username, String avatar, String phone, String smsCode, int type, boolean mShowProgress, RequestCallback callback) {
        try {
            mParams.removeAll();

            mParams.put("grant_type", "third_party");
            mParams.put("type", type);
            mParams.put("userId", userId);
            mParams.put("username", username);
            // The avatar is percent-encoded as UTF-8 before it is put. A null avatar makes
            // URLEncoder.encode throw a NullPointerException, which this catch does not handle.
            mParams.put("avatar", URLEncoder.encode(avatar,"UTF-8"));
            mParams.put("phone", phone);
            mParams.put("smsCode", smsCode);
            mParams.put("source", "3");
            mParams.put("deviceId", ScreenUtil.getDeviceId());
            mParams.put("version", ScreenUtil.getVersion());

            this.mShowProgress = mShowProgress;
            startBLPostRequest(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void bindPhoneThirdParty(String thirdPartyToken, String phone, String smsCode, boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        mParams.put("grant_type", "thirdparty_bindphone");
        mParams.put("thirdparty_token", thirdPartyToken);
        mParams.put("phone", phone);
        mParams.put("smsCode", smsCode);
        mParams.put("source", "3");
        mParams.put("deviceId", ScreenUtil.getDeviceId());
        mParams.put("version", ScreenUtil.getVersion());

        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 实现Token延时
     *
     * @param refreshToken
     * @param callback
     */
    public void refreshToken(String refreshToken, RequestCallback callback) {
        // Only the two grant fields are sent. mShowProgress is not set, so it keeps whatever an
        // earlier call on this instance left.
        mParams.removeAll();
        mParams.put("grant_type", "refresh_token");
        mParams.put("refresh_token", refreshToken);

        startBLPostRequest(callback);
    }

    /**
     * 生成应用访问密钥
     *
     * @param callback
     */
    public void loginClientCredentials(RequestCallback callback) {
        // mShowProgress is likewise left unchanged here.
        mParams.removeAll();
        mParams.put("grant_type", "client_credentials");
        mParams.put("source", "3");
        mParams.put("deviceId", ScreenUtil.getDeviceId());
        mParams.put("version", ScreenUtil.getVersion());

        startBLPostRequest(callback);
    }
}
