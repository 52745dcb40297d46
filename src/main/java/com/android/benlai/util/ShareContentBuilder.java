/*
 * Static helpers that read app-wide state: whether this app's process is in the foreground, the
 * city code saved in the cookie store, and the distribution channel. The channel is read through
 * ChannelReader once and cached in a static field for the life of the process.
 */
package com.android.benlai.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.basic.BasicApplication;
import com.pridador.android.http.cookie.CookieStore;
import com.channel.reader.util.ChannelReader;

import java.net.HttpCookie;
import java.util.List;

public class ShareContentBuilder {
    /**
     * True only when a running process named exactly like the package has IMPORTANCE_FOREGROUND.
     * Processes with other names are ignored, and a null list gives false.
     */
    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) BasicApplication.getThis().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = BasicApplication.getThis().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : list) {
                if (runningAppProcessInfo.processName.equals(packageName) &&
                        runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the value of the last cookie named CityPY, or bj if there is none; for example, a
     * cookie CityPY=sh yields sh. A new CookieStore is built on every call.
     */
    public static String getCityCookie() {
        String defaultCityPY = "bj";
        CookieStore cookieStore = new CookieStore(BasicApplication.getThis());
        List<HttpCookie> cookies = cookieStore.getCookies();
        if (!cookies.isEmpty()) {
            for (HttpCookie cookie : cookies) {
                String cookieName = cookie.getName();
                String cookieValue = cookie.getValue();
                if ("CityPY".equals(cookieName)) {
                    defaultCityPY = cookieValue;
                }
            }
        }
        return defaultCityPY;
    }

    /**
     * Null until the first non-empty read, shared by all callers and never cleared.
     */
    private static String cachedChannel;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "pridador");
    }

    /**
     * Once a channel is cached, later calls get it whatever default they pass. If ChannelReader
     * yields nothing on the first call, that call's default, such as pridador, is what gets
     * cached. An empty default is returned but not cached.
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = readChannelFromSdk(context, defaultChannel);
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        } else {
            return defaultChannel;
        }
    }

    /**
     * Falls back to defaultChannel when ChannelReader returns empty or throws.
     */
    private static String readChannelFromSdk(Context context, String defaultChannel) {
        try {
            String channel = ChannelReader.getChannel(context.getApplicationContext());
            if (!TextUtils.isEmpty(channel)) {
                defaultChannel = channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
