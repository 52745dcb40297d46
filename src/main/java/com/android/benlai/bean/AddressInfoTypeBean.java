package com.android.benlai.bean;

import java.util.List;

/**
 * 地址标签列表和收地方式信息
 */
public class AddressInfoTypeBean {
    /**
     * 默认添加地址的联系方式
     */
    private String DefaultPhone;

    /**
     * 地址标签列表
     */
    private List<AddressLabelBean> AddressTypeList;
    /**
     * 配送方式列表
     */
    private List<AddressLabelBean> DistributionRequireTypelist;

    public String getDefaultPhone() {
        return DefaultPhone;
    }

    public void setDefaultPhone(String defaultPhone) {
        DefaultPhone = defaultPhone;
    }

    public List<AddressLabelBean> getAddressTypeList() {
        return AddressTypeList;
    }

    public void setAddressTypeList(List<AddressLabelBean> addressTypeList) {
        AddressTypeList = addressTypeList;
    }

    public List<AddressLabelBean> getDistributionRequireTypelist() {
        return DistributionRequireTypelist;
    }

    public void setDistributionRequireTypelist(List<AddressLabelBean> distributionRequireTypelist) {
        DistributionRequireTypelist = distributionRequireTypelist;
    }
}
