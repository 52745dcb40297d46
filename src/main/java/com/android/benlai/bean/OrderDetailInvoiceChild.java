/*
 * Holds one invoice's image URL, invoice number and message text as Strings. Each is read and
 * written unchanged through its getter and setter, and all three are null until set.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class OrderDetailInvoiceChild implements Serializable {
	private String ImgUrl;
	private String InvoiceNo;
	private String InvoiceMessage;

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getInvoiceNo() {
		return InvoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		InvoiceNo = invoiceNo;
	}

	public String getInvoiceMessage() {
		return InvoiceMessage;
	}

	public void setInvoiceMessage(String invoiceMessage) {
		InvoiceMessage = invoiceMessage;
	}

}
