/*
 * Holds the result shown after an offline order payment succeeds: order number, barcode, payment
 * type number, name and image, payment status and a tip image. Every accessor just reads or writes
 * one field. The int fields read 0 until set, which cannot be told apart from a real 0.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 线下订单支付成功
 */

public class OffLineOrderSuccessBean implements Serializable {
    /**
     * 订单编号
     */
    private int orderNo;
    /**
     * 条形码
     */
    private String barCode;
    /**
     * 支付方式系统编号
     */
    private int payTypeSysNo;
    /**
     * 支付状态
     */
    private int payStatus;
    /**
     * 支付类型
     */
    private String payTypeName;
    /**
     * 支付方式图片
     */
    private String payTypeImage;
    /**
     * 文案提示
     */
    private String tipImg;

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getPayTypeSysNo() {
        return payTypeSysNo;
    }

    public void setPayTypeSysNo(int payTypeSysNo) {
        this.payTypeSysNo = payTypeSysNo;
    }

    /**
     * The status is a bare int and no codes are defined in this class. It reads 0 until
     * setPayStatus is called.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayTypeImage() {
        return payTypeImage;
    }

    public void setPayTypeImage(String payTypeImage) {
        this.payTypeImage = payTypeImage;
    }

    /**
     * Returned exactly as stored, so it is null until setTipImg is called.
     */
    public String getTipImg() {
        return tipImg;
    }

    public void setTipImg(String tipImg) {
        this.tipImg = tipImg;
    }


}
