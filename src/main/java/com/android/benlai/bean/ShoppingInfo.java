/*
 * Gathers the data for settling an order in one object: product groups, address and delivery
 * slots, price totals, coupons, vouchers, points, payment methods, invoice settings,
 * company-account data and invalid items. Each part is a separate bean or list held by reference,
 * with plain getters and setters and no logic, so the object carries only what a caller stores. It
 * implements Serializable with a fixed id, and its nested members are typed by beans declared
 * elsewhere.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingInfo implements Serializable {

	/**
	 * Fixed serialization id, and changing it stops earlier serialized copies from loading.
	 */
	private static final long serialVersionUID = 8857404618602416215L;

	private String message;
	/**
	 * Typed as ShoppingInfo itself, so one instance can nest another; code walking tips must stop
	 * at null, since nothing here prevents a chain or a cycle.
	 */
	private ShoppingInfo tips;
	//商品基本信息
	private String isShow;
	/**
	 * Products come grouped: an outer list of groups, each an inner list of ProductInfo. Either
	 * level may be null or empty, and the getter returns the live outer list.
	 */
	private List<List<ProductInfo>> soItems;

	private String customID;//用户ID
	private String hasFresh;// 是否是生鲜
	private String hasForex;// 是否是外汇商品
	//配送信息
	private SelectAddressInfo addressInfo;
	private List<DistributionInfo> distribution;//配送时间

	//计算商品价格
	private PayInfo checkTotal;

	//优惠券
	private int couponCount;//使用优惠券数量
	/**
	 * Total coupon count, kept apart from couponCount, the number used; nothing here keeps
	 * couponCount at or below this total.
	 */
	private int CouponAllCount;//优惠券总数
	/**
	 * Elements are untyped Objects, so readers must check and cast each one.
	 */
	private List<Object> usedGiftCartInfo;
	private SelectCouponInfo couponInfo;

	//代金券
	private BalanceInfo balanceInfo;

	//积分
	private ScoreInfo scoreInfo;

	//支付方式
	private List<PayTypeInfo> paytype;
	/**
	 * String flag rather than boolean, so accepted spellings come from whoever fills it.
	 */
	private String NeedPayPwd;
	private GiftCardInfo giftCardInfo;

	private PayStatus payStatus;

	//发票
	private String IsShowInvoice;
	private String InvoiceTips;
	/**
	 * Stored as a boolean, unlike the string flag IsShowInvoice; its getter is isCanPrintInvoice
	 * while the setter keeps the Is prefix as setIsCanPrintInvoice.
	 */
	private boolean IsCanPrintInvoice;

	/**
	 * The getter returns this same array, so writing to its elements changes this object; it is
	 * null until set.
	 */
	private String[] OverSeaTip;

	private int totalQty;
	/**
	 * Int flag, and companyBalanceInfo beside it is an independent field that is not cleared or
	 * filled when this changes.
	 */
	private int IsCompanyCustomer;
	private CompanyBalanceInfo companyBalanceInfo;

	//失效商品
	private SubOrderChildInvaildTips invalidTips;
	/**
	 * Capitalized name kept as it stands; getChild and setChild return and store the list
	 * reference directly.
	 */
	private List<OrderChildInfo> Child;


	public CompanyBalanceInfo getCompanyBalanceInfo() {
		return companyBalanceInfo;
	}

	public void setCompanyBalanceInfo(CompanyBalanceInfo companyBalanceInfo) {
		this.companyBalanceInfo = companyBalanceInfo;
	}

	public int getIsCompanyCustomer() {
		return IsCompanyCustomer;
	}

	public void setIsCompanyCustomer(int isCompanyCustomer) {
		IsCompanyCustomer = isCompanyCustomer;
	}

	public ShoppingInfo getTips() {
		return tips;
	}

	public void setTips(ShoppingInfo tips) {
		this.tips = tips;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public SelectAddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(SelectAddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public List<List<ProductInfo>> getSoItems() {
		return soItems;
	}

	public void setSoItems(List<List<ProductInfo>> soItems) {
		this.soItems = soItems;
	}

	public PayInfo getCheckTotal() {
		return checkTotal;
	}

	public void setCheckTotal(PayInfo checkTotal) {
		this.checkTotal = checkTotal;
	}

	public List<DistributionInfo> getDistribution() {
		return distribution;
	}

	public void setDistribution(List<DistributionInfo> distribution) {
		this.distribution = distribution;
	}

	public List<PayTypeInfo> getPaytype() {
		return paytype;
	}

	public void setPaytype(List<PayTypeInfo> paytype) {
		this.paytype = paytype;
	}

	public ScoreInfo getScoreInfo() {
		return scoreInfo;
	}

	public void setScoreInfo(ScoreInfo scoreInfo) {
		this.scoreInfo = scoreInfo;
	}

	public BalanceInfo getBalanceInfo() {
		return balanceInfo;
	}

	public void setBalanceInfo(BalanceInfo balanceInfo) {
		this.balanceInfo = balanceInfo;
	}

	public SelectCouponInfo getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(SelectCouponInfo couponInfo) {
		this.couponInfo = couponInfo;
	}

	public List<Object> getUsedGiftCartInfo() {
		return usedGiftCartInfo;
	}

	public void setUsedGiftCartInfo(List<Object> usedGiftCartInfo) {
		this.usedGiftCartInfo = usedGiftCartInfo;
	}

	public PayStatus getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(PayStatus payStatus) {
		this.payStatus = payStatus;
	}

	public String getHasForex() {
		return hasForex;
	}

	public void setHasForex(String hasForex) {
		this.hasForex = hasForex;
	}

	public String getHasFresh() {
		return hasFresh;
	}

	public void setHasFresh(String hasFresh) {
		this.hasFresh = hasFresh;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public GiftCardInfo getGiftCardInfo() {
		return giftCardInfo;
	}

	public void setGiftCardInfo(GiftCardInfo giftCardInfo) {
		this.giftCardInfo = giftCardInfo;
	}

	public int getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}

	public int getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}

	public String getNeedPayPwd() {
		return NeedPayPwd;
	}

	public void setNeedPayPwd(String needPayPwd) {
		NeedPayPwd = needPayPwd;
	}

	public String[] getOverSeaTip() {
		return OverSeaTip;
	}

	public void setOverSeaTip(String[] overSeaTip) {
		OverSeaTip = overSeaTip;
	}

	public int getCouponAllCount() {
		return CouponAllCount;
	}

	public void setCouponAllCount(int couponAllCount) {
		CouponAllCount = couponAllCount;
	}

	public String getIsShowInvoice() {
		return IsShowInvoice;
	}

	public void setIsShowInvoice(String isShowInvoice) {
		IsShowInvoice = isShowInvoice;
	}

	public String getInvoiceTips() {
		return InvoiceTips;
	}

	public void setInvoiceTips(String invoiceTips) {
		InvoiceTips = invoiceTips;
	}

	public boolean isCanPrintInvoice() {
		return IsCanPrintInvoice;
	}

	public void setIsCanPrintInvoice(boolean isCanPrintInvoice) {
		IsCanPrintInvoice = isCanPrintInvoice;
	}

	public SubOrderChildInvaildTips getInvalidTips() {
		return invalidTips;
	}

	public void setInvalidTips(SubOrderChildInvaildTips invalidTips) {
		this.invalidTips = invalidTips;
	}

	public List<OrderChildInfo> getChild() {
		return Child;
	}

	public void setChild(List<OrderChildInfo> child) {
		Child = child;
	}
}
