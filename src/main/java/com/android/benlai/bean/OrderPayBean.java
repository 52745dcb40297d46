/*
 * Holds the payment-page state of one order: the total, prompt texts, timeout flag and duration,
 * payment status and the payment channels on offer, each a PayTypeBean. Every member is a plain
 * field with a getter and a setter. No method checks, converts or derives a value, so what each
 * number means is settled by the code that fills and reads it. Being Serializable, an instance can
 * travel through Java serialization, but only if the list object held in payList is serializable
 * too; PayTypeBean itself implements Serializable.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class OrderPayBean implements Serializable {
    /**
     * An int rather than a boolean, so values other than zero and one are not rejected here; it
     * reads as zero until set.
     */
    private int isOverTime; // 是否超时
    private String overTime; // 超过多少时间
    private String overTimeTip; // 超时提示语
    /**
     * Amounts are kept as strings, so formatting and rounding are whatever the source supplied,
     * and nothing here parses them.
     */
    private String totalAmt; // 合计
    private String tip; // 提示语
    private String soId; // 订单编号
    /**
     * A numeric identifier kept beside the string soId; the two are set separately and nothing
     * links them.
     */
    private int sysNo; // SysNo
    private int payStatus; // 支付状态
    /**
     * Null until set. getPayList returns this same list object, so a caller that edits it changes
     * this bean's state.
     */
    private List<PayTypeBean> payList;
    private int status; // 状态
    private String couponTip; //要赠送的优惠券信息

    public String getCouponTip() {
        return couponTip;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public String getSoId() {
        return soId;
    }

    public void setSoId(String soId) {
        this.soId = soId;
    }

    public int getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(int isOverTime) {
        this.isOverTime = isOverTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getOverTimeTip() {
        return overTimeTip;
    }

    public void setOverTimeTip(String overTimeTip) {
        this.overTimeTip = overTimeTip;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<PayTypeBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PayTypeBean> payList) {
        this.payList = payList;
    }


}
