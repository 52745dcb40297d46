package com.android.benlai.bean;

import java.io.Serializable;

/**
 * An order being placed.
 */
public class SubOrderInfo implements Serializable {

    /**
     * A product line of the order; errorMsg says why it cannot be bought, if so.
     */
    public static class ProductListBean implements Serializable {

        private String img;
        private String name;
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
