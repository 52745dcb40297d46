/*
 * Carries a single int flag that tells the caller whether verification is needed.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Description: 验证码点击type
 */
public class VerificationCodeBean implements Serializable{
    /**
     * This is an int rather than a boolean and defaults to 0 when it is not set.
     */
    private int isNeedVerification;

    public int getIsNeedVerification() {
        return isNeedVerification;
    }

    public void setIsNeedVerification(int isNeedVerification) {
        this.isNeedVerification = isNeedVerification;
    }
}
