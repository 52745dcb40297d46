/*
 * Whole-order promotion entry holding an id, name, description, numeric type, type name and
 * discount amount, with plain accessors and no logic. Fields use capitalized names, and each
 * setter assigns without this. because its lower-case parameter name differs from the field. No
 * serialVersionUID is declared, so the runtime derives one from the class shape.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 整单赠
 */

public class CartPromotionWholeBean implements Serializable {
    /**
     * PromotionType : 整单赠
     * PromotionName : 满800返200
     * PromotionDesc : xxiiivx
     */



    private String PromotionSysNo;

    /**
     * These accessors sit before the remaining field declarations; that placement does not change
     * how any field is read or written.
     */
    public String getPromotionSysNo() {
        return PromotionSysNo;
    }

    public void setPromotionSysNo(String promotionSysNo) {
        PromotionSysNo = promotionSysNo;
    }

    private String PromotionName;
    private String PromotionDesc;
    /**
     * An int that reads 0 when unset; the readable form is kept separately in PromotionTypeName.
     */
    private int PromotionType;
    private String PromotionTypeName;

    /**
     * Discount kept as text; nothing here parses it.
     */
    private String DisAmount;

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public String getPromotionDesc() {
        return PromotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        PromotionDesc = promotionDesc;
    }

    public int getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
    }

    public String getPromotionTypeName() {
        return PromotionTypeName;
    }

    public void setPromotionTypeName(String promotionTypeName) {
        PromotionTypeName = promotionTypeName;
    }

    public String getDisAmount() {
        return DisAmount;
    }

    public void setDisAmount(String disAmount) {
        DisAmount = disAmount;
    }
}
