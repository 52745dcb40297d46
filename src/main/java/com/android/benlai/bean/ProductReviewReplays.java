/*
 * Holds the text of one reply; ProductReview keeps a list of these in replayList.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A reply to a review.
 */
public class ProductReviewReplays implements Serializable {

    private String replyContent;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
