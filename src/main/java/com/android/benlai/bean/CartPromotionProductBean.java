/*
 * Describes one promotion group in the cart: its identifiers, type, prices and rule text. It also
 * holds the ordinary products it covers (productList, reusing CartNormalProductBean) and the gifts
 * it offers (giftProductList, of the nested GiftProductBean). Everything is plain storage; the
 * only computed output is toString, which joins the fields into one line for logging. Money values
 * are strings, so no rounding or parsing happens here. No serialVersionUID is declared, so the
 * runtime derives one for this class, and GiftProductBean gets its own derived id the same way.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 促销商品的model
 */

public class CartPromotionProductBean implements Serializable {

    /**
     * PromoPaperNO : HANKOOK
     * PromoDesc : xxiiivx
     * PromoTypeID : 复合
     * PromoTypeName : 特价
     * SalePrice : 39.0
     * SaleAmount : 39.0
     * DisAmount : 120.0
     * RuleDesc : 买39，9折
     * IsAllGift : 1
     * productList : []
     * giftProductList : []
     */

    private String promoPaperNO;
    private String promoDesc;
    /**
     * The sample value is text (复合), so this id is kept as a String rather than a number.
     */
    private String promoTypeID;
    private String promoTypeName;
    /**
     * Unit price as text, e.g. 39.0 in the sample; nothing here multiplies it into saleAmount.
     */
    private String salePrice;
    private String saleAmount;
    private String disAmount;
    private String ruleDesc;
    /**
     * Held as an int; the sample shows 1, and it reads 0 when unset.
     */
    private int isAllGift;

    /**
     * Uses the same class as CartPromotionInfo's productList, so lines inside a promotion carry
     * the same fields as ordinary lines.
     */
    private List<CartNormalProductBean> productList;
    private List<GiftProductBean> giftProductList;
    /**
     * Not among the sample keys and not printed by toString; it reads 0 when unset.
     */
    private int promotionType;

    /**
     * Static, so an instance holds no reference to an enclosing CartPromotionProductBean and can
     * be created and serialized on its own.
     */
    public static class GiftProductBean implements Serializable {
        /**
         * ProductSysNo : 00000203
         * ProductName : 测试123
         * ProductMode : M
         * Price : 39.00
         * Qty : 0
         */

        private boolean isSelect;//是否选中,单选
        /**
         * Starts false until set, like isSelect.
         */
        private boolean canSelect;//是否可修改数量，批量赠选择

        private String errorMsg;
        private String productSysNo;
        private String productName;
        private String productMode;
        private String price;
        private String productImg;
        /**
         * Sample value 0; it stays 0 until set.
         */
        private int qty;

        public String getProductSysNo() {
            return productSysNo;
        }

        public void setProductSysNo(String productSysNo) {
            this.productSysNo = productSysNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductMode() {
            return productMode;
        }

        public void setProductMode(String productMode) {
            this.productMode = productMode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        /**
         * This accessor pair over the field isSelect is named isSelect/setSelect, so bean-style
         * tools see a property called select.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isCanSelect() {
            return canSelect;
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromoPaperNO() {
        return promoPaperNO;
    }

    public void setPromoPaperNO(String promoPaperNO) {
        this.promoPaperNO = promoPaperNO;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc;
    }

    public String getPromoTypeID() {
        return promoTypeID;
    }

    public void setPromoTypeID(String promoTypeID) {
        this.promoTypeID = promoTypeID;
    }

    public String getPromoTypeName() {
        return promoTypeName;
    }

    public void setPromoTypeName(String promoTypeName) {
        this.promoTypeName = promoTypeName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(String disAmount) {
        this.disAmount = disAmount;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public int getIsAllGift() {
        return isAllGift;
    }

    public void setIsAllGift(int isAllGift) {
        this.isAllGift = isAllGift;
    }

    public List<CartNormalProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CartNormalProductBean> productList) {
        this.productList = productList;
    }

    public List<GiftProductBean> getGiftProductList() {
        return giftProductList;
    }

    public void setGiftProductList(List<GiftProductBean> giftProductList) {
        this.giftProductList = giftProductList;
    }

    @Override
    public String toString() {
        // Builds a single-line description in which null fields print as null. The two lists print
        // through their elements' toString, which neither CartNormalProductBean nor
        // GiftProductBean overrides, so elements appear as class name and hash code. promotionType
        // does not appear in the output.
        return "CartPromotionProductBean{" +
                "promoPaperNO='" + promoPaperNO + '\'' +
                ", promoDesc='" + promoDesc + '\'' +
                ", promoTypeID='" + promoTypeID + '\'' +
                ", promoTypeName='" + promoTypeName + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", saleAmount='" + saleAmount + '\'' +
                ", disAmount='" + disAmount + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                ", isAllGift=" + isAllGift +
                ", productList=" + productList +
                ", giftProductList=" + giftProductList +
                '}';
    }
}
