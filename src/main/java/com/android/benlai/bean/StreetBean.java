/*
 * Holds one address entry with an int level, an int number and a text description, through plain
 * accessors.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape and
 * any field change alters it.
 */
public class StreetBean implements Serializable{
    private int addressLevel;
    private int addressNO;
    private String addressDesc;

    public int getAddressLevel() {
        return addressLevel;
    }

    public void setAddressLevel(int addressLevel) {
        this.addressLevel = addressLevel;
    }

    public int getAddressNO() {
        return addressNO;
    }

    public void setAddressNO(int addressNO) {
        this.addressNO = addressNO;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }
}
