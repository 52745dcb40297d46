/*
 * Opens this app's details page in the system settings.
 */
package com.android.benlai.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 通知设置
 */
public class NotificationUtil {

    /**
     * Opens this app's page in the system settings, where its notifications can be turned on.
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with the app's own package name selects whose details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
