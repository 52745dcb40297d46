/*
 * A singleton that runs an Alipay app payment. pay fetches payment data through UnifiedPayRequest,
 * startAlipaySdk parses the order string according to payType and runs the SDK PayTask on a new
 * thread, and resultHandler brings the result string back to handlePayResult. handlePayResult maps
 * the result code to success, cancel or failure and posts a PayResultModel on
 * aliClientPayStatusAction, or posts null if handling throws. Callers learn the outcome only
 * through that notification.
 */
package com.android.benlai.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.AliPayAbroadClientInfo;
import com.android.benlai.bean.AliPayClientInfo;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.PayResultModel;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.UnifiedPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;

public class AliPayClient {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AliPayClient instance;

    /**
     * The lock is taken only while instance is still null, and the second check inside keeps two
     * racing threads from each creating one.
     */
    public static AliPayClient getInstance() {
        if (instance == null) {
            synchronized (AliPayClient.class) {
                if (instance == null) {
                    instance = new AliPayClient();
                }
            }
        }
        return instance;
    }

    public void pay(final Context context, final String orderId, final String orderType, final String payType) {

        // Start time for the elapsed-time log written when the payment data arrives.
        final long startTime = System.currentTimeMillis();

        UnifiedPayRequest request = new UnifiedPayRequest(context);
        request.unifiedGoPay(orderId, orderType, payType, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bean, String requestData) {
                startAlipaySdk(context, bean, payType);
                LogUtil.warn("statTime", "AliPayClient getPayData onSuccess:"+(System.currentTimeMillis()-startTime));
            }

            // context must be a BasicActivity, or the cast in this callback throws
            // ClassCastException.
            @Override
            public void onFailure(String errorCode, String msg, Basebean bean) {
                ((BasicActivity) context).bluiHandle.showMessage(msg);
            }
        });
    }


    /**
     * 启动支付宝sdk，达到支付效果
     *
     * @param context
     * @param basebean
     */
    private void startAlipaySdk(final Context context, Basebean basebean, final String payType) {
        try {
            final String orderString;
            // payType "54" data is parsed as AliPayAbroadClientInfo, and every other payType as
            // AliPayClientInfo; both paths yield only the order string.
            if (TextUtils.equals("54", payType)) {
                AliPayAbroadClientInfo payClientInfo = JsonUtil.parseObject(basebean.getData(), AliPayAbroadClientInfo.class);
                orderString = payClientInfo.getOrderString();
            } else {
                AliPayClientInfo payClientInfo = JsonUtil.parseObject(basebean.getData(), AliPayClientInfo.class);
                orderString = payClientInfo.getOrderString();
            }
            // PayTask.pay blocks until the user leaves the SDK, so it runs on a separate thread.
            // Exceptions inside run are not caught by the surrounding try.
            Thread payThread = new Thread() {
                @Override
                public void run() {
                    // The cast requires the context to be a BasicActivity, here on the worker
                    // thread as well.
                    com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask((BasicActivity) context);
                    LogUtil.warn("parsePayResult", "orderInfo...:" + orderString);
                    String result = alipay.pay(orderString, true);
                    Message msg = Message.obtain();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // SDK_PAY_FLAG is the one message code resultHandler handles.
                    resultHandler.sendMessage(msg);
                    LogUtil.print("pay result" + result);
                }
            };
            payThread.start();
        } catch (Exception e)
        {
            // A parse failure is only printed. No status notification is posted, so listeners hear
            // nothing for this attempt.
            e.printStackTrace();
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * 处理支付宝sdk返回的支付结果。
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        // Runs on the Looper of the thread that first created the singleton, because the
        // no-argument Handler constructor is used. Messages with other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultInfo = (String) msg.obj;
                    handlePayResult(resultInfo);
                }
                break;
            }
        };
    };

    /**
     * 解析支付宝返回的支付结果
     *
     * @param result
     */
    private void handlePayResult(String result) {
        try {
            PayResultParser payResultParser = new PayResultParser(result);
            final String resultCode = payResultParser.getResultCode();

            PayResultModel payResultModel = new PayResultModel();

            // Any code that is neither the success code nor the cancel code, including null, is
            // reported as a failure with that code attached.
            if (TextUtils.equals(resultCode, AppConstants.alipaySuccessCode)) {
                payResultModel.setPayResultCode(resultCode);
                payResultModel.setPayResultMsg("支付成功");
                NotificationCenter.getInstance().postNotification(AppConstants.aliClientPayStatusAction, payResultModel);
            } else if (TextUtils.equals(resultCode, AppConstants.alipayCancelCode)) {
                // 用户中途取消
                payResultModel.setPayResultCode(resultCode);
                payResultModel.setPayResultMsg("支付取消");
                NotificationCenter.getInstance().postNotification(AppConstants.aliClientPayStatusAction, payResultModel);
            } else {
                // 支付失败
                payResultModel.setPayResultCode(resultCode);
                payResultModel.setPayResultMsg("支付失败");
                NotificationCenter.getInstance().postNotification(AppConstants.aliClientPayStatusAction, payResultModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When parsing or building the model throws, listeners receive a null payload, so they
            // must allow for null.
            NotificationCenter.getInstance().postNotification(AppConstants.aliClientPayStatusAction, null);
        }

    }
}
