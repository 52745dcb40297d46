/*
 * Only a namespace here: the outer class declares no fields, and all coupon data lives in
 * CouponItemInfo4Center. Its fields are stored as given, with no parsing or checks between them.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Coupons of the coupon centre.
 */
public class CouponInfo4Center implements Serializable {

    /**
     * One coupon: type 2 is a free coupon; saleAmt is the spend it needs and couponAmt its value;
     * id is the coupon number shown as a barcode.
     */
    public static class CouponItemInfo4Center implements Serializable {

        private String id;
        private int type;
        /**
         * Start and end times are kept as text and never parsed, so ordering or expiry checks must
         * parse them elsewhere.
         */
        private String startTime;
        private String endTime;
        private String couponDesc;
        /**
         * Amounts are binary floats, so a value such as 0.1 is only approximate; compare with a
         * tolerance or format before showing.
         */
        private float saleAmt;
        private float couponAmt;
        /**
         * Stored on its own and never derived from endTime, so it can disagree with the dates if
         * both aren't set together.
         */
        private boolean overdue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public float getSaleAmt() {
            return saleAmt;
        }

        public void setSaleAmt(float saleAmt) {
            this.saleAmt = saleAmt;
        }

        public float getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(float couponAmt) {
            this.couponAmt = couponAmt;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public void setOverdue(boolean overdue) {
            this.overdue = overdue;
        }
    }
}
