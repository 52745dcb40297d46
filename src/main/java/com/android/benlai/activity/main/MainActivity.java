/*
 * Hosts the bottom bar and switches the home, category and profile pages as fragments that are
 * hidden and shown rather than replaced; the two cart tabs start their own screens. MainPresenter
 * handles the update check, the bar config and the cart counts, and reports back through the
 * MainView methods; each count refreshes the bar and its cart view first. The page also tracks the
 * home page's countdown images so it can stop them on destroy. It routes web and push intents to a
 * tab both at start and in onNewIntent.
 */
package com.android.benlai.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.callback.EmptyCallback;
import com.android.benlai.data.AppConfig;
import com.android.benlai.fragment.center.CenterFragment;
import com.android.benlai.fragment.home.HomeFragment;
import com.android.benlai.fragment.sort.SortFragment;
import com.android.benlai.react.ReactNativeMainActivity;
import com.android.benlai.react.loader.ReactViewCache;
import com.android.benlai.react.update.BundleUpdater;
import com.android.benlai.request.callback.UpdateCallback;
import com.android.benlai.util.ApkUpdater;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.view.HomeBottomView;
import com.android.benlai.view.HomeCountdownImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 * <p>
 * 底部导航：0 首页，1 分类，2 线下购物车（仅动态导航），3 购物车，4 我的。
 * 首页、分类和我的为本页的Fragment，两个购物车打开各自的页面。
 * </p>
 */
