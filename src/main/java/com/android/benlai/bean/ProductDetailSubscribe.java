/*
 * Holds a product's subscription state: whether a subscription exists, a notify message, a phone
 * number and a detail tip. Each is read or written directly by its accessor with no checks.
 */
package com.android.benlai.bean;

/**
 * 商品订阅信息
 */
public class ProductDetailSubscribe {
    private boolean hasSubscribed;
    /**
     * A String despite the has prefix, so getHasNotifyMessage() returns the stored text, or null
     * when unset, rather than a flag.
     */
    private String hasNotifyMessage;
    private String cellphone;
    private String productDetailTips;

    public boolean isHasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public String getHasNotifyMessage() {
        return hasNotifyMessage;
    }

    public void setHasNotifyMessage(String hasNotifyMessage) {
        this.hasNotifyMessage = hasNotifyMessage;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getProductDetailTips() {
        return productDetailTips;
    }

    public void setProductDetailTips(String productDetailTips) {
        this.productDetailTips = productDetailTips;
    }
}
