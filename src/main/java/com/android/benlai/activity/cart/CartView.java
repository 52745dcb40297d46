/*
 * Screen callbacks the cart presenter drives: show cart data, errors or a toast, hide loading, and
 * react to checkout success.
 */
package com.android.benlai.activity.cart;

import com.android.benlai.bean.Basebean;

public interface CartView {
    void showCart(Basebean response);

    void showUpdateError(Basebean response, String message);

    void showError(String code, String message);

    void showCartInfo(Basebean response);

    void showToast(String message);

    void hideLoading();

    void onGoOrderSuccess();

}
