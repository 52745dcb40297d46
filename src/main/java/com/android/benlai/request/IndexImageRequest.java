/*
 * Fetches the splash-screen image URLs for the home page with a GET to the fixed path. No
 * parameters are put; only the progress flag is set.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 首页的闪屏图片
 */
public class IndexImageRequest extends BaseRequest {
    public IndexImageRequest(Context context) {
        super(context, "api/home/GetAppIndexImageUrl");
    }

    /**
     * 获取闪屏图片
     */
    public void loadIndexImages(boolean mShowProgress, RequestCallback callback) {
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }


}
