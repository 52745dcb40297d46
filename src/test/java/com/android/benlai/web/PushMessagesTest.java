package com.android.benlai.web;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.data.DataStore;
import com.android.benlai.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the push service hands them to the app's receiver (the manifest's
 * JPushMessageReceiver): a tapped notification opens the screen its type names and its status is
 * reported to the server; a custom message shows the in-app alert on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private Application app;

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        Harness.login("13800000001", "abc12345");
    }

    private Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_TITLE, "本来生鲜");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "周五水果五折");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        return intent;
    }

    private static JSONObject marketing(String sysNo) {
        for (JSONObject message : Harness.server().getState().getList("qPushMessages")) {
            if (sysNo.equals(message.getString("marketingSysNo"))) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void tappedNotificationOpensItsProductListAndReportsTheMessage() {
        // A screen of the app is up; its presenter reports the message's status.
        Intent page = new Intent(app, WebViewActivity.class);
        page.putExtra("url", Harness.server().absoluteUrl("h5/test.html"));
        Robolectric.buildActivity(WebViewActivity.class, page).setup();

        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"1001\",\"para1\":\"fruit\",\"para2\":\"水果\",\"marketingsysno\":\"3001\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fruit", started.getStringExtra("urlPara"));
        assertEquals("水果", started.getStringExtra("name"));
        assertEquals("JPushProductList", started.getStringExtra("intentFlag"));

        // a product's notification (type 1006) opens its detail from the receiver's context
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1006\",\"para1\":\"10001\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10001", started.getStringExtra("sysNo"));

        // Every screen alive reports it (their presenters all observe the message), so at least once.
        Harness.waitUntil("the status report", new Harness.Condition() {
            public boolean holds() {
                return marketing("3001").getIntValue("reports") > 0;
            }
        });
        assertEquals("200001", marketing("3001").getString("lastCustomerId"));
    }

    /**
     * A product list as a push opens it.
     */
    private ProductListActivity openProductList() {
        Intent list = new Intent(app, ProductListActivity.class);
        list.putExtra("urlPara", "fruit");
        list.putExtra("name", "水果");
        list.putExtra("intentFlag", "JPushProductList");
        return Robolectric.buildActivity(ProductListActivity.class, list).setup().get();
    }

    /**
     * A custom message for the screen in front (alert page "2") whose one button opens url; the
     * latest dialog once the message is handled.
     */
    private Dialog alert(String url) {
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED,
                "{\"alertPage\":\"2\",\"marketingsysno\":\"3001\",\"button\":[{\"text\":\"去看看\",\"url\":\""
                        + url + "\",\"title\":\"本来活动页\",\"color\":\"red\"}]}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void customMessageShowsTheAlertWhoseButtonOpensItsPage() {
        ProductListActivity screen = openProductList();

        String url = Harness.server().absoluteUrl("h5/test.html");
        Dialog alert = alert(url);
        assertTrue(alert.isShowing());
        assertEquals("周五水果五折", ((TextView) alert.findViewById(R.id.tv_pushmsgcontent)).getText().toString());
        TextView button = (TextView) alert.findViewById(R.id.push_dialog_true);
        assertEquals("去看看", button.getText().toString());
        button.performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        assertEquals("本来活动页", started.getStringExtra("title"));
    }

    @Test
    public void aClosedAlertLetsTheNextAlertInOnALaterDayOnly() {
        openProductList();
        String url = Harness.server().absoluteUrl("h5/test.html");
        Dialog alert = alert(url);
        alert.findViewById(R.id.push_dialog_true).performClick();
        assertFalse(alert.isShowing());

        // One alert a day: the next one the same day is dropped.
        assertFalse(alert(url).isShowing());
        // The day after the alert was closed, the next one shows.
        DataStore.put("jpushFinishedAnythingTime", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        assertTrue(alert(url).isShowing());
    }
}
