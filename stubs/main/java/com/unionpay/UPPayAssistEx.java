// Stand-in for the UnionPay payment control, which no registry serves.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the UnionPay payment control: no payment is made. startPay answers, on the main
 * thread, through the host activity's onActivityResult as the control does: request code 10,
 * RESULT_OK, and the extra "pay_result" set to "cancel" (the user cancelled). Only a test calls
 * setPayResult to have it give another answer ("success" or "fail").
 */
public final class UPPayAssistEx {

    /**
     * The request code the payment control's result comes back with.
     */
    public static final int REQUEST_CODE = 10;

    private static volatile String payResult = "cancel";

    private UPPayAssistEx() {
    }

    /**
     * For tests only: the pay_result that later payments answer.
     */
    public static void setPayResult(String result) {
        payResult = result;
    }

    /**
     * @param spId    service provider id, may be null
     * @param sysProvider system provider, may be null
     * @param tn      the trade number the server gave
     * @param mode    "00" for the live environment
     */
    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        // This stub ignores spId, sysProvider, tn and mode and opens no payment screen, unlike the
        // UnionPay control, which starts a payment for the trade number tn.
        final Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
