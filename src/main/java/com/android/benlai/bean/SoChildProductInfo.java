/*
 * Carries one ordered product line as data: the product id and name, the image address, the price
 * as text, the quantity, and whether it can be bought again. Nothing is derived from these values.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A product line of an order; couldBuy says whether it can be bought again.
 */
public class SoChildProductInfo implements Serializable {

    private int productSysNo;
    private String productName;
    private String productImage;
    /**
     * Text, so a line total needs parsing first; a price of 12.50 and a quantity of 2 give 25.00
     * only after the price is converted to a number.
     */
    private String productPrice;
    private int quantity;
    /**
     * A primitive boolean, so it is false until set, and a value that never arrives reads as
     * cannot buy again.
     */
    private boolean couldBuy;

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

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isCouldBuy() {
        return couldBuy;
    }

    public void setCouldBuy(boolean couldBuy) {
        this.couldBuy = couldBuy;
    }
}
