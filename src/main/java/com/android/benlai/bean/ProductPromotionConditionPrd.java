/*
 * Describes one gift promotion condition through a mode code, a title string and a list of gift
 * products, with plain accessors; it is not serializable, and its fields stay null or 0 until set.
 */
package com.android.benlai.bean;

import java.util.List;

public class ProductPromotionConditionPrd {
    /**
     * Int mode code that reads 0 when unset, which is neither of the two listed values.
     */
    private int enoughAmtOrQty;//1(0,1,enoughAmtOrQty)//key_0购买总件数达到2件相同的赠品1=购买达到X，2=满x送x
    private String title;//1(0,2,title)//key_1借用title传递赠品总金额
    private List<ProductDetailRuleProduct> giftProduct;//多个赠品列表//key_2=赠品列表
    

    public int getEnoughAmtOrQty() {
        return enoughAmtOrQty;
    }

    public void setEnoughAmtOrQty(int enoughAmtOrQty) {
        this.enoughAmtOrQty = enoughAmtOrQty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public List<ProductDetailRuleProduct> getGiftProduct() {
        return giftProduct;
    }

    public void setGiftProduct(List<ProductDetailRuleProduct> giftProduct) {
        this.giftProduct = giftProduct;
    }
}
