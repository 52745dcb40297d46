/*
 * A serializable coupon record for a product detail screen. It holds a batch number, a sale
 * amount, a coupon amount, a description, and start and end values, all as strings. Nothing parses
 * the amounts or compares start with end, so their format and order come from the source that
 * fills them.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 商品详情券信息
 */
public class ProductDetailCoupon implements Serializable {

    private String batchNo; // 批次号

    private String saleAmt;

    private String couponAmt;

    private String couponDesc;

    private String start;

    private String end;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getSaleAmt() {
        return saleAmt;
    }

    public void setSaleAmt(String saleAmt) {
        this.saleAmt = saleAmt;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
