/*
 * Comment-screen actions: fetch a product's comment labels, and post a comment with scores, an
 * anonymity flag and an image count.
 */
package com.android.benlai.activity.productcomment;

public interface CommentSubmitApi {
    void loadCommentLabels(String sysNo, String pageId, boolean showLoading);

    void postComment(String sysNo, String content, int score, int expressScore,String soSysNo,
                       String productSysNo, int isAnonymity, int imageCount, String pageId, boolean showLoading);
}
