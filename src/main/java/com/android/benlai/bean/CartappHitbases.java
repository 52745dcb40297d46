/*
 * Describes one hit-base entry attached to a product. Its ids, name, link flag, type, HitCeng and
 * PromotionType are all strings. It also holds two lists: appHitBaseDescList of CartappProduct and
 * appSelectPromotions of CartappPromotionPrd, which itself holds CartappProduct lists. Because
 * flags are text, callers compare them as strings. It has a fixed serialVersionUID, and both
 * element classes are Serializable.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class CartappHitbases implements Serializable {
    private static final long serialVersionUID = 3771876036217818158L;
    private String PromotionsSysNo;
    private String HitBaseName;
    /**
     * A lower-case field behind getIsLink and setIsLink; it is text, not a boolean.
     */
    private String isLink;
    private List<CartappProduct> appHitBaseDescList;
    private String HitBaseType;
    private String HitCeng;
    private String PromotionType;
    /**
     * Null until set; each element carries its own SysNo and product list.
     */
    private List<CartappPromotionPrd> appSelectPromotions;

    public String getHitCeng() {
        return HitCeng;
    }

    public void setHitCeng(String hitCeng) {
        HitCeng = hitCeng;
    }

    public String getPromotionsSysNo() {
        return PromotionsSysNo;
    }

    public void setPromotionsSysNo(String promotionsSysNo) {
        PromotionsSysNo = promotionsSysNo;
    }

    public String getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(String promotionType) {
        PromotionType = promotionType;
    }

    public String getHitBaseName() {
        return HitBaseName;
    }

    public void setHitBaseName(String hitBaseName) {
        HitBaseName = hitBaseName;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public List<CartappProduct> getAppHitBaseDescList() {
        return appHitBaseDescList;
    }

    public void setAppHitBaseDescList(List<CartappProduct> appHitBaseDescList) {
        this.appHitBaseDescList = appHitBaseDescList;
    }

    public String getHitBaseType() {
        return HitBaseType;
    }

    public void setHitBaseType(String hitBaseType) {
        HitBaseType = hitBaseType;
    }

    public List<CartappPromotionPrd> getAppSelectPromotions() {
        return appSelectPromotions;
    }

    public void setAppSelectPromotions(List<CartappPromotionPrd> appSelectPromotions) {
        this.appSelectPromotions = appSelectPromotions;
    }

}
