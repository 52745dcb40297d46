/*
 * Groups one promotion rule: its number, a count, its name, total and discount amounts as floats,
 * and the covered products as ProductDetailRuleProduct items. Unlike the neighbouring detail
 * beans, it does not implement Serializable.
 */
package com.android.benlai.bean;

import java.util.List;

/**
 * 商品促销规则信息
 */
public class ProductDetailRule {
    private int sysNo;
    private int count;
    /**
     * Fields from here on start with a capital letter, so their setters assign them without this.
     * Only the case of the parameter name differs, while the accessors keep the usual
     * getPromotionsName form.
     */
    private String PromotionsName;
    private float TotalAmt;
    private float DiscountAmt;
    private List<ProductDetailRuleProduct> Products;

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPromotionsName() {
        return PromotionsName;
    }

    public void setPromotionsName(String promotionsName) {
        PromotionsName = promotionsName;
    }

    public float getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(float totalAmt) {
        TotalAmt = totalAmt;
    }

    public float getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(float discountAmt) {
        DiscountAmt = discountAmt;
    }

    public List<ProductDetailRuleProduct> getProducts() {
        return Products;
    }

    public void setProducts(List<ProductDetailRuleProduct> products) {
        Products = products;
    }
}
