/*
 * Reports sharing to the server through GETs, with progress always off. shareUrl sends the URL
 * being shared. shareDone reads the share type and value from DataStore, so they must already be
 * stored under "shareType" and "shareValue".
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.data.DataStore;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 分享
 *
 */
public class ShareApi extends BaseRequest {

    public ShareApi(Context context) {
        super(context);
    }

    public void shareUrl(String url, RequestCallback callback){
        setPathName("IShare/ShareUrl");
        mShowProgress = false;
        mParams.put("Url", url);
        startBLGetRequest(callback);
    }

    public void shareDone(RequestCallback callback){
        setPathName("IShare/ShareDone");
        mShowProgress = false;
        mParams.put("type", DataStore.getInt("shareType"));
        mParams.put("value", DataStore. getString("shareValue"));
        startBLGetRequest(callback);
    }
}
