/*
 * Gathers what a product comment screen uses: two prompt texts, the product's image URL and name,
 * and the selectable labels, each a ProductCommentLabelItem. Unlike the payment beans it is not
 * Serializable. The label list is passed in and handed out by reference. A selection changed on an
 * item reached through getLabelList is therefore seen by every holder of this object.
 */
package com.android.benlai.bean;

import java.util.List;

public class ProductCommentLabel {

    private String commentTip;

    private String commentImageTip;

    private String ProductImageUrl;

    private String ProductName;

    /**
     * Null until setLabelList is called; callers iterating it must handle that case.
     */
    private List<ProductCommentLabelItem> LabelList;

    public String getCommentTip() {
        return commentTip;
    }

    public void setCommentTip(String commentTip) {
        this.commentTip = commentTip;
    }

    public String getCommentImageTip() {
        return commentImageTip;
    }

    public void setCommentImageTip(String commentImageTip) {
        this.commentImageTip = commentImageTip;
    }

    public String getProductImageUrl() {
        return ProductImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        ProductImageUrl = productImageUrl;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public List<ProductCommentLabelItem> getLabelList() {
        return LabelList;
    }

    public void setLabelList(List<ProductCommentLabelItem> labelList) {
        LabelList = labelList;
    }
}
