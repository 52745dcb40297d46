/*
 * A plain holder: the gift name, plus quantity, which defaults to 0 until set and accepts any int.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A gift product of an order's gift list.
 */
public class GiftListProductBean implements Serializable {

    private String productName;
    private int quantity;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
