/*
 * Serializable holder for one product entry in a list. It keeps the id, name and image as strings,
 * and two prices as strings that are never parsed. It also has three boolean tags and three
 * integer counts, each reached through a getter and setter pair.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class ProductsList implements Serializable {
    private String productSysNo;
    private String productName;
    /**
     * Both prices are stored as text exactly as supplied, with null passed through unchanged, so
     * any comparison or arithmetic must parse them first.
     */
    private String defaultPrice;
    private String currentPrice;
    private String productImage;
    private boolean isFresh;
    private boolean isColdChain;
    private boolean isOrigin;
    /**
     * Unset integer fields read as 0 and unset boolean tags read as false, so a missing value
     * cannot be told apart from a real zero or false.
     */
    private int onlineStatus;
    private int weekSaleQty;
    private int stockQty;

    public String getProductSysNo() {
        return productSysNo;
    }

    public void setProductSysNo(String productSysNo) {
        this.productSysNo = productSysNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Under JavaBeans naming, this is-getter and setFresh expose a property named fresh while the
     * field itself is isFresh. The same split holds for the cold-chain and origin tags.
     */
    public boolean isFresh() {
        return isFresh;
    }

    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }

    public boolean isColdChain() {
        return isColdChain;
    }

    public void setColdChain(boolean coldChain) {
        isColdChain = coldChain;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean origin) {
        isOrigin = origin;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getWeekSaleQty() {
        return weekSaleQty;
    }

    public void setWeekSaleQty(int weekSaleQty) {
        this.weekSaleQty = weekSaleQty;
    }

    public int getStockQty() {
        return stockQty;
    }

    public void setStockQty(int stockQty) {
        this.stockQty = stockQty;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }
}
