/*
 * This class neither checks nor changes orderString; it only stores it and returns it.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Alipay client payment data for cross-border payment (pay type 54): the signed order string for
 * the Alipay SDK.
 */
public class AliPayAbroadClientInfo implements Serializable {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
