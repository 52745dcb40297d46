/*
 * Holds the checkout state of one order as the server sends it: the store and order type, the
 * delivery address, the product lines, the delivery times, and the coupon, points, balance and
 * invoice choices with the amounts that follow from them. No arithmetic happens in this class.
 * Every money figure is a String taken as received, and the int flags isUseScore and isUseBalance
 * mark whether points and balance are applied. DeliveryTimeBean lists the slots that can be
 * chosen, and ProductListBean is the line shown for each product.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order being placed (the checkout's order info): address, products, delivery times, coupon,
 * points, balance, invoice and the amounts, which the server works out after every choice.
 */
public class SubOrderInfo implements Serializable {

    private String storeNo; // 门店编号
    private int orderType;
    private String addressSysNo; // 收货地址
    private String contact;
    private String mobile;
    private String address;
    private List<ProductListBean> productList; // 商品
    /**
     * Kept as its own field; this class does not add up the lines' qty into it, so lines of 2 and
     * 3 give 5 only if the server sends 5.
     */
    private int totalQty;
    private List<DeliveryTimeBean> deliveryTimes; // 配送时间
    /**
     * Reads as 0 both when no coupon is usable and when the value was never set.
     */
    private int couponCount; // 可用优惠券数量
    /**
     * couponCode, couponName and couponAmount together describe the chosen coupon and stay null
     * until one is set.
     */
    private String couponCode; // 已选优惠券
    private String couponName;
    private String couponAmount;
    /**
     * The point total as an int. isUseScore is an int flag rather than a boolean, so test its
     * value explicitly, and scoreAmount is the matching money text.
     */
    private int score; // 积分
    private int isUseScore;
    private String scoreAmount;
    /**
     * balance, isUseBalance and balanceAmount follow the same pattern as the points fields: the
     * available amount as text, an int flag, and the applied amount as text.
     */
    private String balance; // 余额
    private int isUseBalance;
    private String balanceAmount;
    /**
     * Display text only; no invoice details are held here.
     */
    private String invoiceText; // 发票
    /**
     * productAmount, shippingFee and payAmount are all text. A check that they add up, such as
     * 100.00 plus 10.00 less deductions, must parse each of them first.
     */
    private String productAmount; // 金额
    private String shippingFee;
    private String payAmount;

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getAddressSysNo() {
        return addressSysNo;
    }

    public void setAddressSysNo(String addressSysNo) {
        this.addressSysNo = addressSysNo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public List<DeliveryTimeBean> getDeliveryTimes() {
        return deliveryTimes;
    }

    public void setDeliveryTimes(List<DeliveryTimeBean> deliveryTimes) {
        this.deliveryTimes = deliveryTimes;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsUseScore() {
        return isUseScore;
    }

    public void setIsUseScore(int isUseScore) {
        this.isUseScore = isUseScore;
    }

    public String getScoreAmount() {
        return scoreAmount;
    }

    public void setScoreAmount(String scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIsUseBalance() {
        return isUseBalance;
    }

    public void setIsUseBalance(int isUseBalance) {
        this.isUseBalance = isUseBalance;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getInvoiceText() {
        return invoiceText;
    }

    public void setInvoiceText(String invoiceText) {
        this.invoiceText = invoiceText;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * A delivery time that can be chosen; isSelected marks the chosen one.
     */
    public static class DeliveryTimeBean implements Serializable {

        /**
         * An int id for the slot. It reads as 0 when unset, so a missing id cannot be told apart
         * from an id of 0.
         */
        private int shipTimeId;
        private String text;
        private boolean isSelected;

        public int getShipTimeId() {
            return shipTimeId;
        }

        public void setShipTimeId(int shipTimeId) {
            this.shipTimeId = shipTimeId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * The getter is named getIsSelected, not isIsSelected. Nothing here ensures that only one
         * entry in deliveryTimes is selected, so a reader looking for the chosen slot should take
         * the first entry that returns true.
         */
        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }


    /**
     * A product line of the order; errorMsg says why it cannot be bought, if so.
     */
    public static class ProductListBean implements Serializable {

        private String img;
        private String name;
        /**
         * The price text as received, shown beside the int qty without any multiplication.
         */
        private String price;
        private int qty;
        private String errorMsg;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
