/*
 * Loads one page of the coupon list with a GET. Page index, page size and status are each turned
 * into strings with + "" before being put.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 优惠券列表
 */
public class CouponListRequest extends BaseRequest {
    public CouponListRequest(Context context) {
        super(context, "Api/Coupon/List");
    }

    public void loadCouponList(int page, int rows, int status, boolean mShowProgress, RequestCallback callback) {
        mParams.put("PageIndex", page + "");
        mParams.put("PageSize", rows + "");
        mParams.put("status", status + "");
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
