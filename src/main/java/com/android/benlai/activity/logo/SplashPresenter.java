/*
 * Drives the launch screen from start-up to the main page. start switches on monitoring and
 * location, then obtains a token: a stored refresh token is refreshed, and a guest token is
 * fetched if there is none or the refresh fails. routeNext then shows the guide on first launch,
 * or requests the launch ad under a two-second timeout. The ad request, the image load and the
 * timeout all report through delayed messages on one Handler. Whichever of 291, 292 or 293 is
 * handled first clears every message queued at that moment.
 */
package com.android.benlai.activity.logo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.config.DebugConfig;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.AppIndexBean;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.IndexImageRequest;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LocationHelper;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.TokenStorage;
import com.android.benlai.view.toast.ToastFactory;
import com.android.statistics.StatServiceManage;
import com.android.statistics.request.StatRequest;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.NBSAppAgent;

/**
 * 启动页 Presenter
 */
public class SplashPresenter {

    private SplashView mView;
    /**
     * Filled from the ad response and read by onAdClick; 0 means the ad has no click target, and
     * clicks on it are ignored.
     */
    private int linkType = 0;
    private String linkValue = "";
    private String shareTitle = "";

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the presenter,
     * which must have a Looper. Codes: 291 no ad or load failure, 292 image ready, 293 timeout,
     * 294 ad display over.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 无广告或广告加载失败
                case 291:
                    // Clearing the queue before leaving drops the pending 293 timeout, so it
                    // cannot trigger navigation a second time.
                    handler.removeCallbacksAndMessages(null);
                    finishSplash();
                    break;
                // 广告图加载完成
                case 292:
                    // Removing messages here cancels the two-second timeout. Example: the image is
                    // ready at 1200 ms, so 292 fires at 1700 ms, before the timeout at 2000 ms;
                    // the ad is shown, and 294 opens the main page at about 2200 ms.
                    handler.removeCallbacksAndMessages(null);
                    showAdAndWait();
                    break;
                // 等待广告超时
                case 293:
                    // If the image is ready only at 1700 ms, its 292 is due at 2200 ms, so this
                    // timeout at 2000 ms runs first and removes it.
                    handler.removeCallbacksAndMessages(null);
                    finishSplash();
                    break;
                // 广告展示结束
                case 294:
                    // No clearing here, because 294 is posted only right after 292 has emptied the
                    // queue.
                    goToMain();
                    break;
                default:
                    break;
            }
        }
    };

    public SplashPresenter(SplashView view) {
        mView = view;
    }

    // ----------------------------------------------------------------
    // 启动入口（供外部调用）
    // ----------------------------------------------------------------

    /**
     * 启动开屏广告流程
     */
    public void start(Context context) {
        initTingyun(AppConfig.getInstance());

        LocationHelper locationHelper = LocationHelper.getInstance();

        // The shared helper's locating flag avoids starting a second location run while one is in
        // progress.
        if (!locationHelper.locating) {
            locationHelper.start();
        }

        // Token loading is asynchronous; the splash flow continues from its callbacks through
        // routeNext.
        loadToken(context);
    }

    /**
     * 先更新token 然后走网络配置流程，最终 告知页面开始广告加载
     * @param context 查询上下文
     */
    private void loadToken(Context context) {
        String refreshToken = DataStore.getString("refresh_token");
        // With no stored refresh token, the guest login is the only path.
        if (TextUtils.isEmpty(refreshToken)) {
            fetchGuestToken(context);
        } else {
            refreshToken(context,refreshToken);
        }

    }

    /**
     * 获取guest 账户token
     *
     * @param context 上下文
     */
    private void fetchGuestToken(Context context) {
        new LoginRequest(context).loginClientCredentials(new com.android.benlai.request.callback.RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String response) {
                TokenStorage.saveToken(response);
                routeNext(context);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // If the guest token fails, a toast is shown and the usual flow goes on, so the
                // splash still leaves.
                ToastFactory.make(context, R.string.bl_net_error, Toast.LENGTH_LONG).show();
                routeNext(context);
            }
        });
    }

    /**
     * 刷新token
     *
     * @param context      上下文
     * @param refreshToken 刷新token
     */
    private void refreshToken(Context context, String refreshToken) {
        new LoginRequest(context).refreshToken(refreshToken, new com.android.benlai.request.callback.RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String response) {
                TokenStorage.saveToken(response);
                routeNext(context);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A failed refresh falls back to a guest token instead of ending the flow, so
                // routeNext is still reached.
                fetchGuestToken(context);
            }
        });
    }

    private void routeNext(Context context) {
        // Statistics config is requested on every route, first launch or not, and its result is
        // not awaited.
        requestStatConfig(context);

        // Defaults to true, so a device with no stored flag is treated as a first launch and gets
        // the guide instead of the ad.
        boolean isFirst = DataStore.getBoolean("app_first_in", true);
        if (isFirst) {
            mView.showGuide();
            mView.showGuideFinished();

        } else {
            loadAd(context);
            // The timeout is scheduled right after the asynchronous ad request starts, so the 2000
            // ms covers both the ad data request and the image load.
            handler.sendEmptyMessageDelayed(293, 2000L);
        }

    }

    /**
     * 获取统计配置
     *
     * @param context
     */
    private void requestStatConfig(Context context) {
        StatRequest statRequest = new StatRequest(context);
        statRequest.getStatConfig();
    }

    /**
     * 加载广告图
     */
    private void loadAd(final Context context) {
        // Without a network the ad request is skipped, and 291 ends the splash after 500 ms.
        if (ScreenUtil.isNetworkAvailable(context)) {
            final long startTime = System.currentTimeMillis();


            IndexImageRequest indexImageRequest = new IndexImageRequest(context);
            indexImageRequest.loadIndexImages(false,new com.android.benlai.request.callback.RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String data) {
                    LogUtil.warn("statTime", "toRequestAd onSuccess" + (System.currentTimeMillis() - startTime));
                    

                    AppIndexBean appIndexBean = JsonUtil.parseObject(data, AppIndexBean.class);
                    if (appIndexBean == null) {
                        // A response that cannot be parsed counts as no ad.
                        handler.sendEmptyMessageDelayed(291, 500L);
                        return;
                    }

                    // Stored before the image check so that onAdClick can use them once the ad is
                    // shown.
                    linkType = appIndexBean.getLinkType();
                    linkValue = appIndexBean.getLinkValue();
                    String imgPath = appIndexBean.getImg();
                    shareTitle = appIndexBean.getShareTitle();

                    // Paths shorter than five characters are treated as missing; for example, a
                    // four-character value such as "a.jp" ends the splash just like an empty path.
                    if (StringUtils.isEmpty(imgPath) || imgPath.length() < 5) {
                        LogUtil.warn("statTime", "toRequestAd nourl" + (System.currentTimeMillis() - startTime));
                        LogUtil.warn("进入APP嵌套图片", "无夹层广告位");
                        handler.sendEmptyMessageDelayed(291, 500L);
                        return;
                    }

                    LogUtil.warn("进入APP嵌套图片", "有夹层广告位");
                    LogUtil.warn("statTime", "toRequestAd url" + (System.currentTimeMillis() - startTime));

                    final long inImgStartTime = System.currentTimeMillis();

                    Bundle params = new Bundle();
                    params.putString("absolutePosition", StringUtils.buildAbsolutePosition("6", "1", ""));
                    params.putString("vtAdvertId", "");
                    params.putString("vtTempId", "");
                    params.putString("vtAdvertType", "");
                    params.putString("vtTempType", "");
                    // The display event is recorded when the image load starts, before the image
                    // is known to have loaded.
                    StatServiceManage.setEMI4MainShow(context, "event", "main", "adsShowLaunch", context.getClass().getName(), params);

                    mView.showAdImage(imgPath, new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            LogUtil.warn("statTime", "toRequestAd onException" + (System.currentTimeMillis() - inImgStartTime));
                            handler.sendEmptyMessageDelayed(291, 500L);
                            // Returning false leaves Glide's default handling in place for the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            LogUtil.warn("statTime", "toRequestAd onResourceReady" + (System.currentTimeMillis() - inImgStartTime) + "isFromMemoryCache:" + isFromMemoryCache + "isFirstResource:" + isFirstResource);
                            // The same 500 ms delay applies, so a ready image waits half a second
                            // before it is shown.
                            handler.sendEmptyMessageDelayed(292, 500L);
                            return false;
                        }
                    });

                }

                @Override
                public void onFailure(String code, String msg, Basebean basebean) {
                    LogUtil.warn("statTime", "toRequestAd onFailure " + (System.currentTimeMillis() - startTime));
                    handler.sendEmptyMessageDelayed(291, 500L);
                }
            });
        } else {
            LogUtil.warn("statTime", "toRequestAd NO_AD starttime" + System.currentTimeMillis());
            handler.sendEmptyMessageDelayed(291, 500L);
        }
    }

    /**
     * 取消所有定时器
     */
    public void cancelTimers() {

        // Drops every pending message from 291 to 294, so none of the queued navigation runs.
        handler.removeCallbacksAndMessages(null);
    }

    public void onDeepLink(Context context, Uri pageUri) {
    }

    /**
     * 跳过广告
     */
    public void skipAd() {
        handler.removeCallbacksAndMessages(null);
        // Goes straight to the main page without hiding the ad, unlike finishSplash.
        mView.navigateToMain();
    }

    /**
     * 广告点击
     */
    public void onAdClick(Context context) {
        // Without a link the click is ignored and the timers keep running, so the splash still
        // leaves on its own.
        if (linkType == 0) {
            return;
        }
        // Pending messages are cancelled before routing so that a timer does not also open the
        // main page after the click target.
        handler.removeCallbacksAndMessages(null);

        Bundle params = new Bundle();
        params.putString("absolutePosition", StringUtils.buildAbsolutePosition("6", "1", ""));
        params.putString("vtAdvertId", "" + linkValue);
        params.putString("vtTempId", "");
        params.putString("vtAdvertType", "" + linkType);
        params.putString("vtTempType", "");
        StatServiceManage.setEMI4MainClick(context, "event", "main", "adsClickLaunch", context.getClass().getName(), params);

        PageRouter.route(context, linkType, linkValue, shareTitle, "",null);

        // After a click, leaving the splash is left to the view's onAdClicked.
        mView.onAdClicked();
    }

    // ----------------------------------------------------------------
    // 内部方法
    // ----------------------------------------------------------------

    private void goToMain() {
        mView.navigateToMain();
    }

    private void showAdAndWait() {
        mView.showAd();
        // The ad stays visible for 500 ms before 294 goes to the main page.
        handler.sendEmptyMessageDelayed(294, 500L);
    }

    private void finishSplash() {
        // Hides the ad before navigating; used for both the no-ad case and the timeout case.
        mView.hideAd();
        goToMain();
    }

    /**
     * 按配置启动听云监控
     */
    private void initTingyun(AppConfig appConfig) {
        if (appConfig == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // Only the value 1 starts the agent; any other value just logs and goes on.
        int tingyunOn = appConfig.getSettings().getTingyunOn();
        LogUtil.warn("scheme", "tingyunDisabled:" + tingyunOn);
        if (tingyunOn == 1) {
            NBSAppAgent.setLicenseKey(DebugConfig.licenseKey).withLocationServiceEnabled(true).start(BasicApplication.getThis());
        }
        LogUtil.warn("statTime", "nbsdata :" + (System.currentTimeMillis() - startTime));
    }
}
