// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry serves.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.UUID;

/**
 * Stand-in for the Alipay SDK's sign-in (authorisation) call: no Alipay app is used. auth answers
 * at once that the user agreed, with a fresh made-up auth code, in the SDK's result form
 * "resultStatus={9000};memo={};result={success=true&result_code=200&auth_code=...}", so the
 * app's bind and login path runs.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
        // The SDK would show its screens over this activity; the stand-in shows none.
    }

    /**
     * Called on a worker thread; answers without waiting.
     *
     * @param authInfo the signed authorisation request
     * @param showLoading whether the SDK would show its loading view
     */
    public String auth(String authInfo, boolean showLoading) {
        // authInfo is never read, so any request, signed or not, gets status 9000, unlike the
        // Alipay SDK.
        String authCode = UUID.randomUUID().toString().replace("-", "");
        return "resultStatus={9000};memo={};result={success=true&result_code=200&auth_code=" + authCode + "}";
    }
}
