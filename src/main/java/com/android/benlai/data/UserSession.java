/*
 * Keeps per-user and per-install state, mostly in DataStore: first-install and version tracking,
 * the chosen city, the login flag, the customer id and avatar path, plus an in-memory session id.
 * Many methods are aliases over a small set of store keys, and logout combines two of them. The
 * session id lives only in this lazily created singleton, so it resets with the process or when
 * clear is called.
 */
package com.android.benlai.data;

import android.text.TextUtils;

import com.android.benlai.bean.CityChoosedInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;

import java.util.UUID;

public class UserSession {

    /***单列类***/
    private static UserSession instance = null;

    /**
     * 判断是否已经检测过了version
     */
    private boolean initialized = false;
    /**
     * 会话id
     */
    private String sessionId;

    private UserSession() {
        // Do nothing.
    }

    public static UserSession getInstance() {
        if (null == instance) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 安装完成后的升级操作
     */
    public void checkVersion() {
        // The flag makes repeat calls no-ops for the life of this instance, so the store is
        // checked once per process.
        if (initialized) {
            return;
        }
        initialized = true;
        String memoryVersionName = DataStore.getString("lastVersionName");
        String installVersionName = ScreenUtil.getVersionName();
        // With no saved name this counts as a first install and installTime is recorded. Later
        // version changes update only the saved name, so installTime keeps its first value.
        if (TextUtils.isEmpty(memoryVersionName)) {
            DataStore.put("lastVersionName", installVersionName);
            DataStore.put("installTime", StringUtils.nowTimestamp());
        } else {
            if (!memoryVersionName.equals(installVersionName)) {
                DataStore.put("lastVersionName", installVersionName);
            }
        }
    }

    /**
     * saveCity
     */
    public void saveCity(CityChoosedInfo cityChoosedInfo) {
        // A null argument is ignored, so neither the store nor any listener changes.
        if (cityChoosedInfo != null) {
            DataStore.put("webSiteSysNo", (Object) cityChoosedInfo.getWebSiteSysNo());
            DataStore.put("city_name", (Object) cityChoosedInfo.getCity());
            DataStore.put("CityNo", (Object) cityChoosedInfo.getDeliverySysNo());
            NotificationCenter.getInstance().postNotification(AppConstants.siteChangedAction, cityChoosedInfo);
        }
    }

    /**
     * 默认城市
     */
    private void setDefaultCity() {
        DataStore.put("city_name", (Object) "北京");
        DataStore.put("webSiteSysNo", (Object) "1");
    }

    /**
     * 当前城市，未设置时使用默认城市
     */
    public String getCity() {
        // A missing city writes the default name and site number 1 to the store before returning,
        // so later reads find them stored.
        Object obj = DataStore.get("city_name");
        if (obj == null) {
            setDefaultCity();
            return "北京";
        } else {
            return obj.toString();
        }
    }

    public void setLoggedIn() {
        DataStore.put("isLoginFlag", "1");
    }

    public void setLoggedOut() {
        DataStore.put("isLoginFlag", "0");
    }

    public boolean isLoggedIn() {
        // Only the exact string 1 counts as logged in; a missing flag reads as logged out.
        return "1".equals(DataStore.getString("isLoginFlag"));
    }

    public void setCustomerId(String customerId) {
        DataStore.put("CustomerID", customerId);
    }

    public String getCustomerId() {
        return DataStore.getString("CustomerID");
    }

    public void clearCustomerId() {
        DataStore.remove("CustomerID");
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            // Built as a random UUID, an underscore and the current millis; it is made once and
            // reused until clear nulls it.
            sessionId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
        }
        return sessionId;
    }

    public String getCityNo() {
        // A missing entry gives an empty string rather than null.
        String cityNo = (String) DataStore.get("CityNo");
        if (cityNo == null) {
            cityNo = "";
        }
        return cityNo;
    }

    public void saveAvatarPath(String avatarPath) {
        // The key includes the current customer id, so set the id first; if the id is null, the
        // key ends in the text null.
        DataStore.put("UsersAvatarPath" + this.getCustomerId(), avatarPath);
    }

    /**
     * Each alias below delegates to one method above with no change in behaviour.
     */
    public boolean isLogin() { return isLoggedIn(); }

    public void markSessionActive() { setLoggedIn(); }

    public void clearLoginState() { setLoggedOut(); }

    public void setCustomerSysNo(String customerSysNo) { setCustomerId(customerSysNo); }

    public void clearUserData() { clearCustomerId(); }

    public void setHeadImageUrl(String headImageUrl) { saveAvatarPath(headImageUrl); }

    public String getCitySyso() { return getCityNo(); }

    /**
     * 退出登录：清除登录标记和用户id
     */
    public void logout() {
        // Only the login flag and customer id are removed; the avatar entry, city and session id
        // are kept.
        clearLoginState();
        clearUserData();
    }

    /**
     * Starts a new session: the next getSessionId() generates a fresh id.
     */
    public void clear() {
        sessionId = null;
    }
}
