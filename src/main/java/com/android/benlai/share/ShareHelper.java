/*
 * Wraps two ShareApi requests. sendRequest loads the share data for an order and passes success or
 * failure to an optional ShareHelper2.ShareCallback. broadcastShareResult reports a finished share
 * to the server, then broadcasts the given status together with the server's answer, whichever way
 * the request ends.
 */
package com.android.benlai.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.benlai.bean.Basebean;
import com.android.benlai.request.ShareApi;
import com.android.benlai.request.callback.RequestCallback;

public class ShareHelper {

    public static void sendRequest(final Context context, String orderId, final ShareHelper2.ShareCallback callback) {
        ShareApi shareApi = new ShareApi(context);
        shareApi.shareUrl(orderId, new RequestCallback() {
            @Override
            public void onSuccess(Basebean baseBean, String requestUrl) {
                // With a null callback both outcomes are dropped.
                if (callback != null) {
                    callback.onShareInfoLoaded(baseBean, requestUrl);
                }
            }

            @Override
            public void onFailure(String message, String requestUrl, Basebean baseBean) {
                if (callback != null) {
                    callback.onShareError(message, requestUrl, baseBean);
                }
            }
        });
    }

    /**
     * 分享完成后信息回传
     */
    public static void broadcastShareResult(final Context context, final int status) {
        ShareApi shareApi = new ShareApi(context);
        shareApi.shareDone(new RequestCallback() {
            @Override
            public void onSuccess(Basebean baseBean, String requestUrl) {
                // Both branches send the caller's status; on success the error and message extras
                // come from the response bean.
                Intent orderDetailIntent = new Intent("com.android.benlai.ShareAfterCallbackBroadcast");
                orderDetailIntent.putExtra("sharestatus", status);
                orderDetailIntent.putExtra("shareaftererror", baseBean.getError());
                orderDetailIntent.putExtra("shareaftermessage", baseBean.getMessage());
                ((Activity) context).sendBroadcast(orderDetailIntent);
            }

            @Override
            public void onFailure(String message, String requestUrl, Basebean baseBean) {
                // context must be an Activity, since both branches cast it to send the broadcast.
                Intent orderDetailIntent = new Intent("com.android.benlai.ShareAfterCallbackBroadcast");
                orderDetailIntent.putExtra("sharestatus", status);
                orderDetailIntent.putExtra("shareaftererror", message);
                // On failure the error extra holds the failure text and the message extra holds
                // the request URL.
                orderDetailIntent.putExtra("shareaftermessage", requestUrl);
                ((Activity) context).sendBroadcast(orderDetailIntent);
            }
        });
    }

}
