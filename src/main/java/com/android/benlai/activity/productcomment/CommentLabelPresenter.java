/*
 * Loads the labels a user can pick for a product comment and posts the finished comment. Both
 * calls go through a ProductCommentRequest created in the constructor and reused for every call.
 * Parsed labels and submit outcomes are forwarded to the CommentLabelView.
 */
package com.android.benlai.activity.productcomment;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductCommentLabel;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;

public class CommentLabelPresenter implements CommentSubmitApi{
    //标签
    private CommentLabelView view;

    //提交
    private ProductCommentApi api;

    public CommentLabelPresenter(CommentLabelView view) {
        this.view = view;
        api = new ProductCommentRequest();
    }

    @Override
    public void loadCommentLabels(String sysNo, String pageId, boolean showProgress) {
        api.queryCommentLabels(sysNo, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                // Labels are parsed from the data field of the response; if parsing yields null,
                // the view is not called.
                ProductCommentLabel labels = JsonUtil.parseObject(basebean.getData(), ProductCommentLabel.class);
                if (labels != null) {
                    view.showLabels(labels);
                }
            }

            // A failed label load is ignored, so the view gets no callback at all.
            @Override
            public void onFailure(String code, String errMsg, Basebean basebean) {

            }
        });
    }

    /**
     *文件的上传在ProductCommentRequest中
     */
    @Override
    public void postComment(String sysNo, String content, int score, int expressScore, String soSysNo, String productSysNo, int isAnonymity, int imageCount, String pageId, boolean showProgress) {
        // The progress flag is fixed to true here and the showProgress argument is not forwarded;
        // sysNo is sent as the label number.
        api.addProductComment(sysNo, content, score, expressScore, soSysNo, productSysNo, isAnonymity, imageCount, pageId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                view.showSubmitSuccess();
            }
            @Override
            public void onFailure(String code, String errMsg, Basebean basebean) {
                view.showError(errMsg);
            }
        });
    }
}
