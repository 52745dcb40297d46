/*
 * Carries the logged-in user's identity: customer ID, name, the bound phone number as displayed,
 * the bind-phone tip type, the login token and the system number. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Changing this value makes previously serialized UserInfo objects unreadable.
     */
    private static final long serialVersionUID = 6929074590340056264L;
    /**
     * 用户ID
     */
    private String CustomerID;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getSafeCellPhoneShow() {
        return SafeCellPhoneShow;
    }

    public void setSafeCellPhoneShow(String safeCellPhoneShow) {
        SafeCellPhoneShow = safeCellPhoneShow;
    }

    /**
     * This value is 0 until it is set, so an unset tip type and a real type 0 look the same.
     */
    public int getBindPhoneTipType() {
        return BindPhoneTipType;
    }

    public void setBindPhoneTipType(int bindPhoneTipType) {
        BindPhoneTipType = bindPhoneTipType;
    }

    /**
     * 用户名
     */
    private String CustomerName;
    /**
     * 已绑定的手机号
     */
    private String SafeCellPhoneShow;
    /**
     * 绑定手机提示类型
     */
    private int BindPhoneTipType;

    /**
     * Holds the login token described below; the setter stores it as given.
     */
    public String getCusToken() {
        return CusToken;
    }

    public void setCusToken(String cusToken) {
        CusToken = cusToken;
    }

    /**
     * 用户登录的通行证
     */
    private String CusToken;
    /**
     * 用户编号
     */
    private String SysNo;

    public String getSysNo() {
        return SysNo;
    }

    public void setSysNo(String sysNo) {
        SysNo = sysNo;
    }
}
