/*
 * Holds an order URL and a rule URL as plain strings, with getters and setters and no check on
 * their form.
 */
package com.android.benlai.bean;

public class GiftBuy {

    private String orderUrl;
    private String ruleUrl;

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }
}
