/*
 * Holds one tracking record: its kind, type, name and page, a map of extras, the store and
 * customer, and start and end times as epoch-millisecond strings. Both constructors fill the
 * descriptive fields, then addBasePara stamps the store, customer and createdAt, then add copies
 * the Bundle's entries into userInfo. completedAt later sets the end time and can merge more
 * extras. Serial number, page id and referrer id are not set here; StatAllInfo.addMessagesInfo
 * assigns them when the record is stored.
 */
package com.android.statistics.bean;

import android.content.Context;
import android.os.Bundle;

import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.util.LogUtil;

import java.util.HashMap;
import java.util.Set;

/**
 * 事件
 */
public class MessageBase {

    /**
     * Sequence number within the batch, written as a decimal string by
     * StatAllInfo.addMessagesInfo.
     */
    private String serialNo;//流水号
    private String pageId;//页面Id
    private String referrerId;//来源页面Id
    private String createdAt;//事件触发的时间戳
    /**
     * Stays empty until one of the completedAt methods runs, so an unfinished record carries an
     * empty end time.
     */
    private String completedAt = "";//结束时间

    private String type;//消息类型: Page：页面：Event：点击操作：BLEvent:业务点埋点
    private String kind;//事件分类: Home
    private String name;//事件名称: T_clickBtn
    private String pageUrl;//事件发生的页面名称
    /**
     * Filled by add and addUserInfo; a later put under the same key replaces the earlier value.
     */
    private HashMap<String,Object> userInfo = new HashMap<>();//扩展信息

    private String storeNo;//门店
    private String customerId;//用户

    public MessageBase() {
    }

    /**
     * 事件
     * @param kind 事件分类: Home
     * @param type 消息类型: Page：页面：Event：点击操作：BLEvent:业务点埋点
     * @param name 事件名称: T_clickBtn
     */
    public MessageBase(String kind,String type, String name,Context context,Bundle bundle) {
        this.type = type;
        this.kind = kind;
        this.name = name;
        // With a Context the page is its class's fully qualified name, for example an activity
        // class com.app.HomeActivity gives "com.app.HomeActivity"; a null Context leaves pageUrl
        // null.
        this.pageUrl = context==null? null :context.getClass().getName();
        // Base fields are stamped before the extras are merged, so createdAt is the construction
        // time.
        addBasePara();
        this.add(bundle);
    }

    /**
     * 事件
     * @param kind 事件分类: Home
     * @param type 消息类型: Page：页面：Event：点击操作：BLEvent:业务点埋点
     * @param name 事件名称: T_clickBtn
     * @param pageUrl 事件发生的页面名称
     */
    public MessageBase(String kind,String type, String name,String pageUrl,Bundle bundle) {
        this.type = type;
        this.kind = kind;
        this.name = name;
        this.pageUrl = pageUrl;
        this.addBasePara();
        add(bundle);
    }
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public void addUserInfo(String key,Object object) {
        userInfo.put(key,object);
    }

    //门店  CustomerID
    public void addBasePara(){
        // Store and customer are read afresh for each record, so a record keeps the values that
        // held when it was built.
        storeNo = StoreManager.getInstance().getStoreNo();
        String temp= DataStore.getString("CustomerID");
        // An empty stored customer id leaves customerId as it was, which is null for a new record.
        if(!temp.equals("")) customerId = temp;
        createdAt = ""+System.currentTimeMillis();
    }

    /**
     * 保存信息
     * @param bundle
     */
    public void add(Bundle bundle){
        // A null Bundle adds nothing; otherwise every key is logged as key=value and copied into
        // userInfo, overwriting any entry already under that key.
        if(bundle != null){
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                LogUtil.print(key+"="+bundle.get(key));
                addUserInfo(key, bundle.get(key));
            }
        }
    }

    /**
     * 完成时获取完成时间
     */
    public void completedAt() {
        this.completedAt = ""+System.currentTimeMillis();
    }

    /**
     * 完成时获取完成时间,并保存信息
     */
    public void completedAt(Bundle bundle) {
        // Same end stamp as completedAt(), then merges the extra entries through add.
        this.completedAt = ""+System.currentTimeMillis();
        this.add(bundle);
    }


    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Object getReferrerId() {
        return referrerId;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public Object getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }
}
