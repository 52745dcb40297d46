/*
 * Product-detail screen actions: refresh the cart count and register a phone number for an
 * out-of-stock notice.
 */
package com.android.benlai.activity.productdetail;

public interface ProductDetailActions {
    void loadCartCount(String defaultStoreNo, int deliveryType, String userSysNo,
        boolean showProgress);

    void addSingleNotify(String productSysNo, String cellphone,String pageId,
        boolean showProgress);
}
