package com.android.benlai.bean;

/**
 * Wraps both association results of a search suggestion: one for categories and one for products.
 */
public class AssociationBase {
    private AssociationCategroy categoryAssociationInfo;
    private AssociationProduct productAssociationInfo;

    public AssociationCategroy getCategoryAssociationInfo() {
        return categoryAssociationInfo;
    }

    public void setCategoryAssociationInfo(AssociationCategroy categoryAssociationInfo) {
        this.categoryAssociationInfo = categoryAssociationInfo;
    }

    public AssociationProduct getProductAssociationInfo() {
        return productAssociationInfo;
    }

    public void setProductAssociationInfo(AssociationProduct productAssociationInfo) {
        this.productAssociationInfo = productAssociationInfo;
    }
}
