/*
 * Checks PageRouter.route and routeWithShare from a live WebViewActivity. After each call, the
 * started Intent is popped from the activity's shadow in call order, and its target class and
 * string extras are compared. Route 2 splits its "5_123" argument into cx and sysNo, and route 3
 * passes its argument on as sysNo. Route 101 depends on the login state. Route 6 with a share
 * opens a WebViewActivity, which is then built to check its loaded URL, title and share icon.
 */
package com.android.benlai.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.SpecialActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Route codes of PageRouter, as the home feed, banners and pages hand them on, open the screens
 * they name with their extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    @Test
    public void routeCodesOpenTheirScreensWithTheirExtras() {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        host.putExtra("url", Harness.server().absoluteUrl("h5/test.html"));
        // setup() drives the activity to resumed so it can start others; its shadow records each
        // startActivity for getNextStartedActivity.
        WebViewActivity from = Robolectric.buildActivity(WebViewActivity.class, host).setup().get();
        ShadowActivity shadow = shadowOf(from);

        PageRouter.route(from, 2, "5_123", "", "热销水果", new Bundle());
        // getNextStartedActivity pops the oldest recorded intent, so each route call must start
        // exactly one activity or the later checks read the wrong intent.
        Intent hot = shadow.getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), hot.getComponent().getClassName());
        // Worked example: the code "5_123" comes back as cx "5" and sysNo "123", split at the
        // underscore, while the fourth argument becomes name.
        assertEquals("5", hot.getStringExtra("cx"));
        assertEquals("123", hot.getStringExtra("sysNo"));
        assertEquals("热销水果", hot.getStringExtra("name"));
        assertEquals("HomeHotView", hot.getStringExtra("intentFlag"));

        PageRouter.route(from, 3, "S88", "", "", new Bundle());
        Intent special = shadow.getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("S88", special.getStringExtra("sysNo"));

        // All orders need a login: without one the login page opens instead.
        PageRouter.route(from, 101, "", "", "", new Bundle());
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging in through the harness changes the session PageRouter reads, so the same code
        // 101 now reaches the orders screen with tab "1".
        Harness.login("13800000001", "abc12345");
        PageRouter.route(from, 101, "", "", "", new Bundle());
        Intent orders = shadow.getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1", orders.getStringExtra("tab"));

        // A page with its share: the page opens titled, with the share icon.
        String url = Harness.server().absoluteUrl("h5/test.html");
        PageRouter.routeWithShare(from, 6, url, "本来活动页", "", new Bundle(),
                Harness.server().absoluteUrl("img/share.png"), "周五水果五折", "新鲜水果，本来有");
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The router only puts extras on the intent, so the intent is built into a real activity
        // to check what the screen does with them.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.wvWebView)).getLastLoadedUrl());
        assertEquals("本来活动页", ((TextView) page.findViewById(R.id.tvNavigationBarTitle)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivNavigationBarRight).getVisibility());
    }
}
