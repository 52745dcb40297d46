/*
 * Network calls for product comments, each taking a page id, a progress flag and a
 * RequestCallback: list the products still awaiting a comment one page at a time, fetch comment
 * labels, and post a comment.
 */
package com.android.benlai.activity.productcomment;

import com.android.benlai.request.callback.RequestCallback;

public interface ProductCommentApi {
    void queryNoCommentProducts(String soSysNo, int pageSize, int startIndex,String pageId, boolean showLoading, RequestCallback callback);

    void queryCommentLabels(String productSysNo, String pageId, boolean showLoading, RequestCallback callback);

    void addProductComment(String labelSysNo, String content, int score, int expressScore,
                           String soSysNo, String productSysNo, int anonymous, int evaluateImageNum, String pageId, boolean showLoading, RequestCallback callback);
}
