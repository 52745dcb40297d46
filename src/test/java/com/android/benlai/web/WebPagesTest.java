/*
 * Robolectric tests that open WebViewActivity on the harness server's test page and then inspect
 * its shadow WebView. One test reads the page source, finds its first window.<name>.<action>()
 * call and invokes that method on the interface registered under that name, expecting the cart
 * screen to start. Another checks that the bridge hands out the stored access token only for the
 * server's own host name. The last clicks the title bar's share, checks what the server recorded,
 * then taps WeChat and waits for the toast and the reported share. Harness.login must run first in
 * the token and share tests.
 */
package com.android.benlai.web;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.data.DataStore;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in the app's web view: the page's script reaches the app's screens through the
 * bridge the screen registers, and the title bar's share asks the server for the link and
 * reports the share.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Relative path; every test turns it into a full URL with the harness server's absoluteUrl.
     */
    private static final String PAGE = "h5/test.html";

    /**
     * setup() moves the activity through create, start and resume, so its web view has loaded the
     * URL and registered its bridge before the caller inspects it.
     */
    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Reads the whole response body in 4096-byte chunks and decodes it once at the end, so a
     * multi-byte UTF-8 character split between two reads is still decoded correctly.
     */
    private static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Robolectric's WebView runs no script, so the test does what the page's button does: it
     * calls window.&lt;name&gt;.&lt;action&gt;() of the page on the object the screen registered
     * under that name.
     */
    @Test
    public void pageButtonOpensTheCart() throws Exception {
        String url = Harness.server().absoluteUrl(PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "本来活动页");
        WebViewActivity page = open(intent);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wvWebView));
        assertEquals(url, web.getLastLoadedUrl());

        // Only the first no-argument call counts: a page containing window.a.b() gives group 1 "a"
        // (the interface name) and group 2 "b" (the method).
        Matcher call = Pattern.compile("window\\.(\\w+)\\.(\\w+)\\(\\)").matcher(fetch(url));
        assertTrue(call.find());
        Object bridge = web.getJavascriptInterface(call.group(1));
        assertNotNull("no bridge named " + call.group(1), bridge);
        // getMethod finds only a public method with no parameters and throws if there is none. The
        // annotation check confirms that page script could call the method on API 17 and later.
        Method action = bridge.getClass().getMethod(call.group(2));
        assertNotNull(action.getAnnotation(JavascriptInterface.class));
        action.invoke(bridge);
        // Runs the tasks queued on the main looper, so an action that posts its startActivity
        // there has run before the check below.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Builds a fresh activity on each call, so the two lookups in the token test use separate
     * screens.
     */
    private JsBridge bridgeOf(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        WebView web = (WebView) open(intent).findViewById(R.id.wvWebView);
        return (JsBridge) shadowOf(web).getJavascriptInterface(WebViewActivity.JS_INTERFACE_NAME);
    }

    @Test
    public void theSessionTokenGoesToTheAppsOwnPagesOnly() {
        // The login stores the token in DataStore, which the first assertion then requires to be
        // non-empty.
        Harness.login("13800000001", "abc12345");
        String token = DataStore.getStoredValue("access_token");
        assertTrue(token.length() > 0);
        String own = Harness.server().absoluteUrl(PAGE);
        // Both addresses reach the same server, so the two results differ only because of the host
        // name in the URL.
        assertEquals(token, bridgeOf(own).getAccessToken());
        // The same page under another host name is another site's page.
        assertEquals("", bridgeOf(own.replace("127.0.0.1", "localhost")).getAccessToken());
    }

    @Test
    public void titleBarShareGetsTheLinkAndReportsTheShare() {
        Harness.login("13800000001", "abc12345");
        String url = Harness.server().absoluteUrl(PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "本来活动页");
        intent.putExtra("shareImgUrl", Harness.server().absoluteUrl("img/share.png"));
        intent.putExtra("shareTitle", "周五水果五折");
        intent.putExtra("shareContent", "新鲜水果，本来有");
        WebViewActivity page = open(intent);

        // The right side of the navigation bar is the share button.
        page.findViewById(R.id.rlNavigationBarRight).performClick();
        // Polls until a dialog is showing that contains the WeChat option.
        Harness.waitUntil("the share dialog", new Harness.Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.wechat_share_layout) != null;
            }
        });
        // The server records one entry per share link it issues, together with the page URL and
        // the customer number.
        final JSONArray issued = Harness.server().getState().getSection("qShare").getJSONArray("issued");
        assertEquals(1, issued.size());
        assertEquals(url, issued.getJSONObject(0).getString("url"));
        assertEquals("200001", issued.getJSONObject(0).getString("customerSysNo"));

        // WeChat is not installed here: the served SDK says so, and the share is reported.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_share_layout).performClick();
        // Read before waiting, so the condition compares against the app's own resource text.
        final String notInstalled = page.getString(R.string.bl_wechat_not_installed);
        Harness.waitUntil("the toast and the share report", new Harness.Condition() {
            public boolean holds() {
                // Both must hold at the same time: the toast shown and the entry marked done.
                return notInstalled.equals(ShadowToast.getTextOfLatestToast())
                        && issued.getJSONObject(0).getBooleanValue("done");
            }
        });
    }
}
