/*
 * Describes one floating home-page ad slot: a corner position code, a sort number, a template id,
 * and the HomeFloatBean list it holds.
 */
package com.android.benlai.bean;

import java.util.List;

/**
 * 首页浮标广告
 */
public class HomeFloatData {
    /**
     * lotType: "1",           // 1-左下，2-左上，3-右下，4-右上
     */
    private int lotType;
    /**
     * sortnum: "1",           // 序号 上到下 从小到大依次展示
     */
    private int sortnum;
    /**
     * modelID: "999",         // 模板ID ------选坐标
     */
    private int modelID;

    /**
     * The list is stored and returned by reference without copying, and it is null until setList
     * is called.
     */
    private List<HomeFloatBean> list;

    /**
     * The comments above quote values as strings like "1", but these fields are ints. An unset one
     * reads 0, which lies outside the 1 to 4 range listed for lotType.
     */
    public int getLotType() {
        return lotType;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public int getSortnum() {
        return sortnum;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public List<HomeFloatBean> getList() {
        return list;
    }

    public void setList(List<HomeFloatBean> list) {
        this.list = list;
    }
}
