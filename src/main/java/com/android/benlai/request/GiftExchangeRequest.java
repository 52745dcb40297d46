/*
 * Loads the points-exchange product list with a GET on a path fixed when the request is built,
 * sending no parameters of its own and only the caller's progress flag.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 积分兑换商品列表
 */
public class GiftExchangeRequest extends BaseRequest {
    public GiftExchangeRequest(Context context) {
        super(context, "IUserHome/GetScoreProductList");
    }

    public void loadProducts(boolean mShowProgress, RequestCallback callback) {
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
