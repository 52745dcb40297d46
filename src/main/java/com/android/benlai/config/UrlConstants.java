/*
 * Holds the app's base addresses as mutable statics. Each service has an http value, an https
 * value and a current value that starts as the http one. The derived page addresses join the
 * mobile site with a page path.
 */
package com.android.benlai.config;

/**
 * Hosts of the API, the mobile site and the log collector. These are not final: AppConfig switches
 * them between the http and https hosts, and a test or a start script may point them elsewhere
 * before the first request.
 */
public class UrlConstants {

    /**
     * API host (http). Request paths are appended to it.
     */
    public static String apiHostBackup = "http://api.example/";

    /**
     * API host (https).
     */
    public static String apiHostTest = "https://api.example/";

    /**
     * Current API host, the http host until the config says otherwise.
     */
    public static String apiHost = apiHostBackup;

    /**
     * Mobile site (http and https). Share links append their page paths.
     */
    public static String mobileBaseUrl = "http://m.example/";
    public static String mobileHttpsUrl = "https://m.example/";
    /**
     * Copies the value mobileBaseUrl has when the class loads. Assigning mobileBaseUrl later
     * leaves this, backToAppUrl and removeQqWeiboUrl unchanged, so they must be reassigned as
     * well.
     */
    public static String mobileHomeUrl = mobileBaseUrl;

    /**
     * Statistics log collector (http and https), used as an absolute address.
     */
    public static String logCollectUrlBackup = "http://log.example/api/AppSupport/LogCollect";
    public static String logCollectUrlTest = "https://log.example/api/AppSupport/LogCollect";
    public static String logCollectUrl = logCollectUrlBackup;

    /**
     * Page the bank payments return to when they finish.
     */
    public static String backToAppUrl = mobileBaseUrl + "backtoapp";

    /**
     * Tencent Weibo authorisation page opened in the web view.
     */
    public static String removeQqWeiboUrl = mobileBaseUrl + "account/qqweibologin";
}
