/*
 * Fetches area information with a GET. The path is set on each call rather than in the
 * constructor, and the only parameter sent is the isDelivery flag.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 获取地址信息
 */
public class AreaInfoRequest extends BaseRequest {
    public AreaInfoRequest(Context context) {
        super(context);
    }

    /**
     * 获取地区信息
     */
    public void loadAreaInfo(int isDelivery, boolean mShowProgress, RequestCallback callback) {
        setPathName("api/Address/GetAreaInfo");
        // Reset before the put, so isDelivery is the only key this call adds.
        mParams.removeAll();

        mParams.put("isDelivery", isDelivery);

        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }

}
