/*
 * Shared steps for the catalogue tests: they get a guest token and store it, open the main screen
 * at store 1001 with its category tab, build the next screen from the intent the current one
 * started, and wait until a list holds a given number of items. A test calls guest() first, then
 * reaches a screen through openCategoryTab() or a route, and moves on with follow(). After each
 * click that loads data, waitForItems and layout let lists fill and draw their rows.
 */
package com.android.benlai.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.TokenStorage;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the catalogue tests share: a guest as the splash leaves one, the main screen at store 1001
 * with its category tab, following a screen start, and waiting for a list's answer.
 */
final class CatalogScreens {

    private CatalogScreens() {
    }

    /**
     * A guest token kept the way the splash keeps it.
     */
    static void guest() {
        // answer[0] becomes "ok" or "fail" and answer[1] the success JSON; the array lets the
        // anonymous callback write results the method reads later.
        final String[] answer = new String[2];
        new LoginRequest(BasicApplication.getThis()).loginClientCredentials(new RequestCallback() {
            @Override
            public void onSuccess(Basebean returnObject, String json) {
                answer[0] = "ok";
                answer[1] = json;
            }

            @Override
            public void onFailure(String code, String message, Basebean basebean) {
                answer[0] = "fail";
            }
        });
        // The wait ends on either outcome, and a failure then fails the test.
        Harness.waitUntil("a guest token", new Harness.Condition() {
            public boolean holds() {
                return answer[0] != null;
            }
        });
        if (!"ok".equals(answer[0])) {
            fail("no guest token");
        }
        // The whole JSON reply is handed to TokenStorage.
        TokenStorage.saveToken(answer[1]);
    }

    /**
     * Builds the screen the activity started last, with the intent it started it with.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The intent is taken from the starting activity's shadow and removed there, so each call
        // follows the next start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Waits until the list holds count items (a request's answer has been shown).
     */
    static void waitForItems(String what, final AdapterView<?> list, final int count) {
        Harness.waitUntil(what, new Harness.Condition() {
            public boolean holds() {
                // The adapter is null until the screen sets one, and the count must match exactly.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * Lets the screen draw a frame, so lists lay out their rows.
     */
    static void layout() {
        // Runs the main looper's tasks due within the next 100 ms of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The main screen with its category tab tapped: the native bar's tab, or the dynamic bar's
     * second tab when the server's bar is in use.
     */
    static MainActivity openCategoryTab() {
        // The point the location helper would have stored, next to store 1001: the home's
        // delivery check makes it the store.
        DataStore.putString("longitude", "121.448");
        DataStore.putString("latitude", "31.229");
        DataStore.putString("gps_address", "静安寺");
        // No store yet, as at a first start: the wait below then ends on the home's answer, not
        // on a store left by an earlier test.
        StoreManager.getInstance().setStoreCode("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitUntil("the store", new Harness.Condition() {
            public boolean holds() {
                // Cleared just above, so the wait can only end once the home's answer has set
                // 1001.
                return "1001".equals(StoreManager.getInstance().getStoreNo());
            }
        });
        // tab_category is missing when the dynamic bar is in use; the tab is then found in that
        // bar by tag 1.
        View tab = main.findViewById(R.id.tab_category);
        if (tab == null) {
            tab = main.findViewById(R.id.hbv_main_bottom).findViewWithTag(1);
        }
        tab.performClick();
        layout();
        return main;
    }

    /**
     * The numbers of the server's products whose field has the value, in the data's order.
     */
    static List<String> productsWhere(String field, String value) {
        // Keeps the server data's order, which the list tests compare with the grid's order.
        List<String> sysNos = new ArrayList<>();
        for (JSONObject product : Harness.server().getState().getProducts()) {
            if (value.equals(product.getString(field))) {
                sysNos.add(product.getString("sysNo"));
            }
        }
        return sysNos;
    }
}
