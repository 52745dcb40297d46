/*
 * Delivers an outcome as a code plus reason, message and result strings.
 */
package com.android.benlai.callback;

/**
 * 结果回调
 */
public interface ResultCallback {
    public void onResult(int code, String reason, String msg, String result);
}
