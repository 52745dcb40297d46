/*
 * A singleton that requests payment data through BaoGangPayRequest and opens PayWebActivity on the
 * "url" and "outtradeno" fields of the response JSON. Failures show the server's message on the
 * calling BasicActivity.
 */
package com.android.benlai.pay;

import android.content.Context;
import android.content.Intent;

import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.BaoGangPayRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;

import java.util.Map;

/**
 * 兜礼支付
 */
public class BaoGangPay
{

    private static volatile BaoGangPay instance;

    public static BaoGangPay getInstance() {
        if (instance == null) {
            synchronized (BaoGangPay.class) {
                if (instance == null) {
                    instance = new BaoGangPay();
                }
            }
        }
        return instance;
    }


    /**
     * optionsBookNo and mobilePage are passed straight to payBaoGang, together with the flag true.
     */
    public void pay(final Context context, String optionsBookNo, String mobilePage){
        final long startTime = System.currentTimeMillis();
        BaoGangPayRequest request = new BaoGangPayRequest(context);
        request.payBaoGang(optionsBookNo, mobilePage, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bean, String requestData) {

                LogUtil.warn("statTime", "BaoGangPay getPayData onSuccess:"+(System.currentTimeMillis()-startTime));
                Intent intent = new Intent(context, PayWebActivity.class);
                intent.putExtra("title", "兜礼支付");
                // Parses the raw requestData. The casts expect both fields to be strings, and a
                // missing field becomes a null extra.
                Map<String, Object> map = JsonUtil.parseMap(requestData);
                String outtradeno = (String) map.get("outtradeno");
                intent.putExtra("url", (String) map.get("url"));
                intent.putExtra("outtradeno", outtradeno);
                context.startActivity(intent);
            }

            // The cast requires the context to be a BasicActivity.
            @Override
            public void onFailure(String errorCode, String msg, Basebean bean)
            {
                ((BasicActivity) context).bluiHandle.showMessage(msg);
            }
        });
    }
}
