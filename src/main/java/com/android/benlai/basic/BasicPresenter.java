/*
 * Presenter that connects BasicActivity to app-wide events. Its constructor subscribes to
 * NotificationCenter's show_progress, hide_progress and update_pushmessage events, and onDestroy
 * removes those observers and clears its references. The activity drives it through the lifecycle:
 * registerReceiver on start, statistics and JPush pause and resume, receiver removal on stop, and
 * onMainAwake after a return from background. Push tags and aliases reach JPush through
 * aliasHandler, whose callbacks retry after 60 seconds on timeout. JpushMessageReceiver turns a
 * JPush broadcast into a PushAlert with zero, one or two buttons.
 */
package com.android.benlai.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.benlai.bean.JpushButtonInfo;
import com.android.benlai.bean.JpushMessage;
import com.android.benlai.bean.PushMessageInfo;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.PushMessageRequest;
import com.android.benlai.request.StoreConfigRequest;
import com.android.benlai.util.LocationHelper;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.PushAlert;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.ShareContentBuilder;
import com.android.benlai.util.StringUtils;
import com.android.statistics.StatServiceManage;
import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class BasicPresenter implements PresenterContract {

    /**
     * view and activity are the same object, because the constructor casts view, so any
     * ProgressView passed in must be a BasicActivity.
     */
    private ProgressView view;
    private BasicActivity activity;
    /**
     * Stops repeats: a second show_progress before a hide does nothing, and so does a hide while
     * nothing is showing.
     */
    private boolean isLoading; //loading状态
    private PushMessageRequest pushMessageReporter; //推送信息请求者
    private StoreConfigRequest pageReporter;
    private BroadcastReceiver jpushReceiver;

    public BasicPresenter(ProgressView view) {
        this.view = view;
        this.activity = (BasicActivity) view;
        //注册全局事件
        NotificationCenter.getInstance().addObserver("show_progress", showProgressObserver);
        NotificationCenter.getInstance().addObserver("hide_progress", hideProgressObserver);
        NotificationCenter.getInstance().addObserver("update_pushmessage", pushMessageObserver);
    }

    public void showLoading() {
        // view is null after onDestroy, so events that arrive later are ignored.
        if (!isLoading && view != null) {
            view.showProgress();
            isLoading = true;
        }
    }

    public void hideLoading() {
        if (isLoading && view != null) {
            view.hideProgress();
            isLoading = false;
        }
    }

    @Override
    public void registerReceiver() {
        try {
            // Registers only once, since a non-null receiver is still registered; the broadcast is
            // accepted only from senders holding the app's own JPUSH_MESSAGE permission.
            if (jpushReceiver == null && activity != null) {
                jpushReceiver = new JpushMessageReceiver(activity);
                IntentFilter filter = new IntentFilter("com.android.benlai.basic.jpushMessageReceiver");
                activity.registerReceiver(jpushReceiver, filter, activity.getPackageName() + ".permission.JPUSH_MESSAGE", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        StatService.onResume(activity);
        JPushInterface.onResume(activity);
    }

    @Override
    public void onPause() {
        StatService.onPause(activity);
        JPushInterface.onPause(activity);
    }

    @Override
    public void onStop() {
        try {
            if (jpushReceiver != null && activity != null) {
                // The receiver is unregistered and nulled, so the next onStart registers a fresh
                // one.
                activity.unregisterReceiver(jpushReceiver);
                jpushReceiver = null;
            }
            // Background statistics are reported only when the whole app, not just this activity,
            // has left the foreground.
            if (!ShareContentBuilder.isAppInForeground()) {
                StatServiceManage.onBackground(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainAwake() {
        // Marks the main activity awake in DataStore, reports the current page, and restarts
        // location only if it is not already running.
        DataStore.putBoolean("isMainATyAwake", true);
        //上报当前页面
        reportCurrentPage();
        //重启定位
        LocationHelper locationHelper = LocationHelper.getInstance();
        if (!locationHelper.locating) {
            locationHelper.start();
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        activity = null;
        NotificationCenter.getInstance().removeObserver("show_progress", showProgressObserver);
        NotificationCenter.getInstance().removeObserver("hide_progress", hideProgressObserver);
        NotificationCenter.getInstance().removeObserver("update_pushmessage", pushMessageObserver);
    }

    public void reportCurrentPage() {
        if (pageReporter == null) {
            pageReporter = new StoreConfigRequest();
        }
        // Sends the store code together with the current activity's class name; it reads activity,
        // so it must run before onDestroy clears it.
        pageReporter.fetchConfig(StoreManager.getInstance().getStoreCode(), activity.getClass().getName());
    }

    @Override
    public void setPushTags(Context context) {
        // 注册推送标签
        String switcher = PushAlert.getWebSiteSysNo(context);
        // For example, "1,2,2" becomes the ordered set {1, 2}, because LinkedHashSet drops
        // duplicates and keeps first-seen order; an empty value sends nothing.
        if (!TextUtils.isEmpty(switcher)) {
            String[] strs = switcher.split(",");
            Set<String> set = new LinkedHashSet<>();
            for (String s : strs) {
                set.add(s);
            }
            // Sent as message 1002 through aliasHandler, the same path the timeout retry uses.
            aliasHandler.sendMessage(aliasHandler.obtainMessage(1002, set));
        }
    }

    // 1001: 设置别名, 1002: 设置标签
    public Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1001 carries a String alias and 1002 a Set of tags; each call passes null
            // for the other argument.
            switch (msg.what) {
                case 1001:
                    JPushInterface.setAliasAndTags(BasicApplication.getThis(), (String) msg.obj, null, aliasCallback);
                    break;
                case 1002:
                    JPushInterface.setAliasAndTags(BasicApplication.getThis(), null, (Set<String>) msg.obj, tagCallback);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Code 0 is silent. 6002, the timeout case named in the log text, schedules a retry of the
     * alias while the network is up, and any other code is only logged.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0:
                    break;
                case 6002:
                    LogUtil.warn("BasicActivity", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ScreenUtil.isNetworkAvailable(BasicApplication.getThis())) {
                        // 1000 * 60 ms gives a 60 s delay. A retry that times out again schedules
                        // another one, so retries go on while the network stays available.
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    } else {
                        LogUtil.warn("BasicActivity", "No network");
                    }
                    break;
                default:
                    LogUtil.warn("BasicActivity", "Failed with errorCode = " + code);
                    break;
            }
        }

    };

    /**
     * Mirrors aliasCallback, but logs success and retries with the tag set from the callback as
     * message 1002.
     */
    private final TagAliasCallback tagCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogUtil.warn("BasicActivity", "Set tag and alias success");
                    break;
                case 6002:
                    LogUtil.warn("BasicActivity", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ScreenUtil.isNetworkAvailable(BasicApplication.getThis())) {
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1002, tags), 1000 * 60);
                    } else {
                        LogUtil.warn("BasicActivity", "No network");
                    }
                    break;
                default:
                    LogUtil.warn("BasicActivity", "Failed with errorCode = " + code);
                    break;
            }
        }
    };

    /**
     * 观察者:显示Loading
     */
    private Observer showProgressObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            showLoading();
        }
    };
    /**
     * 观察者:隐藏Loading
     */
    private Observer hideProgressObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            hideLoading();
        }
    };
    private Observer pushMessageObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // Only PushMessageInfo payloads are reported; the request object is created on first
            // use and reused after that.
            if (o != null && o instanceof PushMessageInfo) {
                if (pushMessageReporter == null) {
                    pushMessageReporter = new PushMessageRequest(activity);
                }
                pushMessageReporter.updatePushMessageStatus(((PushMessageInfo) o).getPushMessageId());
            }
        }
    };

    /**
     * 静态内部类
     */
    public static class JpushMessageReceiver extends BroadcastReceiver {

        /**
         * Held weakly, so a receiver that is still registered does not keep the activity from
         * being collected.
         */
        private WeakReference<BasicActivity> activityRef;

        public JpushMessageReceiver(BasicActivity activity) {
            this.activityRef = new WeakReference<BasicActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // Button fields default to empty strings and type to -1, which is what PushAlert gets
            // when the message has no buttons.
            int type = -1;
            String textLeft = "";
            String urlLeft = "";
            String textRight = "";
            String urlRight = "";
            String jpushPointLeft = "";
            String jpushPointRight = "";
            JpushMessage jpushMessage = (JpushMessage) intent.getSerializableExtra("JpushMessage");
            LogUtil.warn("BasicActivity", "---jpushMessage:" + jpushMessage);
            // The alert is shown only when StringUtils.isNotEmpty accepts the JpushMessage extra;
            // otherwise the broadcast is ignored.
            if (StringUtils.isNotEmpty(jpushMessage)) {
                String alertPage = jpushMessage.getAlertPage();
                List<JpushButtonInfo> buttons = jpushMessage.getButton();
                if (StringUtils.isNotEmpty(buttons)) {
                    // Two or more buttons give type 1: the first fills the left side, the second
                    // the right, and any further buttons are ignored.
                    if (buttons.size() > 1) {
                        JpushButtonInfo leftButton = buttons.get(0);
                        JpushButtonInfo rightButton = buttons.get(1);
                        type = 1;
                        textLeft = leftButton.getText();
                        urlLeft = leftButton.getUrl();
                        textRight = rightButton.getText();
                        urlRight = rightButton.getUrl();
                        jpushPointLeft = leftButton.getTitle();
                        jpushPointRight = rightButton.getTitle();
                    } else {
                        // A single button gives type 0 and goes on the left when its color is
                        // "white", otherwise on the right; the other side stays empty.
                        type = 0;
                        JpushButtonInfo button = buttons.get(0);
                        String color = button.getColor();
                        if ("white".equals(color)) {
                            textLeft = button.getText();
                            urlLeft = button.getUrl();
                            jpushPointLeft = button.getTitle();
                        } else {
                            textRight = button.getText();
                            urlRight = button.getUrl();
                            jpushPointRight = button.getTitle();
                        }
                    }
                }
                PushAlert pushAlert = new PushAlert(activityRef.get());
                pushAlert.show(alertPage, title, type, message, textLeft, textRight, urlLeft, urlRight, jpushPointLeft, jpushPointRight);
            }
        }
    }
}
