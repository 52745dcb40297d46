/*
 * Describes one payment channel of the kind listed in OrderPayBean's payList: its id, display
 * name, a selection flag, a prompt text and an image URL.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 支付渠道相关
 */
public class PayTypeBean implements Serializable {

    private String payTypeID; // 支付渠道

    private String payTypeName; // 支付名称

    /**
     * Selection is a string flag, not a boolean. Nothing in this class relates one channel's flag
     * to another's, so any rule about how many channels in a list are selected is left to callers.
     */
    private String isSelected;

    /**
     * Free text shown with the channel; it is stored as given and may be null.
     */
    private String markedwords;

    private String imgUrl; // 图片地址


    public String getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getMarkedwords() {
        return markedwords;
    }

    public void setMarkedwords(String markedwords) {
        this.markedwords = markedwords;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
