/*
 * Holds a location fix as longitude and latitude, together with the result of a delivery lookup
 * for it: whether delivery is possible, the matched store's code and number, and whether it is a
 * head store, plus ad and title strings. Two accessor pairs exist for each of isCanDeliver and
 * isHeadStore. Both pairs read and write the same field, so a value set through one is seen
 * through the other.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class GpsDeliverBean  implements Serializable {
    /**
     * Doubles default to 0.0, so an unset position reads as 0.0, 0.0 rather than as missing.
     */
    private double longitude;
    private double latitude;
    private String ad;
    private boolean isCanDeliver;
    private String storeCode;
    private boolean isHeadStore;
    private String storeSysNo;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public boolean isIsCanDeliver() {
        return isCanDeliver;
    }

    public void setIsCanDeliver(boolean isCanDeliver) {
        this.isCanDeliver = isCanDeliver;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public boolean isIsHeadStore() {
        return isHeadStore;
    }

    public void setIsHeadStore(boolean isHeadStore) {
        this.isHeadStore = isHeadStore;
    }

    public boolean isCanDeliver() {
        return isCanDeliver;
    }

    public void setCanDeliver(boolean canDeliver) {
        isCanDeliver = canDeliver;
    }

    public boolean isHeadStore() {
        return isHeadStore;
    }

    public void setHeadStore(boolean headStore) {
        isHeadStore = headStore;
    }

    public String getStoreSysNo() {
        return storeSysNo;
    }

    public void setStoreSysNo(String storeSysNo) {
        this.storeSysNo = storeSysNo;
    }

    /**
     * title is left out of this text, so two beans that differ only in title print the same.
     */
    @Override
    public String toString() {
        return "GpsDeliverBean{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", ad='" + ad + '\'' +
                ", isCanDeliver=" + isCanDeliver +
                ", storeCode='" + storeCode + '\'' +
                ", isHeadStore=" + isHeadStore +
                ", storeSysNo='" + storeSysNo + '\'' +
                '}';
    }
}
