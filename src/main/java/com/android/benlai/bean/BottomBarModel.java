/*
 * A plain serializable holder with no logic: each setter stores its value as given, null included,
 * and each getter returns it unchanged.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Images of one bottom bar tab, normal and selected.
 */
public class BottomBarModel implements Serializable {

    private String imgNormal;
    private String imgHighlighted;

    public String getImgNormal() {
        return imgNormal;
    }

    public void setImgNormal(String imgNormal) {
        this.imgNormal = imgNormal;
    }

    public String getImgHighlighted() {
        return imgHighlighted;
    }

    public void setImgHighlighted(String imgHighlighted) {
        this.imgHighlighted = imgHighlighted;
    }
}
