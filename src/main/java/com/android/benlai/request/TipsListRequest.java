/*
 * Loads the message-centre list with a GET on a fixed path, sending the message type as its
 * parameter together with the caller's progress flag.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 消息中心列表
 */
public class TipsListRequest extends BaseRequest {
    public TipsListRequest(Context context) {
        super(context, "IUserHome/GetMessageList");
    }

    public void loadTips(String type, boolean mShowProgress, RequestCallback callback) {
        mParams.put("type", type);
        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
