/*
 * Reports a successful payment to the server with a POST, either through the app order endpoint or
 * through the Lotus order endpoint. Each method sets the path and its parameters before it starts.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 支付成功的相关请求
 */

public class PaySuccessRequest extends BaseRequest {
    public PaySuccessRequest(Context context) {
        super(context);
    }


    /**
     * The order type goes out under the capitalised key OrderType, next to the lower-case
     * orderSysNo.
     */
    public void reportAppPaySuccess(int orderType, String orderSysNo, boolean showProgress, RequestCallback callback) {
        setPathName("api/pay/AppOrderPaySuccess");
        mParams.put("OrderType", orderType);
        mParams.put("orderSysNo", orderSysNo);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }

    /**
     * Sends only the order system number to the Lotus endpoint.
     */
    public void reportLotusPaySuccess(String orderSysNo, boolean showProgress, RequestCallback callback) {
        setPathName("api/pay/LotusOrderPaySuccess");
        mParams.put("orderSysNo", orderSysNo);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }
}
