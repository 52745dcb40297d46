/*
 * A singleton for the web-page Alipay flow. pay fetches payment data through UnifiedPayRequest,
 * and on success openWebPay starts AlipayWebViewActivity with that data as its URL plus the order
 * id, order type and pay type id as extras. Server failures are shown through the calling
 * BasicActivity's message handler.
 */
package com.android.benlai.pay;

import android.content.Context;
import android.content.Intent;

import com.android.benlai.activity.AlipayWebViewActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.UnifiedPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.LogUtil;

public class AliPayWapClient {

    private static volatile AliPayWapClient instance;

    public static AliPayWapClient getInstance() {
        if (instance == null) {
            synchronized (AliPayWapClient.class) {
                if (instance == null) {
                    instance = new AliPayWapClient();
                }
            }
        }
        return instance;
    }

    public void pay(final Context context, final String orderId, final String orderType, final String payTypeId) {
        // Start time for the elapsed-time log written on success.
        final long startTime = System.currentTimeMillis();
        UnifiedPayRequest request = new UnifiedPayRequest(context);
        request.unifiedGoPay(orderId, orderType, payTypeId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bean, String requestData) {
                openWebPay(context, bean, orderId, orderType, payTypeId);
                LogUtil.warn("statTime", "AliPayWap getPayData onSuccess:"+(System.currentTimeMillis()-startTime));
            }

            // context must be a BasicActivity for the failure message to be shown; any other
            // Context fails the cast.
            @Override
            public void onFailure(String errorCode, String msg, Basebean bean)
            {
                ((BasicActivity) context).bluiHandle.showMessage(msg);
            }
        });
    }

    /**
     * 打开网页 调用支付宝网页支付
     *
     * @param context
     * @param basebean
     */
    private void openWebPay(Context context, Basebean basebean, String orderId, String orderType, String payTypeId) {
        try {
            String data = "";
            // A null bean ends the flow silently, with no page and no message.
            if (basebean == null) {
                return;
            } else {
                data = basebean.getData();
            }
            //跳转到h5页面
            Intent intent = new Intent(context, AlipayWebViewActivity.class);
            intent.putExtra("title", "支付宝网页支付");
            // The bean's data string is passed as the page URL unchanged.
            intent.putExtra("url", data);
            intent.putExtra("orderType", orderType);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payTypeId", payTypeId);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the intent is only printed; the user sees
            // nothing.
            e.printStackTrace();
        }
    }
}
