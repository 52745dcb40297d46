package com.android.benlai.config;

/**
 * Debug switches, all off in a release build.
 */
public class DebugConfig {

    /**
     * LogUtil prints only when this is on.
     */
    public static boolean enabled = false;

    /**
     * JPush debug mode.
     */
    public static boolean JPUSH_DEBUG = false;

    /**
     * Baidu statistics debug mode.
     */
    public static boolean STAT_DEBUG = false;

    /**
     * HttpManager logs each request and response when this is on.
     */
    public static boolean HTTP_DEBUG = false;

    /**
     * Tingyun APM licence key.
     */
    public static String licenseKey = "YOUR_LICENSE_KEY";
}
