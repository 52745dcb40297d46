package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The request body used to add or edit an address. The field names match the server keys.
 */
public class AddressRequestModel implements Serializable {
    /**
     *street
     */
    private String StreetSysNo;
    /**
     * "ReceiveAreaSysNo": "375",
     */
    private String ReceiveAreaSysNo;
    /**
     * "ReceiveContact": "9529",
     */
    private String ReceiveContact;
    /**
     * The detailed street address typed by the user.
     */
    private String ReceiveAddress;
    /**
     * The receiver's mobile number.
     */
    private String ReceiveCellPhone;
    /**
     * 是否默认地址：1/0，添加第一个地址时必须为1
     */
    private int IsDefault = 0;
    /**
     * 地址类别, 1:公司，2：家，3：学校
     */
    private int AddressType = 0;
    /**
     * 设置默认配送方式
     */
    private int DefaultDistribution;
    /**
     *  编辑地址addresssysno,新增传-1
     */
    private int AddressSysno = -1;
    /**
     * 经度
     */
    private String Longitude;
    /*
    纬度
     */
    private String Latitude;
    /**
     * 街道/市/县
     */
    private String TownStreet;
    /**
     * 小区名/村/部门名
     */
    private String CommunityName;
    /**
     * 楼号/单元号
     */
    private String BuildingName;

    /**
     * Region codes and name parts of the address, sent alongside the system numbers.
     */
    private String CityCode;
    private String AreaCode;
    private String StreetName;
    private String DoorNo;
    /**
     * 收获地址属性：
     * 1-住宅类
     * 2-商业类
     */
    private String AddressAttribute;
    /**
     * 机构名/门牌号
     */
    private String TradingName;

    public String getStreetSysNo() {
        return StreetSysNo;
    }

    public void setStreetSysNo(String streetSysNo) {
        StreetSysNo = streetSysNo;
    }

    public String getReceiveAreaSysNo() {
        return ReceiveAreaSysNo;
    }

    public void setReceiveAreaSysNo(String receiveAreaSysNo) {
        ReceiveAreaSysNo = receiveAreaSysNo;
    }

    public String getReceiveContact() {
        return ReceiveContact;
    }

    public void setReceiveContact(String receiveContact) {
        ReceiveContact = receiveContact;
    }

    public String getReceiveAddress() {
        return ReceiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        ReceiveAddress = receiveAddress;
    }

    public String getReceiveCellPhone() {
        return ReceiveCellPhone;
    }

    public void setReceiveCellPhone(String receiveCellPhone) {
        ReceiveCellPhone = receiveCellPhone;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public int getAddressType() {
        return AddressType;
    }

    public void setAddressType(int addressType) {
        AddressType = addressType;
    }


    public int getDefaultDistribution() {
        return DefaultDistribution;
    }

    public void setDefaultDistribution(int defaultDistribution) {
        DefaultDistribution = defaultDistribution;
    }

    public int getAddressSysno() {
        return AddressSysno;
    }

    public void setAddressSysno(int addressSysno) {
        AddressSysno = addressSysno;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getTownStreet() {
        return TownStreet;
    }

    public void setTownStreet(String townStreet) {
        TownStreet = townStreet;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getDoorNo() {
        return DoorNo;
    }

    public void setDoorNo(String doorNo) {
        DoorNo = doorNo;
    }

    public String getAddressAttribute() {
        return AddressAttribute;
    }

    public void setAddressAttribute(String addressAttribute) {
        AddressAttribute = addressAttribute;
    }

    public String getTradingName() {
        return TradingName;
    }

    public void setTradingName(String tradingName) {
        TradingName = tradingName;
    }

    /**
     * Lists the fields for logging. StreetSysNo is not included in the output.
     */
    @Override
    public String toString() {
        return "AddressRequestModel{" +
                "ReceiveContact='" + ReceiveContact + '\'' +
                ", ReceiveAddress='" + ReceiveAddress + '\'' +
                ", ReceiveCellPhone='" + ReceiveCellPhone + '\'' +
                ", IsDefault=" + IsDefault +
                ", AddressType=" + AddressType +
                ", DefaultDistribution=" + DefaultDistribution +
                ", AddressSysno=" + AddressSysno +
                ", ReceiveAreaSysNo='" + ReceiveAreaSysNo + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", TownStreet='" + TownStreet + '\'' +
                ", CommunityName='" + CommunityName + '\'' +
                ", BuildingName='" + BuildingName + '\'' +
                ", CityCode='" + CityCode + '\'' +
                ", AreaCode='" + AreaCode + '\'' +
                ", StreetName='" + StreetName + '\'' +
                ", DoorNo='" + DoorNo + '\'' +
                ", AddressAttribute='" + AddressAttribute + '\'' +
                ", TradingName='" + TradingName + '\'' +
                '}';
    }
}
