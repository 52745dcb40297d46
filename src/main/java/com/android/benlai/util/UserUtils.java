/*
 * Holds a context and a page id so that track can report a product click as a stat event tagged
 * with that page. getVisitKey is static and reads the stored uuid without needing an instance.
 */
package com.android.benlai.util;

import android.content.Context;

import com.android.statistics.StatServiceManage;

/**
 * 用户访问标识与网页内的点击统计
 */
public class UserUtils {

    private Context context;

    /**
     * Page the tracked clicks come from.
     */
    private String pageId;

    public UserUtils(Context context, String pageId) {
        this.context = context;
        this.pageId = pageId;
    }

    /**
     * 访客标识：the device's stored stat uuid.
     */
    public static String getVisitKey() {
        return ScreenUtil.getUuid();
    }

    /**
     * Records a click on a product link of the web page as a stat event from pageId.
     */
    public void track() {
        StatServiceManage.setEventMessageInfo(context, "event", "web", "productClick", pageId, null);
    }
}
