package com.android.benlai.activity.invoice;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 发票设置请求层
 * 处理发票相关的网络请求
 */
public class InvoiceRequest extends BaseRequest {

    /**
     * 获取发票类型列表
     * @param isReInvoice 是否重新申请开票
     * @param soSysNo 订单号
     * @param pageId 页面ID
     * @param showProgress 是否显示加载进度
     * @param callback 请求回调
     */
    public void getInvoiceTypeList(String isReInvoice, String soSysNo, String pageId,
                                    boolean showProgress, RequestCallback callback) {
        // Each call reuses this request object's shared path and params, so the url params are
        // cleared before new ones are put; otherwise keys from an earlier call would go along too.
        setPathName("IOrder/GetInvoiceTypeList");
        mParams.getUrlParams().clear();
        mParams.put("isReInvoice", isReInvoice);
        mParams.put("soSysNo", soSysNo);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * 提交发票设置
     * @param invoiceType 发票类型
     * @param requestInvoiceType 索取发票类型
     * @param invoiceContent 发票内容
     * @param pageId 页面ID
     * @param showProgress 是否显示加载进度
     * @param callback 请求回调
     */
    public void submitInvoiceSetting(int invoiceType, int requestInvoiceType,
                                      String invoiceContent, String pageId,
                                      boolean showProgress, RequestCallback callback) {
        setPathName("IOrder/SubmitInvoiceSetting");
        mParams.getUrlParams().clear();
        // Even this submit goes out as a GET like the list query, so every value travels as a url
        // parameter.
        mParams.put("invoiceType", invoiceType);
        mParams.put("requestInvoiceType", requestInvoiceType);
        mParams.put("invoiceContent", invoiceContent);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * 提交发票设置（附带订单及收件信息）
     * @param invoiceType 发票类型
     * @param requestInvoiceType 索取发票类型
     * @param invoiceContent 发票内容
     * @param isReInvoice 是否重新申请开票
     * @param soSysNo 订单号
     * @param receiveAddress 收件人地址
     * @param receivePhone 收件人电话
     * @param receiveContact 收件人姓名
     * @param pageId 页面ID
     * @param showProgress 是否显示加载进度
     * @param callback 请求回调
     */
    public void submitFullInvoiceSetting(int invoiceType, int requestInvoiceType,
                                          String invoiceContent, int isReInvoice, String soSysNo,
                                          String receiveAddress, String receivePhone, String receiveContact,
                                          String pageId, boolean showProgress, RequestCallback callback) {
        // Uses the same path as submitInvoiceSetting; only the extra order and receiver fields
        // tell the two apart.
        setPathName("IOrder/SubmitInvoiceSetting");
        mParams.getUrlParams().clear();
        mParams.put("invoiceType", invoiceType);
        mParams.put("requestInvoiceType", requestInvoiceType);
        mParams.put("invoiceContent", invoiceContent);
        mParams.put("isReInvoice", isReInvoice);
        mParams.put("soSysNo", soSysNo);
        mParams.put("receiveAddress", receiveAddress);
        mParams.put("receivePhone", receivePhone);
        mParams.put("receiveContact", receiveContact);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }
}
