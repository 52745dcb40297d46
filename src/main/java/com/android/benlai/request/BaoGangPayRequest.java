/*
 * Starts a BaoGang payment with a GET to the path fixed in the constructor. The SysNo value is
 * sent under "SysNo" and the Type argument under the lower-case key "type".
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class BaoGangPayRequest extends BaseRequest {
    public BaoGangPayRequest(Context context) {
        super(context, "IShopping/BaoGangPay");
    }

    /**
     * 宝钢支付
     */
    public void payBaoGang(String SysNo, String Type, boolean mShowProgress, RequestCallback callback) {
        mParams.put("SysNo", SysNo);
        mParams.put("type", Type);
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);

    }

}
