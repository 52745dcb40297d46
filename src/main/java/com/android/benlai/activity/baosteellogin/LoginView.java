/*
 * Screen callbacks the login presenter drives: loading, messages, phone, SMS and login errors, and
 * login success.
 */
package com.android.benlai.activity.baosteellogin;

public interface LoginView {
    void showMessage(String message);

    void showLoginError(String code, String message);

    void showSmsError(String message);

    void onLoginSuccess(String result);

    void hideLoading();

    void showPhoneError(String message);

    void hideLoginLoading();
}
