/*
 * Lets the presenter toggle a loading indicator and deliver the two cart count results.
 */
package com.android.benlai.activity.main;

/**
 * 主页面View接口
 * 定义MainPresenter需要View实现的契约
 */
public interface MainView {
    void showLoading();
    void hideLoading();
    void onCartCountLoaded(String data);
    void onCartCountLianhuaLoaded(String data);
}
