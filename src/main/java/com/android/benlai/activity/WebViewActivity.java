/*
 * Shows a web page inside the app and lets the page's script call back into the app. initData
 * reads the extras and turns on JavaScript and DOM storage. It then builds a JsBridge around this
 * activity's title bar views and share tool, copies the session cookies for the address, and only
 * then loads the page. The session may change in three ways: a page-started login ends (onRestart
 * with the "webLogin" flag), a REQUEST_WEB_LOGIN result arrives, or a third-party sign-in
 * succeeds. Each time the cookies are synced again before the reload, so the reloaded page sees
 * the new session. The back actions step through the page's history before closing the screen.
 */
package com.android.benlai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.DataStore;
import com.android.benlai.login.AlipayAuth;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CookieSyncHelper;
import com.android.benlai.util.JsBridge;
import com.android.benlai.util.PridadorWebViewClient;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.TokenStorage;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A web page in the app. Extras: "url", "title"; "shareImgUrl", "shareTitle" and "shareContent",
 * which, all three present, put a share button in the title bar; "isLoGo", true when opened from
 * the launch screen, so that going back opens the main screen; "fromKeFu", true for the online
 * customer service page.
 * <p>
 * The page reaches the app through a {@link JsBridge} registered as the page's
 * window.JsBridge. No page or script of the app names the object, so this name is chosen
 * here: the bridge class's own.
 */
public class WebViewActivity extends BasicActivity {

    /**
     * Name of the bridge object in the page's script (window.JsBridge).
     */
    public static final String JS_INTERFACE_NAME = "JsBridge";

    /**
     * Request code of a login page opened from this page (the Tencent Weibo authorisation).
     */
    public static final int REQUEST_WEB_LOGIN = 200;

    /**
     * Created in initData and used by every later callback. onDestroy releases it.
     */
    private WebView webView;
    /**
     * The address from the "url" extra. Cookie syncs, the bridge and the share link all use this
     * starting address; only appStatInfo reads the page's current address from webView.getUrl().
     */
    private String url;
    private String title;
    private boolean fromLogo;
    private boolean fromKeFu;
    /**
     * Held for the life of the screen. The same instance is the page's window.JsBridge object.
     */
    private JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        fromLogo = getIntent().getBooleanExtra("isLoGo", false);
        fromKeFu = getIntent().getBooleanExtra("fromKeFu", false);

        navigationBar.show();
        navigationBar.setTitle(title);
        webView = (WebView) findViewById(R.id.wvWebView);
        WebSettings settings = webView.getSettings();
        // JavaScript has to be on, or the page cannot reach the bridge object registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PridadorWebViewClient(this, getClass().getName()));

        // The page's actions: the title bar's back and share icons and the cart icon are the
        // views it shows or hides; its logins run through AlipayAuth, its shares through the
        // share tool.
        initShareTool();
        ImageView returnButton = (ImageView) findViewById(R.id.ivNavigationBarLeft);
        // shareTool must already be built by initShareTool above, because the bridge receives the
        // field's value at this point.
        jsBridge = new JsBridge(this, webView, new AlipayAuth(this, -1, null), url, title,
                returnButton, navigationBar.getRightIcon(), cartIcon, shareTool, fromLogo, fromKeFu);
        // Registered before loadUrl, so the bridge is there when the page's first script runs.
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);

        // Cookies are copied before the load, so the very first request already carries the
        // session.
        new CookieSyncHelper(this, url).syncCookies();
        webView.loadUrl(url);
    }

    /**
     * Back from a login the page started (the bridge's startLoginAction marks it "webLogin"): the
     * page reloads with the session's cookies.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (DataStore.getBoolean("webLogin", false)) {
            // The flag is cleared first, so a later restart without a new login does not reload
            // the page again.
            DataStore.putBoolean("webLogin", false);
            new CookieSyncHelper(this, url).syncCookies();
            webView.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login page's result triggers a cookie sync and reload. Other request codes
        // leave the page as it is.
        if (requestCode == REQUEST_WEB_LOGIN) {
            new CookieSyncHelper(this, url).syncCookies();
            webView.reload();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The title bar's back button acts exactly like the system back key (see
                // onBackPressed).
                goBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The share extras are read here, not in initData. The share listener is set only when all
        // three are non-empty.
        final String shareImgUrl = getIntent().getStringExtra("shareImgUrl");
        final String shareTitle = getIntent().getStringExtra("shareTitle");
        final String shareContent = getIntent().getStringExtra("shareContent");
        if (StringUtils.isNotEmpty(shareImgUrl) && StringUtils.isNotEmpty(shareTitle)
                && StringUtils.isNotEmpty(shareContent)) {
            navigationBar.setRightIconResource(R.drawable.share_icon);
            navigationBar.showRightIcon();
            navigationBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    initShareTool();
                    // The link that gets shared is the starting url, not whatever page the user
                    // has navigated to since.
                    shareTool.shareWithImage(shareImgUrl, shareTitle, 8, url, shareContent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Goes back in the page's history first; at its start the screen closes, to the main screen
     * when it was opened from the launch screen.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity(this, fromLogo);
        }
    }

    /**
     * Signs in with a third-party account the page's login got (type "2" for QQ): the session is
     * saved and the page reloads signed in.
     *
     * @param openId   the account's id at the third party
     * @param otherId  a second id of the account, where the party has one; the third-party login
     *                 takes no such field, so it is not sent
     * @param nickName the account's nickname
     * @param type     the third party
     */
    public void sendUnionLoginRequest(String openId, String otherId, String nickName, String type) {
        // Only openId, nickName and the numeric type reach the request. type must be a decimal
        // integer string; otherwise Integer.parseInt throws NumberFormatException and no request
        // is sent.
        new LoginRequest(this).loginThirdParty(openId, nickName, "", "", "", Integer.parseInt(type), true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String response) {
                        // The whole response string is stored as the token. The cookie sync and
                        // reload follow it, in that order.
                        TokenStorage.saveToken(response);
                        new CookieSyncHelper(WebViewActivity.this, url).syncCookies();
                        webView.reload();
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        // On failure the page stays as it was and only the server's message is
                        // shown.
                        bluiHandle.showToast(msg);
                    }
                });
    }

    /**
     * Records a view of this page (its address and title) in the app statistics; the page asks for
     * it through the bridge.
     */
    public void appStatInfo() {
        Bundle bundle = new Bundle();
        // Records the current address, which can differ from the starting url after navigation
        // inside the page.
        bundle.putString("url", webView.getUrl());
        bundle.putString("title", title);
        StatServiceManage.setEventMessageInfo(this, "event", "web", "page", getClass().getName(), bundle);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
