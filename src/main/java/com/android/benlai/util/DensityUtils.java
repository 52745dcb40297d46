/*
 * Converts between dp, sp and pixels using the display metrics of the given context, rounding
 * every result to an int.
 */
package com.android.benlai.util;

import android.content.Context;

/**
 * dp、sp 与 px 的换算
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result. For example, 10.2 dp at density 3.0 is
        // 30.6, plus 0.5 is 31.1, which gives 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 转 px，四舍五入
     */
    public static int sp2px(Context context, float sp) {
        // scaledDensity also includes the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
