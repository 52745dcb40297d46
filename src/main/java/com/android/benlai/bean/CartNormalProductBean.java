/*
 * Holds one ordinary cart line item: its number and cart id, name, image, quantity, price, stock
 * and selection flags, and an error message. It exposes these through plain getters and setters
 * with no logic. Prices and totals are kept as strings, and the class does no arithmetic on them.
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field therefore makes earlier serialized instances unreadable.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 普通商品的model
 */

public class CartNormalProductBean implements Serializable {
    /**
     * OrderType : 1
     * HasInventory : true
     * No : NO123456001
     * Name : 测试123
     * Qty : 99
     * Price : 999.00
     * IsWeight : 0
     * CouldModifyQty:true//是否可以修改数量

     */

    private int orderType;
    /**
     * Starts false and changes only through setHasInventory; nothing here ties it to qty.
     */
    private boolean hasInventory;
    private String no;

    /**
     * An int rather than a boolean, so callers compare it against numbers; an unset value reads as
     * 0.
     */
    private int select;
    /**
     * Stored as given, not computed from price and qty, so changing qty leaves this total
     * unchanged until it is set again.
     */
    private String totalAmt;

    private String name;
    private int qty;
    private String price;
    private String img;
    /**
     * The sample key shows IsWeight : 0; it is held as an int and reads 0 when unset.
     */
    private int isWeight;

    /**
     * Starts false until set; the getter follows boolean bean naming as isCouldModifyQty.
     */
    private boolean couldModifyQty;
    private String cartSysNo;
    private String errorMsg;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public int getIsWeight() {
        return isWeight;
    }

    public void setIsWeight(int isWeight) {
        this.isWeight = isWeight;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isCouldModifyQty() {
        return couldModifyQty;
    }

    public void setCouldModifyQty(boolean couldModifyQty) {
        this.couldModifyQty = couldModifyQty;
    }

    public String getCartSysNo() {
        return cartSysNo;
    }

    public void setCartSysNo(String cartSysNo) {
        this.cartSysNo = cartSysNo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
