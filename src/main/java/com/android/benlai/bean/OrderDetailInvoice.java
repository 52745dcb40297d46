/*
 * Describes an order's invoice state: two re-invoice flags, the current invoice details, a
 * description and the re-invoice details. Each is held in its own field.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class OrderDetailInvoice implements Serializable {
	private boolean CanReInvoice;
	private boolean IsReInvoice;
	private OrderDetailInvoiceChild InvoiceInfo;
	private String InvoiceDesc;
	private ReinvoiceInfo ReInvoiceInfo;

	public boolean isCanReInvoice() {
		return CanReInvoice;
	}

	public void setCanReInvoice(boolean canReInvoice) {
		CanReInvoice = canReInvoice;
	}

	/**
	 * The getter name isReInvoice and setter name setIsReInvoice determine the property seen by
	 * anything that maps this bean by method names. Keep them in step when renaming either one.
	 */
	public boolean isReInvoice() {
		return IsReInvoice;
	}

	public void setIsReInvoice(boolean isReInvoice) {
		IsReInvoice = isReInvoice;
	}

	public OrderDetailInvoiceChild getInvoiceInfo() {
		return InvoiceInfo;
	}

	public void setInvoiceInfo(OrderDetailInvoiceChild invoiceInfo) {
		InvoiceInfo = invoiceInfo;
	}

	public String getInvoiceDesc() {
		return InvoiceDesc;
	}

	public void setInvoiceDesc(String invoiceDesc) {
		InvoiceDesc = invoiceDesc;
	}

	public ReinvoiceInfo getReInvoiceInfo() {
		return ReInvoiceInfo;
	}

	public void setReInvoiceInfo(ReinvoiceInfo reInvoiceInfo) {
		ReInvoiceInfo = reInvoiceInfo;
	}
}
