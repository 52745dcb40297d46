/*
 * Describes one sub-order: its id, distribution-requirement and child type codes with their names,
 * a modify flag, totals, delivery slots and products. All accessors pass values straight through
 * except getTotalAmt, which returns "0" for an amount that StringUtils.isEmpty reports empty.
 */
package com.android.benlai.bean;

import com.android.benlai.util.StringUtils;

import java.util.List;

public class SoChildInfo {

	private String SysNo;
	/**
	 * Each int type code sits beside a name string; the two are set separately and nothing keeps
	 * them in step.
	 */
	private int DistributionRequireType;
	private String DistributionRequireTypeName;
	private int ChildType;
	private String ChildTypeName;
	private int IsCanModify;
	private int TotalCount;
	private String TotalAmt;
	private List<DistributionInfo> ShipTimeType;
	private List<SoChildProductInfo> ProductList;

	public String getSysNo() {
		return SysNo;
	}

	public void setSysNo(String sysNo) {
		SysNo = sysNo;
	}

	public int getDistributionRequireType() {
		return DistributionRequireType;
	}

	public void setDistributionRequireType(int distributionRequireType) {
		DistributionRequireType = distributionRequireType;
	}

	public String getDistributionRequireTypeName() {
		return DistributionRequireTypeName;
	}

	public void setDistributionRequireTypeName(
			String distributionRequireTypeName) {
		DistributionRequireTypeName = distributionRequireTypeName;
	}

	public int getIsCanModify() {
		return IsCanModify;
	}

	public void setIsCanModify(int isCanModify) {
		IsCanModify = isCanModify;
	}

	public int getChildType() {
		return ChildType;
	}

	public void setChildType(int childType) {
		ChildType = childType;
	}

	public String getChildTypeName() {
		return ChildTypeName;
	}

	public void setChildTypeName(String childTypeName) {
		ChildTypeName = childTypeName;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public String getTotalAmt() {
		// The cast to Object makes the call resolve to an isEmpty overload taking Object. If that
		// check reports the stored value empty, the getter returns "0", otherwise the stored
		// string unchanged: after setTotalAmt("12.50") it yields "12.50".
		if (StringUtils.isEmpty((Object) TotalAmt)) {
			return "0";
		} else {
			return TotalAmt;
		}
	}

	public void setTotalAmt(String totalAmt) {
		TotalAmt = totalAmt;
	}

	public List<DistributionInfo> getShipTimeType() {
		return ShipTimeType;
	}

	public void setShipTimeType(List<DistributionInfo> shipTimeType) {
		ShipTimeType = shipTimeType;
	}

	public List<SoChildProductInfo> getProductList() {
		return ProductList;
	}

	public void setProductList(List<SoChildProductInfo> productList) {
		ProductList = productList;
	}
}
