/*
 * Exposes native actions to the pages shown in a WebView. Each @JavascriptInterface method is
 * called from page script, and most of them post their work to the activity's UI thread with
 * runOnUiThread, usually syncing cookies first through the shared CookieSyncHelper. Toolbar
 * visibility requests take a different path: a worker thread builds a Message, and messageHandler
 * decodes it into show or hide calls on the return button, the share button and the cart view. The
 * context must be a BasicActivity for almost every method, and statisticsMethod also needs it to
 * be a WebViewActivity. getAccessToken is the one method that reads WebView state and returns a
 * value from it, so it blocks until the UI thread reports the page URL.
 */
package com.android.benlai.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.benlai.activity.CouponListActivity;
import com.android.benlai.activity.GiftCardActivity;
import com.android.benlai.activity.GiftExchangeActivity;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.RegisterPhoneActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.baosteellogin.BaoSteelLoginActivity;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.orderdetail.OrderDetailActivity;
import com.android.benlai.activity.productcomment.ProductCommentAllActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.config.AppConstants;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.DataStore;
import com.android.benlai.login.ActivityHelper;
import com.android.benlai.login.AlipayAuth;
import com.android.benlai.pay.PayManager;
import com.android.benlai.share.ShareHelper2;
import com.android.benlai.view.CartIconView;
import com.android.benlai.view.toast.ToastFactory;
import com.android.statistics.StatServiceManage;
import com.android.statistics.bean.TransactionMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLDecoder;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * Android与H5页面Bridge
 */
@SuppressLint("HandlerLeak")
@NBSInstrumented
public class JsBridge {

    /**
     * Cart badge shared by the cart methods, which pass its cartNumText to CartUtils so the count
     * can be updated, and by setCartVisible, which shows or hides it for key digit "3".
     */
    public CartIconView cartBadgeView;
    private WebView webView;
    private ImageView returnButton;
    private ImageView shareButton;
    /**
     * Built in the constructor from the context and defaultShareUrl; most bridge actions call
     * syncCookies before they navigate, share or log in.
     */
    private CookieSyncHelper cookieSyncHelper;

    public ShareHelper2 shareHelper;

    private Context context;
    /**
     * Fallbacks for the share methods, used when the page passes a null or empty url or title.
     */
    private String defaultShareUrl, defaultShareTitle;
    private AlipayAuth loginController;
    /**
     * In goback, either flag set to true forces the activity to finish, whatever the foreground
     * state.
     */
    private boolean finishOnBackFlag, returnToNativeFlag;

