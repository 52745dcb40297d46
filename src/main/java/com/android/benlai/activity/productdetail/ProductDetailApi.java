/*
 * Network side of the product-detail actions; each call takes its action's arguments plus a
 * RequestCallback that receives the result.
 */
package com.android.benlai.activity.productdetail;

import com.android.benlai.request.callback.RequestCallback;

public interface ProductDetailApi {
    void loadCartCount(String defaultStoreNo, int deliveryType, String userSysNo,
        boolean showProgress, RequestCallback callback);

    void addSingleNotify(String productSysNo, String cellphone,String pageId,
        boolean showProgress, RequestCallback requestCallback);
}
