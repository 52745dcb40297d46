package com.android.benlai.activity.invoice;

/**
 * 发票设置页面View接口
 * 定义View需要实现的方法
 */
public interface InvoiceView {

    /**
     * 发票类型列表加载成功
     * @param data 返回数据
     */
    void onInvoiceTypeLoaded(String data);

    /**
     * 发票类型列表加载失败
     * @param message 错误信息
     */
    void onInvoiceTypeFailed(String message);

    /**
     * 发票设置保存成功
     * @param data 返回数据
     */
    void onInvoiceSettingSaved(String data);

    /**
     * 发票设置保存失败
     * @param message 错误信息
     */
    void onInvoiceSettingFailed(String message);
}
