/*
 * A plain holder for one channel tile. type and value are stored as given, and the class does not
 * interpret them. The two image fields and the share texts are independent strings, and any of
 * them may be null.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One channel entry of the home channel grid, with the share texts its page may use.
 */
public class HomeChannel implements Serializable {

    /**
     * Defaults to 0 until set; the setter accepts any int.
     */
    private int type;
    private String value;
    private String title;
    /**
     * Two separate image strings, img and imgurl; neither is derived from the other.
     */
    private String img;
    private String imgurl;
    /**
     * shareTitle and description are separate from title, so a share can use text different from
     * the tile's label.
     */
    private String shareTitle;
    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
