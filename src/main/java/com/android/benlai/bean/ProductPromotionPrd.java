/*
 * Models one promotion as plain Serializable data: an id, a description, a list of gift entries
 * and a list of product entries. GiftsBean and PriceBean declare no members of their own. They
 * carry exactly what ProductDetailRuleProduct and the cart promotion's PriceBean carry, so a
 * change to either parent changes these too. Nothing is computed here, and the setters store the
 * list references they are given, so both lists stay null until set.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Products and gifts of a product's promotion.
 */
public class ProductPromotionPrd implements Serializable {

    /**
     * Held as text, so compare it with equals rather than as a number or with ==.
     */
    private String sysNo;
    private String promotionDesc;
    private List<GiftsBean> gifts;
    /**
     * Each entry may carry an errorMsg, so a caller building a buyable list has to skip the
     * entries whose message is set.
     */
    private List<ProductListBean> productList;

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * A gift of the promotion: the same gift product as ProductDetailRuleProduct.
     */
    public static class GiftsBean extends ProductDetailRuleProduct {
    }

    /**
     * A product of the promotion; errorMsg says why it cannot be bought, if so.
     */
    public static class ProductListBean implements Serializable {

        private String productSysNo;
        private String productName;
        private String productImg;
        /**
         * Typed as the nested PriceBean, whose fields all come from
         * CartPromotionListBean.ProductsBean.PriceBean.
         */
        private PriceBean price;
        private String errorMsg;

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

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public PriceBean getPrice() {
            return price;
        }

        public void setPrice(PriceBean price) {
            this.price = price;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Price of a promotion product: the same price object as the cart promotion's.
     */
    public static class PriceBean extends CartPromotionListBean.ProductsBean.PriceBean {
    }
}
