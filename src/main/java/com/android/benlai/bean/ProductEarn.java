/*
 * Serializable holder for one text value, the share earning of a product, read and written only
 * through its getter and setter.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Share earning of a product: cpsReturnMoney is the text of what sharing earns.
 */
public class ProductEarn implements Serializable {

    private String cpsReturnMoney;

    public String getCpsReturnMoney() {
        return cpsReturnMoney;
    }

    public void setCpsReturnMoney(String cpsReturnMoney) {
        this.cpsReturnMoney = cpsReturnMoney;
    }
}
