/*
 * Stores and returns orderString unchanged, with no checks, as a separate type from
 * AliPayAbroadClientInfo.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Alipay client payment data: the signed order string for the Alipay SDK.
 */
public class AliPayClientInfo implements Serializable {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
