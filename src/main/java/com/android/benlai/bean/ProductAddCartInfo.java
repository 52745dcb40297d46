/*
 * Carries the product identifiers, quantity and price of one add-to-cart entry, with no checks on
 * any of them.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class ProductAddCartInfo implements Serializable {

    private String ProductSysNo;

    private String ProductID;

    /**
     * An int that defaults to zero; setQty stores negative or zero values unchanged. Price, by
     * contrast, stays a string.
     */
    private int Qty;

    private String Price;

    public String getProductSysNo() {
        return ProductSysNo;
    }

    public void setProductSysNo(String productSysNo) {
        ProductSysNo = productSysNo;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
