package com.android.benlai.request.callback;

/**
 * 更新相关回调
 */
public interface UpdateCallback {
    /**
     * 强制更新
     */
    void onForceUpdate(String url, String note);

    /**
     * Unlike the update callbacks, this one takes no url or note.
     */
    void onNoUpdate();

    /**
     * 可选更新
     */
    void onOptionalUpdate(String url, String note);

}
