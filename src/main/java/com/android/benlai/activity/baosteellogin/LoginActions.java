/*
 * Presenter-side operations a login screen calls: request an SMS code, then log in with it.
 */
package com.android.benlai.activity.baosteellogin;

public interface LoginActions {
    void sendSmsCode(String phone, String pageId, boolean showProgress);

    void login(String phone, String smsCode, String pageId, boolean showProgress);
}
