/*
 * Loads the reasons a user can pick when cancelling an order, then submits the cancellation with
 * the chosen reason. Each CancelOrderRequest result is forwarded to the CancelOrderView.
 */
package com.android.benlai.activity.cancelorderreason;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CancelOrderReason;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;

import java.util.ArrayList;

public class CancelOrderPresenter {
    private CancelOrderView view;
    private CancelOrderRequest request;

    public CancelOrderPresenter(CancelOrderView view) {
        this.view = view;
        this.request = new CancelOrderRequest();
    }

    public void loadReasons(String arg, String pageId, boolean showProgress) {
        request.loadCancelReasons(arg, pageId, showProgress, new RequestCallback() {

            @Override
            public void onSuccess(Basebean response, String message) {
                // The reason list is parsed from the callback's message string as a JSON array of
                // CancelOrderReason, not read from the response bean.
                ArrayList<CancelOrderReason> list = (ArrayList<CancelOrderReason>) JsonUtil.parseArray(message, CancelOrderReason.class);
                // A null or empty list is dropped without a word: neither showReasons nor any
                // error method is called, so the view keeps whatever it showed before.
                if (list != null && list.size() > 0) {
                    view.showReasons(list);
                }
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showLoadError(message);
            }
        });
    }

    public void cancelOrder(String storeNo, String soSysNo, int abandonSysNo, String reason, String pageId, boolean showProgress) {
        request.cancelOrder(storeNo, soSysNo, abandonSysNo, reason, pageId, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String message) {
                // Passes the whole response bean, and the view decides what to read from it.
                view.onCancelSuccess(response);
            }

            @Override
            public void onFailure(String code, String message, Basebean response) {
                view.showCancelError(message);
            }
        });
    }
}
