/*
 * Loads the products that a given coupon applies to, with a GET to the path fixed in the
 * constructor and the coupon code as the only parameter.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 优惠券商品列表
 */
public class CouponProductsRequest extends BaseRequest {
    public CouponProductsRequest(Context context) {
        super(context, "IUserHome/GetCouponProductsByCouponID");
    }

    public void loadCouponProducts(String couponCode, boolean mShowProgress, RequestCallback callback) {
        mParams.put("couponCode", couponCode);
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
