/*
 * Groups three numeric identifiers and a URL as a serializable value holder, with plain accessors
 * and no validation.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class ParaInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * edits; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 7797891559021148362L;

    /**
     * Unset int fields default to zero, so a zero here cannot be told apart from a value that was
     * never set.
     */
    private int c1SysNo;

    private int c2SysNo;

    private int c3SysNo;

    private String url;

    public int getC1SysNo() {
        return c1SysNo;
    }

    public void setC1SysNo(int c1SysNo) {
        this.c1SysNo = c1SysNo;
    }

    public int getC2SysNo() {
        return c2SysNo;
    }

    public void setC2SysNo(int c2SysNo) {
        this.c2SysNo = c2SysNo;
    }

    public int getC3SysNo() {
        return c3SysNo;
    }

    public void setC3SysNo(int c3SysNo) {
        this.c3SysNo = c3SysNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
