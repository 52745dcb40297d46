/*
 * Adds products to the cart and reads the cart count. Each add method sets a path, rebuilds the
 * parameters, starts a POST and then, at once and whatever the server answers, logs an addToCart
 * statistics event with a sku value taken from its input. addCartsAsync is the only one that sends
 * a JSON body, built from a string of product and quantity pairs. In addCartsAsync and
 * loadCartCount the store number comes from StoreManager at call time.
 */
package com.android.benlai.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.benlai.bean.CartRequestProductBeanForM;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.JsonUtil;
import com.android.statistics.StatServiceManage;

/**
 * 购物车
 */
public class CartRequest extends BaseRequest {

    public CartRequest(Context context) {
        super(context);
    }


    /**
     * 添加购物车
     *
     * @param storeNo       门店编号
     * @param productSysNo  商品系统编号
     * @param orderType
     * @param qty
     * @param mShowProgress
     * @param callback
     */
    public void addCart(String storeNo, String productSysNo, int orderType, int qty, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/AddCart");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("productSysNo", productSysNo);
        mParams.put("orderType", orderType);
        mParams.put("qty", qty);
        this.mShowProgress = mShowProgress;
        // The statistics event below is sent after the request is started, not from the callback,
        // so it is logged even if adding fails.
        startBLPostRequest(callback);
        Bundle params = new Bundle();
        params.putString("sku",""+productSysNo);
        StatServiceManage.setEventMessageInfo(mContext, "event", "purchase", "addToCart",
            mContext.getClass().getName(), params);


    }

    /**
     * 添加多个商品购物车
     *
     * @param items 字符串格式：productSysNo1,qty1_productSysNo2,qty2_
     */
    public void addCartsAsync(String items, boolean mShowProgress, RequestCallback callback) {
        // Example: "101,2_102,1_" splits into "101,2" and "102,1", because String.split drops the
        // trailing empty piece. That gives two products with quantities 2 and 1. items must not be
        // null.
        String[] productLists = items.split("_");
        if (productLists != null) {
            // The bean takes the current store number and AppConstants.typeOne, so the order type
            // is fixed here rather than passed in.
            CartRequestProductBeanForM requestProductBeanForM = new CartRequestProductBeanForM(StoreManager.getInstance().getStoreNo(), AppConstants.typeOne);
            for (String proStr : productLists) {
                String[] proArr = proStr.split(",");
                // Pieces without exactly one comma, such as "103" or "1,2,3", are skipped. An
                // empty items string therefore yields an empty product list, which is still
                // posted.
                if (proArr != null && proArr.length == 2) {
                    String productSysNo = proArr[0];
                    String qty = proArr[1];
                    CartRequestProductBeanForM.ProductInfoListBean productBean = new CartRequestProductBeanForM.ProductInfoListBean(productSysNo, qty);
                    requestProductBeanForM.getProductInfoList().add(productBean);
                }
            }
            setPathName("api/ShoppingCart/AddCartsAsync");
            mParams.getUrlParams().clear();
            this.mShowProgress = mShowProgress;
            mParams.putJson(JsonUtil.toJson(requestProductBeanForM));
            startBLPostJsonRequest(callback);
            Bundle params = new Bundle();
            // Here the whole items string is logged as the sku, not each product separately.
            params.putString("sku",""+items);
            StatServiceManage.setEventMessageInfo(mContext, "event", "purchase", "addToCart",
                mContext.getClass().getName(), params);

        }
    }

    /**
     * 添加订单中的商品到购物车
     *
     * @param mShowProgress
     * @param callback
     */
    public void addCartByOrder(String storeNo, String soSysNo, int type, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/AddCartByOrder");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("soSysNo", soSysNo);
        mParams.put("type", type);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
        Bundle params = new Bundle();
        params.putString("sku",""+soSysNo);
        StatServiceManage.setEventMessageInfo(mContext, "event", "purchase", "addToCart",
            mContext.getClass().getName(), params);

    }

    /**
     * 购物车数量接口
     *
     * @param mShowProgress
     * @param callback
     */
    public void loadCartCount(boolean mShowProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/LoadCartCount");
        mParams.getUrlParams().clear();
        this.mShowProgress = mShowProgress;

        String storeNo = StoreManager.getInstance().getStoreNo();
        // When there is no store number, or it is "0000", nothing is sent and the callback is
        // never called. The path, the cleared params and the progress flag are already set by
        // then.
        if (!TextUtils.isEmpty(storeNo) && !"0000".equals(storeNo)) {
            mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
            mParams.put("orderType", "1");
            startBLPostRequest(callback);
        }
    }
}
