/*
 * Carries one order record: its identifiers, status text, amounts, delivery and payment choices,
 * receiver details and four nested lists. Every member is a plain field with a getter and setter,
 * so values come back exactly as stored, with no parsing, defaults or checks. Most amounts and
 * flags are Strings, and only totalQty, GpSysNo and sysNo are ints, so callers convert the String
 * values themselves. Unlike several sibling beans, this class does not implement Serializable, so
 * it cannot be written through Java serialization as it stands.
 */
package com.android.benlai.bean;

import java.util.List;

/**
 * The sample below lists the payload keys this bean matches. customerAddress, receiveAddress,
 * receiveContact and isModifyPayTypeSysNo are fields with no sample entry and stay null unless
 * set.
 */
public class GpSoInfo {
    /**
     * reciveAddressSysNo : 21063276
     * shipPrice : 0
     * shipTypeList : [{"DistributionRequireType":"3","RequireSysNo":3,"ShipFee":0,"ShipTypeSysNo":"6","IsCanSelect":"true","IsDefault":"false","TimeDescription":""},{"DistributionRequireType":"3","RequireSysNo":3,"ShipFee":0,"ShipTypeSysNo":"1","IsCanSelect":"true","IsDefault":"true","TimeDescription":""}]
     * shipTypeName : 快递运输(免邮费)
     * SOID : G20171101132122110108
     * isCancelOrder : 1
     * distributionRequireType : 3
     * status : 主单
     * isPackage : 0
     * isModifyDistributeType : 1
     * statusName : 作废
     * distributionRequire : 快递运输(免邮费)
     * packageInfo : [{"name":"","itemCode":""}]
     * orderDate : 2017-11-01 13:21:21
     * receiveCellPhone :
     * payTypeID : null
     * isModifyOrder : 1
     * totalQty : 16
     * GpSysNo : 21063225
     * balancePayAmt : 0
     * discountAmt : 0
     * productList : []
     * giftCardPay : 0
     * isCanBuy : 5
     * totalAmt : 3258
     * type : 0
     * payTypeName : 在线支付，货到付款
     * canAbondon : 0
     * couponAmt : 0
     * isNeedPay : 1
     * sysNo : 21063276
     * pointPay : 0
     * soAmt : 3258
     * memo : 请尽快安排配送
     * payTypeList : [{"payTypeSysNo":0,"isDefault":true},{"payTypeSysNo":1,"isDefault":false}]
     */

    private String reciveAddressSysNo;
    /**
     * Money values such as shipPrice, totalAmt and soAmt are Strings. The sample gives soAmt as
     * 3258, which has to be parsed to a number before any arithmetic, and a null or non-numeric
     * value fails that parse.
     */
    private String shipPrice;
    private String shipTypeName;
    /**
     * SOID and GpSysNo keep capitalised names matching their sample keys, and getSOID and
     * getGpSysNo follow them, so a rename has to change field and accessors together.
     */
    private String SOID;
    /**
     * Flags such as isCancelOrder, isPackage, isModifyOrder and isNeedPay are Strings holding "1"
     * or "0" in the sample, so tests on them compare strings, not ints or booleans.
     */
    private String isCancelOrder;
    private String distributionRequireType;
    private String status;
    private String isPackage;
    private String isModifyDistributeType;
    private String statusName;
    private String distributionRequire;
    private String orderDate;
    private String receiveCellPhone;
    /**
     * payTypeID appears as null in the sample. As a String it can hold that null, where an int
     * field could not.
     */
    private String payTypeID;
    private String isModifyOrder;
    private String customerAddress;
    /**
     * totalQty, GpSysNo and sysNo are primitive ints, so an absent value reads as 0 rather than
     * null, unlike the String fields around them.
     */
    private int totalQty;
    private int GpSysNo;
    private String balancePayAmt;
    private String discountAmt;
    private String receiveAddress;
    private String giftCardPay;
    private String isCanBuy;
    private String totalAmt;
    private String receiveContact;
    private String type;
    private String payTypeName;
    private String canAbondon;
    private String couponAmt;
    private String isNeedPay;
    private int sysNo;
    private String pointPay;
    private String soAmt;
    private String memo;
    private String isModifyPayTypeSysNo;
    /**
     * The four lists are stored by reference. Each setter keeps the list it is given and each
     * getter returns that same list, so edits made through a getter change this bean. The sample
     * shows productList as [], so callers may see an empty list as well as null.
     */
    private List<DistributionInfo> shipTypeList;
    private List<PackageInfo> packageInfo;
    private List<SoChildProductInfo> productList;
    private List<PayTypeInfo> payTypeList;

