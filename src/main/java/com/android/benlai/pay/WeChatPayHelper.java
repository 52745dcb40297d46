/*
 * Fetches WeChat payment parameters for an order from the unified pay endpoint, then hands them to
 * the WeChat SDK to open the payment screen. requestPay starts the request and, when it succeeds,
 * passes the returned bean to startWeChatPay, logging the fetch time after the SDK call. Failures
 * in either step are shown through the calling activity's message handle, so the context passed in
 * must be a BasicActivity.
 */
package com.android.benlai.pay;

import android.content.Context;

import com.android.benlai.activity.SubOrderSuccessActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.UnifiedPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Desc：微信支付
 */
public class WeChatPayHelper {
    /**
     * Lazily created shared instance; volatile so the double-checked lock in getInstance publishes
     * a fully built object.
     */
    private volatile static WeChatPayHelper instance;

    public static WeChatPayHelper getInstance() {
        if (null == instance) {
            synchronized (WeChatPayHelper.class) {
                if (null == instance) {
                    instance = new WeChatPayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 调用统一付款接口获取支付数据
     *
     * @param context       context
     * @param orderCode     orderCode
     * @param payBusiType   payBusiType
     * @param payPlatInfoId payPlatInfoId
     */
    public void requestPay(final Context context, final String orderCode, final String payBusiType, final String payPlatInfoId) {
        final long startTime = System.currentTimeMillis();
        // The callback runs once the server answers and uses the context passed here, which
        // onFailure casts to BasicActivity.
        new UnifiedPayRequest(context).unifiedGoPay(orderCode, payBusiType, payPlatInfoId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bsbean, String result) {
                startWeChatPay(context, bsbean);
                LogUtil.warn("statTime", "WeChatPay getPayData onSuccess:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFailure(String code, String msg, Basebean bsbean) {
                ((BasicActivity) context).bluiHandle.showMessage(msg);
            }
        });

    }

    /**
     * 调起微信支付
     *
     * @param context context
     * @param bean    bean
     */
    private void startWeChatPay(Context context, Basebean bean) {
        try {
            boolean isPaySupported;
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "");
            // 微信已安装且版本支持支付
            isPaySupported = msgApi != null && msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= 570425345;
            // 判断标识
            if (context instanceof WebViewActivity) {
                // Set before the support check, so a web view launch is marked even when payment
                // cannot start.
                DataStore.putBoolean("WebWeChatPay", true);
            }
            if (!isPaySupported) {
                ((BasicActivity) context).bluiHandle.showMessage("");
                if (context instanceof SubOrderSuccessActivity) {
                    ((SubOrderSuccessActivity) context).onPayFailed();
                }
            } else {
                // The bean's data is parsed straight into the SDK request; if parsing yields null,
                // nothing is sent and no message is shown.
                PayReq bsbeanx = JsonUtil.parseObject(bean.getData(), com.tencent.mm.opensdk.modelpay.PayReq.class);
                if (bsbeanx != null && !msgApi.sendReq(bsbeanx)) {
                    ((BasicActivity) context).bluiHandle.showMessage("");
                    if (context instanceof SubOrderSuccessActivity) {
                        ((SubOrderSuccessActivity) context).onPayFailed();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the SDK or the parsing is only printed and logged; the caller
            // gets no failure callback.
            e.printStackTrace();
            LogUtil.print(e);
        }
    }
}
