/*
 * Seeds the data store with the bundled module config. copyModuleConfig reads the entry under
 * AppConstants.moduleParam and copies module.tmp from the assets into it only when that entry is
 * empty, so any stored value is kept.
 */
package com.android.benlai.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.config.AppConstants;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ModuleConfig {

    /***单列类***/
    private static ModuleConfig instance = null;

    public String moduleConfig = "";
    public String moduleVersion = "";
    public Map<String, String> moduleMap;

    /**
     * The constructor is public, so getInstance is not the only way to get an instance; moduleMap
     * starts empty.
     */
    public ModuleConfig() {
        moduleMap = new HashMap<>();
    }

    public static ModuleConfig getInstance() {
        if (null == instance) {
            instance = new ModuleConfig();
        }
        return instance;
    }

    /**
     * Failures are printed and leave the entry empty, so a later call retries the copy.
     */
    public void copyModuleConfig(Context context) {
        try {
            long s = System.currentTimeMillis();
            String rawData = DataStore.getString(AppConstants.moduleParam);
            if (TextUtils.isEmpty(rawData)) {
                LogUtil.warn("scheme", "copyModuleConfig isEmpty:");
                rawData = FileUtils.readAssetFile(context, "module.tmp", "UTF-8");
                DataStore.put(AppConstants.moduleParam, rawData);
                LogUtil.warn("scheme", "copyModuleConfig isEmpty data:" + rawData);
            }
            LogUtil.warn("statTime", "copyModule:" + (System.currentTimeMillis() - s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
