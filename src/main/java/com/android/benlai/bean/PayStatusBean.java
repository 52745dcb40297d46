/*
 * Describes the payment outcome of one order: its identifiers, the payment channel's id and name,
 * the payment status and an order type. Every field here is a String, including sysNo and
 * payStatus. OrderPayBean holds those two as ints, so values moved between the two classes must be
 * converted. No method validates or derives anything.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class PayStatusBean implements Serializable {
    private String sysNo;

    private String soId;

    private String payTypeId;

    private String payStatus;

    private String payTypeName;

    private String orderType;

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getSoId() {
        return soId;
    }

    public void setSoId(String soId) {
        this.soId = soId;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
