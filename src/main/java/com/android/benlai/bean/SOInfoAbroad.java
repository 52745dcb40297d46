/*
 * Serializable wrapper that groups several SOInfo orders under one order type and a shared payment
 * choice. It is built either empty or with all five values at once.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class SOInfoAbroad implements Serializable {
    /**
     * This is the same number as SOInfo's id, but the two classes are checked separately, so
     * either can change without affecting the other.
     */
    private static final long serialVersionUID = 5551522868194065616L;
    private String orderType;// 订单类型,0 eta, 1 保税
    private String isNeedPay;
    private String payTypeID; // 支付方式 - 仅显示层使用 消灭前1 前2的支付方式
    private String payTypeName;// 支付方式名
    private List<SOInfo> soList;

    public SOInfoAbroad() {

    }

    /**
     * Stores soList by reference, so later changes to the passed list are seen through getSoList.
     */
    public SOInfoAbroad(String orderType, String isNeedPay, String payTypeID, String payTypeName, List<SOInfo> soList) {
        super();
        this.orderType = orderType;
        this.isNeedPay = isNeedPay;
        this.payTypeID = payTypeID;
        this.payTypeName = payTypeName;
        this.soList = soList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public List<SOInfo> getSoList() {
        return soList;
    }

    public void setSoList(List<SOInfo> soList) {
        this.soList = soList;
    }

    /**
     * Static access to the fixed serialization id, not tied to any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
