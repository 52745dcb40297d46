/*
 * Helpers the order tests share for driving screens under Robolectric. centre walks the app from
 * its launcher through the logo guide into MainActivity and opens the last bottom tab. It then
 * waits until the user home has filled in the nickname. started takes the next started intent and
 * checks its target. rows, count and row read a list's data without its header and footer views.
 * orderList and fragment find a tab fragment's list. waitForCount idles the main looper while it
 * waits for a count.
 */
package com.android.benlai.myorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.logo.LogoActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.testing.Harness;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the order tests share.
 */
final class MyOrderScreens {

    /**
     * The user id under which the test server keeps the signed-in user's orders. MyOrderTest reads
     * server state by it.
     */
    static final String USER = "200001";

    private MyOrderScreens() {
    }

    /**
     * The signed-in user's app from its launcher, on the user centre tab (the last of the bottom
     * bar).
     */
    static MainActivity centre() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent the package manager gives for this package, so LogoActivity
        // starts as it would from the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
        final View enter = logo.findViewById(R.id.tv_logo_guide_enter);
        // The enter control of the guide only becomes shown after the logo screen has moved on, so
        // the click waits for it.
        Harness.waitUntil("the guide", new Harness.Condition() {
            public boolean holds() {
                return enter.isShown();
            }
        });
        enter.performClick();
        // MainActivity is built from the intent the guide's click started, so it keeps whatever
        // extras that intent carries.
        Intent next = shadowOf(logo).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.hbv_main_bottom);
        // The last child of the bottom bar is the user centre tab. Idling the looper lets the tab
        // switch finish before the nickname view is looked up.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The centre knows the user once the user home came.
        final TextView nickName = (TextView) main.findViewById(R.id.tv_center_nickname);
        Harness.waitUntil("the user home", new Harness.Condition() {
            public boolean holds() {
                return nickName.isShown() && "张三".contentEquals(nickName.getText());
            }
        });
        return main;
    }

    /**
     * The screen the activity started last, checked to be of that class.
     */
    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The adapter of a list, without the list's header and footer rows.
     */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with headers or footers wraps its adapter in a HeaderViewListAdapter. Unwrapping
        // leaves only the data rows, so index 0 is the first data row.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int count(ListView list) {
        ListAdapter adapter = rows(list);
        // A list with no adapter yet counts as 0 rows, so a wait on a list not yet bound keeps
        // polling instead of failing.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Row i of the list as its adapter makes it (the adapter binds the row's clicks).
     */
    static View row(ListView list, int i) {
        // Each call asks the adapter for a new row, with no view to recycle. Clicks on it run the
        // adapter's listeners, but it is not the view the list shows.
        return rows(list).getView(i, null, list);
    }

    /**
     * The order list of one of MyOrderActivity's tab fragments.
     */
    static ListView orderList(Fragment fragment) {
        // The fragment's view must already exist, because the list is found inside the pull
        // controller of that view.
        return ((com.android.benlai.view.pulltorefresh.BLPullListViewController) fragment.getView()
                .findViewById(R.id.blController)).getListView();
    }

    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view has been created qualifies. If no such fragment of the
            // type exists yet, the result is null.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static void waitForCount(final String what, final ListView list, final int expected) {
        Harness.waitUntil(what, new Harness.Condition() {
            public boolean holds() {
                // Each check moves the main looper on by 20 ms, so posted and delayed work runs
                // between the checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return count(list) == expected;
            }
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View findByText(View root, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // text, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
