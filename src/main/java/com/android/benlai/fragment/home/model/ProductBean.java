/*
 * Serializable bean with a product's number, name, image address, price and two availability
 * flags, read through plain getters and setters with no checks.
 */
package com.android.benlai.fragment.home.model;

import com.android.benlai.bean.PriceModel;

import java.io.Serializable;

/**
 * Product shown in a home cell or grid item.
 * isCanDelivery and isInventory are int flags: 1 means deliverable or in stock.
 */
public class ProductBean implements Serializable {

    /**
     * The product number is held as a String, so no numeric parsing happens here.
     */
    private String productSysNo;
    private String productName;
    private String imageUrl;
    /**
     * A PriceModel object, null until a value is set.
     */
    private PriceModel price;
    /**
     * Kept as int rather than boolean. The getters return the raw value, so callers test for 1
     * themselves.
     */
    private int isCanDelivery;
    private int isInventory;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public PriceModel getPrice() {
        return price;
    }

    public void setPrice(PriceModel price) {
        this.price = price;
    }

    public int getIsCanDelivery() {
        return isCanDelivery;
    }

    public void setIsCanDelivery(int isCanDelivery) {
        this.isCanDelivery = isCanDelivery;
    }

    public int getIsInventory() {
        return isInventory;
    }

    public void setIsInventory(int isInventory) {
        this.isInventory = isInventory;
    }
}
