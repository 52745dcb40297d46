/*
 * Serializable container for profile screen data: a menu list, an order-status list and an integer
 * flag, each set and read whole through accessors.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileInfo implements Serializable {
    private ArrayList<ProfileMenu> menu;// 列表
    private ArrayList<ProfileOrderMenu> order; //订单状态栏目
    /**
     * Reads 0 until setHxFlag is called.
     */
    private int hxFlag = 0;

    public int getHxFlag() {
        return hxFlag;
    }

    public void setHxFlag(int hxFlag) {
        this.hxFlag = hxFlag;
    }

    /**
     * The list getters return the stored list itself, so a caller's edits change this object; they
     * return null when never set.
     */
    public ArrayList<ProfileMenu> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<ProfileMenu> menu) {
        this.menu = menu;
    }

    public ArrayList<ProfileOrderMenu> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<ProfileOrderMenu> order) {
        this.order = order;
    }

}
