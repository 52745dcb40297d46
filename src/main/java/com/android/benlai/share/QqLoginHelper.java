/*
 * Runs QQ login and QQ sharing for an activity. toggleLogin, or onActivityResult, hands the login
 * result to a QqLoginListener, which puts the token and openid on the shared Tencent instance and
 * then asks for the user's profile. loginListener reads the nickname from that profile and either
 * posts bind data or asks the login or web page for a union login. bindMode decides between the
 * two; only the login constructor registers the observer that can change it. shareToQq sends the
 * share fields and reports the outcome through ShareBroadcastListener.
 */
package com.android.benlai.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.ThirdAccountBindData;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.toast.ToastFactory;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class QqLoginHelper {

    private Activity activity;
    private String shareTitle;
    private String shareTargetUrl;
    private String shareImageUrl;
    private String shareSummary;
    private Tencent tencent;
    /**
     * Set by QqLoginListener from the login response and read by loginListener when it builds bind
     * data or a union login request; it stays empty until a login response arrives.
     */
    private String openId = "";
    private boolean bindMode = false; // 本地未保证该账号与本地账号的绑定，将进入绑定模式，成功获取信息后通知登录页

    /**
     * Listens on thirdQqAction; a Boolean payload overwrites bindMode, and any other payload
     * leaves it unchanged.
     */
    Observer loginObserver = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            try {
                // 获取登录页在当前登录方式中所处的模式
                if (data != null && data instanceof Boolean) {
                    bindMode = (Boolean) data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 构造器
     */
    public QqLoginHelper(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity.getApplicationContext());
        NotificationCenter.getInstance().addObserver(AppConstants.thirdQqAction, loginObserver);
    }

    /**
     * 用于分享的构造器
     */
    public QqLoginHelper(Activity activity, String shareTitle, String shareTargetUrl,
                         String shareImageUrl, String shareSummary) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareTargetUrl = shareTargetUrl;
        this.shareImageUrl = shareImageUrl;
        this.shareSummary = shareSummary;
        // This constructor registers no observer, so bindMode stays false on a helper built for
        // sharing.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    /**
     * 登陆或注销
     */
    public void toggleLogin() {
        // With no valid session a login starts and its result goes to a new QqLoginListener; with
        // a valid session the same call logs out.
        if (tencent != null && !tencent.isSessionValid()) {
            tencent.login(activity, "all", new QqLoginListener(this));
        } else {
            tencent.logout(activity);
        }
    }

    /**
     * 分享内容到QQ
     */
    public void shareToQq() {
        ((BasicActivity) activity).shareUiListener = new ShareBroadcastListener();
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareSummary);
        bundle.putString("targetUrl", shareTargetUrl);
        bundle.putString("imageUrl", shareImageUrl);

        // The listener passed here is the one stored on the activity just above, so activity must
        // be a BasicActivity or that cast throws.
        tencent.shareToQQ(activity, bundle, ((BasicActivity) activity).shareUiListener);
        LogUtil.print("分享参数----mTitle：" + shareTitle + "   pageUrl：" + shareTargetUrl + "   imageUrl：" + shareImageUrl + "   content：" + shareSummary);
    }

    /**
     * Receives the profile JSON that QqLoginListener asks for after the session becomes valid.
     */
    private IUiListener loginListener = new IUiListener() {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object obj) {
            JSONObject json = (JSONObject) obj;
            // A profile without a nickname is dropped without any message.
            boolean nicknameGet = json.has("nickname");
            try {
                if (nicknameGet) {
                    String nickName = json.getString("nickname");
                    if (bindMode) {// 绑定到当前登录页对应登录方式的账户
                        ThirdAccountBindData data = new ThirdAccountBindData();
                        data.setUserId(openId);
                        data.setNickName(nickName);
                        data.setType(String.valueOf(2));
                        // In bind mode the QQ session stays open; only the union login branch
                        // below logs out.
                        NotificationCenter.getInstance().postNotification(AppConstants.thirdDataAction, data);
                    } else {// 未绑定到任何本地账户，执行登陆
                        // The login page or a web page sends the union login, with type "2" for QQ.
                        if (!(activity instanceof LoginActivity)) {
                            // Activities other than these two send nothing but still reach the
                            // logout below.
                            if (activity instanceof WebViewActivity)
                                ((WebViewActivity) activity).sendUnionLoginRequest(openId, "", nickName, "2");
                        } else {
                            ((LoginActivity) activity).sendUnionLoginRequest(openId, "", nickName, "2");
                        }
                        // Logging out after the request means the next toggleLogin starts a new
                        // login instead of logging out.
                        if (tencent.isSessionValid()) {
                            tencent.logout(activity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            // Only a failed profile request shows a toast; login errors in QqLoginListener are
            // ignored.
            ToastFactory.make(activity, R.string.qq_login_getinfo_fail, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A login that finishes through the activity result goes down the same token and profile path
     * as one started by toggleLogin.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.handleLoginData(data, new QqLoginListener(this));
        }
    }

    /**
     * Static, and holding the helper only through a weak reference, so a listener kept by the SDK
     * does not keep the helper reachable.
     */
    private static class QqLoginListener implements IUiListener {
        private WeakReference<QqLoginHelper> activityRef;

        public QqLoginListener(QqLoginHelper loginHelper) {
            this.activityRef = new WeakReference<>(loginHelper);
        }

        @Override
        public void onComplete(Object obj) {
            QqLoginHelper activity = activityRef.get();
            JSONObject json = (JSONObject) obj;
            try {
                String accessToken = json.getString("access_token");
                String expires = json.getString("expires_in");
                activity.openId = json.getString("openid");
                // Token and openid go onto the session only when all three are non-empty; a
                // missing key throws, lands in the empty catch and leaves the session unchanged.
                if (!(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(activity.openId))) {
                    activity.tencent.setAccessToken(accessToken, expires);
                    activity.tencent.setOpenId(activity.openId);
                }
            } catch (Exception e) {
            }
            // The profile is requested whenever the session is valid at this point, whether it was
            // set just now or earlier.
            if (activity.tencent != null && activity.tencent.isSessionValid()) {
                UserInfo info = new UserInfo(BasicApplication.getThis(), activity.tencent.getQQToken());
                info.getUserInfo(activity.loginListener);
            }
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 第三方分享回调
     */
    private class ShareBroadcastListener implements IUiListener {
        /**
         * One Intent is reused for every callback of this listener, so each putExtra replaces the
         * earlier sharestatus.
         */
        Intent shareIntent = new Intent("com.android.benlai.ShareToolBroadcastReceiver");

        @Override
        public void onComplete(Object arg0) {
            // Status 1 marks success; error and cancel both send 0.
            shareIntent.putExtra("sharestatus", 1);
            activity.sendBroadcast(shareIntent);
            // A true needCallback suppresses the success toast, and it is reset after each success
            // so it affects only one share.
            if (!DataStore.getBoolean("needCallback", false)) {
                ToastFactory.make(activity, R.string.qq_share_ok, Toast.LENGTH_LONG).show();
            }
            DataStore.putBoolean("needCallback", false);
        }

        @Override
        public void onError(UiError arg0) {
            shareIntent.putExtra("sharestatus", 0);
            activity.sendBroadcast(shareIntent);
            ToastFactory.make(activity, R.string.qq_share_fail, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            shareIntent.putExtra("sharestatus", 0);
            activity.sendBroadcast(shareIntent);
            ToastFactory.make(activity, R.string.qq_share_cancel, Toast.LENGTH_LONG).show();
        }

    }
}
