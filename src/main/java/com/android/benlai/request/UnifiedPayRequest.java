/*
 * Starts an online payment with a POST to api/Pay/UnifiedGoPay, sending the order system number,
 * order type and payment type ID. One variant also sends a page URL.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 在线支付的请求相关
 */

public class UnifiedPayRequest extends BaseRequest {

    public UnifiedPayRequest(Context context) {
        super(context);
    }

    //在线支付的请求
    public void unifiedGoPay(String orderSysNo, String payType, String payTypeId, boolean showProgress, RequestCallback callback) {
        // Sets the path on each call, so the same instance can be reused for either variant.
        setPathName("api/Pay/UnifiedGoPay");
        mParams.put("orderSysNo", orderSysNo);//订单号
        // The payType argument is sent under the orderType key.
        mParams.put("orderType", payType);//订单类型
        mParams.put("payTypeId", payTypeId);//支付的方式。
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }

    /**
     * Sends the same values as unifiedGoPay plus pageUrl.
     */
    public void unifiedGoPayWithPageUrl(String orderSysNo, String orderType, String payTypeId, String pageUrl, boolean showProgress, RequestCallback callback) {
        setPathName("api/Pay/UnifiedGoPay");
        mParams.put("orderSysNo", orderSysNo);
        mParams.put("orderType", orderType);
        mParams.put("payTypeId", payTypeId);
        mParams.put("pageUrl", pageUrl);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }
}
