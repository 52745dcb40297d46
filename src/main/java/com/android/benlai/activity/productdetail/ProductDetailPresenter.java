/*
 * Turns product-detail actions into requests on a ProductDetailRequest made once in the
 * constructor, and shows the results on a ProductDetailView. The cart count is shown only when a
 * non-empty body comes back; every error and failure path hides it by passing false and null.
 * Out-of-stock registration shows the message from either the server response or the failure.
 */
package com.android.benlai.activity.productdetail;

import android.text.TextUtils;

import com.android.benlai.bean.Basebean;
import com.android.benlai.request.callback.ApiCallback;
import com.android.benlai.request.callback.RequestCallback;

public class ProductDetailPresenter implements ProductDetailActions {
    private ProductDetailView view;
    private ProductDetailApi api;

    /**
     * 构造方法，用来传入View
     *
     * @param view 与此 Presenter 相对应的View
     */
    public ProductDetailPresenter(ProductDetailView view) {
        this.view = view;
        this.api = new ProductDetailRequest();
    }

    /**
     * 加载购物车商品数量
     */
    @Override
    public void loadCartCount(String defaultStoreNo, int deliveryType, String userSysNo,
        boolean showProgress) {
        // Besides onSuccess and onFailure, this callback also overrides onError, which hides the
        // count as well.
        api.loadCartCount(defaultStoreNo, deliveryType, userSysNo, showProgress,
            new ApiCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    view.showCartCount(false, null);
                }

                @Override
                public void onSuccess(Basebean basebean, String body) {
                    // The raw body string is the count itself, so a body of "3" shows "3"; an
                    // empty or null body hides the count.
                    if (!TextUtils.isEmpty(body)) {
                        view.showCartCount(true, body + "");
                    } else {
                        view.showCartCount(false, null);
                    }
                }

                @Override
                public void onFailure(String code, String errMsg, Basebean basebean) {
                    view.showCartCount(false, null);
                }
            });
    }

    /**
     * 缺货登记
     */
    @Override
    public void addSingleNotify(String productSysNo, String cellphone, String pageId,
        boolean showProgress) {
        api.addSingleNotify(productSysNo, cellphone, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
            // A success with a null basebean shows nothing.
            if (basebean != null){
                view.showMessage(basebean.getMessage());
            }
            }

            @Override
            public void onFailure(String code, String errMsg, Basebean basebean) {
                view.showMessage(errMsg);
            }
        });

    }
}
