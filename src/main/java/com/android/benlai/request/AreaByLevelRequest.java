/*
 * Requests the areas at one address level that sit under a given parent area, as a GET to the path
 * fixed in the constructor, sending both numbers as parameters.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class AreaByLevelRequest extends BaseRequest {
    public AreaByLevelRequest(Context context) {
        super(context, "api/Address/GetAreaByLevel");
    }

    public void requestAreas(int addressLevel, int upAddressNo, boolean mShowProgress, RequestCallback callback) {
        mParams.removeAll();
        mParams.put("addresslevel", addressLevel);
        mParams.put("upAddressNo", upAddressNo);
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }

}
