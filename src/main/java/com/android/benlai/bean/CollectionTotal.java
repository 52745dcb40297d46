/*
 * Summary of a user's wish list: a total count, a hasWish flag as text, two int counters, a notice
 * text, a default cellphone and the list of CollectionInfo items. The counts are stored
 * independently of wishList's size, so nothing here keeps them in step. Each int reads 0 when
 * absent, and the list is null until set.
 */
package com.android.benlai.bean;

import java.util.List;

public class CollectionTotal {
    /**
     * totalWishNum : 50
     * hasWish : N
     * lowerprice : 5
     * arrivalProduct : 1
     * wishList : [{},{},{}]
     * notifyListTips :
     * defaultCellphone :
     *
     */
    private int totalWishNum;
    /**
     * Text with sample value N, so callers compare strings rather than test a boolean.
     */
    private String hasWish;
    /**
     * An int counter with sample value 5, separate from the list contents.
     */
    private int lowerprice;
    /**
     * An int counter with sample value 1; it reads 0 when unset.
     */
    private int arrivalProduct;
    private String notifyListTips;
    private String defaultCellphone;
    private List<CollectionInfo> wishList;

    public int getTotalWishNum() {
        return totalWishNum;
    }

    public void setTotalWishNum(int totalWishNum) {
        this.totalWishNum = totalWishNum;
    }

    public String getHasWish() {
        return hasWish;
    }

    public void setHasWish(String hasWish) {
        this.hasWish = hasWish;
    }

    public List<CollectionInfo> getWishList() {
        return wishList;
    }

    public void setWishList(List<CollectionInfo> wishList) {
        this.wishList = wishList;
    }

    public String getNotifyListTips() {
        return notifyListTips;
    }

    public void setNotifyListTips(String notifyListTips) {
        this.notifyListTips = notifyListTips;
    }

    public String getDefaultCellphone() {
        return defaultCellphone;
    }

    public void setDefaultCellphone(String defaultCellphone) {
        this.defaultCellphone = defaultCellphone;
    }

    public int getLowerprice() {
        return lowerprice;
    }

    public void setLowerprice(int lowerprice) {
        this.lowerprice = lowerprice;
    }

    public int getArrivalProduct() {
        return arrivalProduct;
    }

    public void setArrivalProduct(int arrivalProduct) {
        this.arrivalProduct = arrivalProduct;
    }
}
