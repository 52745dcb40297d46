/*
 * A singleton that starts a UnionPay payment. pay fetches payment data through UnifiedPayRequest,
 * and startUnionPay reads the "tn" field from that data and calls UPPayAssistEx.startPay with the
 * calling activity. Only six listed activity types can start a payment, and each receives the
 * result through its own activity callbacks. Server failures show the server's message on the
 * calling BasicActivity, while failures after that are only printed.
 */
package com.android.benlai.pay;

import android.content.Context;

import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.SubOrderPayActivity;
import com.android.benlai.activity.SubOrderSuccessActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.orderdetail.OrderDetailActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.UnifiedPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.react.ReactNativeMainActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

@NBSInstrumented
public class UnionPayClient {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UnionPayClient instance;

    public static UnionPayClient getInstance() {
        if (instance == null) {
            synchronized (UnionPayClient.class) {
                if (instance == null) {
                    instance = new UnionPayClient();
                }
            }
        }
        return instance;
    }

    /**
     * @param context
     * @param orderId
     * @param orderType
     * @param paytype
     */
    public void pay(final Context context, String orderId, final String orderType, String paytype) {

        // Start time for the elapsed-time log written after startUnionPay returns.
        final long startTime = System.currentTimeMillis();
        UnifiedPayRequest request = new UnifiedPayRequest(context);
        request.unifiedGoPay(orderId, orderType, paytype, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bean, String requestData) {

                startUnionPay(context, bean);
                LogUtil.warn("statTime", "UnionPay getPayData onSuccess:"+(System.currentTimeMillis()-startTime));
            }

            // The cast requires the context to be a BasicActivity.
            @Override
            public void onFailure(String errorCode, String msg, Basebean bean) {
                ((BasicActivity) context).bluiHandle.showMessage(msg);
            }
        });
    }


    /**
     * 启动银联支付
     *
     * @param context
     * @param basebean
     */
    private void startUnionPay(Context context, Basebean basebean) {
        try {
            // Runs before the data is parsed, so it runs even when the JSON turns out to be
            // invalid.
            ScreenUtil.prepare(context);
            // Invalid or null data makes this throw, and the catch below only prints the error.
            JSONObject object = NBSJSONObjectInstrumentation.init(basebean.getData());
            // optString returns an empty string when "tn" is missing, so the trim below does not
            // throw and startPay receives the empty string.
            String tn = object.optString("tn");
            LogUtil.warn("UnionPay", "tn: " + tn.toString().trim());
            // Only these six activity types start a payment, and each branch passes the same
            // arguments. Any other context does nothing, with no message.
            if (context instanceof MyOrderActivity) {
                UPPayAssistEx.startPay((MyOrderActivity) context, null, null, tn, "00");
            } else if (context instanceof OrderDetailActivity) {
                UPPayAssistEx.startPay((OrderDetailActivity) context, null, null, tn, "00");
            } else if (context instanceof WebViewActivity) {
                UPPayAssistEx.startPay((WebViewActivity) context, null, null, tn, "00");
            } else if (context instanceof SubOrderSuccessActivity) {
                UPPayAssistEx.startPay((SubOrderSuccessActivity) context, null, null, tn, "00");
            } else if (context instanceof ReactNativeMainActivity) {
                UPPayAssistEx.startPay((ReactNativeMainActivity) context, null, null, tn, "00");
            } else if (context instanceof SubOrderPayActivity) {
                UPPayAssistEx.startPay((SubOrderPayActivity) context, null, null, tn, "00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
