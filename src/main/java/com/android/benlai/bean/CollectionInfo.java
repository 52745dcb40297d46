/*
 * Holds one row of the collection list: product facts, stock and delivery flags, and the price,
 * plus two views of the notice switches. The booleans and the 0/1 ints are separate fields, and no
 * setter updates one from the other. Code that changes a switch must set both: after
 * setNotifyLowerPrice(true), lowerprice is still 0 until setLowerprice(1) is called.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One product of the user's collection. status 1 means on sale.
 * The notify flags hold the row's notice switches; lowerprice and arrivalProduct are the same
 * switches as 0/1 for the request.
 */
public class CollectionInfo implements Serializable {

    private String productSysNo;
    private String productName;
    private String imageUrl;
    /**
     * Typed as ProductDetailPriceInfo, which adds nothing to PriceModel, so price, hasOrigPrice
     * and origPrice are all here.
     */
    private ProductDetailPriceInfo price;
    /**
     * Defaults to 0, which is not the on-sale value 1, so a row whose status was never set reads
     * as not on sale.
     */
    private int status;
    private boolean hasInventory;
    private boolean canDelivery;
    /**
     * Stored as given; no format is checked here.
     */
    private String cellphone;
    /**
     * Defaults to false. It is independent of the other two notify flags.
     */
    private boolean notifyShow;
    private boolean notifyLowerPrice;
    private boolean notifyArrivalProduct;
    /**
     * 0 or 1 by use, but the setter takes any int.
     */
    private int lowerprice;
    private int arrivalProduct;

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

    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public boolean isCanDelivery() {
        return canDelivery;
    }

    public void setCanDelivery(boolean canDelivery) {
        this.canDelivery = canDelivery;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public boolean isNotifyShow() {
        return notifyShow;
    }

    public void setNotifyShow(boolean notifyShow) {
        this.notifyShow = notifyShow;
    }

    public boolean isNotifyLowerPrice() {
        return notifyLowerPrice;
    }

    public void setNotifyLowerPrice(boolean notifyLowerPrice) {
        this.notifyLowerPrice = notifyLowerPrice;
    }

    public boolean isNotifyArrivalProduct() {
        return notifyArrivalProduct;
    }

    public void setNotifyArrivalProduct(boolean notifyArrivalProduct) {
        this.notifyArrivalProduct = notifyArrivalProduct;
    }

    public int getLowerprice() {
        return lowerprice;
    }

    public void setLowerprice(int lowerprice) {
        this.lowerprice = lowerprice;
    }

    public int getArrivalProduct() {
        return arrivalProduct;
    }

    public void setArrivalProduct(int arrivalProduct) {
        this.arrivalProduct = arrivalProduct;
    }
}
