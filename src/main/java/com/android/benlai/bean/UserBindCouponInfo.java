/*
 * Holds a phone number string and an int ModifyPhone flag, each with a plain getter and setter.
 */
package com.android.benlai.bean;

public class UserBindCouponInfo {
	
	private int ModifyPhone;
	private String Phone;
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getModifyPhone() {
		return ModifyPhone;
	}
	public void setModifyPhone(int modifyPhone) {
		ModifyPhone = modifyPhone;
	}	

}
