package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Holds a switch value received from the server.
 */
public class AllSwitchData implements Serializable {
    /**
     * Starts as an empty string rather than null, so callers can read it before it is set.
     */
    private String selectAddress = "";

    public String getSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(String selectAddress) {
        this.selectAddress = selectAddress;
    }
}
