// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry serves.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call: no payment is made. pay answers at once that the
 * user cancelled, in the SDK's result form "resultStatus={6001};memo={...};result={}". Only a
 * test calls setAnswer to have it give another answer.
 */
public class PayTask {

    private static volatile String answerStatus = "6001";
    private static volatile String answerMemo = "用户中途取消";

    public PayTask(Activity activity) {
        // The SDK would show its screens over this activity; the stand-in shows none.
    }

    /**
     * For tests only: the resultStatus and memo that later pay calls answer.
     */
    public static void setAnswer(String resultStatus, String memo) {
        answerStatus = resultStatus;
        answerMemo = memo;
    }

    /**
     * Called on a worker thread; answers without waiting.
     *
     * @param orderInfo the signed order string
     * @param showLoading whether the SDK would show its loading view
     */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo is never read, so no payment screen opens and any order gets the set answer,
        // unlike the Alipay SDK.
        return "resultStatus={" + answerStatus + "};memo={" + answerMemo + "};result={}";
    }
}
