/*
 * Holds one row of an order list: order type, creation time, a product list and count, order
 * number, status code and text, total amount, button status and text, and flags for modify, track
 * and abandon. Its shape overlaps OrderDetailBean, but the total here is a float orderAmt instead
 * of String amounts. Every accessor reads or writes one field unchanged.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable{
	private int orderType;
	private String createTime;
	private List<ProductsList> products;
	private int productNum;
	private String sysNo;
	private int status;
	private String statusText;
	/**
	 * A float holds about seven significant digits. An amount of 12345.67 is stored as
	 * 12345.669921875, so format with fixed decimals before display.
	 */
	private float orderAmt;
	private int orderBtnStatus;
	private String orderBtnText;
	private boolean couldModify;


	private boolean couldTrack;
	private boolean couldAbandon;
	/**
	 * The boolean flags read false until set, so a row that never received them reports tracking,
	 * abandoning and modifying as not allowed.
	 */
	public boolean isCouldTrack() {
		return couldTrack;
	}

	public void setCouldTrack(boolean couldTrack) {
		this.couldTrack = couldTrack;
	}

	public boolean isCouldAbandon() {
		return couldAbandon;
	}

	public void setCouldAbandon(boolean couldAbandon) {
		this.couldAbandon = couldAbandon;
	}

	public String getSysNo() {
		return sysNo;
	}

	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}

	public String getStatusText() {
		return statusText;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public float getOrderAmt() {
		return orderAmt;
	}
	public void setOrderAmt(float orderAmt) {
		this.orderAmt = orderAmt;
	}
	public int getOrderBtnStatus() {
		return orderBtnStatus;
	}

    public void setOrderBtnStatus(int orderBtnStatus) {
        this.orderBtnStatus = orderBtnStatus;
    }
	public String getOrderBtnText() {
		return orderBtnText;
	}
	public void setOrderBtnText(String orderBtnText) {
		this.orderBtnText = orderBtnText;
	}

	/**
	 * Returns the stored list itself, which is null until setProducts is called.
	 */
	public List<ProductsList> getProducts() {
		return products;
	}

	public void setProducts(List<ProductsList> products) {
		this.products = products;
	}

	public boolean isCouldModify() {
		return couldModify;
	}

	public void setCouldModify(boolean couldModify) {
		this.couldModify = couldModify;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}
}
