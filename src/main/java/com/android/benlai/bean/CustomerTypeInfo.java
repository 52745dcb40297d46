/*
 * Carries a customer-type record made of an int flag, a display text and a link string, with
 * getters and setters only.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class CustomerTypeInfo implements Serializable {

    /**
     * The flag is an int rather than a boolean, so any value passes through unchecked to whoever
     * reads it.
     */
    private int isEnterpriseCustomer;
    private String customerText;
    private String link;

    public int getIsEnterpriseCustomer() {
        return isEnterpriseCustomer;
    }

    public void setIsEnterpriseCustomer(int isEnterpriseCustomer) {
        this.isEnterpriseCustomer = isEnterpriseCustomer;
    }

    public String getCustomerText() {
        return customerText;
    }

    public void setCustomerText(String customerText) {
        this.customerText = customerText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
