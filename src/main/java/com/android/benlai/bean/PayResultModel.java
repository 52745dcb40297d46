/*
 * A plain carrier for a payment outcome. The code is kept as text, not a number, so "0" and "00"
 * count as different codes.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Result of a client payment, posted to the pay status listeners.
 */
public class PayResultModel implements Serializable {

    private String payResultCode;
    private String payResultMsg;

    public String getPayResultCode() {
        return payResultCode;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }

    public String getPayResultMsg() {
        return payResultMsg;
    }

    public void setPayResultMsg(String payResultMsg) {
        this.payResultMsg = payResultMsg;
    }
}
