/*
 * Carries list-page data in one serializable bean whose fields cover several kinds of row: a zone
 * banner with colour, image and size; an order with its creation time and nested items; and a
 * product entry with names, prices, stock, promotion periods, review figures and image tag lists.
 * Every accessor returns or stores its field unchanged, with no defaults, conversion or checks, so
 * unset fields read as null, or 0 for the int fields. Most values, including prices, counts, flags
 * and sizes, are kept as text for callers to parse themselves. Orders nest, since itemList holds
 * further ProductInfoByList entries.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class ProductInfoByList implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized instances unreadable, failing
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -9058776844465087141L;
    /**
     * 列表页专区banner信息
     */
    private String name;   /*专区名称*/
    private String backGroundColor;/* 专区banner背景色*/
    private String headerImg;/*	专区banner图*/
    /**
     * Width and height arrive as text, so callers must parse them, and an unset value is null
     * rather than 0.
     */
    private String headerImgWidth;/*	专区banner宽*/
    private String headerImgHeight;/*	专区banner高*/
    /**
     * Also text, so a layout using it as a column count needs to parse it and handle null or
     * non-numeric values.
     */
    private String rowItemNum;/*	一行显示商品个数*/
    /***
     *列表页 实体对象
     * */
    private ParaInfo param;/*参数*/

    private String orderNum;    /*order表orderNum*/

    private String createTime;    /*order表订单创建时间*/

    /**
     * Same type nested, so one order entry holds its product entries and serialization walks the
     * whole tree.
     */
    private List<ProductInfoByList> itemList; /*订单中商品集合*/

    private String type;    /*order表type*/

    private String productName; /*商品名称*/

    private String discount;   /*商品折扣   实时折扣专有属性*/

    private String quantity;   /*商品数量*/

    private String briefName;/*商品名*/

    private String briefNameNotPromotionWord; /*商品名 无促销  */

    private String promotionWord; /*商品促销信息*/

    private int showInList;/*显示列表 1显示*/

    /**
     * Kept as text here, while ProductInfo stores its productSysNo as an int.
     */
    private String productSysNo;  /* 商品系统编号 productSysno*/
    private String isNationWide; /* 0 区域 1 全国*/
    private String saleRuleSysNo;  /* 促销系统编号 */

    private String currentPrice;   /*实时折扣最终价格*/
    private String price;/*商品销售价*/
    private String origPrice;/*商品原价*/
    /**
     * Text flag, so a check must compare strings, for example "1".equals(getHasOrigPrice()),
     * rather than compare an int.
     */
    private String hasOrigPrice;/* 1 有原价 其他值无*/


    private String OnlineDateTime; /*	上线时间	*/
    private String endTime;/*下线时间*/
    private String ApplyRangeType;/*客户等级/专区，0：所有客户，1：客户等级，2：专区	*/

    private String exchangeMessage;/*经验值→现金券说明*/

    /**
     * Name with a leading underscore, read and written through get_status and set_status rather
     * than getStatus, which belongs to the separate status field.
     */
    private String _status; // 售后申请菜单的的商品可申请状态 创建售后单后的申请状态状态  1  允许申请   0 不允许申请

    private String Review; //累计评价数量
    private String  FavorableRate;/*好评率*/

    /**
     * One of three int fields, along with showInList and IsInventory. Each reads 0 when unset,
     * which matches the "no" value in the comment.
     */
    private int IsArrivalDay; ///是否支持到达当日 0：no 1：yes
    /**
     * Returned as stored. Reading element [3][1] needs at least four inner lists and at least two
     * entries in the fourth, otherwise List.get throws IndexOutOfBoundsException.
     */
    private List<List<String>>  PromotionsTags;    // 团购商品专用，取第[3][1]值作为商品显示时间标记

    private String sysNo;   /*系统编号*/
    private String webSiteSysNo;   /*系统编号*/
    private String status;      /*当前状态*/
    /**
     * The validity window is kept as two raw strings, and nothing here parses them or checks that
     * from comes before to.
     */
    private String validTimeFrom;   /*生效时间*/
    private String validTimeTo; /*失效时间*/
    private String splitOrder;    /*是否拆单*/
    private String isPreSale;/*是否预售商品*/
    private String IsCanDelivery;/*是否可配送*/
    /**
     * Numeric stock flag, while onlineQty next to it is text. The two are set independently and
     * nothing keeps them consistent.
     */
    private int IsInventory;/*是否有库存*/
    private String onlineQty;/*是否有库存*/
    private String appTitle;/*APP显示标题*/
    private List<String> productTagImg;/*商品标签url集合*/
    private List<String> ProductPropertyImg;/*商品水牌url集合*/
    private List<String> productTag2Imgs;/*商品标签2*/

    /**
     * Setters assign capitalised fields such as this one without this, since each parameter name
     * differs only in the case of its first letter.
     */
    public int getIsArrivalDay() {
        return IsArrivalDay;
    }

    public void setIsArrivalDay(int isArrivalDay) {
        IsArrivalDay = isArrivalDay;
    }

    public List<List<String>> getPromotionsTags() {
        return PromotionsTags;
    }

    public void setPromotionsTags(List<List<String>> promotionsTags) {
        PromotionsTags = promotionsTags;
    }

    public String getFavorableRate() {
        return FavorableRate;
    }

    public void setFavorableRate(String favorableRate) {
        FavorableRate = favorableRate;
    }

    public String getReview() {
        return Review;
    }

    public void setReview(String review) {
        Review = review;
    }

    //售中商品列表
    public String getExchangeMessage() {
        return exchangeMessage;
    }

    public void setExchangeMessage(String exchangeMessage) {
        this.exchangeMessage = exchangeMessage;
    }

    public String getSysNo() {
        return sysNo;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public String getName() {
        return name;
    }
    /**
     * Non-standard accessor names, and the only way to reach the _status field.
     */
    public  String get_status(){
        return _status;
    }
    public  void set_status(String status){

        _status=status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getHeaderImgWidth() {
        return headerImgWidth;
    }

    public void setHeaderImgWidth(String headerImgWidth) {
        this.headerImgWidth = headerImgWidth;
    }



    public String getHeaderImgHeight() {
        return headerImgHeight;
    }

    public void setHeaderImgHeight(String headerImgHeight) {
        this.headerImgHeight = headerImgHeight;
    }

    public String getRowItemNum() {
        return rowItemNum;
    }

    public void setRowItemNum(String rowItemNum) {
        this.rowItemNum = rowItemNum;
    }



     //专区列表数据

    public String getValidTimeFrom() {
        return validTimeFrom;
    }

    public void setValidTimeFrom(String validTimeFrom) {
        this.validTimeFrom = validTimeFrom;
    }

    public String getValidTimeTo() {
        return validTimeTo;
    }

    public void setValidTimeTo(String validTimeTo) {
        this.validTimeTo = validTimeTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWebSiteSysNo() {
        return webSiteSysNo;
    }

    public void setWebSiteSysNo(String webSiteSysNo) {
        this.webSiteSysNo = webSiteSysNo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public List<ProductInfoByList> getItemList() {
        return itemList;
    }

    /**
     * Keeps the caller's list reference, and passing null clears the nested items.
     */
    public void setItemList(List<ProductInfoByList> itemList) {
        this.itemList = itemList;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProductSysNo() {
        return productSysNo;
    }

    public void setProductSysNo(String productSysNo) {
        this.productSysNo = productSysNo;
    }

    public String getSaleRuleSysNo() {
        return saleRuleSysNo;
    }

    public void setSaleRuleSysNo(String saleRuleSysNo) {
        this.saleRuleSysNo = saleRuleSysNo;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Declared among the methods but serialized like the other fields.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getIsNationWide() {
        return isNationWide;
    }

    public void setIsNationWide(String isNationWide) {
        this.isNationWide = isNationWide;
    }

    public String getSplitOrder() {
        return splitOrder;
    }

    public void setSplitOrder(String splitOrder) {
        this.splitOrder = splitOrder;
    }

    public String getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(String isPreSale) {
        this.isPreSale = isPreSale;
    }

    public String getIsCanDelivery() {
        return IsCanDelivery;
    }

    public void setIsCanDelivery(String isCanDelivery) {
        IsCanDelivery = isCanDelivery;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public int getIsInventory() {
        return IsInventory;
    }

    public void setIsInventory(int isInventory) {
        IsInventory = isInventory;
    }

    public String getOnlineQty() {
        return onlineQty;
    }

    public void setOnlineQty(String onlineQty) {
        this.onlineQty = onlineQty;
    }

    public ParaInfo getParam() {
        return param;
    }

    public void setParam(ParaInfo param) {
        this.param = param;
    }

    public String getHasOrigPrice() {
        return hasOrigPrice;
    }

    public void setHasOrigPrice(String hasOrigPrice) {
        this.hasOrigPrice = hasOrigPrice;
    }

    /**
     * Returns the raw text, including null or empty; unlike ProductInfo.getPrice, there is no "0"
     * fallback here.
     */
    public String getPrice() {
        return price;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Int flag where 1 means shown, per its field comment, and an unset value reads 0.
     */
    public int getShowInList() {
        return showInList;
    }

    public void setShowInList(int showInList) {
        this.showInList = showInList;
    }

    public String getOnlineDateTime() {
        return OnlineDateTime;
    }

    public void setOnlineDateTime(String onlineDateTime) {
        OnlineDateTime = onlineDateTime;
    }

    public String getApplyRangeType() {
        return ApplyRangeType;
    }

    public void setApplyRangeType(String applyRangeType) {
        ApplyRangeType = applyRangeType;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * Each image list getter returns the stored list itself, so changes made through the result
     * alter this instance.
     */
    public List<String> getProductTagImg() {
        return productTagImg;
    }

    public void setProductTagImg(List<String> productTagImg) {
        this.productTagImg = productTagImg;
    }

    public List<String> getProductPropertyImg() {
        return ProductPropertyImg;
    }

    public void setProductPropertyImg(List<String> productPropertyImg) {
        ProductPropertyImg = productPropertyImg;
    }

    public List<String> getProductTag2Imgs() {
        return productTag2Imgs;
    }

    public void setProductTag2Imgs(List<String> productTag2Imgs) {
        this.productTag2Imgs = productTag2Imgs;
    }
}
