/*
 * Drives the Lianhua cart: load it, add an item by scanned code, change a quantity, tick one or
 * all items, delete an item, clear the cart and create the order. Every method sets its own path,
 * puts the store number and order type and starts a request, so one instance can be reused for any
 * sequence of calls. Only loading uses GET; the rest use POST. No constructor is declared, so the
 * no-argument BaseRequest constructor is used.
 */
package com.android.benlai.request;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 购物车
 */
public class LianhuaCartRequest extends BaseRequest {

    /**
     * 获取莲花购物车信息
     *
     * @param storeNo
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void loadLianhuaCart(String storeNo, int orderType, boolean mShowProgress, RequestCallback callback) {
        // The path is set on every call here because none is given at construction.
        setPathName("api/ShoppingCart/GetCartInfoLianhua");
        // Methods reset with either removeAll or getUrlParams().clear(), always before their puts,
        // so keys such as qrCode or isTick from an earlier call are not carried over.
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }

    /**
     * 通过扫码添加莲花购物车
     *
     * @param storeNo
     * @param qrCode
     * @param mShowProgress
     * @param callback
     */
    public void addLianhuaCart(String storeNo, String qrCode, int orderType, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/AddCartLianhua");
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        // The scanned code is sent as it is, in place of a product number.
        mParams.put("qrCode", qrCode);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 修改莲花购物车商品数量
     *
     * @param storeNo
     * @param cartSysNo
     * @param qty
     * @param mShowProgress
     * @param callback
     */
    public void updateLianhuaCart(String storeNo, String cartSysNo, int orderType, String qty, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/UpdateCartLianhua");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("cartSysNo", cartSysNo);
        mParams.put("orderType", orderType);
        // qty is a String here, unlike the int quantities elsewhere, and it is put without
        // parsing.
        mParams.put("qty", qty);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 勾选/解除勾选单品
     *
     * @param storeNo
     * @param cartSysNo
     * @param isTick    0不勾选1勾选
     * @param mShowProgress
     * @param callback
     */
    public void tickLianhuaProduct(String storeNo, String cartSysNo, int orderType, int isTick, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/TickProductLianhua");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("cartSysNo", cartSysNo);
        mParams.put("orderType", orderType);
        // isTick is 0 to untick and 1 to tick, per the parameter comment; other values are passed
        // through unchecked.
        mParams.put("isTick", isTick);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 勾选/解除勾选所有商品
     *
     * @param storeNo
     * @param isTick    0不勾选1勾选
     * @param mShowProgress
     * @param callback
     */
    public void tickAllLianhuaProducts(String storeNo, int orderType, int isTick, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/TickAllProductLianhua");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        // The same 0/1 rule for isTick applies here, to every item at once.
        mParams.put("isTick", isTick);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 删除指定商品
     *
     * @param storeNo
     * @param cartSysNo
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void clearLianhuaCartProduct(String storeNo, String cartSysNo, int orderType, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/ClearCartProductLianhua");
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        // cartSysNo is the same cart line number that the update and tick methods use.
        mParams.put("cartSysNo", cartSysNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 清空购物车
     *
     * @param storeNo
     * @param orderType
     * @param isAll         是否删除整个购物车
     * @param mShowProgress
     * @param callback
     */
    public void clearLianhuaCart(String storeNo, int orderType, int isAll, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/ClearCartLianhua");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        // isAll says whether the whole cart is removed, per the parameter comment.
        mParams.put("isAll", isAll);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

    /**
     * 生成莲花交易订单
     *
     * @param storeNo
     * @param orderType
     * @param showProgress
     * @param callback
     */
    public void goLianhuaOrder(String storeNo, int orderType, Boolean showProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/GoOrderLianhua");
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        // showProgress is a boxed Boolean here, unlike the other methods.
        mShowProgress = showProgress;
        startBLPostRequest(callback);
    }

}
