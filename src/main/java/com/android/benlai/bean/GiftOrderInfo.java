/*
 * Models a gift-order response: top-level tip texts, a pay flag, and a nested OrderBean with
 * product, payment-part and pay-type data, whose PayTypeListBean entries mark options as selected.
 * cloneData is the only method with logic. It writes this object's tips, pay flag and selected pay
 * type into a caller's OrderInfo, then adds one new SOInfo built from the nested order. The nested
 * classes are plain data holders, and cloneData reads them only through their getters.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class GiftOrderInfo implements Serializable {

    private String orderId;

    /**
     * Stored as a boolean here, while cloneData passes it on as a "0" or "1" string.
     */
    private boolean isNeedPay;
    private OrderBean order;
    private String sendMan;
    private String benediction;
    private String orderMessageTip;
    private String msgTip;
    private String attentionTip;

    /**
     * Fills in the given OrderInfo and returns that same instance rather than a copy. It needs a
     * non-null info, a non-null order, and a non-null payTypeList whose entries each have a
     * non-null isSelected. Each of these is used without checks, and a null throws
     * NullPointerException. Example: with isNeedPay true, productTotalAmt 99.0, and payTypeList
     * [{ID "3", isSelected "0"}, {ID "7", isSelected "1"}], both info and the new SOInfo get "0",
     * a total of "99.0" and pay type "7".
     */
    public OrderInfo cloneData(OrderInfo info) {
        info.setOrderMessageTip(this.getOrderMessageTip());
        info.setMsgTip(this.getMsgTip());
        info.setAttentionTip(this.getAttentionTip());
        // true maps to "0" and false to "1". The same string goes to the SOInfo below, so the
        // order and its SO entry always agree.
        info.setIsNeedPay(this.isIsNeedPay() ? "0" : "1");
        SOInfo soInfo = new SOInfo();
        soInfo.setIsNeedPay(this.isIsNeedPay() ? "0" : "1");
        // String.valueOf on a double always writes a decimal point, so 99 becomes "99.0". Totals
        // of ten million or more switch to exponent form, for example "1.0E7".
        soInfo.setTotalAmt(String.valueOf(this.getOrder().getProductTotalAmt()));
        soInfo.setType(this.getOrder().getSoType());
        soInfo.setSysNo(this.getOrder().getSoSysNo());

        List<OrderBean.PayTypeListBean> mBeanList = this.getOrder().getPayTypeList();

        // the selected pay type is copied onto both the order and its SO entry
        for (OrderBean.PayTypeListBean bean : mBeanList) {
            // Only the exact text "1" counts as selected. If several entries match, each one
            // overwrites the last, so the final match wins. If none match, the pay-type fields of
            // info keep their earlier values and the new SOInfo keeps its defaults.
            if (bean.getIsSelected().equals("1")) {
                info.setPayTypeID(bean.getPayTypeID());
                info.setPayTypeName(bean.getPayTypeName());
                soInfo.setPayTypeID(bean.getPayTypeID());
                soInfo.setPayTypeName(bean.getPayTypeName());
                // The image URL goes only to the SO entry; the OrderInfo gets no image from this
                // loop.
                soInfo.setPayTypeImage(bean.getImgUrl());
            }
        }

        // The new SOInfo is added to the list that info.getSoList() returns, so entries already
        // there remain. Calling cloneData twice adds a second entry for the same order.
        info.getSoList().add(soInfo);
        return info;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getBenediction() {
        return benediction;
    }

    public void setBenediction(String benediction) {
        this.benediction = benediction;
    }

    public String getOrderMessageTip() {
        return orderMessageTip;
    }

    public void setOrderMessageTip(String orderMessageTip) {
        this.orderMessageTip = orderMessageTip;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public void setMsgTip(String msgTip) {
        this.msgTip = msgTip;
    }

    public String getAttentionTip() {
        return attentionTip;
    }

    public void setAttentionTip(String attentionTip) {
        this.attentionTip = attentionTip;
    }

    /**
     * Holds the product, amount and payment-part details of the gift order. Of its fields,
     * cloneData reads only productTotalAmt, soType, soSysNo and payTypeList.
     */
    public static class OrderBean {

        private int productSysNo;
        private String productName;
        private String productImg;
        /**
         * The money fields mix types: productPrice, pointPay and productTotalAmt are double, while
         * the gift-card, balance, discount, risk and shipping amounts are int and hold whole
         * numbers only.
         */
        private double productPrice;
        private int productQty;
        private int presentOty;
        private String presentContentTip;
        private int giftCardCanUse;
        private int giftCardPay;
        /**
         * Each payment part pairs an available amount, a paid amount and a used flag, in this
         * order for gift card, balance and points. Nothing here keeps the paid amount within the
         * available one.
         */
        private boolean giftCardIsUsed;
        private int balanceCanUse;
        private int balancePay;
        private boolean balanceIsUsed;
        private int pointCanUse;
        private double pointPay;
        private boolean pointIsUsed;
        private String invoiceTip;
        private double productTotalAmt;
        private int discountAmt;
        private int riskAmt;
        private int shipPrice;
        private int presentOrderNeedPay;
        /**
         * In cloneData, soSysNo becomes the SOInfo's sysNo and soType becomes its type.
         */
        private int soSysNo;
        private String soType;
        private String pwdKey;
        private String customerNickName;
        /**
         * The getter returns the stored list itself, and it is null until set.
         */
        private List<String> matters;

        private String wenXinTip;

        public String getWenXinTip() {
            return wenXinTip;
        }

        public void setWenXinTip(String wenXinTip) {
            this.wenXinTip = wenXinTip;
        }

        /**
         * This is an ordinary field even though it is declared among the methods. cloneData loops
         * over it, so it must be non-null whenever cloneData runs.
         */
        private List<PayTypeListBean> payTypeList;

        public int getProductSysNo() {
            return productSysNo;
        }

        public void setProductSysNo(int productSysNo) {
            this.productSysNo = productSysNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public int getProductQty() {
            return productQty;
        }

        public void setProductQty(int productQty) {
            this.productQty = productQty;
        }

        public int getPresentOty() {
            return presentOty;
        }

        public void setPresentOty(int presentOty) {
            this.presentOty = presentOty;
        }

        public String getPresentContentTip() {
            return presentContentTip;
        }

        public void setPresentContentTip(String presentContentTip) {
            this.presentContentTip = presentContentTip;
        }

        public int getGiftCardCanUse() {
            return giftCardCanUse;
        }

        public void setGiftCardCanUse(int giftCardCanUse) {
            this.giftCardCanUse = giftCardCanUse;
        }

        public int getGiftCardPay() {
            return giftCardPay;
        }

        public void setGiftCardPay(int giftCardPay) {
            this.giftCardPay = giftCardPay;
        }

        public boolean isGiftCardIsUsed() {
            return giftCardIsUsed;
        }

        public void setGiftCardIsUsed(boolean giftCardIsUsed) {
            this.giftCardIsUsed = giftCardIsUsed;
        }

        public int getBalanceCanUse() {
            return balanceCanUse;
        }

        public void setBalanceCanUse(int balanceCanUse) {
            this.balanceCanUse = balanceCanUse;
        }

        public int getBalancePay() {
            return balancePay;
        }

        public void setBalancePay(int balancePay) {
            this.balancePay = balancePay;
        }

        public boolean isBalanceIsUsed() {
            return balanceIsUsed;
        }

        public void setBalanceIsUsed(boolean balanceIsUsed) {
            this.balanceIsUsed = balanceIsUsed;
        }

        public int getPointCanUse() {
            return pointCanUse;
        }

        public void setPointCanUse(int pointCanUse) {
            this.pointCanUse = pointCanUse;
        }

        public double getPointPay() {
            return pointPay;
        }

        public void setPointPay(double pointPay) {
            this.pointPay = pointPay;
        }

        public boolean isPointIsUsed() {
            return pointIsUsed;
        }

        public void setPointIsUsed(boolean pointIsUsed) {
            this.pointIsUsed = pointIsUsed;
        }

        public String getInvoiceTip() {
            return invoiceTip;
        }

        public void setInvoiceTip(String invoiceTip) {
            this.invoiceTip = invoiceTip;
        }

        public double getProductTotalAmt() {
            return productTotalAmt;
        }

        public void setProductTotalAmt(double productTotalAmt) {
            this.productTotalAmt = productTotalAmt;
        }

        public int getDiscountAmt() {
            return discountAmt;
        }

        public void setDiscountAmt(int discountAmt) {
            this.discountAmt = discountAmt;
        }

        public int getRiskAmt() {
            return riskAmt;
        }

        public void setRiskAmt(int riskAmt) {
            this.riskAmt = riskAmt;
        }

        public int getShipPrice() {
            return shipPrice;
        }

        public void setShipPrice(int shipPrice) {
            this.shipPrice = shipPrice;
        }

        public int getPresentOrderNeedPay() {
            return presentOrderNeedPay;
        }

        public void setPresentOrderNeedPay(int presentOrderNeedPay) {
            this.presentOrderNeedPay = presentOrderNeedPay;
        }

        public int getSoSysNo() {
            return soSysNo;
        }

        public void setSoSysNo(int soSysNo) {
            this.soSysNo = soSysNo;
        }

        public String getSoType() {
            return soType;
        }

        public void setSoType(String soType) {
            this.soType = soType;
        }

        public String getPwdKey() {
            return pwdKey;
        }

        public void setPwdKey(String pwdKey) {
            this.pwdKey = pwdKey;
        }

        public String getCustomerNickName() {
            return customerNickName;
        }

        public void setCustomerNickName(String customerNickName) {
            this.customerNickName = customerNickName;
        }

        public List<String> getMatters() {
            return matters;
        }

        public void setMatters(List<String> matters) {
            this.matters = matters;
        }

        public List<PayTypeListBean> getPayTypeList() {
            return payTypeList;
        }

        public void setPayTypeList(List<PayTypeListBean> payTypeList) {
            this.payTypeList = payTypeList;
        }

        /**
         * Represents one payment option. cloneData copies its ID and name to both the order and
         * the SO entry, and its image only to the SO entry.
         */
        public static class PayTypeListBean {

            private String payTypeID;
            private String payTypeName;
            /**
             * Selection is held as a String and tested in cloneData with equals("1"). Values such
             * as "true" or " 1" therefore count as not selected, and a null here makes cloneData
             * throw.
             */
            private String isSelected;
            private String imgUrl;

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

            public String getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(String isSelected) {
                this.isSelected = isSelected;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
