/*
 * Holds the data for one order's detail view: its products, the payment split, identifiers, status
 * codes and text, the delivery slot, receiver contact, monetary totals, and flags for the allowed
 * actions. Money amounts are Strings and are passed through as given, with no parsing or
 * arithmetic here. Status, pay status, order type and button status are ints. No accessor
 * validates anything, so the bean is only as consistent as whatever fills it.
 */
package com.android.benlai.bean;

import java.util.List;

/**
 * 订单中心基础类
 */
public class OrderDetailBean {
    /**
     * Null until setProducts is called, so check for null before iterating.
     */
    private List<SoChildProductInfo> products;
    /**
     * 余额付款金额
     */
    private String balancePay;
    /**
     * 积分付款金额
     */
    private String pointPay;
    /**
     * 订单编号
     */
    private String sysNo;
    /**
     * 库房编号
     */
    private String storeNo;
    /**
     * 订单状态 0=待支付 4=待发货 5=待收货 10=已取消
     15=已删除 50=已完成 61=退货 62=已退货
     */
    private int status;
    /**
     * 支付状态
     */
    private int payStatus;
    /**
     * 订单状态文字
     */
    private String statusText;

    /**
     * 预计送达时间
     */
    private String shipTime;
    /**
     * This is the numeric value kept beside the shipTime text. It reads 0 until set, and that
     * cannot be told apart from a real 0.
     */
    private int shipTimeSysNo;
    /**
     * 下单时间
     */
    private String createTime;

    /**
     * 提取码
     */
    private String lotusCode;

    /**
     * 收货人姓名
     */
    private String receiveContect;

    /**
     * 收货人联系方式
     */
    private String receiveCellPhone;

    /**
     * 收货人地址
     */
    private String receiveAddress;

    /**
     * 支付类型
     */
    private String payTypeText;

    /**
     * 订单总额
     */
    private String soAmt;

    /**
     * 应付总额
     */
    private String needPayAmt;

    /**
     * 运费
     */
    private String shipPrice;

    /**
     * 立减优惠
     */
    private String discountAmt;

    /**
     * 优惠券
     */
    private String couponAmt;


    /**
     * 光速贴机器链接地址
     */
    private String ticketMachineUrl;

    /**
     * 是否物流跟踪
     */
    private boolean couldTrack;

    /**
     * 是否弃货
     */
    private boolean couldAbandon;

    /**
     * 订单类型 0:商城 1:白酒 3:预售
     */
    private int orderType;

    /**
     * 商品数量
     */
    private int productNum;

    /**
     * 按钮状态
     */
    private int orderBtnStatus;

    /**
     * 按钮文字
     */
    private String orderBtnText;

    /**
     * 是否能修改
     */
    private boolean couldModify;

    /**
     * 配送方式
     */
    private String distributionName;


    /**
     * Amount strings come back exactly as set, possibly null. Callers doing arithmetic must parse
     * them and handle null or non-numeric text.
     */
    public String getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public int getShipTimeSysNo() {
        return shipTimeSysNo;
    }

    public void setShipTimeSysNo(int shipTimeSysNo) {
        this.shipTimeSysNo = shipTimeSysNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getTicketMachineUrl() {
        return ticketMachineUrl;
    }

    public void setTicketMachineUrl(String ticketMachineUrl) {
        this.ticketMachineUrl = ticketMachineUrl;
    }

    /**
     * The boolean permission flags read false until set. A bean that never received them reports
     * tracking, abandoning and modifying as not allowed.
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

    /**
     * Returns the code unchecked, so a value outside the documented codes, such as 2, passes
     * through unchanged.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    /**
     * The order number is a String, not a number, so leading zeros or non-digit text survive
     * exactly as given.
     */
    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    /**
     * statusText is a separate field and is never derived from this code here. Set both together
     * to keep them in step.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getLotusCode() {
        return lotusCode;
    }

    public void setLotusCode(String lotusCode) {
        this.lotusCode = lotusCode;
    }

    /**
     * The accessor names keep the field's spelling. Renaming either one changes the property name
     * seen by anything that maps this bean by accessor names.
     */
    public String getReceiveContect() {
        return receiveContect;
    }

    public void setReceiveContect(String receiveContect) {
        this.receiveContect = receiveContect;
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

    public String getPayTypeText() {
        return payTypeText;
    }

    public void setPayTypeText(String payTypeText) {
        this.payTypeText = payTypeText;
    }

    public String getSoAmt() {
        return soAmt;
    }

    public void setSoAmt(String soAmt) {
        this.soAmt = soAmt;
    }

    /**
     * This amount is not computed from soAmt, shipPrice, discountAmt or couponAmt here. Setting
     * one of them leaves the others unchanged.
     */
    public String getNeedPayAmt() {
        return needPayAmt;
    }

    public void setNeedPayAmt(String needPayAmt) {
        this.needPayAmt = needPayAmt;
    }

    public String getShipPrice() {
        return shipPrice;
    }

    public void setShipPrice(String shipPrice) {
        this.shipPrice = shipPrice;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getPointPay() {
        return pointPay;
    }

    public void setPointPay(String pointPay) {
        this.pointPay = pointPay;
    }

    /**
     * Button status and button text are independent fields with no link enforced. Updating one
     * without the other leaves them out of step.
     */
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

    public boolean isCouldModify() {
        return couldModify;
    }

    public void setCouldModify(boolean couldModify) {
        this.couldModify = couldModify;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's products.
     */
    public List<SoChildProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<SoChildProductInfo> products) {
        this.products = products;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }
}
