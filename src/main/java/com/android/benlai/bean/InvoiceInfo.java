/*
 * Groups the list of invoice options, a description string and one InvoiceAddress, all stored and
 * returned by reference without copying. InvoiceItem and InvoiceAddress are both Serializable, so
 * the whole object serializes as long as the list implementation does too.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceInfo implements Serializable {

    private List<InvoiceItem> invoiceList;
    private String invoiceDescription;
    private InvoiceAddress receiveAddress;

    public List<InvoiceItem> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceItem> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public String getInvoiceDescription() {
        return invoiceDescription;
    }

    public void setInvoiceDescription(String invoiceDescription) {
        this.invoiceDescription = invoiceDescription;
    }

    public InvoiceAddress getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(InvoiceAddress receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
