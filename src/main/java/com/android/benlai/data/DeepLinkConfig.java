/*
 * Seeds the data store with the bundled deep-link config. initDeepLinkConfig reads the entry under
 * AppConstants.deepLinkParam and, only when it is empty, copies deeplink.tmp from the assets into
 * it. A stored value is never replaced here, so asset changes reach existing installs only after
 * that entry is cleared.
 */
package com.android.benlai.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.bean.DeepLinkContent;
import com.android.benlai.config.AppConstants;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkConfig {
    /***单列类***/
    private static DeepLinkConfig instance = null;
    public String rawConfig = "";
    public List<DeepLinkContent> deepLinks;

    public DeepLinkConfig() {
        deepLinks = new ArrayList<>();
    }

    public static DeepLinkConfig getInstance() {
        if (null == instance) {
            instance = new DeepLinkConfig();
        }
        return instance;
    }

    /**
     * Any read or store failure is printed and leaves the entry empty, so the next call tries the
     * copy again.
     */
    public void initDeepLinkConfig(Context context) {
        try {
            long s = System.currentTimeMillis();
            String rawData = DataStore.getString(AppConstants.deepLinkParam);
            if (TextUtils.isEmpty(rawData)) {
                LogUtil.warn("scheme", "copyDeepLinkConfig isEmpty:");
                rawData = FileUtils.readAssetFile(context, "deeplink.tmp", "UTF-8");
                DataStore.put(AppConstants.deepLinkParam, rawData);
                LogUtil.warn("scheme", "copyDeepLinkConfig isEmpty data:" + rawData);
            }
            LogUtil.warn("statTime", "copyDeepLink:" + (System.currentTimeMillis() - s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
