/*
 * Describes one child order: a type code and its name, a number, a product count and price total,
 * delivery time options, the products in it, and an object holding notices for invalid or
 * price-reduced items. Each accessor reads or writes one field unchanged.
 */
package com.android.benlai.bean;

import java.util.List;

public class OrderChildInfo {
    private int OrderType;
    private int No;
    private int ChildProductNum;
    /**
     * As a double, a price such as 0.1 is held only approximately, so round it to fixed decimals
     * when formatting for display.
     */
    private double ChildProductPrice;
    private String OrderTypeName;
    /**
     * Both lists are stored by reference and are null until their setters run, so check for null
     * before iterating.
     */
    private List<DistributionInfo> ShipTime;
    private List<SimpleProductInfo> ChildProducts;
    /**
     * 子订单的失效或者降价提示信息信息
     */
    private SubOrderChildInvaildTips invalidTips;

    public int getOrderType() {
        return OrderType;
    }

    /**
     * The setters assign the capitalised fields directly. The parameter names differ in case, so
     * no this qualifier is needed.
     */
    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        No = no;
    }

    public int getChildProductNum() {
        return ChildProductNum;
    }

    public void setChildProductNum(int childProductNum) {
        ChildProductNum = childProductNum;
    }

    public String getOrderTypeName() {
        return OrderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        OrderTypeName = orderTypeName;
    }

    public double getChildProductPrice() {
        return ChildProductPrice;
    }

    public void setChildProductPrice(double childProductPrice) {
        ChildProductPrice = childProductPrice;
    }

    public List<DistributionInfo> getShipTime() {
        return ShipTime;
    }

    public void setShipTime(List<DistributionInfo> shipTime) {
        ShipTime = shipTime;
    }

    public List<SimpleProductInfo> getChildProducts() {
        return ChildProducts;
    }

    public void setChildProducts(List<SimpleProductInfo> childProducts) {
        ChildProducts = childProducts;
    }

    public SubOrderChildInvaildTips getInvalidTips() {
        return invalidTips;
    }

    public void setInvalidTips(SubOrderChildInvaildTips invalidTips) {
        this.invalidTips = invalidTips;
    }
}
