/*
 * Fetches all payment types available for an order with a GET to the fixed path. Order type and
 * order number are both taken and sent as strings.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 获取支付方式
 */
public class PayTypeListRequest extends BaseRequest {

    public PayTypeListRequest(Context context) {
        super(context, "api/pay/GetAllPayTypeList");
    }

    public void loadPayTypes(String orderType, String orderSysNo, boolean mShowProgress, RequestCallback callback) {
        mParams.put("orderType", orderType);
        mParams.put("orderSysNo", orderSysNo);
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }

}
