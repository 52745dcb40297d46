/*
 * Loads the products in an order that still await a comment and reports the outcome to a
 * ProductCommentView. Both load methods send the same query and differ only in how they handle the
 * success response. One routes to showProduct or the server message; the other routes to
 * showCommentProduct or showEmpty. In both, an unauthorized failure code becomes a login prompt
 * instead of an error message.
 */
package com.android.benlai.activity.productcomment;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CommentProduct;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;

public class ProductCommentPresenter {
    private ProductCommentView view;
    private ProductCommentApi api;

    public ProductCommentPresenter(ProductCommentView view) {
        this.view = view;

        api = new ProductCommentRequest();
    }

    public void loadNoCommentProducts(String soSysNo, int pageSize, int startIndex, String pageId, boolean showProgress) {
        api.queryNoCommentProducts(soSysNo, pageSize, startIndex,pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                // A null basebean ends here without any view call.
                if (basebean != null){
                    // An error value of "0" marks success and any other value shows the server's
                    // message; the parsed product is passed on without a null check.
                    if ("0".equals(basebean.getError())){
                        CommentProduct product = JsonUtil.parseObject(basebean.getData(), CommentProduct.class);
                        view.showProduct(product);
                    }else {
                        view.showError(basebean.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(String code, String errMsg, Basebean basebean) {
                if (AppConstants.unauthorizedCode.equals(code)){
                    view.showLoginRequired();
                }else {
                    view.showError(errMsg);
                }
            }
        });
    }

    /**
     * 加载待评论的商品
     */
    public void loadCommentProduct(String soSysNo, int pageSize, int startIndex, String pageId, boolean isShow) {
        api.queryNoCommentProducts(soSysNo, pageSize, startIndex, pageId, isShow, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                // Unlike loadNoCommentProducts, a null basebean, a non-"0" error, or data that
                // parses to null all end in showEmpty rather than an error message.
                if (basebean != null && "0".equals(basebean.getError())) {
                    final CommentProduct commentProduct = JsonUtil.parseObject(basebean.getData(), CommentProduct.class);
                    if (commentProduct!=null) {
                        view.showCommentProduct(commentProduct);
                    }else {
                        view.showEmpty();
                    }
                }else {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(String code, String errMsg, Basebean basebean) {
                if (AppConstants.unauthorizedCode.equals(code)) {
                    view.showLoginRequired();
                } else {
                    view.showError(errMsg);
                }
            }
        });
    }
}
