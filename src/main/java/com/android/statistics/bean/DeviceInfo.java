/*
 * Holds device and app details as strings for sending as JSON. The caller fills every field and
 * decides each format, such as the resolution or the install time; nothing is derived here.
 */
package com.android.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 设备信息
 * Serialized through its getters; each property keeps its capitalised name in the JSON.
 */

public class DeviceInfo {

    /**
     * The underscore stays in the JSON name too, as "Site_id".
     */
    private String site_id;//站点
    private String uuid;//设备唯一标识
    private String osName;//系统名称
    private String osVersion;//系统版本
    private String screenPoint;//屏幕分辨率
    private String jpushID;//极光推送id
    private String netModel;//网络类型
    private String source;//来源 3:android
    private String devBrand;//设备品牌
    private String appChannel;//渠道
    private String appVersion;//app版本
    private String appInstallTime;//安装时间

    /**
     * Getter and setter carry the same name, so a parsed object fills the same fields that writing
     * produced.
     */
    @JSONField(name = "Site_id")
    public String getSite_id() {
        return site_id;
    }

    @JSONField(name = "Site_id")
    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    /**
     * fastjson by default leaves out properties whose value is null, so fields never set are
     * absent from the JSON.
     */
    @JSONField(name = "Uuid")
    public String getUuid() {
        return uuid;
    }

    @JSONField(name = "Uuid")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JSONField(name = "OsName")
    public String getOsName() {
        return osName;
    }

    @JSONField(name = "OsName")
    public void setOsName(String osName) {
        this.osName = osName;
    }

    @JSONField(name = "OsVersion")
    public String getOsVersion() {
        return osVersion;
    }

    @JSONField(name = "OsVersion")
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @JSONField(name = "ScreenPoint")
    public String getScreenPoint() {
        return screenPoint;
    }

    @JSONField(name = "ScreenPoint")
    public void setScreenPoint(String screenPoint) {
        this.screenPoint = screenPoint;
    }

    /**
     * The name keeps "ID" in capitals, unlike the other properties.
     */
    @JSONField(name = "JpushID")
    public String getJpushID() {
        return jpushID;
    }

    @JSONField(name = "JpushID")
    public void setJpushID(String jpushID) {
        this.jpushID = jpushID;
    }

    @JSONField(name = "NetModel")
    public String getNetModel() {
        return netModel;
    }

    @JSONField(name = "NetModel")
    public void setNetModel(String netModel) {
        this.netModel = netModel;
    }

    @JSONField(name = "Source")
    public String getSource() {
        return source;
    }

    @JSONField(name = "Source")
    public void setSource(String source) {
        this.source = source;
    }

    @JSONField(name = "DevBrand")
    public String getDevBrand() {
        return devBrand;
    }

    @JSONField(name = "DevBrand")
    public void setDevBrand(String devBrand) {
        this.devBrand = devBrand;
    }

    @JSONField(name = "AppChannel")
    public String getAppChannel() {
        return appChannel;
    }

    @JSONField(name = "AppChannel")
    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    @JSONField(name = "AppVersion")
    public String getAppVersion() {
        return appVersion;
    }

    @JSONField(name = "AppVersion")
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @JSONField(name = "AppInstallTime")
    public String getAppInstallTime() {
        return appInstallTime;
    }

    /**
     * The install time is stored as given, with no conversion.
     */
    @JSONField(name = "AppInstallTime")
    public void setAppInstallTime(String appInstallTime) {
        this.appInstallTime = appInstallTime;
    }
}
