/*
 * Presents the splash screen for SplashPresenter, which chooses between the first-run guide and
 * the ad and calls back through the SplashView methods. onCreate starts the presenter and hands it
 * the URI of the launching intent. The view methods only toggle the ad image, the skip text and
 * the guide layout, or leave the screen. Taps on the ad and the skip text go back to the
 * presenter, while the guide's enter button goes straight to the main page. onDestroy cancels the
 * presenter's timers so none fires after the screen is gone.
 */
package com.android.benlai.activity.logo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.data.DataStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 启动页
 * <p>
 * 首次安装显示引导页，否则显示开屏广告，之后进入主页面。流程由SplashPresenter控制。
 * </p>
 */
public class LogoActivity extends BasicActivity implements SplashView {

    private SplashPresenter presenter;

    private ImageView adImage;              // 开屏广告图
    private TextView skipText;              // 跳过
    private LinearLayout guideLayout;       // 引导页
    private TextView guideEnterText;        // 立即体验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        presenter = new SplashPresenter(this);
        presenter.start(this);
        // getData is null when the app was not opened from a link; the presenter receives it as
        // is.
        presenter.onDeepLink(this, getIntent().getData());
    }

    @Override
    protected void initData() {
        adImage = (ImageView) findViewById(R.id.iv_logo_ad);
        skipText = (TextView) findViewById(R.id.tv_logo_skip);
        guideLayout = (LinearLayout) findViewById(R.id.ll_logo_guide);
        guideEnterText = (TextView) findViewById(R.id.tv_logo_guide_enter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adImage.setOnClickListener(this);
        skipText.setOnClickListener(this);
        guideEnterText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_logo_ad:
                // The presenter decides what a tap on the ad opens and answers with onAdClicked.
                presenter.onAdClick(this);
                break;
            case R.id.tv_logo_skip:
                // Skipping leaves the next step to the presenter rather than leaving here
                // directly.
                presenter.skipAd();
                break;
            case R.id.tv_logo_guide_enter:
                // Only the end of the guide clears the first-run flag, so the guide shows until
                // the user has gone through it once.
                DataStore.putBoolean("app_first_in", false);
                navigateToMain();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showGuide() {
        // The guide replaces the ad views entirely; both are gone while it shows.
        adImage.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);
        guideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuideFinished() {
        // The enter button is the only way out of the guide on this screen.
        guideEnterText.setVisibility(View.VISIBLE);
    }

    /**
     * The image loads into the still invisible view, so it is measured and the listener hears the
     * result; showAd reveals it.
     */
    @Override
    public void showAdImage(String imgPath, RequestListener listener) {
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this).load(imgPath).listener(listener).into(adImage);
    }

    @Override
    public void showAd() {
        adImage.setVisibility(View.VISIBLE);
        skipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAd() {
        adImage.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);
    }

    @Override
    public void navigateToMain() {
        // finish takes the splash off the back stack, so pressing back on the main page does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The ad's page is already open, so the splash only leaves; a web page opened from here is
     * marked isLoGo by PageRouter.
     */
    @Override
    public void onAdClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled before super.onDestroy so that no presenter callback reaches a
        // destroyed view.
        presenter.cancelTimers();
        super.onDestroy();
    }
}
