/*
 * Bundles coupon selection state: a chosen-flag, the chosen CouponInfo, the full coupon list, an
 * enable flag and two display texts, all independent fields with plain accessors.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class SelectCouponInfo implements Serializable {

	private static final long serialVersionUID = -7919611457319534731L;

	/**
	 * String flag, and nothing checks it against whether selectCoupon is filled.
	 */
	private String haveSelectCoupon;
	private CouponInfo selectCoupon;
	/**
	 * The getter hands back this same list reference, so callers that add or remove coupons change
	 * this object's state; it stays null until set.
	 */
	private List<CouponInfo> CouponList;
	private String enableCoupon;
	private String message;
	private String tips;

	public String getHaveSelectCoupon() {
		return haveSelectCoupon;
	}

	public void setHaveSelectCoupon(String haveSelectCoupon) {
		this.haveSelectCoupon = haveSelectCoupon;
	}

	public CouponInfo getSelectCoupon() {
		return selectCoupon;
	}

	public void setSelectCoupon(CouponInfo selectCoupon) {
		this.selectCoupon = selectCoupon;
	}

	public List<CouponInfo> getCouponList() {
		return CouponList;
	}

	public void setCouponList(List<CouponInfo> couponList) {
		CouponList = couponList;
	}

	public String getEnableCoupon() {
		return enableCoupon;
	}

	public void setEnableCoupon(String enableCoupon) {
		this.enableCoupon = enableCoupon;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