    public String getIsModifyDistributeType() {
        return isModifyDistributeType;
    }

    public void setIsModifyDistributeType(String isModifyDistributeType) {
        this.isModifyDistributeType = isModifyDistributeType;
    }

    public String getIsModifyPayTypeSysNo() {
        return isModifyPayTypeSysNo;
    }

    public void setIsModifyPayTypeSysNo(String isModifyPayTypeSysNo) {
        this.isModifyPayTypeSysNo = isModifyPayTypeSysNo;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * In the sample, sysNo and reciveAddressSysNo carry the same number, but they are separate
     * fields, one int and one String, and nothing here keeps them equal.
     */
    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }


    public int getGpSysNo() {
        return GpSysNo;
    }

    /**
     * Assigns the field without this, which works because the parameter gpSysNo differs in case
     * from the field GpSysNo.
     */
    public void setGpSysNo(int gpSysNo) {
        GpSysNo = gpSysNo;
    }

    public String getSOID() {
        return SOID;
    }

    public void setSOID(String SOID) {
        this.SOID = SOID;
    }

    public String getBalancePayAmt() {
        return balancePayAmt;
    }

    public void setBalancePayAmt(String balancePayAmt) {
        this.balancePayAmt = balancePayAmt;
    }

    public String getCanAbondon() {
        return canAbondon;
    }

    public void setCanAbondon(String canAbondon) {
        this.canAbondon = canAbondon;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDistributionRequire() {
        return distributionRequire;
    }

    public void setDistributionRequire(String distributionRequire) {
        this.distributionRequire = distributionRequire;
    }

    public String getGiftCardPay() {
        return giftCardPay;
    }

    public void setGiftCardPay(String giftCardPay) {
        this.giftCardPay = giftCardPay;
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getIsCancelOrder() {
        return isCancelOrder;
    }

    public void setIsCancelOrder(String isCancelOrder) {
        this.isCancelOrder = isCancelOrder;
    }

    public String getIsModifyOrder() {
        return isModifyOrder;
    }

    public void setIsModifyOrder(String isModifyOrder) {
        this.isModifyOrder = isModifyOrder;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(String isPackage) {
        this.isPackage = isPackage;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public List<PackageInfo> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(List<PackageInfo> packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPayTypeID() {
        return payTypeID;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    /**
     * In the sample, each payTypeList entry carries an isDefault flag and one of them is true.
     * This bean does not check that exactly one default exists.
     */
    public List<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPointPay() {
        return pointPay;
    }

    public void setPointPay(String pointPay) {
        this.pointPay = pointPay;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveCellPhone() {
        return receiveCellPhone;
    }

    public void setReceiveCellPhone(String receiveCellPhone) {
        this.receiveCellPhone = receiveCellPhone;
    }

    public String getReceiveContact() {
        return receiveContact;
    }

    public void setReceiveContact(String receiveContact) {
        this.receiveContact = receiveContact;
    }

    /**
     * The field and its accessors keep the spelling reciveAddressSysNo, matching the sample key,
     * while the other receiver fields are spelled receive.
     */
    public String getReciveAddressSysNo() {
        return reciveAddressSysNo;
    }

    public void setReciveAddressSysNo(String reciveAddressSysNo) {
        this.reciveAddressSysNo = reciveAddressSysNo;
    }

    public String getShipPrice() {
        return shipPrice;
    }

    public void setShipPrice(String shipPrice) {
        this.shipPrice = shipPrice;
    }

    public List<DistributionInfo> getShipTypeList() {
        return shipTypeList;
    }

    public void setShipTypeList(List<DistributionInfo> shipTypeList) {
        this.shipTypeList = shipTypeList;
    }

    public String getShipTypeName() {
        return shipTypeName;
    }

    public void setShipTypeName(String shipTypeName) {
        this.shipTypeName = shipTypeName;
    }

    public String getSoAmt() {
        return soAmt;
    }

    public void setSoAmt(String soAmt) {
        this.soAmt = soAmt;
    }

    public List<SoChildProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<SoChildProductInfo> productList) {
        this.productList = productList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The sample has distributionRequireType both at this level and inside each shipTypeList
     * entry, with value "3" in both. This field holds only the top-level copy and is not synced
     * with the list entries.
     */
    public String getDistributionRequireType() {
        return distributionRequireType;
    }

    public void setDistributionRequireType(String distributionRequireType) {
        this.distributionRequireType = distributionRequireType;
    }
}
