/*
 * Displays messages and the cart count; hiding the count passes false with null.
 */
package com.android.benlai.activity.productdetail;

public interface ProductDetailView {

    /**
     * 显示返回提示信息
     */
    void showMessage(String msg);

    void showCartCount(boolean isVisible, String cartCount);
}
