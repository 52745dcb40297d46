/*
 * Groups coupons into a usable list and a not-usable list of CouponInfo, with three count fields
 * set separately. Nothing here keeps the counts equal to the list sizes or makes the total the sum
 * of the other two, so each must be set on its own.
 */
package com.android.benlai.bean;

import java.util.List;

public class CouponMoreInfo {

    private int canUseCouponCount;
    private int totalCouponCount;
    private int notCanUseCouponCount;

    /**
     * Both lists stay null until their setters run, and the getters hand back the stored list
     * itself, so changes made through it show up in this object.
     */
    private List<CouponInfo> canUseCoupon;
    private List<CouponInfo> notUseCoupon;

    public int getCanUseCouponCount() {
        return canUseCouponCount;
    }

    public void setCanUseCouponCount(int canUseCouponCount) {
        this.canUseCouponCount = canUseCouponCount;
    }

    public int getTotalCouponCount() {
        return totalCouponCount;
    }

    public void setTotalCouponCount(int totalCouponCount) {
        this.totalCouponCount = totalCouponCount;
    }

    public int getNotCanUseCouponCount() {
        return notCanUseCouponCount;
    }

    public void setNotCanUseCouponCount(int notCanUseCouponCount) {
        this.notCanUseCouponCount = notCanUseCouponCount;
    }

    public List<CouponInfo> getCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(List<CouponInfo> canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public List<CouponInfo> getNotUseCoupon() {
        return notUseCoupon;
    }

    public void setNotUseCoupon(List<CouponInfo> notUseCoupon) {
        this.notUseCoupon = notUseCoupon;
    }
}
