/*
 * Serializable set of six invoice strings (title, amount, content, address, phone and contact),
 * each with a getter and setter and no checks or conversion.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class ReinvoiceInfo implements Serializable {
    /**
     * The fields start with a capital letter while the setter parameters do not. Java is
     * case-sensitive, so the parameter does not shadow the field and the setters can assign
     * without this.
     */
    private String InvoiceTitle;// 发票抬头
    /**
     * The amount is text, so it is never validated or rounded here.
     */
    private String InvoiceAmount;// 发票金额
    private String InvoiceContent;// 发票内容
    private String InvoiceAddress;// 发票地址
    private String InvoicePhone;// 联系电话
    private String InvoiceContact;// 联系人

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        InvoiceAmount = invoiceAmount;
    }

    public String getInvoiceContent() {
        return InvoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        InvoiceContent = invoiceContent;
    }

    public String getInvoiceAddress() {
        return InvoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        InvoiceAddress = invoiceAddress;
    }

    public String getInvoicePhone() {
        return InvoicePhone;
    }

    public void setInvoicePhone(String invoicePhone) {
        InvoicePhone = invoicePhone;
    }

    public String getInvoiceContact() {
        return InvoiceContact;
    }

    public void setInvoiceContact(String invoiceContact) {
        InvoiceContact = invoiceContact;
    }

}
