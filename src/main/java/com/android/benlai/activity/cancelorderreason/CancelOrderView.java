/*
 * Screen callbacks for cancelling an order: show the loaded reasons, report load or cancel errors,
 * or react to a successful cancel.
 */
package com.android.benlai.activity.cancelorderreason;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CancelOrderReason;

import java.util.ArrayList;

public interface CancelOrderView {
    void showReasons(ArrayList<CancelOrderReason> list);

    void showLoadError(String message);

    void showCancelError(String message);

    void onCancelSuccess(Basebean response);
}
