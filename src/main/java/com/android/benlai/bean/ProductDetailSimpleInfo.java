/*
 * Holds a short product summary as a Serializable bean: number, image, delivery and stock flags, a
 * price object and a status code. Each is read or written directly by its accessor, with no checks
 * and with Java defaults when unset.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 商品简要信息
 */
public class ProductDetailSimpleInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure and any member
     * change alters it.
     */
    private int sysNo;
    private String imageUrl;
    private boolean canDelivery; // 可配送
    private boolean hasInventory; // 是否有库存
    private ProductDetailPriceInfo price;
    private int status;

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCanDelivery() {
        return canDelivery;
    }

    public void setCanDelivery(boolean canDelivery) {
        this.canDelivery = canDelivery;
    }

    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public ProductDetailPriceInfo getPrice() {
        return price;
    }

    public void setPrice(ProductDetailPriceInfo price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
