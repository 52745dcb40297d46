/*
 * Queries the payment status of an order with a GET, sending the order system number and the order
 * type as strings.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 获取支付的状态的请求相关
 */

public class PayStatusRequest extends BaseRequest {
    public PayStatusRequest(Context context) {
        super(context);
    }

    /**
     * Both values are passed on unchanged; the callback receives the status response.
     */
    public void getPayStatus(String orderSysNo, String orderType, boolean showProgress, RequestCallback callback) {
        setPathName("api/Pay/GetPayStatus");
        mParams.put("orderSysNo", orderSysNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }
}
