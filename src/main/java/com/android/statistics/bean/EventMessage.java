package com.android.statistics.bean;

import android.content.Context;
import android.os.Bundle;

/**
 * 事件
 */

public class EventMessage extends MessageBase {

    /**
     * @param kind        事件分类: Home
     * @param type        消息类型: Page：页面：Event：点击操作：BLEvent:业务点埋点
     * @param name        事件名称: T_clickBtn
     * @param pageUrl     事件发生的页面
     * @param bundle      事件扩展信息
     */
    public EventMessage(String kind, String type, String name, String pageUrl, Bundle bundle) {
        // Passes the page name through unchanged, so two events on the same screen can carry
        // different page strings if callers spell it differently.
        super(kind, type, name, pageUrl, bundle);
    }

    /**
     * @param kind        事件分类: Home
     * @param type        消息类型: Page：页面：Event：点击操作：BLEvent:业务点埋点
     * @param name        事件名称: T_clickBtn
     * @param context     事件发生的页面
     * @param bundle      事件扩展信息
     */
    public EventMessage(String kind, String type, String name, Context context, Bundle bundle) {
        // Takes the page name from the context's class name, so a null context leaves the page
        // empty.
        super(kind, type, name, context, bundle);
    }

}
