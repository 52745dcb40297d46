/*
 * Builds and sends the two phone-login calls over POST: one asks the server to text a code to a
 * phone, and the other logs in with that phone and code. Each call resets the URL parameters,
 * fills them, sets the progress flag and starts the request.
 */
package com.android.benlai.activity.baosteellogin;

import com.android.benlai.request.callback.ApiCallback;
import com.android.benlai.request.request.BaseRequest;

public class BaogangLoginRequest extends BaseRequest implements LoginRequestApi {

    @Override
    public void sendSmsCode(String phone, String pageId, boolean showProgress, ApiCallback apiCallback) {
        setPathName("IAccount/BaogangSendSMS");
        mParams.getUrlParams().clear();
        mParams.put("pageid", pageId);
        mParams.put("phone", phone);
        mShowProgress = showProgress;
        startBLPostRequest(apiCallback);
    }

    @Override
    public void login(String phone, String smsCode, String pageId, boolean showProgress, ApiCallback apiCallback) {
        setPathName("IAccount/BaogangLogin");
        mParams.getUrlParams().clear();
        mParams.put("pageid", pageId);
        mParams.put("phone", phone);
        mParams.put("smsCode", smsCode);
        mShowProgress = showProgress;
        startBLPostRequest(apiCallback);
    }
}
