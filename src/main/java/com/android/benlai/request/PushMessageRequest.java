/*
 * Tells the server that a push message has been handled, sending the message ID and the customer
 * ID stored in DataStore. The request uses an internal callback, so the caller gets no result, and
 * both success and failure are only logged.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.PushMessageInfo;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;

/**
 * 推送消息的相关请求
 */

public class PushMessageRequest extends BaseRequest {
    /**
     * A second reference to the context, kept on this class in addition to whatever the base
     * constructor stores.
     */
    private Context context;

    public PushMessageRequest(Context context) {
        super(context);
        this.context = context;
    }

    public void updatePushMessageStatus(final String pushMessageId) {//更新推送消息的状态
        setPathName("IHome/UpdateNotificationInfo");
        // Read at call time, so the ID sent is the one stored for the current login.
        String customerID = DataStore.getString("CustomerID");
        mParams.put("pushMessageId", pushMessageId);
        mParams.put("customerId", customerID);
        // No progress flag is set in this method, so the request uses whatever mShowProgress
        // already holds.
        startBLGetRequest(new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String response) {
                // The response is parsed, but the parsed object is not used after the log line.
                PushMessageInfo pushMessageInfo = JsonUtil.parseObject(response, PushMessageInfo.class);
                LogUtil.warn("GetPushMessageRequest", "更新消息状态");
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                LogUtil.warn("GetPushMessageRequest", "更新消息状  onFailure");
            }
        });
    }
}
