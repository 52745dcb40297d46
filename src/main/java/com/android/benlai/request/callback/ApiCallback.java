/*
 * Adds an error callback carrying a tag and a message to RequestCallback's success and failure
 * callbacks.
 */
package com.android.benlai.request.callback;

/**
 * 请求回调，附带结果回调
 */
public interface ApiCallback extends RequestCallback {
    void onError(String tag, String msg);
}
