/*
 * Network contract for the phone login: send an SMS code, or log in with phone and code, each
 * reporting through an ApiCallback.
 */
package com.android.benlai.activity.baosteellogin;

import com.android.benlai.request.callback.ApiCallback;

public interface LoginRequestApi {
    void sendSmsCode(String phone, String pageId, boolean showProgress, ApiCallback apiCallback);

    void login(String phone, String smsCode, String pageId, boolean showProgress, ApiCallback apiCallback);
}
