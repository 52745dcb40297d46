/*
 * Binds a coupon by its code with a POST to the path fixed in the constructor, sending the code
 * under "Code" together with a type value.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class CouponBindRequest extends BaseRequest {
    public CouponBindRequest(Context context) {
        super(context, "api/Coupon/Bind");
    }

    public void bindCoupon(String code,String type, boolean mShowProgress, RequestCallback callback) {
        mParams.put("Code", code);
        mParams.put("type", type);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }
}
