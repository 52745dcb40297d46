/*
 * Wraps the two order-cancellation endpoints. The reason list is fetched with GET and keyed by
 * store. The cancellation itself is posted with the store and order numbers, abandonSysNo and the
 * reason text.
 */
package com.android.benlai.activity.cancelorderreason;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class CancelOrderRequest extends BaseRequest {

    public void loadCancelReasons(String arg, String pageId, boolean showProgress, RequestCallback apiCallback) {
        setPathName("api/Order/LoadAbandonSOReson");
        mParams.getUrlParams().clear();
        mParams.put("pageid", pageId);
        // The first argument is sent as storeNo.
        mParams.put("storeNo", arg);
        mShowProgress = showProgress;
        startBLGetRequest(apiCallback);
    }

    public void cancelOrder(String storeNo, String soSysNo, int abandonSysNo, String reason, String pageId, boolean showProgress, RequestCallback apiCallback) {
        setPathName("api/Order/AbandonSO");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("soSysNo", soSysNo);
        // abandonSysNo is sent as an int, and the reason text goes under abandonReason.
        mParams.put("abandonSysNo", abandonSysNo);
        mParams.put("abandonReason", reason);
        mParams.put("pageid", pageId);
        mShowProgress = showProgress;
        startBLPostRequest(apiCallback);
    }

}
