/*
 * Gathers the constants that other code compares against: order type numbers, string result codes,
 * notification names and storage keys. Because they are static final primitives and strings, Java
 * inlines their values into the code that uses them, so every user must be rebuilt after one of
 * them changes. The result codes are strings, so compare them with equals.
 */
package com.android.benlai.config;

/**
 * App-wide constants: order types, result codes, notification names and DataStore keys.
 */
public class AppConstants {

    /**
     * 客服电话
     */
    public static final String servicePhone = "YOUR_SERVICE_PHONE";

    /**
     * Order types. typeOne is the normal cart, typeTwo the scan-and-go (Lianhua) cart, whose orders
     * go through api/LotusOrder.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;

    /**
     * orderType sent with the cart counts of the normal and the Lianhua cart.
     */
    public static final int CART_ORDER_TYPE = typeOne;
    /**
     * These alias typeOne and typeTwo, so changing either type number also changes the cart order
     * types.
     */
    public static final int LIANHUA_ORDER_TYPE = typeTwo;

    /**
     * When false, product grid rows are filled as soon as they are bound.
     */
    public static final boolean enableFlag = false;

    /**
     * Result codes. BaseRequest passes the HTTP status as the code when a request fails, so an
     * expired or missing token arrives as "401".
     */
    public static final String unauthorizedCode = "401";
    /**
     * Same text as unauthorizedCode, so a check against either matches the same 401 reply.
     */
    public static final String loginInvalidCode = "401";
    //需要图片验证码
    public static final String codeOneZeroTwo = "102";
    public static final String codeOneZeroNine = "109";
    //地址不在配送范围
    public static final String codeOneOneTwo = "112";
    //支付宝支付结果
    public static final String alipaySuccessCode = "9000";
    /**
     * Pay result codes kept as strings; compare the status text with equals.
     */
    public static final String alipayCancelCode = "6001";

    /**
     * Notification names posted through NotificationCenter.
     */
    public static final String gpsChangedAction = "gpsChangedAction";
    /**
     * Each name equals its own field name, so a post and an observer match only when both use the
     * same constant. A mistyped literal would match nothing.
     */
    public static final String addressChangedAction = "addressChangedAction";
    public static final String siteChangedAction = "siteChangedAction";
    public static final String loginChangedAction = "loginChangedAction";
    public static final String myOrderRefreshAction = "myOrderRefreshAction";
    public static final String heightChangedAction = "heightChangedAction";
    public static final String prdDetailAttrRefreshAction = "prdDetailAttrRefreshAction";
    public static final String prdDetailCartRefreshAction = "prdDetailCartRefreshAction";
    public static final String aliClientPayStatusAction = "aliClientPayStatusAction";
    public static final String thirdQqAction = "thirdQqAction";
    public static final String thirdSinaAction = "thirdSinaAction";
    public static final String thirdAliAction = "thirdAliAction";
    public static final String thirdDataAction = "thirdDataAction";

    /**
     * Third-party login switches, stored in DataStore under these names.
     */
    public static final String thirdTxwbAction = "thirdTxwbAction";
    public static final String thirdWechatAction = "thirdWechatAction";
    public static final String thirdUnicomAction = "thirdUnicomAction";

    /**
     * DataStore keys. The home cache keys are followed by the store code.
     */
    public static final String deepLinkParam = "deep_link_param";
    public static final String moduleParam = "module_param";
    /**
     * homeContentKey and homeBannerKey end in an underscore, so appending store code 21 gives
     * home_banner_21, while homeMarqueeKey has no trailing underscore.
     */
    public static final String homeContentKey = "home_content_";
    public static final String homeBannerKey = "home_banner_";
    public static final String homeMarqueeKey = "home_marquee";
    /**
     * The last GPS title and its coordinates are kept under three separate keys, so write all
     * three together to keep them in step.
     */
    public static final String lastGpsTitleKey = "last_gps_title";
    public static final String lastGpsLongitudeKey = "last_gps_longitude";
    public static final String lastGpsLatitudeKey = "last_gps_latitude";
}
