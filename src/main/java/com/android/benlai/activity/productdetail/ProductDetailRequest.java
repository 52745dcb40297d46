/*
 * Builds the product-detail requests: a POST that loads the cart count, and a GET that registers a
 * phone number for an out-of-stock notice. Both clear the URL parameters first, so keys from an
 * earlier call on this object are not sent again.
 */
package com.android.benlai.activity.productdetail;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class ProductDetailRequest extends BaseRequest implements ProductDetailApi {

    @Override
    public void loadCartCount(String defaultStoreNo, int deliveryType, String userSysNo,
        boolean showProgress, RequestCallback callback) {
        setPathName("api/ShoppingCart/LoadCartCount");

        mParams.getUrlParams().clear();
        mParams.put("storeNo", defaultStoreNo);
        mParams.put("orderType", deliveryType);
        // The userSysNo argument is sent under the pageid key, while the store and delivery type
        // go out as storeNo and orderType.
        mParams.put("pageid", userSysNo);

        mShowProgress = showProgress;
        startBLPostRequest(callback);
    }

    /**
     * 缺货登记
     */
    @Override
    public void addSingleNotify(String productSysNo, String cellphone, String pageId,
        boolean showProgress, RequestCallback requestCallback) {
        setPathName("IProduct/AddSingleNotify");

        mParams.getUrlParams().clear();
        mParams.put("productSysNo", productSysNo);
        mParams.put("cellphone", cellphone);
        mParams.put("pageid", pageId);

        mShowProgress = showProgress;
        startBLGetRequest(requestCallback);
    }
}
