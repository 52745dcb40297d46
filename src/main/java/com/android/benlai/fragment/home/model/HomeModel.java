/*
 * Serializable data for one home-page module: lot type, module ID, name, tab sort number, an
 * advert list, countdown and description text, and banner data. HomeItemAdapter picks the row type
 * for each instance and reports its ID and lot type in show events. Setters store values
 * unchecked, and fields stay 0 or null until set.
 */
package com.android.benlai.fragment.home.model;

import com.android.benlai.bean.AdvertiseBean;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {

    /**
     * HomeItemAdapter sends this as vtTempType in each show event.
     */
    private int lotType;  // 值类型
    // 模块ID（int）
    private int ModelID;

    // 模块名称
    private String Name;

    //TAB位置标识（int）
    private int sortnum;

    /**
     * setList keeps the caller's reference, so later changes to that list show through here.
     */
    private List<AdvertiseBean> list;  //值对象

    private String modelSEDetail;  // 活动倒计时

    private String modelCategoryAdDetail;  // 模块描述

    /**
     * Null until setBanner is called.
     */
    private HomeBanner  banner;  // 广告位数据

    public int getLotType() {
        return lotType;
    }

    public void setLotType(int lotType) {
        this.lotType = lotType;
    }

    public int getModelID() {
        return ModelID;
    }

    public void setModelID(int modelID) {
        ModelID = modelID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSortnum() {
        return sortnum;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

    public List<AdvertiseBean> getList() {
        return list;
    }

    public void setList(List<AdvertiseBean> list) {
        this.list = list;
    }

    public String getModelSEDetail() {
        return modelSEDetail;
    }

    public void setModelSEDetail(String modelSEDetail) {
        this.modelSEDetail = modelSEDetail;
    }

    public String getModelCategoryAdDetail() {
        return modelCategoryAdDetail;
    }

    public void setModelCategoryAdDetail(String modelCategoryAdDetail) {
        this.modelCategoryAdDetail = modelCategoryAdDetail;
    }

    public HomeBanner getBanner() {
        return banner;
    }

    public void setBanner(HomeBanner banner) {
        this.banner = banner;
    }
}
