/*
 * Covers the gift-order flow with GET requests. It loads a present order, changes quantities and
 * pay type, applies points, balance or gift cards, binds a card and submits. It also lists, views
 * or abandons past present orders and reads their receive logs. No method clears mParams, and the
 * class declares no constructor.
 */
package com.android.benlai.request;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.Md5Util;

/**
 * <p>
 * 赠送商品相关接口
 *
 */
public class PresentApi extends BaseRequest {

    public void loadPresentOrder(String productBasicSysNo, RequestCallback callback) {
        setPathName("IPresent/LoadPresentOrder");
        mParams.put("productBasicSysNo", productBasicSysNo);
        startBLGetRequest(callback);
    }

    public void addProductQty(String productBasicSysNo, int qty, RequestCallback callback) {
        setPathName("IPresent/AddProductQty");
        mParams.put("productBasicSysNo", productBasicSysNo);
        mParams.put("qty", qty);
        startBLGetRequest(callback);
    }

    /**
     * The int argument is sent under the key "qty".
     */
    public void addBuyNum(int productBasicSysNo, RequestCallback callback) {
        setPathName("IPresent/AddBuyNum");
        mParams.put("qty", productBasicSysNo);
        startBLGetRequest(callback);
    }

    public void modifyPayType(String payType, RequestCallback callback) {
        setPathName("IPresent/ModifyPayType");
        mParams.put("", payType);
        startBLGetRequest(callback);
    }

    /**
     * Each of the points, balance and gift-card toggles sends its argument under "type", so the
     * path alone tells them apart on the server.
     */
    public void useScore(int isUseScore, RequestCallback callback) {
        setPathName("IPresent/UseScore");
        mParams.put("type", isUseScore);
        startBLGetRequest(callback);
    }

    public void useBalance(int isUseBalance, RequestCallback callback) {
        setPathName("IPresent/UseBalance");
        mParams.put("type", isUseBalance);
        startBLGetRequest(callback);
    }

    public void useGiftCard(int isUseGiftCard, RequestCallback callback) {
        setPathName("IPresent/UseGiftCard");
        mParams.put("type", isUseGiftCard);
        startBLGetRequest(callback);
    }

    public void bindGiftCard(String cardId, String cardPassword, RequestCallback callback) {
        setPathName("IPresent/BindGiftCard");
        mParams.put("cardId", cardId);
        mParams.put("", cardPassword);
        startBLGetRequest(callback);
    }

    public void submitOrder(String contact, String benediction, String payPassword, RequestCallback callback) {
        setPathName("IPresent/SubmitOrder");
        mParams.put("contect", contact);
        mParams.put("benediction", benediction);
        // The pay password is hashed with Md5Util before sending. Unlike OrderApi.createOrder,
        // there is no empty check, so the hash call always runs.
        mParams.put("", Md5Util.md5(payPassword));
        startBLGetRequest(callback);
    }

    /**
     * Adds no parameters of its own.
     */
    public void checkIsNeedPayPwd(RequestCallback callback) {
        setPathName("IPresent/CheckIsNeedPayPwd");
        startBLGetRequest(callback);
    }

    /**
     * Paging uses an offset/limit pair passed straight through from the caller.
     */
    public void myPresentOrderList(int offset, int limit, RequestCallback callback){
        setPathName("IPresent/MyPresentOrderList");
        mParams.put("offset", offset);
        mParams.put("limit", limit);
        startBLGetRequest(callback);
    }

    public void loadPresentOrderDetail(int presentOrderSysNo, RequestCallback callback){
        setPathName("IPresent/LoadPresentOrderDetail");
        mParams.put("", presentOrderSysNo);
        startBLGetRequest(callback);
    }

    public void abandonPresentOrder(int presentOrderSysNo, RequestCallback callback){
        setPathName("IPresent/AbandonPresentOrder");
        mParams.put("", presentOrderSysNo);
        startBLGetRequest(callback);
    }

    /**
     * Takes a present order number plus an offset/limit window for that order's receive log.
     */
    public void loadPresentReceiveLog(int presentOrderSysNo, int offset, int limit,  RequestCallback callback){
        setPathName("IPresent/LoadPresentReceiveLog");
        mParams.put("", presentOrderSysNo);
        mParams.put("offset", offset);
        mParams.put("limit", limit);
        startBLGetRequest(callback);
    }

}
