/*
 * Requests a verification image from a path fixed at construction.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 验证码图片的请求相关
 */

public class VerificationImageRequest extends BaseRequest {

    public VerificationImageRequest(Context context) {
        super(context, "api/account/GetVerificationImage");
    }

    public void getVerificationImage(boolean showProgress, RequestCallback callback) {
        this.mShowProgress = showProgress;
        // Unlike the other requests here, this starts a byte GET request, and it adds no
        // parameters of its own.
        startBLGetByteRequest(callback);
    }
}
