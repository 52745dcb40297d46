/*
 * Handles coupons during checkout: apply a coupon to the order, bind a coupon that is not yet
 * registered, and list the coupons that can be used. useOrderCoupon and loadOrderCouponList choose
 * between the LotusOrder and Order paths from orderType. Binding has one method per path, and the
 * caller chooses which to call. Every call clears the URL params, sends the store number and order
 * type, and posts.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.config.AppConstants;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 订单中优惠券相关
 */
public class OrderCouponRequest extends BaseRequest {
    public OrderCouponRequest(Context context) {
        super(context);
    }

    /**
     * 使用优惠券
     *
     * @param code          优惠券的Code
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void useOrderCoupon(String storeNo, int orderType, String code, boolean mShowProgress, RequestCallback callback) {
        // Only an orderType equal to AppConstants.typeTwo goes to the LotusOrder path; any other
        // value falls back to the Order path.
        if(orderType == AppConstants.typeTwo) {
            setPathName("api/LotusOrder/UseCoupon");
        } else {
            setPathName("api/Order/UseCoupon");
        }
        mParams.getUrlParams().clear();
        // The coupon is sent under "couponCode" here but under "code" in the bind methods.
        mParams.put("couponCode", code);
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 绑定未注册优惠券
     *
     * @param code
     * @param mShowProgress
     * @param callback
     */
    public void bindOrderCoupon(String storeNo, int orderType, boolean mShowProgress, String code, RequestCallback callback) {
        // In this signature mShowProgress comes before code, the reverse of useOrderCoupon, so
        // check argument order at call sites.
        setPathName("api/Order/BindCoupon");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        mParams.put("code", code);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 绑定莲花商城未注册优惠券
     *
     * @param code
     * @param mShowProgress
     * @param callback
     */
    public void bindLotusCoupon(String storeNo, int orderType, boolean mShowProgress, String code, RequestCallback callback) {
        setPathName("api/LotusOrder/BindCoupon");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        mParams.put("code", code);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 获取适用的优惠券列表
     *
     * @param callback
     */
    public void loadOrderCouponList(String storeNo, int orderType, RequestCallback callback) {
        if(orderType == AppConstants.typeTwo) {
            setPathName("api/LotusOrder/LoadCouponList");
        } else {
            setPathName("api/Order/LoadCouponList");
        }
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        // No progress flag is set here, so it keeps the instance's previous value.
        startBLPostRequest(callback);
    }
}
