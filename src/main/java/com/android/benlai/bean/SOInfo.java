/*
 * Serializable sales-order record holding identity and status codes, money amounts kept as
 * strings, receiver and payment details, and product, package and tracking lists. Every accessor
 * except getOrderDate is a plain getter or setter. getOrderDate reformats the stored date through
 * StringUtils on each read, leaving the field as received. Two integer codes carry explicit
 * defaults: 0 for isCancelOrder and -1 for soSource.
 */
package com.android.benlai.bean;

import com.android.benlai.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SOInfo implements Serializable {
	/**
	 * This is the same value as SOInfoAbroad's id. Java serialization checks it per class, so the
	 * match has no effect, but changing it here makes previously serialized SOInfo data
	 * unreadable.
	 */
	private static final long serialVersionUID = 5551522868194065616L;
	/**
	 * The capitalised name differs from setSysNo's lowercase parameter, so that setter assigns it
	 * without this.
	 */
	private int SysNo;// 订单编号
	private String SOID;// 销售单ID
	private int status;// 订单状态
	private String statusName;// 订单状态名称 type=2有值 其他不需要
	private int isModifyOrder;//是否可改单


    /**
     * Every amount from here to needPay is a string with no parsing or arithmetic in this class.
     * Totals are never recomputed from the parts, so each value is exactly what was set.
     */
    private String soAmt;// 实付 type=2有值 其他不需要
	private String shipPrice;// 配送费 type=2有值 其他不需要
	private String balancePayAmt; // 余额使用金额 type=2有值 其他不需要
	private String pointPay; // 积分使用金额 type=2有值 其他不需要
	private String couponAmt; // 优惠券使用金额 type=2有值 其他不需要
	private String giftCardPay; // 礼品卡金额 type=2有值 其他不需要
	private String discountAmt; // 直降优惠金额(包含月满返) type=2有值 其他不需要
	private String needPay;// 应付 type=2有值 其他不需要
	private String receiveContact;// 收货人 type=2有值 其他不需要
	private String receiveCellPhone;// 收货人手机 type=2有值 其他不需要
	private String receiveAddress;// 收货人地址 type=2有值 其他不需要
	private String distributionRequire;// 配送要求 type=2有值 其他不需要
	private String canAbondon;// 是否可废弃 type=1有值 其他不需要 1 可废弃 0 不可废弃
	/**
	 * Several field notes tie a field's presence to this type value. Nothing here enforces that,
	 * so fields meant for another type may simply be null.
	 */
	private String type;
	private String memo;// 订单备注 type=2有值 其他不需要

	private String payTypeID; // 支付方式 - 仅显示层使用 消灭前1 前2的支付方式
	private String payTypeName;// 支付方式名
	private String PayTypeImage;// 支付方式图片

	private String shipTypeName;// 配送时间 type=2有值 其他不需要
	private String orderDate;// 下单日期 "yyyy-MM-dd HH:mm:ss "
	private String imageUrl;// 商品图片
	/**
	 * Counts read 0 when never set, as do isModifyOrder, gpSysNo and status.
	 */
	private int totalQty;// 商品数
	private String isPackage; // 是否是礼包 YES NO
	private int gpSysNo; // 团购编号
	/**
	 * soinfo and productList are separate lists of the same element type; setting one leaves the
	 * other untouched.
	 */
	private List<ProductInfo> soinfo;
	private List<ProductInfo> productList;
	private List<TrackInfo> orderTrack;// 后台追踪记录
	private List<TrackInfo> track; // 前台追踪记录
	private List<PackageInfo> packageList;// 套装商品

	private String isNeedPay;
	/**
	 * The explicit 0 is the same as Java's int default, so dropping this initializer would change
	 * nothing.
	 */
	private int isCancelOrder = 0;//是否已废弃0:未废弃,1:已废弃
	private String totalAmt;//总金额
	/**
	 * Unlike the integer flags above, this yes/no value is a string, so callers compare text and
	 * must handle null.
	 */
	private String isCanBuy;//是否可以购买  "是否可购买 1是0：否

	//区分供应商订单取消界面用 0：散称 1：研发SO 2：供应商SO 3：养殖基地SO
	private int soSource = -1 ;

	/**
	 * Returns -1 until setSoSource is called. That value lies outside the codes 0 to 3, which lets
	 * a caller tell an unset source from a real one.
	 */
	public int getSoSource() {
		return soSource;
	}

	public void setSoSource(int soSource) {
		this.soSource = soSource;
	}

	public int getIsModifyOrder() {
		return isModifyOrder;
	}

	public void setIsModifyOrder(int isModifyOrder) {
		this.isModifyOrder = isModifyOrder;
	}

	public int getSysNo() {
		return SysNo;
	}

	public String getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(String isPackage) {
		this.isPackage = isPackage;
	}

	public List<PackageInfo> getPackageList() {
		return packageList;
	}

	public void setPackageList(List<PackageInfo> packageList) {
		this.packageList = packageList;
	}

	public void setSysNo(int sysNo) {
		SysNo = sysNo;
	}

	public String getSOID() {
		return SOID;
	}

	public void setSOID(String SOID) {
		this.SOID = SOID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getSoAmt() {
		return soAmt;
	}

	public void setSoAmt(String soAmt) {
		this.soAmt = soAmt;
	}

	public String getShipPrice() {
		return shipPrice;
	}

	public void setShipPrice(String shipPrice) {
		this.shipPrice = shipPrice;
	}


	public String getBalancePayAmt() {
		return balancePayAmt;
	}

	public void setBalancePayAmt(String balancePayAmt) {
		this.balancePayAmt = balancePayAmt;
	}

	public String getPointPay() {
		return pointPay;
	}

	public void setPointPay(String pointPay) {
		this.pointPay = pointPay;
	}

	public String getCouponAmt() {
		return couponAmt;
	}

	public void setCouponAmt(String couponAmt) {
		this.couponAmt = couponAmt;
	}

	public String getGiftCardPay() {
		return giftCardPay;
	}

	public void setGiftCardPay(String giftCardPay) {
		this.giftCardPay = giftCardPay;
	}


    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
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

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getCanAbondon() {
		return canAbondon;
	}

	public void setCanAbondon(String canAbondon) {
		this.canAbondon = canAbondon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPayTypeID() {
		return payTypeID;
	}

	public void setPayTypeID(String payTypeID) {
		this.payTypeID = payTypeID;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getPayTypeImage() {
		return PayTypeImage;
	}

	public void setPayTypeImage(String payTypeImage) {
		PayTypeImage = payTypeImage;
	}

	public String getShipTypeName() {
		return shipTypeName;
	}

	public void setShipTypeName(String shipTypeName) {
		this.shipTypeName = shipTypeName;
	}

	public String getDistributionRequire() {
		return distributionRequire;
	}

	public void setDistributionRequire(String distributionRequire) {
		this.distributionRequire = distributionRequire;
	}

	/**
	 * The list getters return the stored list itself, not a copy, so changes made by a caller show
	 * up in this order.
	 */
	public List<ProductInfo> getSoinfo() {
		return soinfo;
	}

	public void setSoinfo(List<ProductInfo> soinfo) {
		this.soinfo = soinfo;
	}

	public List<TrackInfo> getOrderTrack() {
		return orderTrack;
	}

	public void setOrderTrack(List<TrackInfo> orderTrack) {
		this.orderTrack = orderTrack;
	}

	/**
	 * Starts from the stored text, so when StringUtils.isDate rejects it, the raw value (possibly
	 * null) comes back unchanged. Otherwise the result is whatever StringUtils.formatDate produces
	 * for the given pattern, which ends in a space. The field is never rewritten, so every call
	 * repeats the check and the formatting.
	 */
	public String getOrderDate() {
		String result = orderDate;
		if (StringUtils.isDate(orderDate)) {
			result = StringUtils.formatDate(orderDate, "yyyy-MM-dd HH:mm:ss ");
		}
		return result;
	}

	/**
	 * Stores the text as given; any formatting happens only in getOrderDate.
	 */
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}

	public List<ProductInfo> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductInfo> productList) {
		this.productList = productList;
	}

	public String getIsNeedPay() {
		return isNeedPay;
	}

	public void setIsNeedPay(String isNeedPay) {
		this.isNeedPay = isNeedPay;
	}


	public int getGpSysNo() {
		return gpSysNo;
	}

	public void setGpSysNo(int gpSysNo) {
		this.gpSysNo = gpSysNo;
	}

	public int getIsCancelOrder() {
		return isCancelOrder;
	}

	public void setIsCancelOrder(int isCancelOrder) {
		this.isCancelOrder = isCancelOrder;
	}

	public String getIsCanBuy() {
		return isCanBuy;
	}

	public void setIsCanBuy(String isCanBuy) {
		this.isCanBuy = isCanBuy;
	}

	public List<TrackInfo> getTrack() {
		return track;
	}

	public void setTrack(List<TrackInfo> track) {
		this.track = track;
	}
}
