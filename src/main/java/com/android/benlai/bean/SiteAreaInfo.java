/*
 * Holds one group of the site list. cityInfo and city are plain references that stay null until
 * set, so code reading a group should null-check the one its row kind uses.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row group of the site list: areaNo picks the row kind, with the located city (cityInfo) or a
 * list of cities (city).
 */
public class SiteAreaInfo implements Serializable {

    /**
     * An int that defaults to 0; no range is checked here.
     */
    private int areaNo;
    private String areaName;
    private CityInfo cityInfo;
    private List<CityInfo> city;

    public int getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(int areaNo) {
        this.areaNo = areaNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public List<CityInfo> getCity() {
        return city;
    }

    public void setCity(List<CityInfo> city) {
        this.city = city;
    }
}
