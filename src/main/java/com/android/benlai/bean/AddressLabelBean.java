package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 添加新地址时获取的地址标签/地址配送方式信息
 */
public class AddressLabelBean implements Serializable {
    /**
     * 粮油调味：1，蔬菜配送，2
     */
    private String MemberName;
    /**
     * 收货地址标签：1（公司）,2（家）,3（学校），配送方式：1（传统配送）
     */
    private int MemberValue = -1;
    /**
     * 工作日白天收货，适合粮油调味或蔬菜配送
     */
    private String Description;

    /**
     * The capitalised field names match the keys of the server data.
     */
    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public int getMemberValue() {
        return MemberValue;
    }

    public void setMemberValue(int memberValue) {
        MemberValue = memberValue;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
