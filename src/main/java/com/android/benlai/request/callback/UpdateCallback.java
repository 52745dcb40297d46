package com.android.benlai.request.callback;

/**
 * 更新相关回调
 */
public interface UpdateCallback {
    /**
     * 保存成功
     */
    void onSaved(String tag, String msg);

    /**
     * Unlike the save callbacks, this one takes no tag or message.
     */
    void onReset();

    /**
     * 保存失败
     */
    void onSaveFailed(String tag, String msg);

}
