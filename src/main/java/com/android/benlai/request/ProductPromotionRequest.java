/*
 * Fetches a promotion's products and gifts with a GET on a path fixed in the constructor.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 商品促销活动的商品与赠品
 */
public class ProductPromotionRequest extends BaseRequest {

    public ProductPromotionRequest(Context context) {
        super(context, "IProduct/GetPromotionProducts");
    }

    /**
     * The products and gifts of a promotion of the product detail page.
     *
     * @param sysNo   促销编号
     * @param storeNo 门店编号
     */
    public void getPromotionProducts(String sysNo, String storeNo, boolean showProgress, RequestCallback callback) {
        // Earlier parameters are cleared so that a second call on this instance sends only its
        // own.
        mParams.getUrlParams().clear();
        mParams.put("sysNo", sysNo);
        mParams.put("storeNo", storeNo);
        // pageid is the full class name of the context passed in, such as the activity that built
        // this request.
        mParams.put("pageid", mContext.getClass().getName());
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }
}
