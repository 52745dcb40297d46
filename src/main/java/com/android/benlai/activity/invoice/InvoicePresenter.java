/*
 * Forwards invoice screen actions to one InvoiceRequest and passes each network result back to the
 * InvoiceView given at construction. Loading the type list reports through onInvoiceTypeLoaded or
 * onInvoiceTypeFailed. Both submit methods share onInvoiceSettingSaved and onInvoiceSettingFailed,
 * so the view cannot tell which submit produced a result. Only the response data or the failure
 * message reaches the view; the failure code and bean are dropped.
 */
package com.android.benlai.activity.invoice;

import com.android.benlai.bean.Basebean;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 发票设置页面Presenter
 * 处理业务逻辑，协调Request层和View层
 */
public class InvoicePresenter {

    private InvoiceView view;
    /**
     * Created once in the constructor and reused by every call, so all calls made on one presenter
     * go through the same request object.
     */
    private InvoiceRequest request;

    public InvoicePresenter(InvoiceView view) {
        this.view = view;
        this.request = new InvoiceRequest();
    }

    /**
     * 加载发票类型列表
     * @param isReInvoice 是否重新申请开票
     * @param soSysNo 订单号
     * @param pageId 页面ID
     * @param showProgress 是否显示加载进度
     */
    public void loadInvoiceTypes(String isReInvoice, String soSysNo, String pageId, boolean showProgress) {
        // isReInvoice is passed here as a String, whereas submitFullInvoiceSetting takes it as an
        // int.
        request.getInvoiceTypeList(isReInvoice, soSysNo, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                view.onInvoiceTypeLoaded(data);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // Only the message is passed on, so a view that needs the failure code would need
                // this callback changed.
                view.onInvoiceTypeFailed(msg);
            }
        });
    }

    /**
     * 提交发票设置
     * @param invoiceType 发票类型
     * @param requestInvoiceType 索取发票类型
     * @param invoiceContent 发票内容
     * @param pageId 页面ID
     * @param showProgress 是否显示加载进度
     */
    public void submitInvoiceSetting(int invoiceType, int requestInvoiceType, String invoiceContent,
                                     String pageId, boolean showProgress) {
        request.submitInvoiceSetting(invoiceType, requestInvoiceType, invoiceContent, pageId, showProgress,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String data) {
                        view.onInvoiceSettingSaved(data);
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        view.onInvoiceSettingFailed(msg);
                    }
                });
    }

    /**
     * 提交发票设置（附带订单及收件信息）
     * @param invoiceType 发票类型
     * @param requestInvoiceType 索取发票类型
     * @param invoiceContent 发票内容
     * @param isReInvoice 是否重新申请开票
     * @param soSysNo 订单号
     * @param receiveContact 收件人姓名
     * @param receivePhone 收件人电话
     * @param receiveAddress 收件人地址
     * @param pageId 页面ID
     * @param showProgress 是否显示加载进度
     */
    public void submitFullInvoiceSetting(int invoiceType, int requestInvoiceType, String invoiceContent,
                                         int isReInvoice, String soSysNo,
                                         String receiveContact, String receivePhone, String receiveAddress,
                                         String pageId, boolean showProgress) {
        // The presenter takes contact, phone, address, but the request takes address, phone,
        // contact, so the receiver arguments are passed in reverse order to match by position;
        // keep both lists aligned when editing either signature.
        request.submitFullInvoiceSetting(invoiceType, requestInvoiceType, invoiceContent, isReInvoice, soSysNo,
                receiveAddress, receivePhone, receiveContact, pageId, showProgress,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String data) {
                        view.onInvoiceSettingSaved(data);
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        view.onInvoiceSettingFailed(msg);
                    }
                });
    }
}
