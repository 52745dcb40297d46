package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps already serialized instances readable after fields are added.
 */
public class AddressInfo implements Serializable {
    private static final long serialVersionUID = 5445268405202749758L;
    /**
     * 1 marks the default address and 0 a normal one. The capitalised name is what the getter and
     * setter use.
     */
    private int IsDefault;//是否默认地址:0/1
    private String receiveContact;
    /**
     * A system number kept as a string, as it is received.
     */
    private String receiveAreaSysNo;
    private String receiveCellPhone;
    private String receiveAddress;
    private String brief;//地址简述
    /**
     * The system number of the address record, which identifies it when it is edited or deleted.
     */
    private String addressSysno;//地址SysNo
    /**
     * A display name for the area, kept separate from the full street address in receiveAddress.
     */
    private String receiveAreaName;//地址

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public String getReceiveContact() {
        return receiveContact;
    }

    public void setReceiveContact(String receiveContact) {
        this.receiveContact = receiveContact;
    }

    public String getReceiveCellPhone() {
        return receiveCellPhone;
    }

    public void setReceiveCellPhone(String receiveCellPhone) {
        this.receiveCellPhone = receiveCellPhone;
    }

    public String getReceiveAreaSysNo() {
        return receiveAreaSysNo;
    }

    public void setReceiveAreaSysNo(String receiveAreaSysNo) {
        this.receiveAreaSysNo = receiveAreaSysNo;
    }

    public String getReceiveAreaName() {
        return receiveAreaName;
    }

    public void setReceiveAreaName(String receiveAreaName) {
        this.receiveAreaName = receiveAreaName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getAddressSysno() {
        return addressSysno;
    }

    public void setAddressSysno(String addressSysno) {
        this.addressSysno = addressSysno;
    }

}
