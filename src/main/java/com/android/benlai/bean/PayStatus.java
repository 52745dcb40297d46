/*
 * Records, as strings, whether each of five payment sources applies: balance, company balance,
 * points, coupon and gift card. It uses plain getters and setters. Because the flags are strings
 * and not booleans, their accepted values are decided by whoever fills them. This class neither
 * checks nor defaults them, so a flag that was never set is null.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class PayStatus implements Serializable {

    private String isBalancePay;

    private String isCompanyBalancePay;
    
    private String isPointPay;

    private String isCouponPay;

    private String isGiftCardPay;

    public String getIsBalancePay() {
        return isBalancePay;
    }

    public void setIsBalancePay(String isBalancePay) {
        this.isBalancePay = isBalancePay;
    }

    public String getIsCompanyBalancePay() {
        return isCompanyBalancePay;
    }

    public void setIsCompanyBalancePay(String isCompanyBalancePay) {
        this.isCompanyBalancePay = isCompanyBalancePay;
    }

    public String getIsPointPay() {
        return isPointPay;
    }

    public void setIsPointPay(String isPointPay) {
        this.isPointPay = isPointPay;
    }

    public String getIsCouponPay() {
        return isCouponPay;
    }

    public void setIsCouponPay(String isCouponPay) {
        this.isCouponPay = isCouponPay;
    }

    public String getIsGiftCardPay() {
        return isGiftCardPay;
    }

    public void setIsGiftCardPay(String isGiftCardPay) {
        this.isGiftCardPay = isGiftCardPay;
    }
}
