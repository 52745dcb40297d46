/*
 * Requests tracking details for one order with a GET, sending the store number and the order
 * system number. A package ID is added only when one is present.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.StringUtils;

/**
 * 订单跟踪相关请求
 */

public class OrderTrackRequest extends BaseRequest {

    public OrderTrackRequest(Context context) {
        super(context);
    }

    public void trackOrder(String storeNo, String orderSysNo, int isSort, String packageID, RequestCallback callback) {
        setPathName("api/OrderTrack/TrackOrder");
        mParams.put("storeNo", storeNo);
        mParams.put("sysno", orderSysNo);
        mParams.put("isSort", 1);
        // An empty package ID is left out; otherwise it is trimmed, so " P1 " is sent as "P1".
        if (StringUtils.isNotEmpty(packageID)) {
            mParams.put("packageID", packageID.trim());
        }
        startBLGetRequest(callback);
    }
}
