/*
 * A plain Serializable holder with getters and setters and no logic.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Start page advert: the image to show and where a tap on it goes (linkType 0 = nowhere).
 */
public class AppIndexBean implements Serializable {

    /**
     * An int, so a link type that was never set reads 0, which is the no-link case.
     */
    private int linkType;
    private String linkValue;
    /**
     * Only stored here; loading and showing the image happen elsewhere.
     */
    private String img;
    private String shareTitle;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
