/*
 * Holds the current site store code and its delivery info in an eagerly built singleton. Setting
 * the store code posts bottomconfig_changed with the new code, and setting delivery info also
 * updates the cached canDeliver flag. The getters fall back to empty values.
 */
package com.android.benlai.data;

import android.text.TextUtils;

import com.android.benlai.bean.GpsDeliverBean;
import com.android.benlai.util.NotificationCenter;

public class StoreManager {

    /***单列类***/
    private static final StoreManager instance = new StoreManager();
    /**
     * 站点代码
     */
    private String storeCode = "";
    /**
     * 当前站点的配送信息
     */
    private GpsDeliverBean deliverBean;
    /**
     * 站点是否覆盖
     */
    private boolean canDeliver = false;

    private StoreManager() {
    }

    public static StoreManager getInstance() {
        return instance;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreNo() { return getStoreCode(); }

    public String getStoreId() { return getStoreCode(); }

    public String getCityCode() { return getStoreCode(); }

    /**
     * Empty or null codes become "0000", and the notification carries the stored value, e.g.
     * setStoreCode("") stores and posts "0000".
     */
    public void setStoreCode(String storeCode) {
        if (TextUtils.isEmpty(storeCode)) {
            storeCode = "0000";
        }
        this.storeCode = storeCode;
        NotificationCenter.getInstance().postNotification("bottomconfig_changed", storeCode);
    }

    public boolean isCanDeliver() {
        return canDeliver;
    }

    /**
     * 获取当前站点的配送信息
     */

    public GpsDeliverBean getDeliverBean() {
        if (deliverBean == null) {
            return new GpsDeliverBean();
        } else {
            return deliverBean;
        }
    }

    /**
     * A null bean clears the stored info but leaves canDeliver at its previous value, so
     * isCanDeliver can report coverage while getDeliverBean returns an empty bean.
     */
    public void setDeliverBean(GpsDeliverBean deliverBean) {
        this.deliverBean = deliverBean;
        if (this.deliverBean != null) {
            this.canDeliver = this.deliverBean.isCanDeliver();
        }
    }

    public void setStore(GpsDeliverBean deliverBean) { setDeliverBean(deliverBean); }

}
