/*
 * Holds one feedback entry: the text, the raw time string, the customer system number and a type,
 * plus a formatted view of the time.
 */
package com.android.benlai.bean;

import com.android.benlai.util.StringUtils;

public class UserSuggestionList {
    private String AdviceContent;
    private String AdviceTime;

    public String getAdviceContent() {
        return AdviceContent;
    }

    public void setAdviceContent(String adviceContent) {
        AdviceContent = adviceContent;
    }

    public String getAdviceTime() {
        return AdviceTime;
    }

    public void setAdviceTime(String adviceTime) {
        AdviceTime = adviceTime;
    }

    public int getCustomerSysNo() {
        return CustomerSysNo;
    }

    public void setCustomerSysNo(int customerSysNo) {
        CustomerSysNo = customerSysNo;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Passes the raw AdviceTime and the pattern yyyy-MM-dd HH:mm:ss to StringUtils.formatDate and
     * returns whatever that call produces.
     */
    public String getAdviceTimeFormat() {
        return StringUtils.formatDate(getAdviceTime(), "yyyy-MM-dd HH:mm:ss ");
    }

    private int CustomerSysNo;
    private int Type;
}
