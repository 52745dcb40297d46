/*
 * Holds the receiver name, mobile number and postal address for an invoice, each a String that
 * stays null until its setter runs. The class is Serializable and is held by InvoiceInfo as its
 * receiveAddress.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class InvoiceAddress implements Serializable {
    private String receiveName;
    private String receiveCellPhone;
    private String receiveInvoiceAddress;

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveCellPhone() {
        return receiveCellPhone;
    }

    public void setReceiveCellPhone(String receiveCellPhone) {
        this.receiveCellPhone = receiveCellPhone;
    }

    public String getReceiveInvoiceAddress() {
        return receiveInvoiceAddress;
    }

    public void setReceiveInvoiceAddress(String receiveInvoiceAddress) {
        this.receiveInvoiceAddress = receiveInvoiceAddress;
    }
}
