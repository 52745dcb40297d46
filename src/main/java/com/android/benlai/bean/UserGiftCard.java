/*
 * Holds one bound gift card as parsed from JSON: card number, password, total and remaining
 * amounts, and the validity window, all kept as plain strings. It is Serializable with a fixed
 * serialVersionUID, so a serialized copy can be read back only while the field set stays
 * compatible.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 已绑定礼品卡 Json的bean
 */

public class UserGiftCard implements Serializable {
    private static final long serialVersionUID = 3224288403666271257L;

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    /**
     * The amount arrives as a string, so callers must parse it before comparing or adding values.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    /**
     * Validity dates are stored unparsed; their format is whatever the JSON supplied.
     */
    public String getValidateFromDate() {
        return validateFromDate;
    }

    public void setValidateFromDate(String validateFromDate) {
        this.validateFromDate = validateFromDate;
    }

    public String getValidateToDate() {
        return validateToDate;
    }

    public void setValidateToDate(String validateToDate) {
        this.validateToDate = validateToDate;
    }

    private String cardID;
    private String cardPwd;
    private String totalAmount;
    private String leftAmount;
    private String validateFromDate;
    private String validateToDate;
}
