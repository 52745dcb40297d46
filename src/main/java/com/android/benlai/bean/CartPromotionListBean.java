/*
 * Holds the product list of one cart promotion, with each product carrying its own selection state
 * and price. The setters store values as given and check nothing, so a list never set stays null
 * and callers must test for that. Selection lives only in each ProductsBean; no code here counts
 * the selected products or caps their number.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Products of a cart promotion.
 */
public class CartPromotionListBean implements Serializable {

    /**
     * The products of the promotion, as the trade-up and promotion screens list them.
     */
    private List<ProductsBean> products;

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this bean.
     */
    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * A product of the promotion. canSelect says it may be chosen, isSelect that it is; qty is the
     * chosen quantity.
     */
    public static class ProductsBean implements Serializable {

        private String productSysNo;
        private String productName;
        private String productImg;
        private PriceBean price;
        /**
         * Defaults to 0 until set; the setter accepts any int, negatives included.
         */
        private int qty;
        private String errorMsg;
        /**
         * Nothing here ties canSelect to isSelect, so a product can be marked selected while
         * canSelect is false.
         */
        private boolean canSelect;
        private boolean isSelect;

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

        public boolean isCanSelect() {
            return canSelect;
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Under JavaBeans naming, isSelect/setSelect form a property called select, while the
         * field is called isSelect. A mapper that goes by fields and one that goes by accessors
         * therefore use different keys.
         */
        public void setSelect(boolean select) {
            this.isSelect = select;
        }

        /**
         * Price of the product; originPrice is shown when hasOriginPrice is set.
         */
        public static class PriceBean implements Serializable {

            private String price;
            /**
             * Defaults to false, so originPrice counts only once a caller sets this flag; the two
             * values are kept apart and never checked against each other.
             */
            private boolean hasOriginPrice;
            private String originPrice;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public boolean isHasOriginPrice() {
                return hasOriginPrice;
            }

            public void setHasOriginPrice(boolean hasOriginPrice) {
                this.hasOriginPrice = hasOriginPrice;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }
        }
    }
}
