/*
 * Pairs a membership rank name with a price string. The setters assign the capitalised fields
 * directly, so mapping by field name uses "RankName" and "Price".
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 商品详情会员价格
 */
public class ProductDetailCustomerPrice implements Serializable {

    private String RankName; // 会员等级名称

    private String Price; // 会员价格


    public String getRankName() {
        return RankName;
    }

    public void setRankName(String rankName) {
        RankName = rankName;
    }


    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
