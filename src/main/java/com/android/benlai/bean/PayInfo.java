/*
 * Holds an order's payment breakdown as strings: the order amount, balance and company-balance
 * payments, discount, rank amount, points, shipping, coupon, gift card and total. It only stores
 * and returns these values. No method adds the parts or checks that the total agrees with them, so
 * any parsing and arithmetic is done by callers. Unset fields stay null.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class PayInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable after compatible changes;
     * altering it breaks deserialization of older data.
     */
    private static final long serialVersionUID = -5743649397280934488L;
    private String soAmt;

    private String balancePayAmt;

    private String discountAmt;

    /**
     * The field name starts with a capital letter while the accessors are getRankAmt and
     * setRankAmt. Any mapping keyed on field names therefore sees "RankAmt", and one keyed on
     * accessors sees "rankAmt".
     */
    private String RankAmt;

    private String pointPay;

    /**
     * The total is stored, not computed from the other amounts, so it changes only through
     * setTotalAmt.
     */
    private String totalAmt;

    private String shipPrice;

    private String couponAmt;

    private String giftCardPay;

    /**
     * Company balance is kept apart from balancePayAmt, so the two balance sources are set and
     * read independently.
     */
    private String companyBalancePayAmt;

    public String getCompanyBalancePayAmt() {
        return companyBalancePayAmt;
    }

    public void setCompanyBalancePayAmt(String companyBalancePayAmt) {
        this.companyBalancePayAmt = companyBalancePayAmt;
    }

    public String getRankAmt() {
        return RankAmt;
    }

    public void setRankAmt(String RankAmt) {
        this.RankAmt = RankAmt;
    }

    public String getBalancePayAmt() {
        return balancePayAmt;
    }

    public void setBalancePayAmt(String balancePayAmt) {
        this.balancePayAmt = balancePayAmt;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getGiftCardPay() {
        return giftCardPay;
    }

    public void setGiftCardPay(String giftCardPay) {
        this.giftCardPay = giftCardPay;
    }

    public String getPointPay() {
        return pointPay;
    }

    public void setPointPay(String pointPay) {
        this.pointPay = pointPay;
    }

    public String getShipPrice() {
        return shipPrice;
    }

    public void setShipPrice(String shipPrice) {
        this.shipPrice = shipPrice;
    }

    public String getSoAmt() {
        return soAmt;
    }

    public void setSoAmt(String soAmt) {
        this.soAmt = soAmt;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

}
