/*
 * Declares what the main screen asks of its presenter: update checks, cart count refreshes, bottom
 * bar binding, and release on teardown.
 */
package com.android.benlai.activity.main;

import android.view.ViewGroup;

import com.android.benlai.request.callback.UpdateCallback;

/**
 * 主页面Presenter接口
 * 定义MainActivity依赖的业务逻辑契约
 */
public interface MainPresenter {
    void checkUpdate(String versionName, boolean showProgress, UpdateCallback callback);
    void refreshCartCount();
    void bindBottomBar(ViewGroup container);
    void release();
}
