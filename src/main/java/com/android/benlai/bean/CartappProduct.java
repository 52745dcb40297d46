/*
 * Cart product row for the app-side cart: ids, name, quantity and prices as strings, two image
 * sources, delivery and stock flags, and status. It also holds a total, a promotion name, a coupon
 * flag and two local booleans for selection. Most server values are text, so checks such as
 * isRepet or isCanDelivery are string comparisons in the caller. The booleans selected and
 * isEditSelect are separate from the string isSelected, and setting one never updates the others.
 * A fixed serialVersionUID keeps stored instances readable after compatible field additions.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class CartappProduct implements Serializable {
    private static final long serialVersionUID = 4750344352480092281L;
    private String SysNo;
    private String ProductName;
    /**
     * Quantity as text; a caller computing totals must parse it, since TotalAmt is stored, not
     * derived from it.
     */
    private String Quantity;
    private String Price;
    private String OrgPrice;
    /**
     * productBigSrc and ProductBigPSrc are two separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    private String productBigSrc;
    private String ProductBigPSrc;
    private String isCanDelivery;
    private String isInvertory;
    private String invertoryDesc;
    private String Status;
    private String StatusName;
    private String isRepet;
    /**
     * Text flag behind getIsSelected and setIsSelected; unrelated to the boolean selected below.
     */
    private String isSelected;
    private String TotalAmt;
    private String HitBaseName;//活动名称
    /**
     * Unset reads 0, which by the comment means the coupon cannot be used.
     */
    private int CanUseCoupon;//是否可以分享红包 0:不可以 1：可以

    /**
     * isToDayDelivery and IsToDayDeliveryTag are independent strings, each with its own accessor
     * pair.
     */
    private String isToDayDelivery;
    private String IsToDayDeliveryTag;


    /**
     * Initialized true, so an object made with new counts as selected until setSelected(false) is
     * called.
     */
    private boolean selected = true;//商品是否被选中
    /**
     * Starts false until setEditSelect is called.
     */
    private boolean isEditSelect;//商品是否可以选中


    public String getIsToDayDelivery() {
        return isToDayDelivery;
    }

    public void setIsToDayDelivery(String isToDayDelivery) {
        this.isToDayDelivery = isToDayDelivery;
    }

    public int getCanUseCoupon() {
        return CanUseCoupon;
    }

    public void setCanUseCoupon(int canUseCoupon) {
        CanUseCoupon = canUseCoupon;
    }

    public String getHitBaseName() {
        return HitBaseName;
    }

    public void setHitBaseName(String hitBaseName) {
        HitBaseName = hitBaseName;
    }

    public String getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        TotalAmt = totalAmt;
    }

    public String getSysNo() {
        return SysNo;
    }

    public void setSysNo(String sysNo) {
        SysNo = sysNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getOrgPrice() {
        return OrgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        OrgPrice = orgPrice;
    }

    public String getIsCanDelivery() {
        return isCanDelivery;
    }

    public void setIsCanDelivery(String isCanDelivery) {
        this.isCanDelivery = isCanDelivery;
    }

    public String getIsInvertory() {
        return isInvertory;
    }

    public void setIsInvertory(String isInvertory) {
        this.isInvertory = isInvertory;
    }

    public String getInvertoryDesc() {
        return invertoryDesc;
    }

    public void setInvertoryDesc(String invertoryDesc) {
        this.invertoryDesc = invertoryDesc;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getProductBigSrc() {
        return productBigSrc;
    }

    public void setProductBigSrc(String productBigSrc) {
        this.productBigSrc = productBigSrc;
    }

    public String getIsRepet() {
        return isRepet;
    }

    public void setIsRepet(String isRepet) {
        this.isRepet = isRepet;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns the boolean selected, not the string isSelected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getProductBigPSrc() {
        return ProductBigPSrc;
    }

    public void setProductBigPSrc(String productBigPSrc) {
        ProductBigPSrc = productBigPSrc;
    }

    public String getIsToDayDeliveryTag() {
        return IsToDayDeliveryTag;
    }

    public void setIsToDayDeliveryTag(String isToDayDeliveryTag) {
        IsToDayDeliveryTag = isToDayDeliveryTag;
    }

    /**
     * Bean tools see this pair as the property editSelect over the field isEditSelect.
     */
    public boolean isEditSelect() {
        return isEditSelect;
    }

    public void setEditSelect(boolean editSelect) {
        isEditSelect = editSelect;
    }

}
