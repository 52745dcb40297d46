/*
 * Issues GET requests for home advertising content. loadScrollingAdvertise sends a position id,
 * while loadDeliverAppMessage adds no parameters.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 广告
 *
 */
public class AdvertiseApi extends BaseRequest {

    public AdvertiseApi(Context context) {
        super(context);
    }

    public void loadScrollingAdvertise(String positionId, RequestCallback callback) {
        setPathName("api/home/GetScrollingAdvertise");
        mParams.put("", positionId);
        startBLGetRequest(callback);
    }

    /**
     * Unlike the address requests, neither method here clears mParams before adding values.
     */
    public void loadDeliverAppMessage(RequestCallback callback) {
        setPathName("Ihome/GetDeliverAppMessage");
        startBLGetRequest(callback);
    }
}
