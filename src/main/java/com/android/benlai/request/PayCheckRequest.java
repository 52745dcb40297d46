/*
 * Checks the payment state of an order with a GET, sending the order number, payment type number
 * and a check type. No progress flag is set.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 支付查询接口
 */

public class PayCheckRequest extends BaseRequest {

    public PayCheckRequest(Context context) {
        super(context);
    }

    public void checkPayWap(String sysNo, String payTypeSysNo, String checkType, RequestCallback callback) {
        setPathName("IOrder/PayCheckWapNew");
        mParams.put("SysNO", sysNo);
        mParams.put("PayTypeSysNo", payTypeSysNo);//支付类型编号
        mParams.put("CheckType", checkType);
        startBLGetRequest(callback);
    }
}
