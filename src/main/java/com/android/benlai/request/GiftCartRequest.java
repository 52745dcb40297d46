/*
 * Ticks a gift product of a promotion in the shopping cart with a POST. It sends the promotion and
 * product numbers, the order type, and the store number read from StoreManager at call time.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 赠品勾选
 */
public class GiftCartRequest extends BaseRequest {

    public GiftCartRequest(Context context) {
        super(context);
    }

    /**
     * @param promoSysNo    促销系统编号
     * @param productSysNo  商品系统编号
     * @param mShowProgress
     * @param callback
     */

    public void tickGiftProduct(String promoSysNo, String productSysNo, int orderType, boolean mShowProgress, RequestCallback callback) {
        this.mShowProgress = mShowProgress;
        setPathName("api/ShoppingCart/TickGiftProduct");
        // The key "PromoSysNo" is capitalised while the others are not; keep that spelling when
        // editing.
        mParams.put("PromoSysNo", promoSysNo);
        mParams.put("productSysNo", productSysNo);
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        mParams.put("orderType", orderType);
        startBLPostRequest(callback);
    }
}
