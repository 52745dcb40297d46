/*
 * Holds one flash-sale product entry as plain data: identifiers, names, prices, stock and flags, a
 * sale time window, and a nested ParaInfo object. Each field is reached only through its own
 * getter and setter, with no validation, defaults or derived values, so whatever a caller stores
 * is returned unchanged. Unlike most beans beside it, it does not implement Serializable, so Java
 * object streams reject it as it stands. It declares no constructor, so every field starts at null
 * or 0 until set.
 */
package com.android.benlai.bean;

public class ScekillBean {

	/**
	 * Identifiers are kept as strings, so comparisons must use equals rather than ==, and a value
	 * never set stays null.
	 */
	private String productSysNo;
	private String saleRuleSysNo;
	/**
	 * Prices, quantity and discount are strings, so a caller doing arithmetic must parse them and
	 * handle null or non-numeric text itself.
	 */
	private String currentPrice;
	private String quantity;
	private String discount;
	/**
	 * The accessors are named get_status and set_status after this field, and the value is 0 until
	 * set.
	 */
	private int _status;
	private String imageUrl;
	private String briefName;
	private String briefNameNotPromotionWord;
	private String productName;
	private String promotionWord;
	/**
	 * Yes/no style flags such as this one are strings rather than booleans, so the accepted
	 * spellings are decided by whoever fills and reads them, not by this class.
	 */
	private String isNationWide;
	private String splitOrder;
	private String isPreSale;
	/**
	 * Capitalized field names such as this are kept as they stand, while their accessors still use
	 * normal bean casing, e.g. getIsCanDelivery and setIsCanDelivery.
	 */
	private String IsCanDelivery;
	private String type;
	/**
	 * Unlike the string flags above, this flag, showInList and ApplyRangeType are ints, each 0
	 * when never set.
	 */
	private int IsInventory;
	/**
	 * Holds a reference to a ParaInfo object, and the getter returns that same reference, so
	 * changes made through it are seen by this bean.
	 */
	private ParaInfo param;
	private String onlineQty;

	private String CDPrice;
	/**
	 * The sale window bounds are raw longs with no check that startTime is not after endTime; both
	 * are 0 until set.
	 */
	private long startTime;
	private long endTime;
	private String price;
	private String hasOrigPrice;
	private String origPrice;
	private int showInList;
	/**
	 * Unlike startTime and endTime, this moment is kept as text, so it cannot be compared with
	 * them without parsing first.
	 */
	private String OnlineDateTime;
	private int ApplyRangeType;
	public int getApplyRangeType() {
		return ApplyRangeType;
	}

	public void setApplyRangeType(int applyRangeType) {
		ApplyRangeType = applyRangeType;
	}

	public String getCDPrice() {
		return CDPrice;
	}

	public void setCDPrice(String cDPrice) {
		CDPrice = cDPrice;
	}

	public int get_status() {
		return _status;
	}

	public void set_status(int _status) {
		this._status = _status;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getProductSysNo() {
		return productSysNo;
	}

	public void setProductSysNo(String productSysNo) {
		this.productSysNo = productSysNo;
	}

	public String getSaleRuleSysNo() {
		return saleRuleSysNo;
	}

	public void setSaleRuleSysNo(String saleRuleSysNo) {
		this.saleRuleSysNo = saleRuleSysNo;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBriefName() {
		return briefName;
	}

	public void setBriefName(String briefName) {
		this.briefName = briefName;
	}

	public String getBriefNameNotPromotionWord() {
		return briefNameNotPromotionWord;
	}

	public void setBriefNameNotPromotionWord(String briefNameNotPromotionWord) {
		this.briefNameNotPromotionWord = briefNameNotPromotionWord;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPromotionWord() {
		return promotionWord;
	}

	public void setPromotionWord(String promotionWord) {
		this.promotionWord = promotionWord;
	}

	public String getIsNationWide() {
		return isNationWide;
	}

	public void setIsNationWide(String isNationWide) {
		this.isNationWide = isNationWide;
	}

	public String getSplitOrder() {
		return splitOrder;
	}

	public void setSplitOrder(String splitOrder) {
		this.splitOrder = splitOrder;
	}

	public String getIsPreSale() {
		return isPreSale;
	}

	public void setIsPreSale(String isPreSale) {
		this.isPreSale = isPreSale;
	}

	public String getIsCanDelivery() {
		return IsCanDelivery;
	}

	public void setIsCanDelivery(String isCanDelivery) {
		IsCanDelivery = isCanDelivery;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsInventory() {
		return IsInventory;
	}

	public void setIsInventory(int isInventory) {
		IsInventory = isInventory;
	}

	public String getOnlineQty() {
		return onlineQty;
	}

	public void setOnlineQty(String onlineQty) {
		this.onlineQty = onlineQty;
	}

	public ParaInfo getParam() {
		return param;
	}

	public void setParam(ParaInfo param) {
		this.param = param;
	}

	public String getHasOrigPrice() {
		return hasOrigPrice;
	}

	public void setHasOrigPrice(String hasOrigPrice) {
		this.hasOrigPrice = hasOrigPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrigPrice() {
		return origPrice;
	}

	public void setOrigPrice(String origPrice) {
		this.origPrice = origPrice;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getShowInList() {
		return showInList;
	}

	public void setShowInList(int showInList) {
		this.showInList = showInList;
	}

	public String getOnlineDateTime() {
		return OnlineDateTime;
	}

	public void setOnlineDateTime(String onlineDateTime) {
		OnlineDateTime = onlineDateTime;
	}

}
