/*
 * Issues two GET calls for coupon screens: listing coupon products and exchanging a coupon code.
 * Each method sets the path, puts its values into the inherited mParams, sets mShowProgress, and
 * only then calls startBLGetRequest. That order matters because the request is built from this
 * state when it starts.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 领取优惠券和扫码的相关请求
 */

public class CouponRequest extends BaseRequest {

    public CouponRequest(Context context) {
        super(context);

    }

    /**
     * pageCount and pageSize are passed through unchanged; no range check is made here.
     */
    public void getCouponProducts(int pageCount, int pageSize, boolean showProgress, RequestCallback callback) {
        setPathName("IScanQrCode/GetCouponProducts");
        mParams.put("pageCount", pageCount);
        mParams.put("pageSize", pageSize);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Sends the coupon code along with the same paging values used for listing.
     */
    public void changeQrCoupon(int pageCount, int pageSize, String couponCode, boolean showProgress, RequestCallback callback) {
        setPathName("IScanQrCode/QrCodeChangeCoupon");
        mParams.put("couponCode", couponCode);
        mParams.put("pageCount", pageCount);
        mParams.put("pageSize", pageSize);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }
}
