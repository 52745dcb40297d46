/*
 * Holds one product's detail data as a plain Serializable bean. It covers identity strings, name
 * and promotion text, stock and delivery flags, price and per-rank price objects, tag, promotion,
 * link, attribute and coupon lists, and delivery, date and expiry messages. Every accessor reads
 * or writes its field directly, with no checks, conversion or defaults beyond Java's own, so unset
 * booleans read false, ints 0 and objects or lists null. Lists are stored and returned by
 * reference, so a caller that edits a returned list edits this object's state.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailInfo implements Serializable {

    /**
     * Java serialization compares this fixed value when reading, so keeping it unchanged lets
     * earlier serialized instances still load after compatible field changes, while changing it
     * makes them fail with InvalidClassException. Serializing an instance also serializes every
     * non-null referenced object and list, so those types must be serializable as well.
     */
    private static final long serialVersionUID = 7320259891099925037L;

    /**
     * Three separate identifier strings; none is derived from another here, so each must be set on
     * its own.
     */
    private String productId;
    private String sysNo;
    private String productBasicSysNo;
    private String productName;
    private String promotionWord;
    /**
     * The start and end values are kept as raw strings; nothing here parses them or checks that
     * the end follows the start.
     */
    private String cdStartTime;
    private String cdEndTime;
    /**
     * Raw int code with no meaning assigned in this class; it reads 0 until set.
     */
    private int status;
    private boolean hasInventory; // 是否有库存
    private boolean canDelivery; // 可配送
    /**
     * Null until set; the getter hands back the same price object, not a copy.
     */
    private ProductDetailPriceInfo productPrice;
    /**
     * This flag and the customerRankPrice list are independent, so a true flag with a null or
     * empty list, or the reverse, is accepted as is.
     */
    private boolean hasCustomerRankPrice;
    private List<ProductDetailCustomerPrice> customerRankPrice;
    private List<ProductDetailTag> productTags;// 图片上方的标签
    /**
     * Boolean fields named with an is prefix (this one, isFreeShip, isWish, isLogin,
     * isJoinPresent) get accessors without a doubled prefix, such as isArrivalDay() and
     * setArrivalDay(boolean).
     */
    private boolean isArrivalDay; // 是否有到货日提示
    private String arrivalDayMsg; // 到货日提示
    private boolean isFreeShip; // 是否包邮
    private ProductEarn cpsProduct;
    /**
     * Items are ProductDetailPromotion beans; the list may be null when never set.
     */
    private List<ProductDetailPromotion> newPromotions;

    private String presellTip;
    private String productLink;
    /**
     * Kept as a String here, while ProductDetailRuleProduct holds a same-named field as an int, so
     * moving a value between the two needs a conversion.
     */
    private String applyRangeType;

    private boolean isWish;
    private boolean isLogin;// 该商品是否用户登录了
    /**
     * Stored apart from hasInventory; nothing keeps the message and the flag in step.
     */
    private String inventoryMsg; // 库存不足提示信息
    private boolean isJoinPresent;
    private String tips;// 系统提示
    private List<String> warrantyTags; // 保障tag
    private List<ProductDetailLink> otherContentLinks; // 其它内容链接
    private List<String> productAttributes; // 生产年份、产地、包装等购后体验信息
    private String shareImageUrl;       //商品分享图片生成所需

    /**
     * The three delivery texts are independent strings, each shown or left null on its own.
     */
    private String deliveryFeeMsg; // 运费提示
    private String deliveryFeeDiscMsg; // 运费折扣提示
    private String deliveryMsg; // 送达时间
    /**
     * productionDate and shelfTime are stored as text and never parsed, so any date comparison
     * must convert them first.
     */
    private String productionDate;//生产日期
    private String shelfTime;//保质日期
    /**
     * An int rather than a boolean, so its accessors are getIsWillExpire/setIsWillExpire and
     * callers test the number, which defaults to 0.
     */
    private int isWillExpire;//是否临期

    private List<ProductDetailCoupon> coupons;//商品可用的优惠券信息

    public String getDeliveryFeeMsg() {
        return deliveryFeeMsg;
    }

    public void setDeliveryFeeMsg(String deliveryFeeMsg) {
        this.deliveryFeeMsg = deliveryFeeMsg;
    }

    public String getDeliveryFeeDiscMsg() {
        return deliveryFeeDiscMsg;
    }

    public void setDeliveryFeeDiscMsg(String deliveryFeeDiscMsg) {
        this.deliveryFeeDiscMsg = deliveryFeeDiscMsg;
    }

    public String getDeliveryMsg() {
        return deliveryMsg;
    }

    public void setDeliveryMsg(String deliveryMsg) {
        this.deliveryMsg = deliveryMsg;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Reads appImg, declared further down; Java lets methods use a field declared later, so the
     * order has no effect.
     */
    public List<String> getAppImg() {
        return appImg;
    }

    public void setAppImg(List<String> appImg) {
        this.appImg = appImg;
    }

    private List<String> appImg;

    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public String getPresellTip() {
        return presellTip;
    }

    public void setPresellTip(String presellTip) {
        this.presellTip = presellTip;
    }

    public String getInventoryMsg() {
        return inventoryMsg;
    }

    public void setInventoryMsg(String inventoryMsg) {
        this.inventoryMsg = inventoryMsg;
    }

    public boolean isCanDelivery() {
        return canDelivery;
    }

    public void setCanDelivery(boolean canDelivery) {
        this.canDelivery = canDelivery;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    public void setPromotionWord(String promotionWord) {
        this.promotionWord = promotionWord;
    }

    public ProductDetailPriceInfo getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(ProductDetailPriceInfo productPrice) {
        this.productPrice = productPrice;
    }

    public List<String> getWarrantyTags() {
        return warrantyTags;
    }

    public void setWarrantyTags(List<String> warrantyTags) {
        this.warrantyTags = warrantyTags;
    }

    public boolean isHasCustomerRankPrice() {
        return hasCustomerRankPrice;
    }

    public void setHasCustomerRankPrice(boolean hasCustomerRankPrice) {
        this.hasCustomerRankPrice = hasCustomerRankPrice;
    }

    public List<ProductDetailCustomerPrice> getCustomerRankPrice() {
        return customerRankPrice;
    }

    public void setCustomerRankPrice(List<ProductDetailCustomerPrice> customerRankPrice) {
        this.customerRankPrice = customerRankPrice;
    }

    public List<ProductDetailTag> getProductTags() {
        return productTags;
    }

    public void setProductTags(List<ProductDetailTag> productTags) {
        this.productTags = productTags;
    }

    public List<String> getProductAttributes() {
        return productAttributes;
    }

    public void setProductAttributes(List<String> productAttributes) {
        this.productAttributes = productAttributes;
    }

    public boolean isArrivalDay() {
        return isArrivalDay;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this.
     */
    public void setArrivalDay(boolean arrivalDay) {
        isArrivalDay = arrivalDay;
    }

    public String getArrivalDayMsg() {
        return arrivalDayMsg;
    }

    public void setArrivalDayMsg(String arrivalDayMsg) {
        this.arrivalDayMsg = arrivalDayMsg;
    }

    public boolean isFreeShip() {
        return isFreeShip;
    }

    public void setFreeShip(boolean freeShip) {
        isFreeShip = freeShip;
    }

    public boolean isWish() {
        return isWish;
    }

    public void setWish(boolean wish) {
        isWish = wish;
    }

    public List<ProductDetailPromotion> getNewPromotions() {
        return newPromotions;
    }

    public void setNewPromotions(List<ProductDetailPromotion> newPromotions) {
        this.newPromotions = newPromotions;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<ProductDetailLink> getOtherContentLinks() {
        return otherContentLinks;
    }

    public void setOtherContentLinks(List<ProductDetailLink> otherContentLinks) {
        this.otherContentLinks = otherContentLinks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCdStartTime() {
        return cdStartTime;
    }

    public void setCdStartTime(String cdStartTime) {
        this.cdStartTime = cdStartTime;
    }

    public String getCdEndTime() {
        return cdEndTime;
    }

    public void setCdEndTime(String cdEndTime) {
        this.cdEndTime = cdEndTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getApplyRangeType() {
        return applyRangeType;
    }

    public void setApplyRangeType(String applyRangeType) {
        this.applyRangeType = applyRangeType;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public ProductEarn getCpsProduct() {
        return this.cpsProduct;
    }

    public void setCpsProduct(ProductEarn cpsProduct) {
        this.cpsProduct = cpsProduct;
    }

    public boolean isJoinPresent() {
        return this.isJoinPresent;
    }

    public void setJoinPresent(boolean joinPresent) {
        this.isJoinPresent = joinPresent;
    }

    public String getProductBasicSysNo() {
        return productBasicSysNo;
    }

    public void setProductBasicSysNo(String productBasicSysNo) {
        this.productBasicSysNo = productBasicSysNo;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getShelfTime() {
        return shelfTime;
    }

    public void setShelfTime(String shelfTime) {
        this.shelfTime = shelfTime;
    }

    /**
     * Returns the raw int, so a check such as getIsWillExpire() == 1 compares numbers rather than
     * reading a boolean.
     */
    public int getIsWillExpire() {
        return isWillExpire;
    }

    public void setIsWillExpire(int isWillExpire) {
        this.isWillExpire = isWillExpire;
    }

    public List<ProductDetailCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ProductDetailCoupon> coupons) {
        this.coupons = coupons;
    }
}