    /**
     * What codes for messageHandler: 16 shows views and 32 hides them, so they never collide with
     * the plain text codes 0 and 1.
     */
    private final int MSG_SHOW_VIEW = 16, MSG_HIDE_VIEW = 32;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this JsBridge, so view
     * changes made in handleMessage run there; construct the bridge on the main thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    applyMessageAction(msg, 1);
                    break;
                case MSG_HIDE_VIEW:
                    applyMessageAction(msg, 0);
                    break;
                case 0:
                    ((BasicActivity) context).bluiHandle.showMessage(msg.obj + "");
                    break;
                case 1:
                    ((BasicActivity) context).bluiHandle.showMessage("分享成功！");
                    break;
            }
        }
    };

    /**
     * Stores its arguments as given, with no null checks; the one piece of work done here is
     * creating the CookieSyncHelper from the context and the default share URL.
     */
    public JsBridge(Context aContext, WebView aWebView, AlipayAuth loginController, String defaultShareUrl, String defaultShareTitle, ImageView aReturnButton, ImageView aShareButton, CartIconView cartBadgeView, ShareHelper2 aShareHelper, boolean finishOnBackFlag, boolean returnToNativeFlag) {
        this.context = aContext;
        this.webView = aWebView;
        this.loginController = loginController;
        this.defaultShareUrl = defaultShareUrl;
        this.defaultShareTitle = defaultShareTitle;
        this.returnButton = aReturnButton;
        this.shareButton = aShareButton;
        this.cartBadgeView = cartBadgeView;
        this.shareHelper = aShareHelper;
        this.finishOnBackFlag = finishOnBackFlag;
        this.returnToNativeFlag = returnToNativeFlag;
        this.cookieSyncHelper = new CookieSyncHelper(context, defaultShareUrl);
    }


    /**
     * 刷新购物车数量
     */
    @JavascriptInterface
    public void refreshCartCnt() {
        LogUtil.warn("refreshCartCnt", "refreshCartCnt");
        // Cookies are synced and the toast is requested on the calling bridge thread; only the
        // count refresh is posted to the UI thread.
        cookieSyncHelper.syncCookies();
        ((BasicActivity) context).bluiHandle.showMessage("加入购物车成功");
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CartUtils.refreshCartCount(context, false, cartBadgeView.cartNumText);
            }
        });
    }

    @JavascriptInterface
    public void addCart(final String productSysNo) {
        LogUtil.warn("addCart", "productSysNo:" + productSysNo);
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CartUtils.addToCart(context, productSysNo, cartBadgeView.cartNumText);
            }
        });
    }

    /**
     * 查看订单详情
     */
    @JavascriptInterface
    public void showOrderDetails(final String orderSysNo) {
        LogUtil.warn("showOrderDetails", "orderNo:" + orderSysNo);
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The target class is set twice, in the constructor and by setClass; both name the
                // same activity, so the Intent is unchanged.
                Intent i = new Intent(context, OrderDetailActivity.class);
                i.setClass(context, OrderDetailActivity.class);
                i.putExtra("sysNo", orderSysNo);
                context.startActivity(i);
            }
        });
    }

    /**
     * webView 与WebAPI 同步 cookie
     */
    @JavascriptInterface
    public void syncWAPCookies() {
        cookieSyncHelper.syncCookies();
    }

    /**
     * 返回关闭webView
     */
    @JavascriptInterface
    public void goback() {
        LogUtil.warn("goback", "webview返回");
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                // Finish when the app is in the background or when either flag is set. For
                // example, in the foreground with both flags false, finish is false and is passed
                // on as such.
                final boolean finish = !ShareContentBuilder.isAppInForeground() || finishOnBackFlag || returnToNativeFlag;
                ((BasicActivity) context).finishActivity(context, finish);
            }
        });
    }

    // 查看购物车
    @JavascriptInterface
    public void CartAction() {
        LogUtil.warn("CartAction", "Cart点击");
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 显示与隐藏控件
     */
    @JavascriptInterface
    public void isShowAppAction(String type, String show) {
        LogUtil.warn("isShowAppAction", "显示与隐藏控件 type:" + type + " show:" + show);
        // A new thread runs ShareMessageTask, which sends a Message to messageHandler, so the
        // views change on the handler's thread. For example, type "03" with show "1" makes the
        // return button and the cart visible.
        new Thread(new ShareMessageTask(type, show)).start();
    }

    /**
     * 分享操作
     *
     * @param url     分享时的url
     * @param imgUrl  分享时显示的图片url
     * @param content 分享时的内容
     */
    @JavascriptInterface
    public void shareAppAction(final String url, final String imgUrl, final String content) {
        LogUtil.warn("shareAppAction", "Url...:" + url + "   imgUrl...:" + imgUrl
                + "  content--:" + content);
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                // A null or empty page url falls back to defaultShareUrl.
                final String actualShareUrl = TextUtils.isEmpty(url) ? defaultShareUrl : url;
                // The title is always defaultShareTitle in this overload; the five-argument
                // overload lets the page supply one.
                shareHelper.shareWithImage(imgUrl, defaultShareTitle, 8, actualShareUrl, content);
            }
        });
    }

    /**
     * 分享操作 shareTitle title
     *
     * @param url     分享时的url
     * @param imgUrl  分享时显示的图片url
     * @param content 分享时的内容
     */
    @JavascriptInterface
    public void shareAppAction(final String url, final String imgUrl, final String content, final String shareTitle, final String extraType) {
        LogUtil.warn("shareAppAction", "Url...:" + url + "   imgUrl...:" + imgUrl
                + "  content--:" + content + "  shareTitle--:" + shareTitle + "  extraType--:" + extraType);
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                final String actualShareUrl = TextUtils.isEmpty(url) ? defaultShareUrl : url;
                // Same fallback rule as the URL: a null or empty shareTitle uses
                // defaultShareTitle.
                final String title = TextUtils.isEmpty(shareTitle) ? defaultShareTitle : shareTitle;
                // Passes an empty string as the third argument and forwards extraType unchanged.
                shareHelper.configureShare(imgUrl, title, "", 8, actualShareUrl, content, extraType);
            }
        });
    }

    /**
     * 返回app地理位置
     *
     * @return 包含经纬度信息的json字串
     */
    @JavascriptInterface
    public String AppLocationData() {
        LogUtil.warn("javascript", "AppLocationData");
        JSONObject obj = null;
        try {
            obj = new JSONObject();

            // Coordinates are added only when both stored values are present; otherwise the page
            // receives an empty JSON object.
            if (DataStore.getStoredString("longitude") != null && DataStore.getStoredString("latitude") != null) {
                obj.put("longitude", DataStore.getStoredString("longitude"));
                obj.put("latitude", DataStore.getStoredString("latitude"));
            }
        } catch (Exception e) {

        }
        LogUtil.warn("javascript", "AppLocation" + (obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString()));
        // The empty string is returned only when obj is null; otherwise the JSON is serialised.
        return obj == null ? "" : (obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString());
    }

    @JavascriptInterface
    public void startPayAction(final String payType, final String orderNo, final String payAmount) {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A true result from checkUnionPayPermission means the payment type is blocked, so
                // payment starts only on false.
                final boolean isError = ((BasicActivity) context).checkUnionPayPermission(context, payType);
                if (!isError) {
                    PayManager.getInstance().goPay(context, orderNo, payAmount, payType);
                }
            }
        });
    }

    @JavascriptInterface
    public void startLoginAction(String loginParam) {
        LogUtil.warn("startLoginAction", "有参数的方法登录" + loginParam);
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the no-argument overload, this one syncs cookies and sets the webLogin
                // flag but opens no login screen; loginParam is only logged.
                cookieSyncHelper.syncCookies();
                boolean useControl = true;
                DataStore.setStoredBoolean("webLogin", useControl);
            }
        });
    }

    @JavascriptInterface
    public void startLoginAction() {
        LogUtil.warn("startLoginAction", "无参数的方法登录");
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean useControl = true;
                DataStore.setStoredBoolean("webLogin", useControl);
                // "WebViewAty" is passed to LoginActivity to identify the caller.
                LoginActivity.launch(context, "WebViewAty");
            }
        });
    }

    /**
     * 点击‘仍使用微博登录’按钮操作
     */
    @JavascriptInterface
    public void stillUseWeibo() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                new ActivityHelper((BasicActivity) context).init();
            }
        });
    }

    @JavascriptInterface
    public void goToAppRegister() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                RegisterPhoneActivity.launch(context);
            }
        });
    }

    /**
     * 登录成功后调用该方法
     */
    @JavascriptInterface
    public void loginSuccess() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                LogUtil.warn("webUnionLogin", "loginSuccess");
                // goback posts another runnable, so the finish happens on a later pass of the UI
                // loop, after cookies have been synced a second time.
                goback();
            }
        });
    }

    @JavascriptInterface
    public void unionLoginAction(final int type) {
        LogUtil.warn("webUnionLogin", "unionLoginAction" + type);
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                // The page's integer is passed through as the login type without any range check.
                loginController.setLoginType(type);
                loginController.startLogin();
            }
        });
    }

    @JavascriptInterface
    public void showHome() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                Intent intent = new Intent(context, MainActivity.class);
                // showHome and showUserHome both open MainActivity and differ only in the boolean
                // extra they put on the Intent.
                intent.putExtra("isHome", true);
                context.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void showUserHome() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("isProfile", true);
                context.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void showCoupon() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                CouponListActivity.launch(context);
            }
        });
    }

    @JavascriptInterface
    public void showGiftCard() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                GiftCardActivity.launch(context);
            }
        });
    }

    @JavascriptInterface
    public void showExchangeGift() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                GiftExchangeActivity.launch(context);
            }
        });
    }

    @JavascriptInterface
    public void showOrderList() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                // "1" is passed to MyOrderActivity as given.
                MyOrderActivity.launch(context, "1");
            }
        });
    }

    @JavascriptInterface
    public void showProductReviews() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cookieSyncHelper.syncCookies();
                ProductCommentAllActivity.launch(context);
            }
        });
    }

    /**
     * 呼起app客服聊天界面
     */
    @JavascriptInterface
    public void startAppKeFuAction() {
        LogUtil.warn("huanxin", "web 唤起app客服");
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // showCustomerService posts its own runnable, so the customer-service screen opens
                // one UI loop pass after this one.
                showCustomerService();
            }
        });
    }


    @JavascriptInterface
    public void showCustomerService() {
        LogUtil.warn("huanxin", "web 唤起app客服");
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 在网页中打开在线客服
                try {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    // The configured online-service URL is URL-decoded as UTF-8 before it is
                    // handed to WebViewActivity; any exception while building or starting the
                    // Intent shows the failure toast instead.
                    intent.putExtra("url", URLDecoder.decode(AppConfig.getInstance().getLinks().getOnlineServiceUrl(), "UTF-8"));
                    intent.putExtra("fromKeFu", true);
                    context.startActivity(intent);

                } catch (Exception e) {
                    ToastFactory.make(context, "联系客服失败，请重试", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void thirdAccountBindSolution(String type) {
        // Copied into a final local so the anonymous Runnable can read it; the inner int named
        // type shadows the parameter.
        final String loginType = type;
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // loginType must be a decimal integer string, because parseInt throws on anything
                // else, including null, before cookies are synced.
                int type = Integer.parseInt(loginType);
                cookieSyncHelper.syncCookies();
                // Maps page codes to login actions: 2, 4, 5, 7 and 9 start AlipayAuth with types
                // 0, 2, 4, 1 and 5; 3 sets a stored flag and runs ActivityHelper; 13 opens the
                // steel-account login. Any other code only syncs cookies. For example, "7" sets
                // login type 1, starts login and stores the WeChat flag.
                switch (type) {
                    case 2:
                        loginController.setLoginType(0);
                        loginController.startLogin();
                        // The QQ, Sina and Ali cases post a notification after starting login,
                        // while the WeChat and Unicom cases store a boolean flag instead.
                        NotificationCenter.getInstance().postNotification(AppConstants.thirdQqAction, true);
                        break;
                    case 3:
                        boolean useControl = true;
                        DataStore.setStoredBoolean(AppConstants.thirdTxwbAction, useControl);
                        new ActivityHelper((BasicActivity) context).init();
                        break;
                    case 4:
                        loginController.setLoginType(2);
                        loginController.startLogin();
                        NotificationCenter.getInstance().postNotification(AppConstants.thirdSinaAction, true);
                        break;
                    case 5:
                        loginController.setLoginType(4);
                        loginController.startLogin();
                        NotificationCenter.getInstance().postNotification(AppConstants.thirdAliAction, true);
                        break;
                    case 7:
                        loginController.setLoginType(1);
                        loginController.startLogin();
                        boolean wechat = true;
                        DataStore.setStoredBoolean(AppConstants.thirdWechatAction, wechat);
                        break;
                    case 9:
                        loginController.setLoginType(5);
                        loginController.startLogin();
                        boolean unicom = true;
                        DataStore.setStoredBoolean(AppConstants.thirdUnicomAction, unicom);
                        break;
                    case 13:
                        BaoSteelLoginActivity.launch(context, true);
                        break;
                }
            }
        });
    }

    /**
     * Carries the page's view key and show code off the JavaScript thread, so that
     * sendShareMessage runs on a worker thread.
     */
    class ShareMessageTask implements Runnable {

        private String payload, resultCode;

        public ShareMessageTask(String akey, String aresultCode) {
            this.payload = akey;
            this.resultCode = aresultCode;
        }

        @Override
        public void run() {
            // Message.obtain takes the Message from the pool; sendShareMessage fills it in and
            // queues it.
            final Message msg = Message.obtain();
            sendShareMessage(msg, payload, resultCode);
        }
    }

    /**
     * Only the exact string "1" means show; any other code, including null, hides. The key travels
     * unchanged in msg.obj.
     */
    public void sendShareMessage(Message msg, String akey, String aresultCode) {
        if ("1".equals(aresultCode)) {
            msg.what = MSG_SHOW_VIEW;
            msg.obj = akey;
        } else {
            msg.what = MSG_HIDE_VIEW;
            msg.obj = akey;
        }
        messageHandler.sendMessage(msg);
    }

    public void applyMessageAction(Message msg, int viewVisible) {
        // The cast is valid because sendShareMessage stores the String key in obj; a null or empty
        // key changes nothing.
        String key = (String) msg.obj;
        if (key != null && key.length() > 0) {
            applyViewFlags(key, viewVisible);
        }
    }

    /**
     * Each digit is tested on its own with contains, so order and repeats do not matter: "31" and
     * "113" both act on the share button and the cart. Characters other than 0, 1 and 3 have no
     * effect.
     */
    private void applyViewFlags(String key, int viewVisible) {
        if (key.contains("0")) {
            setReturnVisible(viewVisible);
        }
        if (key.contains("1")) {
            setShareVisible(viewVisible);
        }
        if (key.contains("2")) {
        }
        if (key.contains("3")) {
            setCartVisible(viewVisible);
        }
    }

    private void setCartVisible(int viewVisible) {
        // viewVisible is 1 to show; any other value hides.
        if (viewVisible == 1) {
            LogUtil.warn("cartAction", "view");
            cartBadgeView.show();
        } else {
            LogUtil.warn("cartAction", "gone");
            cartBadgeView.hide();
        }

    }


    private void setShareVisible(int viewVisible) {
        if (viewVisible == 1) {
            LogUtil.warn("shareAction", "view");
            shareButton.setVisibility(View.VISIBLE);
            // Clickability follows visibility, so a hidden button cannot receive taps.
            shareButton.setClickable(true);
        } else {
            LogUtil.warn("shareAction", "gone");
            shareButton.setVisibility(View.GONE);
            shareButton.setClickable(false);
        }

    }

    private void setReturnVisible(int viewVisible) {
        if (viewVisible == 1) {
            LogUtil.warn("returnAction", "view");
            returnButton.setVisibility(View.VISIBLE);
            returnButton.setClickable(true);
        } else {
            LogUtil.warn("returnAction", "gone");
            returnButton.setVisibility(View.GONE);
            returnButton.setClickable(false);
        }
    }


    @JavascriptInterface
    public void statisticsMethod() {
        ((BasicActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A statistics transaction is started and completed at once, tagged with the
                // hosting activity's class name, or with "" when context is null.
                TransactionMessage transactionMessage = StatServiceManage.setTMStart("event", "page", "innerWebView ",
                        context == null ? "" : context.getClass().getName(), null);
                StatServiceManage.setTMComplete(context, transactionMessage);
                ((WebViewActivity) context).appStatInfo();
            }
        });
    }

    /**
     * The session token, for the app's own pages only: a page of another site gets "".
     */
    @JavascriptInterface
    public String getAccessToken() {
        // The bridge runs on its own thread; the WebView is read on the main thread.
        FutureTask<String> pageUrl = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return webView.getUrl();
            }
        });
        ((BasicActivity) context).runOnUiThread(pageUrl);
        try {
            // The page host must exactly equal the host of UrlConstants.mobileHomeUrl. A page on
            // the same host gets the stored token; a subdomain, another site, or a URL with no
            // host gets "".
            String host = Uri.parse(pageUrl.get()).getHost();
            if (host == null || !host.equals(Uri.parse(UrlConstants.mobileHomeUrl).getHost())) {
                return "";
            }
        } catch (Exception e) {
            // Any failure while waiting for or parsing the URL, such as an interrupt or a null
            // URL, also yields "".
            return "";
        }
        String accessToken = DataStore.getStoredValue("access_token");
        return accessToken;
    }

}
