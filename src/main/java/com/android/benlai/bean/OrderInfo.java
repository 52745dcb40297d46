/*
 * Holds an order's checkout and payment summary: two sub-order lists (SOInfo and SOInfoAbroad),
 * the payment type, yes/no flags carried as Strings, monetary totals as Strings, quantities and
 * points as ints, receiver details and several prompt texts. Most accessors store and return
 * fields unchanged. Two getters transform their field: getTotalAmt substitutes "0" for an empty
 * amount, and getOrderDate reformats a non-empty date through StringUtils. gpSysNo starts at -9999
 * rather than 0.
 */
package com.android.benlai.bean;

import com.android.benlai.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {

    /**
     * Keep this fixed value while the fields stay compatible. Change it only when older serialized
     * forms must be rejected.
     */
    private static final long serialVersionUID = 3267814506274519338L;

    private List<SOInfoAbroad> othSoList;

    /**
     * isCanPay, isCanBuy and isNeedPay are Strings, not booleans. Checks must compare their text,
     * and they are null until set.
     */
    private String isCanPay;
    private String payTypeID;
    private String payTypeName;
    private List<SOInfo> soList;
    private String isCanBuy;
    private String distributionRequire;
    private String totalAmt;
    private String isNeedPay;
    /**
     * Starting at -9999 instead of the int default 0 lets code tell a never-set gpSysNo apart from
     * one set to 0.
     */
    private int gpSysNo = -9999;
    private int totalQty;
    private int totalPoint;
    // 全部应付总额 ，表面上显示是积分支付，实际上是积分"金额"支付
    private String totalPayAmt;
    // 余额支付
    private String totalBalance;
    // 礼品卡支付
    private String totalGiftCard;
    // 优惠券面值
    private String totalCoupon;
    // 立即优惠
    private String totalDiscountAmt;
    // 运费总价
    private String totalShipPrice;
    // 送达时间
    private String orderDate;
    // 是否可编辑
    private int isModifyOrder;
    // 文字提示信息
    private String msg;
    // 文字提示信息副文本
    private String submsg;
    // 获赠积分
    private String Bonus;
    //是否弹出评价框 0否  1是
    private int shouldComment = 0;

    // 结算页提示（订单备注的提示）
    private String OrderMessageTip;
    //温馨提示（友情提示）
    private String AttentionTip;
    //结算页提示 (提示信息)
    private String MsgTip;
    //(优惠确认支付页提示)
    private String GiftData;

    private int btnStatus;

    /**
     * 收货地址
     */
    private String ReceiveContact;
    private String ReceivePhone;
    private String ReceiveAddress;


    public int getShouldComment() {
        return shouldComment;
    }

    public void setShouldComment(int shouldComment) {
        this.shouldComment = shouldComment;
    }

    public int getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(int btnStatus) {
        this.btnStatus = btnStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubmsg() {
        return submsg;
    }

    public void setSubmsg(String submsg) {
        this.submsg = submsg;
    }

    public int getIsModifyOrder() {
        return isModifyOrder;
    }

    public void setIsModifyOrder(int isModifyOrder) {
        this.isModifyOrder = isModifyOrder;
    }

    public String getBonus() {
        return Bonus;
    }

    public void setBonus(String bonus) {
        Bonus = bonus;
    }

    /**
     * If StringUtils.isNotEmpty accepts the stored text, it is passed to StringUtils.formatDate
     * with the pattern "yyyy-MM-dd HH:mm:ss ", whose trailing space is part of the format.
     * Otherwise the stored value is returned as is. Because the getter and setter are not
     * symmetric, passing the getter's result back into the setter stores the formatted text.
     */
    public String getOrderDate() {
        return StringUtils.isNotEmpty(orderDate) ? StringUtils.formatDate(orderDate, "yyyy-MM-dd HH:mm:ss ") : orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getGpSysNo() {
        return gpSysNo;
    }

    public void setGpSysNo(int gpSysNo) {
        this.gpSysNo = gpSysNo;
    }

    public String getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    /**
     * When StringUtils.isEmpty reports true, this returns String.valueOf(0), which is "0".
     * Otherwise it returns the stored text; for example, a stored "12.50" returns "12.50".
     */
    public String getTotalAmt() {
        if (StringUtils.isEmpty(totalAmt)) {
            return String.valueOf(0);
        } else {
            return totalAmt;
        }
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    /**
     * Returns the stored list directly, which is null until setSoList is called.
     */
    public List<SOInfo> getSoList() {
        return soList;
    }

    public void setSoList(List<SOInfo> soList) {
        this.soList = soList;
    }

    public List<SOInfoAbroad> getOthSoList() {
        return othSoList;
    }

    public void setOthSoList(List<SOInfoAbroad> othSoList) {
        this.othSoList = othSoList;
    }

    public String getIsCanPay() {
        return isCanPay;
    }

    public void setIsCanPay(String isCanPay) {
        this.isCanPay = isCanPay;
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

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * The receiver fields are capitalised, and the setters assign them without this because the
     * parameter names differ in case.
     */
    public String getReceiveContact() {
        return ReceiveContact;
    }

    public void setReceiveContact(String receiveContact) {
        ReceiveContact = receiveContact;
    }

    public String getReceivePhone() {
        return ReceivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        ReceivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return ReceiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        ReceiveAddress = receiveAddress;
    }

    public String getDistributionRequire() {
        return distributionRequire;
    }

    public void setDistributionRequire(String distributionRequire) {
        this.distributionRequire = distributionRequire;
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * Unlike getTotalAmt, this and the other total-amount getters return the stored text with no
     * fallback, so they may return null.
     */
    public String getTotalPayAmt() {
        return totalPayAmt;
    }

    public void setTotalPayAmt(String totalPayAmt) {
        this.totalPayAmt = totalPayAmt;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getTotalGiftCard() {
        return totalGiftCard;
    }

    public void setTotalGiftCard(String totalGiftCard) {
        this.totalGiftCard = totalGiftCard;
    }

    public String getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(String totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public String getTotalDiscountAmt() {
        return totalDiscountAmt;
    }

    public void setTotalDiscountAmt(String totalDiscountAmt) {
        this.totalDiscountAmt = totalDiscountAmt;
    }

    public String getTotalShipPrice() {
        return totalShipPrice;
    }

    public void setTotalShipPrice(String totalShipPrice) {
        this.totalShipPrice = totalShipPrice;
    }

    /**
     * The four prompt texts are stored independently, and any of them may be null.
     */
    public String getOrderMessageTip() {
        return OrderMessageTip;
    }

    public void setOrderMessageTip(String orderMessageTip) {
        OrderMessageTip = orderMessageTip;
    }

    public String getAttentionTip() {
        return AttentionTip;
    }

    public void setAttentionTip(String attentionTip) {
        AttentionTip = attentionTip;
    }

    public String getMsgTip() {
        return MsgTip;
    }

    public void setMsgTip(String msgTip) {
        MsgTip = msgTip;
    }

    public String getGiftData() {
        return GiftData;
    }

    public void setGiftData(String giftData) {
        GiftData = giftData;
    }


}
