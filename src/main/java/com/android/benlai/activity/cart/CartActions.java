/*
 * Cart operations a screen can ask for: load the cart, change a quantity, tick one or all
 * products, clear one product or the cart, check out, and load recommendations.
 */
package com.android.benlai.activity.cart;

public interface CartActions {
    void loadRecommend(String storeNo);

    /**
     * Marking isTick final in an interface has no effect on implementing methods.
     */
    void tickAllProducts(String storeNo, int orderType, final int isTick, String pageId, boolean showProgress);

    void goOrder(String storeNo, int orderType, String pageId, Boolean showProgress);

    void loadCartInfo(String storeNo, int orderType, String pageId, boolean showProgress);

    void updateCart(String storeNo,String productId,int orderType,int qty,String pageId,boolean showProgress);

    void clearCartProduct(String storeNo, String productSysNo, int orderType, String pageId, boolean showProgress);

    void clearCart(String storeNo, int isAll, int orderType, String pageId, boolean showProgress);

    void tickProduct(String storeNo, String productId, int orderType, int isTick, String pageId, boolean showProgress);

}
