/*
 * A coupon entry for a product detail dialog: batch number, coupon code, an int received flag,
 * name, validity text, condition message and deduction amount. It only stores values. The received
 * flag defaults to zero and is not limited to zero or one, and marking a coupon as received is
 * left to a caller using setIsReceived. Nothing here ties couponCode to that flag.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 商品详情券信息
 */
public class ProductDetailDialogCoupon implements Serializable {

    private String batchNo;

    private String couponCode;

    /**
     * 是否已领取
     */
    private int isReceived;

    private String name;

    private String validTime;

    private String conditionMsg;

    /**
     * The deduction amount is a string and is stored unparsed; the field name is used as spelled
     * by any mapping keyed on field names.
     */
    private String dedutMoney;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getConditionMsg() {
        return conditionMsg;
    }

    public void setConditionMsg(String conditionMsg) {
        this.conditionMsg = conditionMsg;
    }

    public String getDedutMoney() {
        return dedutMoney;
    }

    public void setDedutMoney(String dedutMoney) {
        this.dedutMoney = dedutMoney;
    }
}
