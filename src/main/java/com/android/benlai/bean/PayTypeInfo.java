/*
 * A serializable payment channel record with an id, a name, a selection flag and an image URL. It
 * carries the same data as PayTypeBean except the prompt text, and neither class converts to the
 * other.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class PayTypeInfo implements Serializable {

    private static final long serialVersionUID = -3855957682194521313L;
    private String isSelected;

    private String payTypeName;

    private String payTypeID;

    /**
     * The field name is capitalised while the accessors read getImgUrl and setImgUrl. Mapping by
     * field name sees "ImgUrl", unlike PayTypeBean's "imgUrl".
     */
    private String ImgUrl;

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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
