/*
 * Represents one saved delivery address as flat data: the id, the default flag, the label type and
 * text, the contact and mobile, the region names with codes for zone and street, the free-text
 * detail, and the coordinates. All location values, including longitude and latitude, are strings.
 * Map or distance code therefore has to parse them, for example the text 121.47 to the number
 * 121.47, and cope with text that is not a number.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One delivery address of the user, as listed by the address API and sent back by AddressEditApi.
 * isDefault is 1 for the default address; addressType above 0 means the address carries a label
 * (addressDesc).
 */
public class UserAddressInfo implements Serializable {

    private String addressID;
    /**
     * An int flag that reads as 0 when unset, so an address never given the flag is not the
     * default.
     */
    private int isDefault;
    /**
     * Reads as 0 when unset, which means no label, so addressDesc need not be shown.
     */
    private int addressType;
    private String addressDesc;
    private String contact;
    private String mobile;
    private String province;
    private String city;
    private String zone;
    private String street;
    /**
     * Codes kept beside the zone and street names. Name and code are set separately, so keep both
     * in step when editing an address.
     */
    private String zoneNO;
    private String streetNO;
    private String detailAddress;
    /**
     * Stored as text, so a missing coordinate is null rather than 0.
     */
    private String longitude;
    private String latitude;

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZoneNO() {
        return zoneNO;
    }

    public void setZoneNO(String zoneNO) {
        this.zoneNO = zoneNO;
    }

    public String getStreetNO() {
        return streetNO;
    }

    public void setStreetNO(String streetNO) {
        this.streetNO = streetNO;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
