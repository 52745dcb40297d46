/*
 * A singleton that requests payment data with a return URL through UnifiedPayRequest and opens
 * PayWebActivity on the "url" field of the response JSON. An empty response does nothing, and a
 * failed request shows the server's message on the calling BasicActivity.
 */
package com.android.benlai.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.UnifiedPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;

import java.util.Map;

public class GfBankPay {

    private static volatile GfBankPay instance;

    public static GfBankPay getInstance() {
        if (instance == null) {
            synchronized (GfBankPay.class) {
                if (instance == null) {
                    instance = new GfBankPay();
                }
            }
        }
        return instance;
    }

    public void pay(final Context context, final String orderId, final String orderType, final String payType, final String backToAppUrl) {

        UnifiedPayRequest request = new UnifiedPayRequest(context);
        // backToAppUrl is sent as the page URL, together with orderId, orderType and payType.
        request.unifiedGoPayWithPageUrl(orderId, orderType, payType,
                backToAppUrl, true, new RequestCallback() {


                    @Override
                    public void onSuccess(Basebean bean, String requestData) {

                        // An empty response opens no page and shows no message.
                        if (!TextUtils.isEmpty(requestData)) {
                            Map<String, Object> map = JsonUtil.parseMap(requestData);
                            // A missing "url" field gives a null URL extra, and a non-string value
                            // fails the cast.
                            String url = (String) map.get("url");
                            Intent intent = new Intent(context, PayWebActivity.class);
                            intent.putExtra("title", "广发银行信用卡");
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    }

                    // The cast requires the context to be a BasicActivity.
                    @Override
                    public void onFailure(String errorCode, String msg, Basebean bean) {
                        ((BasicActivity) context).bluiHandle.showMessage(msg);
                    }
                });
    }
}
