/*
 * Top-level cart summary: money totals as strings, an item count as an int, and three lists. The
 * lists split entries into ordinary products, per-item promotions (买赠) and whole-order promotions
 * (整单买赠). Getters return the stored list references, so edits made through them show in this
 * object, and setters store the passed list as is. Serializing an instance also serializes the
 * elements of the three lists, and all three element classes implement Serializable.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车主界面的数据结构解析
 */

public class CartPromotionInfo implements Serializable {

    /**
     * CouponAmt : 60.0
     * TotalAmt : 999.0
     * TotalCount : 99
     * ShipPrice : 0.0
     * DisCountAmt : 99.0
     * ProductList : [{},{},{}]
     * PromotionList : [{},{},{}]
     */

    private String couponAmt;
    /**
     * Server-supplied total kept as text; nothing here sums productList prices into it, so the two
     * can disagree if only one is changed.
     */
    private String totalAmt;
    /**
     * Reads 0 when absent and is independent of the sizes of the lists below.
     */
    private int totalCount;
    private String shipPrice;
    private String disCountAmt;

    /**
     * Null until set, so callers must null-check before iterating; the same holds for the two
     * promotion lists.
     */
    private List<CartNormalProductBean> productList;
    private List<CartPromotionProductBean> promotionList;//买赠
    private List<CartPromotionWholeBean> promotionWholeList;//整单买赠

    /**
     * A fixed id keeps serialized copies readable after compatible field changes, such as adding a
     * field.
     */
    private static final long serialVersionUID = 627369173393865549L;

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getShipPrice() {
        return shipPrice;
    }

    public void setShipPrice(String shipPrice) {
        this.shipPrice = shipPrice;
    }

    public String getDisCountAmt() {
        return disCountAmt;
    }

    public void setDisCountAmt(String disCountAmt) {
        this.disCountAmt = disCountAmt;
    }

    public List<CartNormalProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CartNormalProductBean> productList) {
        this.productList = productList;
    }

    public List<CartPromotionProductBean> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<CartPromotionProductBean> promotionList) {
        this.promotionList = promotionList;
    }

    public List<CartPromotionWholeBean> getPromotionWholeList() {
        return promotionWholeList;
    }

    public void setPromotionWholeList(List<CartPromotionWholeBean> promotionWholeList) {
        this.promotionWholeList = promotionWholeList;
    }
}
