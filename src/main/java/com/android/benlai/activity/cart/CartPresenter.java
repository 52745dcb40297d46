/*
 * Turns cart screen actions into server calls and routes their results to a CartView. Each action
 * builds a fresh CartRequest, so no parameters or state carry between calls, even when they
 * overlap. Cart edits (quantity, ticking, clearing) and loadRecommend all send the returned
 * response to showCart, or the response and message to showUpdateError. Loading the cart and
 * checking out have their own view methods.
 */
package com.android.benlai.activity.cart;

import android.content.Context;

import com.android.benlai.bean.Basebean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.PriceBuyCartRequest;
import com.android.benlai.request.callback.ApiCallback;
import com.android.benlai.request.callback.RequestCallback;

public class CartPresenter implements CartActions {
    private CartView view;
    /**
     * Kept only to build the PriceBuyCartRequest in loadRecommend.
     */
    private Context context;
    private int pendingRequests = 0;

    public CartPresenter(CartView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadCartInfo(String storeNo, int orderType, String pageId, boolean showProgress) {
        // Uses an ApiCallback, the only call here that handles onError as well as success and
        // failure.
        new CartRequest().loadCartInfo(storeNo, orderType, pageId, showProgress, new ApiCallback() {
            @Override
            public void onError(String code, String message) {
                // On error the loading indicator is hidden but no message is shown; on failure the
                // message is toasted instead.
                view.hideLoading();
            }

            @Override
            public void onSuccess(Basebean response, String message) {
                // The full response goes to showCartInfo, not to showCart as after edits.
                view.showCartInfo(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showToast(message);
            }
        });
    }

    @Override
    public void updateCart(String storeNo, String productId, int orderType, int qty, String pageId, boolean showProgress) {
        // CartRequest sends productId to the server under the productSysNo key.
        new CartRequest().updateCart(storeNo, productId, orderType, qty, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                view.showCart(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                // Failure passes the response bean too, so the view can use it alongside the
                // message.
                view.showUpdateError(response, message);
            }
        });
    }

    @Override
    public void tickProduct(String storeNo, String productId, int orderType, int isTick, String pageId, boolean showProgress) {
        new CartRequest().tickProduct(storeNo, productId, orderType, isTick, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                view.showCart(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showUpdateError(response, message);
            }
        });
    }

    @Override
    public void tickAllProducts(String storeNo, final int orderType, final int isTick, String pageId, boolean showProgress) {
        // The progress flag passed is the literal true, so this call's showProgress argument is
        // not used.
        new CartRequest().tickAllProducts(storeNo, orderType, isTick, pageId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                view.showCart(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showUpdateError(response, message);
            }
        });
    }

    @Override
    public void clearCartProduct(String storeNo, String productSysNo, int orderType, String pageId, boolean showProgress) {
        new CartRequest().clearCartProduct(storeNo, productSysNo, orderType, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                view.showCart(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showUpdateError(response, message);
            }
        });
    }

    @Override
    public void clearCart(String storeNo, int isAll, int orderType, String pageId, boolean showProgress) {
        new CartRequest().clearCart(storeNo, isAll, orderType, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                view.showCart(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showUpdateError(response, message);
            }
        });
    }

    @Override
    public void goOrder(String storeNo, int orderType, String pageId, Boolean showProgress) {
        // showProgress is a boxed Boolean here and is passed through unchanged.
        new CartRequest().goOrder(storeNo, orderType, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                // Success carries no data to the view; only the failure path passes the server
                // code and message.
                view.onGoOrderSuccess();
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showError(code, message);
            }
        });
    }

    @Override
    public void loadRecommend(String storeNo) {
        // Goes through PriceBuyCartRequest.delPriceBuyProduct with AppConstants.typeOne and
        // progress on. The result then follows the same showCart and showUpdateError routing as
        // the cart edits.
        new PriceBuyCartRequest(context).delPriceBuyProduct(storeNo, AppConstants.typeOne, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                view.showCart(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showUpdateError(response,message);
            }
        });
    }

}
