/*
 * A plain holder for one floating advert. type and value are stored as given, without
 * interpretation, and c3Name is one more string that may be null.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One floating home advert (HomeFloatData.list); type and value route a tap.
 */
public class HomeFloatBean implements Serializable {

    /**
     * Defaults to 0 until set, and any int is accepted.
     */
    private int type;
    private String value;
    private String title;
    private String img;
    private String c3Name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    public String getC3Name() {
        return c3Name;
    }

    public void setC3Name(String c3Name) {
        this.c3Name = c3Name;
    }
}
