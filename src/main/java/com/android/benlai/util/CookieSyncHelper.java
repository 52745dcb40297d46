/*
 * Reads every cookie from the HTTP library's CookieStore, writes each into the WebView
 * CookieManager under the single url given, and then flushes so the cookies are stored.
 */
package com.android.benlai.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.pridador.android.http.cookie.CookieStore;

import java.net.HttpCookie;

/**
 * Copies the http library's cookies (the login session among them) into the WebView's
 * CookieManager, so the web pages see the same session as the app.
 */
public class CookieSyncHelper {

    private Context context;

    /**
     * Address the cookies are set for.
     */
    private String url;

    public CookieSyncHelper(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (HttpCookie cookie : new CookieStore(context).getCookies()) {
            // Each cookie becomes a Set-Cookie style text. For example, name sid, value abc and
            // path / give "sid=abc; path=/". Domain and path are added only when they are set.
            String value = cookie.getName() + "=" + cookie.getValue();
            if (cookie.getDomain() != null) {
                value += "; domain=" + cookie.getDomain();
            }
            if (cookie.getPath() != null) {
                value += "; path=" + cookie.getPath();
            }
            cookieManager.setCookie(url, value);
        }
        cookieManager.flush();
    }
}
