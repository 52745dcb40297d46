/*
 * Holds one advert's fields, with getters and setters and no logic. It is Serializable, so it can
 * be passed in an Intent or a Bundle.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One advert of a home block (HomeModel.list).
 * startTime and endTime are in seconds; callers multiply by 1000 for a countdown, and 0 means no
 * countdown.
 */
public class AdvertiseBean implements Serializable {

    private String img;
    private int type;
    private String value;
    private String title;
    private String c3Name;
    /**
     * An int, so an advert that never received a position reads 0.
     */
    private int position;
    /**
     * For example, a value of 3600 here means 3600000 ms once it is multiplied by 1000.
     */
    private long startTime;
    /**
     * Follows the same seconds rule as startTime, so 0 again means no countdown.
     */
    private long endTime;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
