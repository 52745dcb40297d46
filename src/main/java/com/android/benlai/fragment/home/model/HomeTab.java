/*
 * Serializable state for one home tab. TabAdapter reads only title and isSelect, for the text and
 * its color. The other fields hold the tab's grid items, banner and layout numbers, stored by
 * setters without checks; ints default to 0 and references to null.
 */
package com.android.benlai.fragment.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeTab implements Serializable {

    /**
     * TabAdapter colors the title green when true and gray when false; it defaults to false, so a
     * new tab shows gray.
     */
    private boolean isSelect;

    private String title;

    private int xorder;

    private int sysno;

    private int position;

    /**
     * Stored by reference; null until setObjList is called.
     */
    private List<HomeGridItem> objList;

    private HomeBanner banner;

    /**
     * Stays 0 until setItemHeight is called.
     */
    private int itemHeight;

    /**
     * Stays 0 until setCurrentItemPosition is called.
     */
    private int currentItemPosition;

    public int getSysno() {
        return sysno;
    }

    public void setSysno(int sysno) {
        this.sysno = sysno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getXorder() {
        return xorder;
    }

    public void setXorder(int xorder) {
        this.xorder = xorder;
    }

    public List<HomeGridItem> getObjList() {
        return objList;
    }

    public void setObjList(List<HomeGridItem> objList) {
        this.objList = objList;
    }

    public HomeBanner getBanner() {
        return banner;
    }

    public void setBanner(HomeBanner banner) {
        this.banner = banner;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setCurrentItemPosition(int currentItemPosition) {
        this.currentItemPosition = currentItemPosition;
    }
}
