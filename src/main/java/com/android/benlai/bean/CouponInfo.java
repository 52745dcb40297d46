/*
 * Holds one coupon's details as plain fields, each with a getter and setter and no logic of its
 * own, so values are kept exactly as set. Until a setter runs, numbers stay at 0 or 0.0 and text
 * fields stay null.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes that value, and data written with the earlier shape then fails to read back.
 */
public class CouponInfo implements Serializable {

    /**
     * Amounts are float, which holds decimals such as 0.1 only approximately.
     */
    private float couponAmount;
    private int isSelect; // 是否被选中
    private float limitAmount;
    private int couponScope;
    /**
     * Both dates are plain strings, and nothing here parses them or checks that the begin date
     * comes before the end date.
     */
    private String beginDate;
    private String endDate;
    private String couponNO;
    private String couponType;
    private String couponDesc;
    private String notValidText;
    private int validTag;


    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponNO() {
        return couponNO;
    }

    public void setCouponNO(String couponNO) {
        this.couponNO = couponNO;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public int getCouponScope() {
        return couponScope;
    }

    public void setCouponScope(int couponScope) {
        this.couponScope = couponScope;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public float getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(float limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getValidTag() {
        return validTag;
    }

    public void setValidTag(int validTag) {
        this.validTag = validTag;
    }

    public String getNotValidText() {
        return notValidText;
    }

    public void setNotValidText(String notValidText) {
        this.notValidText = notValidText;
    }
}
