/*
 * Describes one invoice option: a member value, a description, a request type code, a title, a
 * checked flag and a list of title tags, each kept as a plain field with a getter and setter.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceItem implements Serializable {

    /**
     * MemberValue : 0
     * Descptiom : 产品明细（1014）
     * RequestInvoiceType : 1
     * InvoiceTitle : 发票内容
     * Checked : true
     * InvocieTitleTagList : ["我是你爸爸"]
     */
    private int MemberValue;
    /**
     * The names Descptiom and InvocieTitleTagList keep the spelling of the sample keys above, and
     * their accessors repeat it, so changing that spelling in one place breaks the match with the
     * other.
     */
    private String Descptiom;
    private int RequestInvoiceType;
    private String InvoiceTitle;
    /**
     * Checked is a primitive boolean, so it reads false when never set. Its getter is isChecked,
     * following the Java bean naming for booleans.
     */
    private boolean Checked;

    private List<String> InvocieTitleTagList;

    public int getMemberValue() {
        return MemberValue;
    }

    public void setMemberValue(int memberValue) {
        MemberValue = memberValue;
    }

    public String getDescptiom() {
        return Descptiom;
    }

    public void setDescptiom(String descptiom) {
        Descptiom = descptiom;
    }

    public int getRequestInvoiceType() {
        return RequestInvoiceType;
    }

    public void setRequestInvoiceType(int requestInvoiceType) {
        RequestInvoiceType = requestInvoiceType;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public List<String> getInvocieTitleTagList() {
        return InvocieTitleTagList;
    }

    public void setInvocieTitleTagList(List<String> invocieTitleTagList) {
        InvocieTitleTagList = invocieTitleTagList;
    }
}
