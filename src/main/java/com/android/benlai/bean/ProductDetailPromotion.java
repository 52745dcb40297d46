/*
 * Carries one promotion entry for a product as a Serializable bean. It holds descriptive texts,
 * product and promotion identifiers, a store number, an int type code with its display name, a
 * jump flag and a gift flag, each read or written directly by its accessor with no checks.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 商品促销信息
 */
public class ProductDetailPromotion implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
     * removing or changing members alters it for later deserialization.
     */
    private String promotionDesc;
    private String productSysNo;
    private String promotionName;
    private String sysNo;
    private String storeNo;
    /**
     * The type code and promotionTypeName are separate fields; nothing here ties them together, so
     * whoever fills the object sets both.
     */
    private int promotionsType;// 促销类型
    private String promotionTypeName;
    private String promotionalLanguage;
    /**
     * An int rather than a boolean, so its accessors are getIsLink/setIsLink, callers test its
     * numeric value, and it reads 0 when unset.
     */
    private int isLink; // 是否需要跳转
    private boolean hasGift;

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getProductSysNo() {
        return productSysNo;
    }

    public void setProductSysNo(String productSysNo) {
        this.productSysNo = productSysNo;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public int getPromotionsType() {
        return promotionsType;
    }

    public void setPromotionsType(int promotionsType) {
        this.promotionsType = promotionsType;
    }

    public String getPromotionTypeName() {
        return promotionTypeName;
    }

    public void setPromotionTypeName(String promotionTypeName) {
        this.promotionTypeName = promotionTypeName;
    }

    public String getPromotionalLanguage() {
        return promotionalLanguage;
    }

    public void setPromotionalLanguage(String promotionalLanguage) {
        this.promotionalLanguage = promotionalLanguage;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }
}