public class MainActivity extends BasicActivity implements MainView, UpdateCallback,
        HomeBottomView.OnTabSelectListener {

    /**
     * 首页倒计时图的启动和停止由本页转交给它
     */
    public interface CountdownCallback {
        void startCountdown(long countdownStartTime, long countdownEndTime, HomeCountdownImg homeCountdownImg);

        void stopCountdown(HomeCountdownImg homeCountdownImg);
    }

    // 当前显示的Fragment
    public Fragment currentFragment;
    /**
     * Built in initData and shown first; it is the target of tab 0 for the whole life of the page.
     */
    public HomeFragment homeFragment;
    /**
     * Created the first time tab 1 is chosen, then reused.
     */
    public SortFragment sortFragment;
    public Fragment newProductFragment;
    public boolean newProductSortEnabled;
    /**
     * The cart tab of the bottom bar, which bounces when a product is added from the home page.
     */
    public View cartView;

    /**
     * Created the first time tab 4 is chosen, then reused.
     */
    private CenterFragment centerFragment;

    private MainPresenter presenter;
    private HomeBottomView bottomView;

    /**
     * Set by each HomeCountdownImg as it is built; every start and stop goes through whichever one
     * was set last.
     */
    private CountdownCallback countdownCallback;
    // 首页注册的倒计时图，页面结束时停止
    private List<HomeCountdownImg> countdownViews = new ArrayList<>();
    // 顶部广告倒计时图
    private HomeCountdownImg topAdView;
    private EmptyCallback floatCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 预加载RN页面，RN开关打开时才加载
        if (AppConfig.getInstance().getSwitches().getRnModuleOn() == 1) {
            // Posting to the decor view runs the preload later on the main thread, after onCreate
            // has returned.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Holds the activity so the cached React view is built with it as the context.
                    ReactViewCache.createView(MainActivity.this, ReactNativeMainActivity.launchConfig);
                    // The host has read its bundle by now: an update is kept for the next start.
                    BundleUpdater.checkUpdate();
                }
            });
        }
        // The answer comes back as onForceUpdate, onOptionalUpdate or onNoUpdate.
        presenter.checkUpdate(ScreenUtil.getVersionName(), false, this);
        // The launching intent is handled here as well as in onNewIntent, so its extras work on a
        // cold start too.
        handleIntent(getIntent());
    }

    @Override
    protected void initData() {
        presenter = new MainPresenterImpl(this, CLASS_NAME);
        bottomView = (HomeBottomView) findViewById(R.id.hbv_main_bottom);
        bottomView.setOnTabListener(this);
        // The bar is built before the presenter binds to it, so cartView is set from the start.
        refreshBottomBar();
        presenter.bindBottomBar(bottomView);

        homeFragment = new HomeFragment();
        // Index 0 highlights the home tab together with the first page.
        showFragment(homeFragment, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the same extras handled here.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * isHome and isProfile come from web pages, intentFlag from a push.
     */
    private void handleIntent(Intent intent) {
        // When both isProfile and isHome are set, isProfile wins.
        if (intent.getBooleanExtra("isProfile", false)) {
            onTabSelected(4);
        } else if (intent.getBooleanExtra("isHome", false)
                || "JPushNewProduct".equals(intent.getStringExtra("intentFlag"))) {
            // There is no new-product page, so the new-product push opens the home page.
            onTabSelected(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refreshed on every return, for example after leaving a cart screen where they
        // changed.
        presenter.refreshCartCount();
    }

    @Override
    public void onTabSelected(int index) {
        switch (index) {
            case 0:
                showFragment(homeFragment, index);
                break;
            case 1:
                if (sortFragment == null) {
                    sortFragment = new SortFragment();
                }
                showFragment(sortFragment, index);
                break;
            case 2:
                // 线下购物车：扫码购
                PageRouter.route(this, 5, "", "", "", null);
                break;
            case 3:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case 4:
                if (centerFragment == null) {
                    centerFragment = new CenterFragment();
                }
                showFragment(centerFragment, index);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the current tab page and shows target, adding it on first use, then highlights its tab.
     */
    private void showFragment(Fragment target, int index) {
        // Reselecting the current page skips the transaction but still highlights its tab.
        if (target != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // A page is added once and afterwards only hidden and shown, so it keeps its views and
            // state between tab switches.
            if (target.isAdded()) {
                transaction.show(target);
            } else {
                transaction.add(R.id.fl_main_content, target);
            }
            // commitAllowingStateLoss lets a switch that arrives after state was saved still go
            // through; that change may not be restored with the saved state.
            transaction.commitAllowingStateLoss();
            currentFragment = target;
        }
        bottomView.selectTab(index);
    }

    /**
     * Builds the bar from the current config, or refreshes it, and finds its cart tab: by id in
     * the native bar, the fourth tab in the dynamic one.
     */
    private void refreshBottomBar() {
        bottomView.refresh();
        View cartTab = bottomView.findViewById(R.id.tab_cart);
        // The fallback is child index 3, the fourth of the five tabs numbered 0 to 4.
        cartView = cartTab != null ? cartTab : bottomView.getChildAt(3);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * The presenter refreshes the counts after a new bar config is saved, so the bar is refreshed
     * here before the count goes on it. Either count may come first.
     */
    @Override
    public void onCartCountLoaded(String data) {
        refreshBottomBar();
        // The count string is passed to the bar as received.
        bottomView.setCartNumber(data);
    }

    @Override
    public void onCartCountLianhuaLoaded(String data) {
        refreshBottomBar();
        bottomView.setOffLineCartNumber(data);
    }

    @Override
    public void onForceUpdate(String url, String note) {
        // This activity is handed over as the UpdateCallback of the dialog.
        new ApkUpdater(this, note).showForcedUpdateDialog(url, note, this);
    }

    @Override
    public void onOptionalUpdate(String url, String note) {
        new ApkUpdater(this, note).showUpdateDialog(url, note, this);
    }

    @Override
    public void onNoUpdate() {
        // Only logged; nothing is shown to the user.
        LogUtil.warn("MainActivity", "已是最新版本");
    }

    // ----------------------------------------------------------------
    // 首页倒计时和浮标
    // ----------------------------------------------------------------

    /**
     * Each HomeCountdownImg sets itself here when it is built, so the latest one does the work.
     */
    public void setCountdownCallback(CountdownCallback callback) {
        countdownCallback = callback;
    }

    public void registerCountdown(HomeCountdownImg homeCountdownImg) {
        // The contains check keeps a view from being listed, and so stopped, twice when it
        // registers again.
        if (!countdownViews.contains(homeCountdownImg)) {
            countdownViews.add(homeCountdownImg);
        }
    }

    public void startCountdown(long countdownStartTime, long countdownEndTime, HomeCountdownImg homeCountdownImg) {
        // The view itself is passed along so the callback knows which image to drive.
        countdownCallback.startCountdown(countdownStartTime, countdownEndTime, homeCountdownImg);
    }

    public void setTopAdView(HomeCountdownImg homeCountdownImg) {
        // Kept apart from countdownViews, so stopCountdowns clears the list without dropping it
        // and stops it separately.
        topAdView = homeCountdownImg;
    }

    public void startAdCountdown(long countdownStartTime, long countdownEndTime, HomeCountdownImg homeCountdownImg) {
        // Runs through the same callback as startCountdown; the top ad differs only in being
        // recorded by setTopAdView.
        countdownCallback.startCountdown(countdownStartTime, countdownEndTime, homeCountdownImg);
    }

    public void setFloatCallback(EmptyCallback callback) {
        floatCallback = callback;
    }

    /**
     * Stops every countdown the home page started, so no ticks stay queued.
     */
    private void stopCountdowns() {
        for (HomeCountdownImg view : countdownViews) {
            countdownCallback.stopCountdown(view);
        }
        // Clearing after the loop drops the references to the stopped views.
        countdownViews.clear();
        if (topAdView != null) {
            countdownCallback.stopCountdown(topAdView);
        }
    }

    @Override
    protected void onDestroy() {
        // Countdowns stop before the presenter is released and before the activity itself is
        // destroyed.
        stopCountdowns();
        presenter.release();
        super.onDestroy();
    }
}
