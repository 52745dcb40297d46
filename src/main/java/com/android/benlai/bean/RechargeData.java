/*
 * Serializable bundle of three recharge parts: a list part and two pay-password parts. They can be
 * set together through the three-argument constructor or one by one through setters.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class RechargeData implements Serializable {
    private RechargeListData rechargeList;
    private RechargeSetData setPayPwd;
    private RechargeForgetPwd forgetPayPwd;

    /**
     * Leaves all three parts null until they are set.
     */
    public RechargeData() {

    }

    /**
     * Keeps the given references as they are, including nulls.
     */
    public RechargeData(RechargeListData rechargeList, RechargeSetData setPayPwd, RechargeForgetPwd forgetPayPwd) {
        super();
        this.rechargeList = rechargeList;
        this.setPayPwd = setPayPwd;
        this.forgetPayPwd = forgetPayPwd;
    }

    public RechargeListData getRechargeList() {
        return rechargeList;
    }

    public RechargeSetData getSetPayPwd() {
        return setPayPwd;
    }

    public RechargeForgetPwd getForgetPayPwd() {
        return forgetPayPwd;
    }

    public void setRechargeList(RechargeListData rechargeList) {
        this.rechargeList = rechargeList;
    }

    public void setForgetPayPwd(RechargeForgetPwd forgetPayPwd) {
        this.forgetPayPwd = forgetPayPwd;
    }

    public void setSetPayPwd(RechargeSetData setPayPwd) {
        this.setPayPwd = setPayPwd;
    }
}
