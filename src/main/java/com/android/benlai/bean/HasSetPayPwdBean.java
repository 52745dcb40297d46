/*
 * Holds whether a payment password has been set, as the int hasPayPwd (0 in the sample), and a tip
 * text for the phone check. The bean only stores and returns these values.
 */
package com.android.benlai.bean;

public class HasSetPayPwdBean {

    /**
     * hasPayPwd : 0
     * setPayPwdPhoneTip : 注意：此业务由于涉及用户账户资金安全，请使用本人的手机号进行验证，其它手机号验证无效
     */

    private int hasPayPwd;
    private String setPayPwdPhoneTip;

    public int getHasPayPwd() {
        return hasPayPwd;
    }

    public void setHasPayPwd(int hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    public String getSetPayPwdPhoneTip() {
        return setPayPwdPhoneTip;
    }

    public void setSetPayPwdPhoneTip(String setPayPwdPhoneTip) {
        this.setPayPwdPhoneTip = setPayPwdPhoneTip;
    }
}
