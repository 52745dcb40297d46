package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Holds the identity code used to access the pay code.
 */
public class AccessPayCodeBean implements Serializable {
    String identityCode;

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
