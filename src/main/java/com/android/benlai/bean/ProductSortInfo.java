/*
 * Describes one sort option in a list: its label, whether it is selected, and its index. The
 * fields start as null, false and 0 and are exposed through plain accessors.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 产品排序对象
 */
public class ProductSortInfo implements Serializable {
    /*排序名*/
    private String sortName;

    /*是否选中*/
    private boolean sortChecked;

    /*排序下标*/
    private int position;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public boolean isSortChecked() {
        return sortChecked;
    }

    public void setSortChecked(boolean sortChecked) {
        this.sortChecked = sortChecked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
