/*
 * A singleton that routes a payment request to the client for its payType. Each branch fetches
 * that client's singleton and calls its pay or requestPay method. Fields hold the clients last
 * used but are reassigned on each call, so they keep no state that matters between payments.
 */
package com.android.benlai.pay;

import android.content.Context;

import com.android.benlai.config.UrlConstants;
import com.android.benlai.util.LogUtil;

public class PayManager {

    private static volatile PayManager instance;

    private AliPayClient aliPayClient;

    private AliPayWapClient aliPayWapClient;

    private UnionPayClient unionPayClient;

    private WeChatPayHelper weChatPayHelper;

    private WingPayHelper wingPayHelper;

    /**
     * Double-checked locking on a volatile field, the same pattern the pay clients use.
     */
    public static PayManager getInstance()
    {
        if (instance == null)
        {
            synchronized (PayManager.class)
            {
                if (instance == null)
                {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按支付方式分发到对应的支付客户端，未知方式走支付宝客户端
     */
    public void goPay(Context context, String orderId, String orderType, String payType) {
        LogUtil.warn("goPay", "paytype" + payType);
        // A switch on a String throws NullPointerException when payType is null. For example, "27"
        // goes to the web-page client, while an unlisted value such as "12" falls to the default
        // Alipay app client.
        switch (payType) {
            case "27": // Wap支付
                aliPayWapClient = AliPayWapClient.getInstance();
                aliPayWapClient.pay(context, orderId, orderType, payType);
                break;
            case "7":
                aliPayClient = AliPayClient.getInstance();
                aliPayClient.pay(context, orderId, orderType, payType);
                break;
            case "53":
                weChatPayHelper = WeChatPayHelper.getInstance();
                weChatPayHelper.requestPay(context, orderId, orderType, payType);
                break;
            case "69":
                wingPayHelper = WingPayHelper.getInstance();
                wingPayHelper.requestPay(context, orderId, orderType, payType);
                break;
            case "200100":
                // UrlConstants.backToAppUrl is passed as the page URL.
                GfBankPay.getInstance().pay(context, orderId, orderType, payType, UrlConstants.backToAppUrl);
                break;
            case "200076": // 兜礼支付
                // BaoGangPay.pay receives orderId and orderType in its optionsBookNo and
                // mobilePage parameters, and payType is not passed.
                BaoGangPay.getInstance().pay(context, orderId, orderType);
                break;
            case "200075": { // 一网通支付
                // Same return URL as the branch for "200100".
                CmbPay.getInstance().pay(context, orderId, orderType, payType, UrlConstants.backToAppUrl);
                break;
            }
            case "6":// 银联
                unionPayClient = UnionPayClient.getInstance();
                unionPayClient.pay(context, orderId, orderType, payType);
                break;
            default:// 其他方式，支付宝
                aliPayClient = AliPayClient.getInstance();
                // payType is passed unchanged, so AliPayClient still tells "54" apart from other
                // values when it parses the order string.
                aliPayClient.pay(context, orderId, orderType, payType);
                break;
        }
    }

}
