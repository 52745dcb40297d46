/*
 * Decides whether a URL string points at m.benlai.com under the app's custom scheme, over http, or
 * over https. The host must be followed by a slash and the path must be non-empty.
 */
package com.android.benlai.url;

import android.net.Uri;
import android.text.TextUtils;

import com.android.benlai.util.LogUtil;
import com.android.benlai.util.StringUtils;

/**
 * Accepts only the custom scheme, http or https on host m.pridador.com with a non-empty path; any
 * parse or match exception yields false.
 */
public class PridadorUrlChecker {

    /**
     * 对链接进行检测
     */
    public static boolean isPridadorUrl(String url) {
        boolean isPridadorUrl = false;
        try {
            Uri pridadorUri = Uri.parse(url);
            String tcUri = pridadorUri.toString();
            boolean regexPridador = StringUtils.matches(tcUri, "^com\\.android\\.benlai\\.O2O://m\\.benlai\\.com/.*$");
            boolean regexHttp = StringUtils.matches(tcUri, "^http://m\\.benlai\\.com/.*$");
            boolean regexHttps = StringUtils.matches(tcUri, "^https://m\\.benlai\\.com/.*$");
            LogUtil.warn("scheme", "url :" + url + "isRegexPridador:" + regexPridador + " isRegexHttp:" + regexHttp + " isRegexHttps:" + regexHttps);

            isPridadorUrl = regexPridador || regexHttp || regexHttps;

            // This check runs after the pattern result and can only turn it to false.
            if (TextUtils.isEmpty(Uri.parse(url).getPath())) {
                isPridadorUrl = false;
                LogUtil.warn("scheme", "getPath null:");
            }
        } catch (Exception e) {
            // A null url throws in Uri.parse before anything is set, so the method returns false.
            e.printStackTrace();
        }
        return isPridadorUrl;
    }
}
