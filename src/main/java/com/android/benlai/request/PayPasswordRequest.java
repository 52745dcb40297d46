/*
 * Asks with a GET whether the user has a pay password. The path is fixed at construction and no
 * parameters are added.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 支付密码的请求相关
 */

public class PayPasswordRequest extends BaseRequest {
    public PayPasswordRequest(Context context) {
        super(context, "api/UserHome/HasPayPwd");
    }

    /**
     * Only the progress flag varies between calls; the answer arrives through the callback.
     */
    public void hasPayPassword(boolean showProgress, RequestCallback callback) {
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }
}
