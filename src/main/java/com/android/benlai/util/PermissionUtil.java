/*
 * Checks and requests runtime permissions through the support-library compat helpers.
 * requestRequiredPermissions collects whichever of three fixed permissions are denied and asks for
 * them in one system dialog with request code 1. The other methods check a single permission or a
 * set the caller supplies.
 */
package com.android.benlai.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限工具类
 */
public class PermissionUtil {

    /**
     *     <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
     *     <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
     *     <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     */

    private static String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Returns true when a request was launched because at least one permission was denied, and
     * false when all three were already granted; on true, the outcome arrives later in the
     * activity's permission-result callback.
     */
    public static boolean requestRequiredPermissions(Activity activity) {
        boolean result = false;

        ArrayList<String> denyList = new ArrayList<>();
        String[] permissions;

        for (String pm : requiredPermissions) {
            if (ActivityCompat.checkSelfPermission(activity, pm) == PackageManager.PERMISSION_DENIED) {
                denyList.add(pm);
            }
        }

        // For example, with only location denied, permissions holds that one entry and only it is
        // requested.
        permissions = denyList.toArray(new String[denyList.size()]);

        if (permissions.length > 0) {
            result = true;

            // 进一步检查是否有需要弹框解释权限的，暂未使用
            for (String permission : denyList) {
                if (!shouldShowRationale(activity, permission)) {
                }
            }

            requestPermissionsDefault(activity, permissions);
        }

        return result;
    }

    /**
     * 是否应该给用户个解释？
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Uses the fixed request code 1, the same code requestRequiredPermissions relies on.
     */
    public static void requestPermissionsDefault(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    /**
     * idx is the request code passed back to the activity's result callback, so callers can tell
     * requests apart.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int idx) {
        ActivityCompat.requestPermissions(activity, permissions, idx);
    }

    /**
     * True only when none of the given permissions is denied; an empty array yields true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        boolean ret;

        ArrayList<String> denyList = new ArrayList<>();
        String[] lackPermissions;

        for (String pm : permissions) {
            if (ActivityCompat.checkSelfPermission(context, pm) == PackageManager.PERMISSION_DENIED) {
                denyList.add(pm);
            }
        }

        lackPermissions = denyList.toArray(new String[denyList.size()]);
        ret = lackPermissions.length <= 0;

        return ret;
    }

    /**
     * Same test as checkPermission, but without the log line.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermission(Context context, String permission) {
        int pg = PackageManager.PERMISSION_GRANTED;
        int pm = ContextCompat.checkSelfPermission(context, permission);
        LogUtil.warn("permission", "checkPermission: " + pm + " pg: " + pg);
        if (pm == pg) {
            return true;
        } else {
            return false;
        }
    }
}
