/*
 * The calls SplashPresenter makes on the splash screen: showing the guide, loading and showing or
 * hiding the ad, and leaving to the main page or after an ad tap.
 */
package com.android.benlai.activity.logo;

import com.bumptech.glide.request.RequestListener;

/**
 * 启动页View接口
 * 定义SplashPresenter需要启动页实现的契约
 */
public interface SplashView {
    /**
     * 首次安装时显示引导页
     */
    void showGuide();

    /**
     * Called right after showGuide; the guide itself decides when the user goes on.
     */
    void showGuideFinished();

    /**
     * Loads the ad image; listener reports the load result back to the presenter.
     */
    void showAdImage(String imgPath, RequestListener listener);

    /**
     * Makes the ad image and its skip control visible.
     */
    void showAd();

    /**
     * Hides the ad image and its skip control.
     */
    void hideAd();

    /**
     * Opens the main page and closes the splash screen.
     */
    void navigateToMain();

    /**
     * The ad was tapped and its target page has been opened.
     */
    void onAdClicked();
}
