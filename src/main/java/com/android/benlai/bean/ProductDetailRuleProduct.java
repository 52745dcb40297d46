/*
 * Describes one product listed inside a promotion rule, from its number, quantity, image and name
 * variants through stock, delivery and display flags, price, status, tag, range code and discount
 * text. Each accessor reads or writes its field directly with no checks, so unset ints read 0,
 * booleans false and objects null. It shares sysNo, imageUrl, canDelivery, hasInventory, price and
 * status, with the same types, with ProductDetailSimpleInfo, so these can be copied across field
 * by field.
 */
package com.android.benlai.bean;

/**
 * 促销规则中的商品信息
 */
public class ProductDetailRuleProduct {
    private int sysNo;
    private int quantity;
    private String imageUrl;
    private String briefName;
    /**
     * briefName, briefNameNotPromotionWord, productName and promotionWord are separate stored
     * strings; none is built from another here, so each must be filled on its own.
     */
    private String briefNameNotPromotionWord;
    private String productName;
    private String promotionWord;
    /**
     * isNationWide and isPreSale are ints rather than booleans, so their accessors are
     * getIsNationWide/getIsPreSale and callers test the number.
     */
    private int isNationWide;
    private int isPreSale;
    private boolean canDelivery;
    private boolean hasInventory;
    private ProductDetailPriceInfo price;
    private int status;
    private String productTag;
    /**
     * Starts with a capital letter, so its setter assigns it without this. It is an int here but a
     * String in ProductDetailInfo.
     */
    private int ApplyRangeType;
    private boolean isArrivalDay;
    private boolean showInList;
    /**
     * Holds a boolean, so isRestGiftCount() yields only true or false, not a number of gifts.
     */
    private boolean restGiftCount;
    /**
     * Stored as text with no parsing, so any arithmetic on the discount must convert it first;
     * null when unset.
     */
    private String discount;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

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

    public String getBriefName() {
        return briefName;
    }

    public void setBriefName(String briefName) {
        this.briefName = briefName;
    }

    public String getBriefNameNotPromotionWord() {
        return briefNameNotPromotionWord;
    }

    public void setBriefNameNotPromotionWord(String briefNameNotPromotionWord) {
        this.briefNameNotPromotionWord = briefNameNotPromotionWord;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    public void setPromotionWord(String promotionWord) {
        this.promotionWord = promotionWord;
    }

    public int getIsNationWide() {
        return isNationWide;
    }

    public void setIsNationWide(int isNationWide) {
        this.isNationWide = isNationWide;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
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

    public int getApplyRangeType() {
        return ApplyRangeType;
    }

    public void setApplyRangeType(int applyRangeType) {
        ApplyRangeType = applyRangeType;
    }

    public String getProductTag() {
        return productTag;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public boolean isArrivalDay() {
        return isArrivalDay;
    }

    public void setArrivalDay(boolean arrivalDay) {
        isArrivalDay = arrivalDay;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public void setShowInList(boolean showInList) {
        this.showInList = showInList;
    }

    public boolean isRestGiftCount() {
        return restGiftCount;
    }

    public void setRestGiftCount(boolean restGiftCount) {
        this.restGiftCount = restGiftCount;
    }
}
