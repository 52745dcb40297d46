/*
 * Callbacks for the comment screen: labels loaded, comment submitted, or an error message.
 */
package com.android.benlai.activity.productcomment;

import com.android.benlai.bean.ProductCommentLabel;

public interface CommentLabelView {
    void showSubmitSuccess();

    void showLabels(ProductCommentLabel commentLabels);

    void showError(String msg);
}
