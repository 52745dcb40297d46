/*
 * Holds both prices as text, not numbers. Any test that they differ is therefore a text test,
 * where "10" and "10.00" count as different even though they are equal amounts. hasOrigPrice
 * defaults to false, and nothing here checks it against origPrice.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Price of a product; origPrice is shown struck through when hasOrigPrice is set and it differs
 * from price.
 */
public class PriceModel implements Serializable {

    private String price;
    private boolean hasOrigPrice;
    private String origPrice;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isHasOrigPrice() {
        return hasOrigPrice;
    }

    public void setHasOrigPrice(boolean hasOrigPrice) {
        this.hasOrigPrice = hasOrigPrice;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }
}
