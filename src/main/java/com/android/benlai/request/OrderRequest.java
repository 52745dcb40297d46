/*
 * Loads checkout information for the selected cart products and changes the delivery address of
 * the pending order. Both calls POST the store number, the order type and an isFrom value.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.config.AppConstants;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 下单
 */
public class OrderRequest extends BaseRequest {

    public OrderRequest(Context context) {
        super(context);
    }

    /**
     * 获取订单信息
     *
     * @param storeNo       门店编号
     * @param cartProduct   当前购物车中选中的商品
     * @param isFrom
     * @param orderType
     * @param mShowProgress
     * @param callback
     */
    public void loadOrderInfo(String storeNo, String cartProduct, String isFrom, int orderType, boolean mShowProgress, RequestCallback callback) {
        // An orderType equal to AppConstants.typeTwo selects the LotusOrder path; any other value
        // selects the Order path.
        if(orderType == AppConstants.typeTwo) {
            setPathName("api/LotusOrder/LoadOrderInfo");
        } else {
            setPathName("api/Order/LoadOrderInfo");
        }
        mParams.put("cartProduct", cartProduct);
        mParams.put("isFrom", isFrom);
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }


    /**
     * 更改订单中的地址
     *
     * @param addressSysNo  更换地址系统编号
     * @param isFrom
     * @param mShowProgress
     * @param callback
     */
    public void changeOrderAddress(String storeNo, String addressSysNo, String isFrom, int orderType, boolean mShowProgress, RequestCallback callback) {
        // The path here is always the Order one. orderType is only sent as a parameter and does
        // not choose the path.
        setPathName("api/Order/ChangeAddress");
        mParams.put("addressSysNo", addressSysNo);
        mParams.put("isFrom", isFrom);
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        this.mShowProgress = mShowProgress;
        startBLPostRequest(callback);
    }

}
