/*
 * Describes one product awaiting a review as plain data: the entry id, the product id, the name,
 * the image, the price as text, the quantity and the anonymous flag.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A product of an order waiting for the user's review; anonymous is the order's anonymous flag.
 */
public class ProductSimpleInfo4Comment implements Serializable {

    /**
     * The entry's own id, separate from productSysNo. Both are int, so each reads as 0 until it is
     * set.
     */
    private int sysNo;
    private int productSysNo;
    private String productName;
    private String imageUrl;
    /**
     * The price stays text, unlike the int quantity, so any total has to parse it first.
     */
    private String price;
    private int quantity;
    /**
     * An int, not a boolean; nothing here limits it to particular values.
     */
    private int anonymous;

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public int getProductSysNo() {
        return productSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        this.productSysNo = productSysNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }
}
