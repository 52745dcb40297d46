package com.android.benlai.bean;

/**
 * 三级品牌
 */

public class AssociationProductChild {
    private String productName;
    private int sysNo;
    /**
     * A flag kept as an int, as it is received.
     */
    private int isPromotion;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }
}
