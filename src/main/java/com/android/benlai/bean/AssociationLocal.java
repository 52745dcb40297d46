package com.android.benlai.bean;

/**
 * One local suggestion row. Type 1 is box, 2 is category, 3 is brand and 4 is hot sale. Other
 * types are left out.
 */
public class AssociationLocal {
    private String name;
    /**
     * 1 盒子   2分类    3 品牌    4 热卖 /  其他排除
     */
    private int type;
    /**
     * 品牌的merchsysno
     */
    private int sysNo;
    /**
     * 是否有lia栏
     */
    private int isPromotion;
    /**
     * 几级分类
     */
    private int categoryType;
    /**
     * 分类名
     */
    private String categoryName;

    /**
     * The shorter constructors leave the remaining int fields at 0 and categoryName null.
     */
    public AssociationLocal(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * For a brand, sysNo is the brand's merchsysno.
     */
    public AssociationLocal(String name, int type, int sysNo) {
        this.name = name;
        this.type = type;
        this.sysNo = sysNo;
    }

    /**
     * isPromotion marks whether the row has the lia bar.
     */
    public AssociationLocal(String name, int type, int sysNo, int isPromotion) {
        this.name = name;
        this.type = type;
        this.sysNo = sysNo;
        this.isPromotion = isPromotion;
    }

    /**
     * categoryType holds the level of the category, and categoryName its display name.
     */
    public AssociationLocal(String name, int type, int sysNo, int isPromotion, int categoryType, String categoryName) {
        this.name = name;
        this.type = type;
        this.sysNo = sysNo;
        this.isPromotion = isPromotion;
        this.categoryType = categoryType;
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
