/*
 * Collects facts about the device, its display and network, this app's version and channel, and
 * the notification permission. Most methods take no context and instead read the application from
 * BasicApplication.getThis(). The version methods share one PackageInfo lookup, and several
 * methods are plain aliases that forward to another.
 */
package com.android.benlai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.data.DataStore;
import com.android.statistics.StatConst;

import java.util.UUID;

/**
 * 设备、屏幕、网络和应用版本信息
 */
public class ScreenUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none.
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) BasicApplication.getThis().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns, for example, ConnectivityManager.TYPE_WIFI while on Wi-Fi, and -1 when no
        // network is active.
        return info != null ? info.getType() : -1;
    }

    private static PackageInfo getPackageInfo() {
        Context context = BasicApplication.getThis();
        try {
            // Flags 0 request no extra package details, which is enough for versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown as an
            // unchecked IllegalStateException and callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 应用版本名
     */
    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /**
     * 应用版本号
     */
    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * The native build number (the version code) as text.
     */
    public static String getNativeVersion() {
        // A version code of 42, for example, gives "42".
        return String.valueOf(getVersionCode());
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BasicApplication.getThis().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 用户唯一标识：first call makes a random UUID and stores it under StatConst.STAT_UUID, later
     * calls return the stored one.
     */
    public static String getUuid() {
        // An empty stored value counts as missing, and a new UUID then replaces it. From then on,
        // every call returns the same text until the stored value is cleared.
        String uuid = DataStore.getString(StatConst.STAT_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            DataStore.putString(StatConst.STAT_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 屏幕分辨率，如 1080*1920
     */
    public static String getScreenPoint() {
        DisplayMetrics dm = BasicApplication.getThis().getResources().getDisplayMetrics();
        // Width comes first, both values in pixels of the current display metrics.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 渠道号
     */
    public static String getChannel() {
        return ShareContentBuilder.getChannel(BasicApplication.getThis());
    }

    public static String getAppChannel() {
        return getChannel();
    }

    /**
     * Whether some activity can handle the intent.
     */
    public static boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones startActivity would consider.
        return BasicApplication.getThis().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static boolean isIntentSafe(Intent intent) {
        return isIntentAvailable(intent);
    }

    /**
     * 通知权限状态：1 已开启，2 已关闭
     */
    public static int getNotificationState(Activity activity) {
        // Maps areNotificationsEnabled to 1 when on and 2 when off; no other value is returned.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled() ? 1 : 2;
    }

    /**
     * The system toast is shown only while notifications are enabled; otherwise the window toast.
     */
    public static boolean useSystemToast() {
        return NotificationManagerCompat.from(BasicApplication.getThis()).areNotificationsEnabled();
    }

    /**
     * Called before the UnionPay client starts; nothing in the code tells what it prepares, so it
     * does nothing.
     */
    public static void prepare(Context context) {
    }
}
