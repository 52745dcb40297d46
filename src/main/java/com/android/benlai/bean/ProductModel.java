/*
 * Holds a product for display, with flags as booleans and the price as a PriceModel object instead
 * of the strings used by ProductInfoByList. Accessors store and return fields unchanged. Boolean
 * fields use is/set pairs, so isCanDelivery() reads the field of the same name and setCanDelivery
 * writes it. The class is serializable but declares no serialVersionUID, so the runtime derives
 * one from the class structure. Any change to its members changes that value and makes earlier
 * serialized instances unreadable.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class ProductModel implements Serializable {
    private String sysNo;
    private String productName;
    private String imageUrl;
    private String promotionWord;
    private int status;
    private boolean isCanDelivery;
    private boolean isArrivalDay;
    private boolean isInventory;
    /**
     * Serializing this object also writes the PriceModel, so a non-null price must itself be
     * serializable.
     */
    private PriceModel price;
    private String review;
    private String favorableRate;
    private List<String> productTagImg;
    private List<String> productPropertyImg;
    private List<String> productTag2Imgs;
    private List<List<String>> promotionsTags;



    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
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

    public String getPromotionWord() {
        return promotionWord;
    }

    public void setPromotionWord(String promotionWord) {
        this.promotionWord = promotionWord;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCanDelivery() {
        return isCanDelivery;
    }

    /**
     * The parameter is named canDelivery, so the plain assignment targets the field isCanDelivery
     * without needing this.
     */
    public void setCanDelivery(boolean canDelivery) {
        isCanDelivery = canDelivery;
    }

    public boolean isArrivalDay() {
        return isArrivalDay;
    }

    public void setArrivalDay(boolean arrivalDay) {
        isArrivalDay = arrivalDay;
    }

    public boolean isInventory() {
        return isInventory;
    }

    public void setInventory(boolean inventory) {
        isInventory = inventory;
    }

    public PriceModel getPrice() {
        return price;
    }

    public void setPrice(PriceModel price) {
        this.price = price;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public void setFavorableRate(String favorableRate) {
        this.favorableRate = favorableRate;
    }

    public List<String> getProductTagImg() {
        return productTagImg;
    }

    public void setProductTagImg(List<String> productTagImg) {
        this.productTagImg = productTagImg;
    }

    public List<String> getProductPropertyImg() {
        return productPropertyImg;
    }

    public void setProductPropertyImg(List<String> productPropertyImg) {
        this.productPropertyImg = productPropertyImg;
    }

    public List<String> getProductTag2Imgs() {
        return productTag2Imgs;
    }

    public void setProductTag2Imgs(List<String> productTag2Imgs) {
        this.productTag2Imgs = productTag2Imgs;
    }

    /**
     * Returned as stored and null until set, so callers indexing into the nested lists must check
     * bounds first.
     */
    public List<List<String>> getPromotionsTags() {
        return promotionsTags;
    }

    public void setPromotionsTags(List<List<String>> promotionsTags) {
        this.promotionsTags = promotionsTags;
    }
}
