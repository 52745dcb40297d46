/*
 * Holds the remote global config and uses it to point the shared UrlConstants hosts at one of two
 * preset targets. copyConfigFile seeds the store with the bundled config.tmp under the default
 * key. initFromStore then picks the per-store config, or that default, and hands it to
 * applyConfig. applyConfig parses it into the switch and link beans and reassigns the API, mobile
 * home and log-collection URLs. The beans stay readable through getSwitches, getLinks and their
 * aliases, which give empty beans until a config has been applied.
 */
package com.android.benlai.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.bean.GlobalConfigBean;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;

public class AppConfig {

    /***单列类***/
    private static final AppConfig instance = new AppConfig();
    /**
     * Last parsed switches and links; both stay null until applyConfig parses a non-empty string.
     */
    private GlobalConfigBean.SwitchesBean switches;
    private GlobalConfigBean.LinksBean links;

    /**
     * Private, so the eagerly built static instance is the only one.
     */
    private AppConfig() {

    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Global URL state changes here, so every later request built from UrlConstants follows the
     * last call. With data, isHttpsOn 1 selects apiHostTest and mobileHttpsUrl, and any other
     * value selects apiHostBackup and mobileBaseUrl; isStatHttpsOn picks the log URL the same way.
     * If the parsed object or its switches are null, the dereference throws and the catch prints
     * it; anything assigned before that point keeps its new value.
     */
    public void applyConfig(String data) {
        try {
            if (StringUtils.isNotEmpty(data)) {
                GlobalConfigBean config = JsonUtil.parseObject(data, GlobalConfigBean.class);
                this.switches = config.getSwitches();
                this.links = config.getLinks();

                int httpsOn = switches.getIsHttpsOn();
                int statHttpsOn = switches.getIsStatHttpsOn();

                //https域名开关
                if (httpsOn == 1) {
                    LogUtil.warn("GlobalConfig", "httpsOn:" + httpsOn);
                    UrlConstants.apiHost = UrlConstants.apiHostTest;
                    UrlConstants.mobileHomeUrl = UrlConstants.mobileHttpsUrl;
                } else {
                    LogUtil.warn("GlobalConfig", "httpOn:" + httpsOn);
                    UrlConstants.apiHost = UrlConstants.apiHostBackup;
                    UrlConstants.mobileHomeUrl = UrlConstants.mobileBaseUrl;
                }
                //https埋点开关
                if (statHttpsOn == 1) {
                    LogUtil.warn("GlobalConfig", "statHttpsOn:" + statHttpsOn);
                    UrlConstants.logCollectUrl = UrlConstants.logCollectUrlTest;
                } else {
                    LogUtil.warn("GlobalConfig", "statHttpOn:" + statHttpsOn);
                    UrlConstants.logCollectUrl = UrlConstants.logCollectUrlBackup;
                }
            } else {
                // Without data, the log and home URLs fall back to their backup and base values;
                // apiHost is reassigned only when it already normalizes to apiHostBackup, so any
                // other current host is kept.
                if (StringUtils.normalizeUrl(UrlConstants.apiHost).equals(StringUtils.normalizeUrl(UrlConstants.apiHostBackup))) {
                    UrlConstants.apiHost = UrlConstants.apiHostBackup;
                    UrlConstants.logCollectUrl = UrlConstants.logCollectUrlBackup;
                    UrlConstants.mobileHomeUrl = UrlConstants.mobileBaseUrl;
                } else {
                    UrlConstants.logCollectUrl = UrlConstants.logCollectUrlBackup;
                    UrlConstants.mobileHomeUrl = UrlConstants.mobileBaseUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recopies the bundled config.tmp into the default key when the installed version code exceeds
     * the one saved at the last copy, or when the default key is empty. For example, code 12 over
     * saved 11 recopies, while 11 over 11 with a stored value does nothing. The current code is
     * saved afterwards, so an upgrade triggers one recopy; an exception before that save skips it,
     * so the next call tries again.
     */
    public void copyConfigFile(Context context) {
        try {
            long s = System.currentTimeMillis();
            String rawConfig = null;
            boolean cleanPreviousCookie = false;
            int code = ScreenUtil.getVersionCode();

            //上次复制配置时的版本号
            int appConfigCode = DataStore.getInt("app_config_code");
            if (code > appConfigCode) {
                // cleanPreviousCookie only decides whether the bundled config is recopied; nothing
                // here touches cookies.
                cleanPreviousCookie = true;
            }
            LogUtil.warn("GlobalConfig", "cleanPreviousCookie:" + cleanPreviousCookie + "versionCode:" + code + "configCode:" + appConfigCode);
            if (cleanPreviousCookie || TextUtils.isEmpty(DataStore.getString(AppConfig.buildConfigKey("")))) {
                rawConfig = FileUtils.readAssetFile(context, "config.tmp", "UTf-8");
                DataStore.put(AppConfig.buildConfigKey(""), rawConfig);
            }

            DataStore.putInt("app_config_code", code);
            LogUtil.warn("statTime", "copytime: " + (System.currentTimeMillis() - s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this after copyConfigFile so the default key it fills can serve as the fallback. The
     * site store code picks the key, e.g. "0101" gives app_config_0101. When that value is empty
     * the default app_config_ entry is applied instead, and if both are empty applyConfig takes
     * its no-data branch.
     */
    public void initFromStore() {
        long s = System.currentTimeMillis();

        String storeCode = DataStore.getString("site_store_code");
        LogUtil.warn("storeCode", "__________storeCode: " + storeCode);

        String configKey = AppConfig.buildConfigKey(storeCode);
        String configValue = DataStore.getString(configKey);
        if (TextUtils.isEmpty(configValue)) {
            configValue = DataStore.getString(AppConfig.buildConfigKey(""));
        }
        AppConfig.getInstance().applyConfig(configValue);
        LogUtil.warn("statTime", "initSPdata: " + (System.currentTimeMillis() - s));
    }

    /**
     * Appends the site code as is: an empty code yields the default key app_config_, and a null
     * one appends the text null.
     */
    public static String buildConfigKey(String sitecode) {
        return new StringBuffer("app_config_").append(sitecode).toString();
    }

    public static String buildMd5Key(String siteCode) {
        return new StringBuffer("app_config_md5_").append(siteCode).toString();
    }

    /**
     * Until a config is applied, each call returns a new empty bean, so edits made to it are not
     * kept.
     */
    public GlobalConfigBean.SwitchesBean getSwitches() {
        if (switches == null) {
            return new GlobalConfigBean.SwitchesBean();
        } else {
            return switches;
        }
    }

    public GlobalConfigBean.LinksBean getLinks() {
        if (links == null) {
            return new GlobalConfigBean.LinksBean();
        } else {
            return links;
        }
    }

    /**
     * These aliases return exactly what getLinks or getSwitches return.
     */
    public GlobalConfigBean.LinksBean getUrls() { return getLinks(); }

    public GlobalConfigBean.LinksBean getUrlConfig() { return getLinks(); }

    public GlobalConfigBean.LinksBean getServiceConfig() { return getLinks(); }

    public GlobalConfigBean.SwitchesBean getSettings() { return getSwitches(); }

    public GlobalConfigBean.SwitchesBean getConfig() { return getSwitches(); }

    public GlobalConfigBean.SwitchesBean getSwitchConfig() { return getSwitches(); }

    public GlobalConfigBean.SwitchesBean getFeatureConfig() { return getSwitches(); }
}
