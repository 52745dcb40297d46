/*
 * Holds the result of a gift order as five strings: SoId, Amt, PayTypeId, PayTypeName and
 * PayStatus. Even the amount is text, so any arithmetic needs parsing first. No field is checked,
 * and each starts null.
 */
package com.android.benlai.bean;

public class GiftSuccessOrderInfo {

    private String SoId;
    private String Amt;
    private String PayTypeId;
    private String PayTypeName;
    private String PayStatus;

    public String getSoId() {
        return SoId;
    }

    public void setSoId(String soId) {
        SoId = soId;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        PayTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }
}
