/*
 * Resolves a location from longitude and latitude with a GET. The constructor already fixes the
 * path, and loadPosition sets the same path again. It then clears earlier parameters and adds both
 * coordinates as strings.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 定位接口
 *
 */
public class PositionApi extends BaseRequest {

    public PositionApi(Context context) {
        super(context, "api/Position/GetInfoByLongitude");
    }

    public void loadPosition(String longitude, String Latitude, boolean show, RequestCallback callback) {
        setPathName("api/Position/GetInfoByLongitude");
        mParams.removeAll();
        mParams.put("longitude", longitude);
        mParams.put("latitude", Latitude);

        this.mShowProgress = show;
        startBLGetRequest(callback);
    }
}
