/*
 * Pairs a numeric selection id with its display name for a chosen product category; the id reads 0
 * and the name null until set.
 */
package com.android.benlai.bean;

/**
 * 选中的商品分类
 */

public class CartSelectedPrdType {
    private int SelectNo;
    private String SelectName;

    public int getSelectNo() {
        return SelectNo;
    }

    public void setSelectNo(int selectNo) {
        SelectNo = selectNo;
    }

    public String getSelectName() {
        return SelectName;
    }

    public void setSelectName(String selectName) {
        SelectName = selectName;
    }
}
