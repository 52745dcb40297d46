// Stand-in for the payment SDK behind WingPayHelper (com.galtaria.app), which no registry serves.
package com.galtaria.app;

import android.app.Activity;

/**
 * Stand-in for the payment SDK behind WingPayHelper (BestPay, "翼支付"), of which com.galtaria.db
 * and com.galtaria.model are the kept parts: no payment is made. pay answers at once that the
 * user cancelled, in the form "resultStatus={6001};memo={...};result={}".
 */
public class PaymentTask {

    public PaymentTask(Activity activity) {
        // The SDK would show its screens over this activity; the stand-in shows none.
    }

    /**
     * @param url the payment address the server gave
     */
    public String pay(String url) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
