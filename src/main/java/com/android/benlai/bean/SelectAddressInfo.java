/*
 * Pairs a string flag for whether an address has been chosen with the chosen AddressInfo itself;
 * the two are set separately, so nothing keeps them consistent.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class SelectAddressInfo implements Serializable {

	private static final long serialVersionUID = -2719511260233362432L;

	private String haveSelectAddress;
	private AddressInfo selectAddress;

	public String getHaveSelectAddress() {
		return haveSelectAddress;
	}

	public void setHaveSelectAddress(String haveSelectAddress) {
		this.haveSelectAddress = haveSelectAddress;
	}

	public AddressInfo getSelectAddress() {
		return selectAddress;
	}

	public void setSelectAddress(AddressInfo selectAddress) {
		this.selectAddress = selectAddress;
	}

}
