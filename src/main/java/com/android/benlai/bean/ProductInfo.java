/*
 * Holds one product's data for several screens of the app: order lists and order detail rows, cart
 * entries with their gifts and promotion groups, product detail, and review input. It is a
 * mutable, serializable bean filled through setters and read back through getters. Nearly every
 * accessor passes its field through unchanged. The only derived reads are getPrice, which replaces
 * an empty price with "0", and getIsSalu, which turns the raw cart answer into "1" or "0".
 * Instances nest, because promotion groups and cart gifts are lists of ProductInfo, so one object
 * can carry a tree of products that is serialized with it.
 */
package com.android.benlai.bean;

import com.android.benlai.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements Serializable {
    /**
     * Fixed stream version. Keeping it unchanged lets previously serialized instances still be
     * read after compatible field changes; altering it makes those streams fail with
     * InvalidClassException on deserialization.
     */
    private static final long serialVersionUID = 2088642227416616638L;
    /**
     * 此参数用于订单列表
     */
    private ArrayList<String> imgUrlList = new ArrayList<String>();
    /**
     * 0为不匿名，1为匿名
     */
    private int anonymous = 0;
    /**
     * 0为表头，1为商品信息，2为评论区
     */
    private int itemType = 1;
    /**
     * Order identifier as text, set either through the three-argument constructor or setSOID, and
     * null until then.
     */
    private String SOID;
    /**
     * 有时间戳，需要转换
     */
    private String orderDate;
    /**
     * 此参数用户查看商品列表
     */
    private float rating = 5;/*评分*/

    /**
     * 评论
     */
    private String commentDescription;


    /**
     * Returns 5 until setRating is called, since the field starts at 5 rather than 0.
     */
    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getCommentDescription() {
        return commentDescription;
    }

    public void setCommentDescription(String commentDescription) {
        this.commentDescription = commentDescription;
    }

    /*******************************************************************
     * interface 功能 item_order_detail
     * 订单相关参数
     *******************************************************************/
    public ProductInfo() {

    }

    /**
     * Builds a row entry for order detail lists from its kind, order id and raw order date. Every
     * other field keeps its default, so imgUrlList is an empty list, anonymous is 0 and rating is
     * 5. For example, new ProductInfo(0, id, date) gives a header-type entry under the itemType
     * codes above.
     */
    public ProductInfo(int itemType, String SOID, String orderDate) {
        this.itemType = itemType;
        this.SOID = SOID;
        this.orderDate = orderDate;
    }

    public String getSOID() {
        return SOID;

    }

    public void setSOID(String SOID) {
        this.SOID = SOID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this instance.
     * It starts empty but becomes null after setImgUrlList(null).
     */
    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Replaces the list reference wholesale and keeps the caller's list, so later changes the
     * caller makes to that list show up here too.
     */
    public void setImgUrlList(ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }
    /******************************************************************/

    private int sysNo;// 订单号

    /**
     * Unlike sysNo, which is an int, this order identifier is kept as text.
     */
    private String soSysNo;// 订单ID

    /**
     * Numeric here, while ProductInfoByList keeps productSysNo as a String, so code copying
     * between the two must convert.
     */
    private int productSysNo;// 商品ID

    private int onlineQty;// 在线库存

    private String productSmPSrc;// 商品缩略图

    private String productID;// 商品的商品编号

    private String productName;// 商品的商品名称

    private String promotionWord;// 商品的商品促销文字

    private String imageUrl;// 商品的商品图片

    private List<String> imageUrls;// 商品详情里的轮播

    private String title;// 商品详情里的title

    private String briefName;// 商品的商品缩写名称

    private String briefNameNotPromotionWord;

    private String briefNamePromotionWord;

    private int hasOrigPrice;// 商品原价标识

    /**
     * Stored as given. Only getPrice substitutes a value when it is empty; origPrice and
     * basicPrice are always returned raw.
     */
    private String price;// 商品的商品价格

    private String origPrice;// 商品原价

    private String basicPrice;// 商品基本价

    /**
     * Serializing this object also writes the referenced price, parameter, recommendation and tip
     * objects, so any non-null one must be serializable or writing throws
     * NotSerializableException.
     */
    private ProductPriceInfo priceInfo;

    private int haveGift; // 商品是否有赠品,1：有0：没有

    /**
     * Capitalised field name, which setIsCanDelivery assigns without this because its parameter
     * differs only in case.
     */
    private int IsCanDelivery; // 此商品是否能配送到此地址

    private String remark; // 备注

    private String distributeArea; // 商品的配送区域

    private int isNationWide; // 商品的全国配送标识 0：非全国性配送商品 1：全国性配送商品

    private int showInList;// 商品的详情是否展示

    private String type;// 商品的类型

    private Param param;// 商品的参数

    private String param_URL;// 商品的参数

    private int quantity;// 商品的购买数量

    private String query;// 商品的查询条件

    private String status;// 商品的状态

    private String message;// 商品的消息

    /**
     * Holds the raw text from the cart response. Read it through getIsSalu, which reduces it to
     * "1" or "0".
     */
    private String isSalu;// 返回该商品是否成功加入购物车

    private String isGift; // 购物车中商品 是否是赠品

    /**
     * 购物车里所有商品总价
     */
    private String totalPrice;

    /**
     * 商品当前价格
     */
    private String currentPrice;

    /**
     * 商品促销类型 1.实时折扣，2.促销名称 4.权重
     */
    private int saleRuleSysno;

    /**
     * 促销分组商品集合
     */
    private List<ProductInfo> saleRuleHash;
    /**
     * 购物车返回的商品列表，关联商品
     */
    private List<ProductInfo> productGift;

    private int iswish; // 是否为喜上眉梢

    private int reviewsCount;// 评论数量

    private ProductRecommendInfo recommendInfo;// 商品的配菜推荐

    private String recommend;// 商品的配菜推荐

    private ProductTipInfo tipInfo;// 商品的温馨提示

    private String tip;// 商品的温馨提示

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public String getProductSmPSrc() {
        return productSmPSrc;
    }

    public void setProductSmPSrc(String productSmPSrc) {
        this.productSmPSrc = productSmPSrc;
    }

    public String getSoSysNo() {
        return soSysNo;
    }

    public void setSoSysNo(String soSysNo) {
        this.soSysNo = soSysNo;
    }

    public int getProductSysNo() {
        return productSysNo;
    }

    public void setProductSysNo(int productSysNo) {
        this.productSysNo = productSysNo;
    }

    public int getOnlineQty() {
        return onlineQty;
    }

    public void setOnlineQty(int onlineQty) {
        this.onlineQty = onlineQty;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBriefName() {
        return briefName;
    }

    public void setBriefName(String briefName) {
        this.briefName = briefName;
    }

    public String getBriefNameNotPromotionWord() {
        return briefNameNotPromotionWord;
    }

    public void setBriefNameNotPromotionWord(String briefNameNotPromotionWord) {
        this.briefNameNotPromotionWord = briefNameNotPromotionWord;
    }

    public int getHasOrigPrice() {
        return hasOrigPrice;
    }

    public void setHasOrigPrice(int hasOrigPrice) {
        this.hasOrigPrice = hasOrigPrice;
    }

    /**
     * When StringUtils.isEmpty reports the stored price as empty, returns the string "0" instead,
     * so callers that parse or display the price get a zero amount rather than an empty value. Any
     * other stored text, such as "12.50", comes back unchanged without any check that it is
     * numeric.
     */
    public String getPrice() {
        return StringUtils.isEmpty(price) ? String.valueOf(0) : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }

    public ProductPriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(ProductPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public int getHaveGift() {
        return haveGift;
    }

    public void setHaveGift(int haveGift) {
        this.haveGift = haveGift;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistributeArea() {
        return distributeArea;
    }

    public void setDistributeArea(String distributeArea) {
        this.distributeArea = distributeArea;
    }

    public int getIsNationWide() {
        return isNationWide;
    }

    public void setIsNationWide(int isNationWide) {
        this.isNationWide = isNationWide;
    }

    public int getIsCanDelivery() {
        return IsCanDelivery;
    }

    /**
     * Writes the capitalised field; the lowercase first letter of the parameter name is what keeps
     * the two apart.
     */
    public void setIsCanDelivery(int isCanDelivery) {
        IsCanDelivery = isCanDelivery;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    /**
     * Cart gifts as nested ProductInfo entries, returned as stored and null if never set.
     */
    public List<ProductInfo> getProductGift() {
        return productGift;
    }

    public void setProductGift(List<ProductInfo> productGift) {
        this.productGift = productGift;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public ProductTipInfo getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(ProductTipInfo tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public ProductRecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ProductRecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public int getIswish() {
        return iswish;
    }

    public void setIswish(int iswish) {
        this.iswish = iswish;
    }

    public int getShowInList() {
        return showInList;
    }

    public void setShowInList(int showInList) {
        this.showInList = showInList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public String getParam_URL() {
        return param_URL;
    }

    public void setParam_URL(String param_URL) {
        this.param_URL = param_URL;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getSaleRuleSysno() {
        return saleRuleSysno;
    }

    public void setSaleRuleSysno(int saleRuleSysno) {
        this.saleRuleSysno = saleRuleSysno;
    }

    /**
     * Returns the stored group list of nested products, or null when none was set. Nested entries
     * carry their own prices and may hold further lists.
     */
    public List<ProductInfo> getSaleRuleHash() {
        return saleRuleHash;
    }

    public void setSaleRuleHash(List<ProductInfo> saleRuleHash) {
        this.saleRuleHash = saleRuleHash;
    }

    /**
     * Static accessor returning the serialization constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getBriefNamePromotionWord() {
        return briefNamePromotionWord;
    }

    public void setBriefNamePromotionWord(String briefNamePromotionWord) {
        this.briefNamePromotionWord = briefNamePromotionWord;
    }

    /**
     * Compares with "true" case-sensitively and calls equals on the literal, so a null field
     * yields "0" without an exception. "true" gives "1", while "false", "TRUE", "" or null all
     * give "0". The read never changes the stored field.
     */
    public String getIsSalu() {
        return "true".equals(isSalu) ? "1" : "0";
    }

    /**
     * Stores the raw value, and the "1"/"0" form exists only on read, so getIsSalu after
     * setIsSalu("true") returns "1".
     */
    public void setIsSalu(String isSalu) {
        this.isSalu = isSalu;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }
}
