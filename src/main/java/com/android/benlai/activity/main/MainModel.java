/*
 * Declares the data calls MainPresenterImpl needs: an app update check and two cart count
 * requests, each answering through a RequestCallback.
 */
package com.android.benlai.activity.main;

import com.android.benlai.request.callback.RequestCallback;

/**
 * 主页面Model接口
 * 定义MainPresenter依赖的数据操作契约
 */
public interface MainModel {
    void checkAppUpdate(String versionName, boolean showProgress, RequestCallback callback);
    void loadCartCount(String pageId, RequestCallback callback);
    void loadCartCountLianhua(String pageId, RequestCallback callback);
}
