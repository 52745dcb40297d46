/*
 * Fetches a payment address for an order from the unified pay endpoint and opens it with
 * PaymentTask. requestPay sends the request and, on success, passes the raw response string, not
 * the parsed bean, to startWingPay, which reads its url field and starts the payment on the
 * calling activity. Error messages go through that activity's message handle, so the context must
 * be a BasicActivity.
 */
package com.android.benlai.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.UnifiedPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.galtaria.app.PaymentTask;

import java.util.Map;

/**
 * Desc： 翼支付
 */
public class WingPayHelper {
    private volatile static WingPayHelper instance;

    public static WingPayHelper getInstance() {
        if (null == instance) {
            synchronized (WingPayHelper.class) {
                if (null == instance) {
                    instance = new WingPayHelper();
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
        new UnifiedPayRequest(context).unifiedGoPay(orderCode, payBusiType, payPlatInfoId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bsbean, String result) {
                // The whole response text is passed on, and the url is pulled out of it in
                // startWingPay.
                startWingPay(context, result);
                LogUtil.warn("statTime", "WingPay getPayData onSuccess:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFailure(String code, String msg, Basebean bsbean) {
                ((BasicActivity) context).bluiHandle.showMessage(msg);
            }
        });

    }

    /**
     * 调起翼支付
     * @param context  context
     * @param url  url
     */
    private void startWingPay(Context context, String url) {
        try {
            // An empty or null response skips the payment without any message.
            if (!TextUtils.isEmpty(url)) {
                Map map = JsonUtil.parseMap(url);
                // The map's url entry replaces the parameter; a missing entry leaves url null, and
                // a non-string value throws a ClassCastException that the catch below prints.
                url = (String) map.get("url");
                PaymentTask paymentTask = new PaymentTask((BasicActivity)context);
                paymentTask.pay(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
