/*
 * Holds one order for commenting: its id, its order date as text, and the list of
 * ProductSimpleInfo4Comment entries, each through plain accessors.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class SoInfoComment implements Serializable {

	private static final long serialVersionUID = 5551522868194065616L;

	private String SOID;
	private String orderDate;
	private List<ProductSimpleInfo4Comment> productList;

	public String getSOID() {
		return SOID;
	}

	/**
	 * The parameter is lowercase soid but it writes the uppercase SOID field, which getSOID reads
	 * back.
	 */
	public void setSOID(String soid) {
		SOID = soid;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public List<ProductSimpleInfo4Comment> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductSimpleInfo4Comment> productList) {
		this.productList = productList;
	}

}
