/*
 * Fetches the list of cities that can be delivered to, as a GET with no parameters. mParams is
 * reset first so that nothing from an earlier call is sent.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 获取可配送城市
 */
public class DeliverCitiesRequest extends BaseRequest {
    public DeliverCitiesRequest(Context context) {
        super(context, "api/Position/GetDeliverCities");
    }

    /**
     * 获取可配送城市列表接口
     *
     * @param mShowProgress
     * @param callback
     */
    public void loadDeliverCities(boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
