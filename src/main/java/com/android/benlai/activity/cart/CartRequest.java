/*
 * Builds the POST calls for the shopping cart endpoints. Every method follows one order: set the
 * path, reset the parameters, put the store number, order type, product fields and page id, set
 * the progress flag, then start the request. The path and parameters must be in place before
 * startBLPostRequest runs. Each method resets the parameters first, so only this call's values are
 * put in.
 */
package com.android.benlai.activity.cart;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class CartRequest extends BaseRequest {

    public void loadCartInfo(String storeNo, int orderType, String pageID, boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/ShoppingCart/LoadCartInfo");
        // loadCartInfo, clearCartProduct and goOrder reset with removeAll, while the other methods
        // clear only the URL parameters.
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        mParams.put("pageid", pageID);
        mShowProgress = showProgress;
        startBLPostRequest(requestCallback);
    }

    public void updateCart(String storeNo, String productSysNo, int orderType, int qty, String pageId, boolean showProgress, RequestCallback apiCallback) {
        setPathName("api/ShoppingCart/UpdateCart");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("productSysNo", productSysNo);
        mParams.put("orderType", orderType);
        mParams.put("qty", qty);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLPostRequest(apiCallback);
    }

    public void tickProduct(String storeNo, String productId, int orderType, int isTick, String pageId, boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/ShoppingCart/TickProduct");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        // The productId argument is sent under the productSysNo key, the same key that updateCart
        // and clearCartProduct use.
        mParams.put("productSysNo", productId);
        mParams.put("orderType", orderType);
        // isTick goes as the int given; TickAllProduct below takes the same field without a
        // product number.
        mParams.put("isTick", isTick);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLPostRequest(requestCallback);
    }

    public void tickAllProducts(String storeNo, int orderType, int isTick, String pageId, boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/ShoppingCart/TickAllProduct");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        mParams.put("isTick", isTick);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLPostRequest(requestCallback);
    }

    public void clearCartProduct(String storeNo, String productSysNo, int orderType, String pageId, boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/ShoppingCart/ClearCartProduct");
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        mParams.put("productSysNo", productSysNo);
        mParams.put("orderType", orderType);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLPostRequest(requestCallback);
    }

    public void clearCart(String storeNo, int isAll, int orderType, String pageId, boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/ShoppingCart/ClearCart");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        // isAll is sent as the int given, next to storeNo and orderType, with no product number.
        mParams.put("isAll", isAll);
        mParams.put("orderType", orderType);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLPostRequest(requestCallback);
    }

    public void goOrder(String storeNo, int orderType, String pageId, Boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/ShoppingCart/GoOrder");
        mParams.removeAll();
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", orderType);
        mParams.put("pageid", pageId);
        // The boxed Boolean showProgress is assigned straight to mShowProgress.
        mShowProgress = showProgress;
        startBLPostRequest(requestCallback);
    }
}
