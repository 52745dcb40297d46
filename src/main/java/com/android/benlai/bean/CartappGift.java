/*
 * Groups gift products, each a CartappProduct, under a gift type name. It has a fixed
 * serialVersionUID, and the list is null until set.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class CartappGift implements Serializable {
    private static final long serialVersionUID = -4033457821130920704L;
    private String GiftTypeName;
    private List<CartappProduct> giftProductList;

    public List<CartappProduct> getGiftProductList() {
        return giftProductList;
    }

    public void setGiftProductList(List<CartappProduct> giftProductList) {
        this.giftProductList = giftProductList;
    }

    public String getGiftTypeName() {
        return GiftTypeName;
    }

    public void setGiftTypeName(String giftTypeName) {
        GiftTypeName = giftTypeName;
    }

}
