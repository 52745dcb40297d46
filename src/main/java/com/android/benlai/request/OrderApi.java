/*
 * Drives checkout with one request per action: payment-type promotions, shipping time, points,
 * balance and final order creation. Each method clears mParams, picks a path, adds its values and
 * posts or gets. The points, balance and create calls choose between a LotusOrder path and an
 * Order path on an order-type value equal to 2, or on AppConstants.typeTwo for creation.
 */
package com.android.benlai.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.Md5Util;

/**
 * <p>
 * 下单接口
 */
public class OrderApi extends BaseRequest {

    public OrderApi(Context context) {
        super(context);
    }

    public void loadPromotionsPayType(String payTypeId, boolean show, RequestCallback callback) {
        mParams.removeAll();
        setPathName("IShopping/PromotionsPayType");
        mParams.put("payTypeID", payTypeId);

        this.mShowProgress = show;
        startBLGetRequest(callback);
    }

    public void selectShipTime(String deliveryTimeId, int timeResourceType, int siteNo, int shipTime, boolean show, RequestCallback callback) {
        mParams.removeAll();
        setPathName("api/Order/SelectShipTime");
        mParams.put("storeNo", deliveryTimeId);
        mParams.put("orderType", timeResourceType);
        mParams.put("shipTimeId", siteNo);
        mParams.put("", shipTime);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }

    public void useScore(String isUseScore, int isUseBalance, int orderType, boolean show, RequestCallback callback) {
        mParams.removeAll();
        // The path switches on this argument, which is the value sent below as orderType. A value
        // of 2 picks the LotusOrder endpoint, and anything else picks the Order one.
        if (isUseBalance == 2) {
            setPathName("api/LotusOrder/UseScore");
        } else {
            setPathName("api/Order/UseScore");
        }
        mParams.put("storeNo", isUseScore);
        mParams.put("orderType", isUseBalance);
        mParams.put("isUseScore", orderType);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }

    public void useBalance(int isUseGiftCart, int orderType, boolean show, RequestCallback callback) {
        mParams.removeAll();
        // Same switch as in useScore. For example, useBalance(1, 2, ...) posts isUseBalance=1 and
        // orderType=2 to api/LotusOrder/UseBalance.
        if (orderType == 2) {
            setPathName("api/LotusOrder/UseBalance");
        } else {
            setPathName("api/Order/UseBalance");
        }
        mParams.put("isUseBalance", isUseGiftCart);
        // The store number comes from the StoreManager singleton rather than from the caller, so
        // it reflects whichever store is current when this runs.
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        mParams.put("orderType", orderType);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }

    public void createOrder(String isUseScore, String storeNo, int orderType, boolean show, RequestCallback callback) {
        if (orderType == AppConstants.typeTwo) {
            setPathName("api/LotusOrder/CreateOrder");
        } else {
            setPathName("api/Order/CreateOrder");
        }
        mParams.removeAll();
        // The first argument is hashed with Md5Util, and only when it is non-empty. With null or
        // "" the hashed parameter is simply not added.
        if (!TextUtils.isEmpty(isUseScore)) {
            mParams.put("", Md5Util.md5(isUseScore));
        }
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
