/*
 * Request body for submitting one product comment: order and product numbers as ints, plus an
 * anonymity flag.
 */
package com.android.benlai.bean;

/**
 * Submit product comment to Server
 */

public class CommentProductBean {
    private int soSysNo;
    private int productSysNo;
    /**
     * 1，匿名；0，不匿名
     */
    private int anonymous=0;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getSoSysNo() {
        return soSysNo;
    }

    public void setSoSysNo(int soSysNo) {
        this.soSysNo = soSysNo;
    }

    public int getProductSysNo() {
        return productSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        this.productSysNo = productSysNo;
    }
}
