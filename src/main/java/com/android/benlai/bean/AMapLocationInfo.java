/*
 * Carries one located position as plain fields, with getters and setters and no logic. Because it
 * is Serializable, it can travel in an Intent or a Bundle. It declares no serialVersionUID, so
 * adding or removing a field changes the computed one, and copies serialized earlier will no
 * longer read back.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A located position, posted with the gps notification after AMap answers.
 */
public class AMapLocationInfo implements Serializable {

    private String adCode;
    /**
     * A primitive float, so an unset accuracy reads 0, unlike the coordinates below.
     */
    private float accuracy;
    private String city;
    private String cityCode;
    private String district;
    /**
     * A boxed Double: null means no latitude was set, and unboxing it into a double throws
     * NullPointerException.
     */
    private Double geoLat;
    /**
     * Follows the same null rule as geoLat.
     */
    private Double geoLng;
    private String provider;
    private String province;
    private String desc;
    private String aoiName;
    /**
     * Kept as text; this class does not parse it.
     */
    private String time;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Double getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(Double geoLat) {
        this.geoLat = geoLat;
    }

    public Double getGeoLng() {
        return geoLng;
    }

    public void setGeoLng(Double geoLng) {
        this.geoLng = geoLng;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
