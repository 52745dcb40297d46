/*
 * Serializable promotion record that nests copies of its own type. Purchase conditions, gift
 * options and content entries are each a list of PromotionInfo, so one object can be the root of a
 * tree whose leaves use only the scalar fields. Every value, including yes/no style flags, is held
 * as a string. Values are exposed through getter and setter pairs with no checking or conversion.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class PromotionInfo implements Serializable {

    /**
     * Fixed version id: Java serialization rejects streams written with a different value. Keep it
     * when fields change compatibly, and alter it only to make old serialized copies unreadable.
     */
    private static final long serialVersionUID = -2926896351033062318L;
    private String promotionsType;// 促销活动类型
    private String promotionTypeName;
    private String promotionalLanguage;
    private String sysNo;
    /**
     * Accessor names mirror the field names letter for letter, so renaming a field changes the
     * property name that a name-matching mapper looks for.
     */
    private String condititonName;
    private String isLink;
    /**
     * The three list fields hold nodes of this same class. Nothing here limits their depth, so any
     * recursive walk ends only where a node's lists are null or empty.
     */
    private List<PromotionInfo> appConditionList;// 购买条件列表
    private List<PromotionInfo> appOtionList;// 赠品条件列表
    private String optionName;
    private List<PromotionInfo> promotionsContentList;
    /**
     * This flag, isLink and isInventory are strings, not booleans. This class never parses them,
     * so callers compare the text themselves and must allow for null.
     */
    private String isCanDelivery;
    private String briefNameNotPromotionWord;
    private String isInventory;
    private String inventoryDesc;
    private String productBigPSrc;
    private String contentPrice;

    public String getPromotionsType() {
        return promotionsType;
    }

    public void setPromotionsType(String promotionsType) {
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

    public List<PromotionInfo> getAppConditionList() {
        return appConditionList;
    }

    public void setAppConditionList(List<PromotionInfo> appConditionList) {
        this.appConditionList = appConditionList;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getCondititonName() {
        return condititonName;
    }

    public void setCondititonName(String condititonName) {
        this.condititonName = condititonName;
    }

    public List<PromotionInfo> getAppOtionList() {
        return appOtionList;
    }

    public void setAppOtionList(List<PromotionInfo> appOtionList) {
        this.appOtionList = appOtionList;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public List<PromotionInfo> getPromotionsContentList() {
        return promotionsContentList;
    }

    public void setPromotionsContentList(List<PromotionInfo> promotionsContentList) {
        this.promotionsContentList = promotionsContentList;
    }

    public String getIsCanDelivery() {
        return isCanDelivery;
    }

    public void setIsCanDelivery(String isCanDelivery) {
        this.isCanDelivery = isCanDelivery;
    }

    public String getBriefNameNotPromotionWord() {
        return briefNameNotPromotionWord;
    }

    public void setBriefNameNotPromotionWord(String briefNameNotPromotionWord) {
        this.briefNameNotPromotionWord = briefNameNotPromotionWord;
    }

    public String getIsInventory() {
        return isInventory;
    }

    public void setIsInventory(String isInventory) {
        this.isInventory = isInventory;
    }

    public String getInventoryDesc() {
        return inventoryDesc;
    }

    public void setInventoryDesc(String inventoryDesc) {
        this.inventoryDesc = inventoryDesc;
    }

    public String getProductBigPSrc() {
        return productBigPSrc;
    }

    public void setProductBigPSrc(String productBigPSrc) {
        this.productBigPSrc = productBigPSrc;
    }

    public String getContentPrice() {
        return contentPrice;
    }

    public void setContentPrice(String contentPrice) {
        this.contentPrice = contentPrice;
    }
}
