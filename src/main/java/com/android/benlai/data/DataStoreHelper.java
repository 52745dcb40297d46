/*
 * Keeps the parsed bottom-bar configuration in memory. saveConfig turns stored JSON into a version
 * number and a list of bar models, which getVersion and getBarModels expose. The static key
 * builders name where each store code's config and version live, and getNavigationVersion reads
 * that stored version.
 */
package com.android.benlai.data;

import android.text.TextUtils;

import com.android.benlai.bean.AppBottomBar;
import com.android.benlai.bean.BottomBarModel;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DataStoreHelper {
    /**
     * Stays 0 until a parsed config sets it, so getVersion returns "0" before then.
     */
    private int versionNumber = 0;

    private List<BottomBarModel> barModels;

    private static DataStoreHelper instance = null;

    private DataStoreHelper() {
        barModels = new ArrayList<>();
    }

    /**
     * 单例模式
     */
    public static DataStoreHelper getInstance() {
        if (null == instance) {
            instance = new DataStoreHelper();
        }

        return instance;
    }

    public String getVersion() {
        return String.valueOf(this.versionNumber);
    }

    public List<BottomBarModel> getBarModels() {
        return this.barModels;
    }

    /**
     * 解析底部栏配置
     */
    public void saveConfig(String data) {
        try {
            long s = System.currentTimeMillis();
            // Empty data clears the list in place, so callers holding it see it empty, while the
            // version keeps its last value. Parsed data replaces the list reference instead. A
            // parse failure is printed and leaves both fields unchanged.
            if (TextUtils.isEmpty(data)) {
                this.barModels.clear();
            } else {
                AppBottomBar bottomRoot = JsonUtil.parseObject(data, AppBottomBar.class);
                if (bottomRoot != null) {
                    this.versionNumber = bottomRoot.getVersionNumber();
                    this.barModels = bottomRoot.getBottomBarInfo();
                }
                LogUtil.warn("BottomBarConfig", "versionNumber" + versionNumber + "barModelList:" + barModels);
                LogUtil.warn("statTime", "initBottom :" + (System.currentTimeMillis() - s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The store code is appended as is, e.g. "0000" gives app_bottom_bar_0000 here and
     * app_bottom_bar_version_0000 in versionKey.
     */
    public static String configKey(String storeCode) {
        return new StringBuffer("app_bottom_bar_").append(storeCode).toString();
    }

    public static String versionKey(String storeCode) {
        return new StringBuffer("app_bottom_bar_version_").append(storeCode).toString();
    }

    public static String getNavigationVersion(String storeNo) { return DataStore.getString(versionKey(storeNo)); }

}
