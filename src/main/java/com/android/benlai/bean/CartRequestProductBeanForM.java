/*
 * Request payload for a cart call: a store number, an order type and a list of product id and
 * quantity pairs. The constructor requires store and order type. The list starts empty, so callers
 * can add ProductInfoListBean entries through getProductInfoList right after construction. Each
 * entry takes both values as strings, e.g. new ProductInfoListBean("00000097", "1").
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartRequestProductBeanForM implements Serializable {
    /**
     * storeNo : 001
     * orderType : 0
     * ProductInfoList :
     * [{"productSysNo":"00000097","qty":"1"},{"productSysNo":"00000098","qty":"1"},{"productSysNo":"00000158","qty":"1"}]
     */

    private String storeNo;
    private int orderType;
    /**
     * The initializer gives each new instance its own empty ArrayList; setProductInfoList replaces
     * that reference, and a null passed there makes later adds through the getter fail.
     */
    private List<ProductInfoListBean> ProductInfoList = new ArrayList<>();

    /**
     * The only constructor, so every instance starts with a store number and order type.
     */
    public CartRequestProductBeanForM(String storeNo, int orderType) {
        this.storeNo = storeNo;
        this.orderType = orderType;
    }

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

    public List<ProductInfoListBean> getProductInfoList() {
        return ProductInfoList;
    }

    public void setProductInfoList(List<ProductInfoListBean> ProductInfoList) {
        this.ProductInfoList = ProductInfoList;
    }

    public static class ProductInfoListBean {
        /**
         * productSysNo : 00000097
         * qty : 1
         */

        private String productSysNo;
        /**
         * Quantity is text such as "1", not an int.
         */
        private String qty;

        /**
         * Takes both values at once, since this type declares no no-arg constructor.
         */
        public ProductInfoListBean(String productSysNo, String qty) {
            this.productSysNo = productSysNo;
            this.qty = qty;
        }

        public String getProductSysNo() {
            return productSysNo;
        }

        public void setProductSysNo(String productSysNo) {
            this.productSysNo = productSysNo;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
