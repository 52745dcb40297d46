/*
 * Manages special-price purchase items in the cart: load the products of a promotion, add one, and
 * delete the promotion's item. Each method resets mParams, sets its path and posts. It sends the
 * store number read from StoreManager at call time, plus the promotion number and order type.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class PriceBuyCartRequest extends BaseRequest {

    public PriceBuyCartRequest(Context context) {
        super(context);
    }

    /**
     * 获取特价商品详情
     *
     * @param promoSysNo
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void loadCartPromotionProduct(String promoSysNo, int orderType, boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        setPathName("api/ShoppingCart/GetCartPromotionProduct");
        // The store number is not a parameter, so switching stores in StoreManager between calls
        // changes which store's cart is affected.
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        mParams.put("promoSysNo", promoSysNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 添加特价商品进入购物车
     *
     * @param promoSysNo    促销系统编号
     * @param productSysNo  商品系统编号
     * @param qty
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void addPriceBuyProduct(String promoSysNo, String productSysNo, int qty, int orderType, boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        setPathName("api/ShoppingCart/AddPriceBuyProduct");
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        mParams.put("promoSysNo", promoSysNo);
        mParams.put("orderType", orderType);
        mParams.put("productSysNo", productSysNo);
        // qty is sent as given, with no check for zero or negative values.
        mParams.put("qty", qty);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 删除特价商品
     *
     * @param promoSysNo    促销系统编号
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void delPriceBuyProduct(String promoSysNo, int orderType, boolean mShowProgress, RequestCallback callback) {
        // Only the promotion number identifies what to delete; no product number is sent.
        mParams.removeAll();
        setPathName("api/ShoppingCart/DelPriceBuyProduct");
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        mParams.put("promoSysNo", promoSysNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }
}
