/*
 * Posts to the RN delta hotfix endpoint with an app name and the locally stored RN version from
 * DataStore. No progress indicator is shown, and the response goes to the given callback.
 */
package com.android.benlai.react.update;

import android.content.Context;

import com.android.benlai.data.DataStore;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 请求RN文件
 */
public class HotfixRequest extends BaseRequest {
    public HotfixRequest(Context context) {
        super(context, "api/appsupport/RnDeltaHotfix");
    }

    public void requestHotfix(RequestCallback callback) {
        mParams.put("", DataStore.getString(""));
        mParams.put("appName", "");
        mParams.put("localRnVersion", DataStore.getString(""));//版本
        this.mShowProgress = false;
        startBLPostRequest(callback);
    }
}
