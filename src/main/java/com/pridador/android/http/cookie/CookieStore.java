/*
 * Persistent backing for the http client's cookie jar. A LinkedHashMap in memory mirrors a
 * SharedPreferences file, and both are keyed by name, domain and path. The constructor loads and
 * parses every stored entry. saveCookies writes to both, and loadCookies and getCookies read the
 * map after expired entries are removed from both. The public methods are synchronized because
 * OkHttp calls the jar from its own threads.
 */
package com.pridador.android.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * <p>描述：持久化的Cookie存储</p>
 * Cookies are kept in SharedPreferences, each as its domain and its Set-Cookie form, so a new
 * CookieStore on the same context sees what the http client has saved. A cookie replaces an earlier
 * one with the same name, domain and path, and expired cookies are dropped.
 */
public class CookieStore {

    private static final String COOKIE_PREFS = "pridador_cookie_prefs";

    private final SharedPreferences cookiePrefs;

    /**
     * Insertion-ordered view that uses the same keys as the preference entries; only the
     * constructor and the synchronized methods change it.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public CookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // Keys from the file are reused as they stand, so a later save of the same cookie
        // overwrites the same entry.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // String.valueOf also turns a missing value into text; text with no tab parses to null
            // and is skipped.
            Cookie cookie = decodeCookie(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
        // Removes cookies that expired while the app was not running, from both the map and the
        // file.
        removeExpired();
    }

    /**
     * 保存服务器返回的Cookie
     */
    public synchronized void saveCookies(List<Cookie> newCookies) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : newCookies) {
            String key = cookieKey(cookie);
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                // An expired cookie from the server deletes the stored one.
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                // The domain goes in front because the Set-Cookie text of a host-only cookie has
                // no domain attribute. Non-persistent cookies are written as well, since only
                // expiresAt is checked.
                editor.putString(key, cookie.domain() + "\t" + cookie.toString());
            }
        }
        // apply writes the file in the background; the map is already updated, so later reads in
        // this process see the change at once.
        editor.apply();
    }

    /**
     * 请求时携带的Cookie
     */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        // Removing expired entries first means an expired cookie is never sent, and it is also
        // deleted from the file.
        removeExpired();
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            // Cookie.matches compares the cookie's domain, path and secure flag with the url.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 所有未过期的Cookie
     */
    public synchronized List<HttpCookie> getCookies() {
        removeExpired();
        List<HttpCookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            HttpCookie httpCookie;
            try {
                httpCookie = new HttpCookie(cookie.name(), cookie.value());
            } catch (IllegalArgumentException e) {
                // A name that java.net does not accept (for example "path") cannot be listed.
                continue;
            }
            httpCookie.setDomain(cookie.domain());
            httpCookie.setPath(cookie.path());
            httpCookie.setSecure(cookie.secure());
            httpCookie.setHttpOnly(cookie.httpOnly());
            if (cookie.persistent()) {
                // Max-age is whole seconds from now, rounded down, so a cookie that expires 90500
                // ms from now gets 90. Session cookies keep the unset max-age.
                httpCookie.setMaxAge((cookie.expiresAt() - System.currentTimeMillis()) / 1000);
            }
            result.add(httpCookie);
        }
        return result;
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        // The editor is opened only when needed, so a pass with nothing expired writes nothing.
        SharedPreferences.Editor editor = null;
        Iterator<Map.Entry<String, Cookie>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            if (entry.getValue().expiresAt() < now) {
                if (editor == null) {
                    editor = cookiePrefs.edit();
                }
                editor.remove(entry.getKey());
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked.
                iterator.remove();
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * Parses a stored "domain TAB Set-Cookie" entry against a URL on the cookie's own domain, which
     * gives back its host-only flag, path and expiry. Returns null for an entry that cannot be read.
     */
    private static Cookie decodeCookie(String stored) {
        // A domain cannot contain a tab, so the first tab is the separator.
        int tab = stored.indexOf('\t');
        if (tab < 0) {
            return null;
        }
        try {
            // The url only supplies the host. HttpUrl.Builder.host throws IllegalArgumentException
            // for a host it cannot read, and that case returns null.
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(stored.substring(0, tab)).build();
            // Cookie.parse itself returns null when the text is not a valid cookie for that host.
            return Cookie.parse(url, stored.substring(tab + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
