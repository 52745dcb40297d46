/*
 * Carries one review as received: the reviewer's name and avatar, the score, the content and the
 * creation time as text, plus a list of ProductReviewImage pictures and a list of
 * ProductReviewReplays replies. Nothing is parsed or checked here, so a caller that needs a
 * numeric score must parse the score text itself and handle text that is not a number.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One review of a product. score is a number in text.
 */
public class ProductReview implements Serializable {

    private String customerName;
    private String headImage;
    private String score;
    private String content;
    /**
     * Kept as the text that arrives; nothing here parses or formats it.
     */
    private String createTime;
    private List<ProductReviewImage> images;
    private List<ProductReviewReplays> replayList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ProductReviewImage> getImages() {
        return images;
    }

    public void setImages(List<ProductReviewImage> images) {
        this.images = images;
    }

    public List<ProductReviewReplays> getReplayList() {
        return replayList;
    }

    public void setReplayList(List<ProductReviewReplays> replayList) {
        this.replayList = replayList;
    }
}
