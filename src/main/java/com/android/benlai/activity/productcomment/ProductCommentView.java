/*
 * Callbacks through which ProductCommentPresenter shows products awaiting a comment, an empty
 * state, errors, or a login prompt when the server reports the user as unauthorized.
 */
package com.android.benlai.activity.productcomment;

import com.android.benlai.bean.CommentProduct;

public interface ProductCommentView {
    /**
     * 显示需要填写的产品列表
     */
    void showProduct(CommentProduct commentProduct);

    /**
     * 显示错误提示信息
     */
    void showError(String msg);

    /**
     * 将商品评论加入到适配器中
     */
    void showCommentProduct(CommentProduct commentProduct);

    /**
     * 返回数据为空时提示没有评论的商品
     */
    void showEmpty();

    /**
     * Unauthorized 未认证时提示需要登录
     */
    void showLoginRequired();

}
