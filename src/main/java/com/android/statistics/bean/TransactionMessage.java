package com.android.statistics.bean;

import android.os.Bundle;

/**
 * 交易代码
 */

public class TransactionMessage extends MessageBase {

    /**
     * @param kind        事件分类: Home
     * @param type        消息类型: Page：页面：Event：点击操作：BLEvent:业务点埋点
     * @param name        事件名称: T_clickBtn
     * @param pageUrl     事件发生的页面
     * @param bundle      事件扩展信息
     */
    public TransactionMessage(String kind, String type, String name,  String pageUrl,Bundle bundle) {
        // Only the page-name constructor is offered, so a transaction never derives its page from
        // a context.
        super(kind, type, name, pageUrl,bundle);
    }

    @Override
    public void completedAt() {
        // Only delegates to the base class.
        super.completedAt();
    }

    @Override
    public void completedAt(Bundle bundle) {
        super.completedAt(bundle);
    }
}
