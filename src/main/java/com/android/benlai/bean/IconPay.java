/*
 * Holds wallet totals: a balance as a String, and coupon count, gift card count, points and growth
 * total as ints.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 余额 空钱包 礼品卡 优惠券
 */
public class IconPay implements Serializable {

    private String Balance;
    /**
     * These four int fields read 0 when never set, so 0 cannot tell a real zero from a missing
     * value, while Balance stays null instead.
     */
    private int CouponCount,
            GiftCardCount, Point,
            TotalGrowth;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }


    public int getTotalGrowth() {
        return TotalGrowth;
    }

    public void setTotalGrowth(int totalGrowth) {
        TotalGrowth = totalGrowth;
    }


    public int getGiftCardCount() {
        return GiftCardCount;
    }

    public void setGiftCardCount(int giftCardCount) {
        GiftCardCount = giftCardCount;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int couponCount) {
        CouponCount = couponCount;
    }
}
