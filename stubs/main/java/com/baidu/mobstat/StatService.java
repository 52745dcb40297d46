// Stand-in for Baidu mobile statistics (mobstat), which no registry serves.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu mobile statistics (mobstat): no analytics are collected or sent. It keeps
 * the channel it is given and, in debug mode, logs the page visits it would have counted.
 */
public final class StatService {

    private static final String TAG = "StatService";

    private static boolean debugOn = false;
    private static String appChannel;

    private StatService() {
    }

    public static void setDebugOn(boolean debug) {
        debugOn = debug;
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        appChannel = channel;
        log("channel " + channel + (saveChannel ? " (saved)" : ""));
    }

    public static void onResume(Context context) {
        // Only logs, and only in debug mode; Baidu's SDK counts the page visit here and reports
        // it.
        log("onResume " + context.getClass().getName() + " channel " + appChannel);
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getName());
    }

    private static void log(String message) {
        if (debugOn) {
            Log.d(TAG, message);
        }
    }
}
