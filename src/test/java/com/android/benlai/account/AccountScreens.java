/*
 * Static helpers that drive the app the way a user reaches its main screen. startApp builds the
 * splash from the launcher intent, waits for the guide's enter view, clicks it, and builds the
 * MainActivity the splash started, using that same intent. openCentreTab then clicks the last
 * entry of the bottom bar and runs the queued main-thread work. Tests call startApp first and pass
 * its result to openCentreTab.
 */
package com.android.benlai.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.logo.LogoActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.testing.Harness;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the account tests share.
 */
final class AccountScreens {

    private AccountScreens() {
    }

    /**
     * The app from its launcher: the splash takes a token (a guest's, or refreshes the user's),
     * the first-run guide's button opens the main screen.
     */
    static MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent is used so the splash gets the same intent a launch from
        // the home screen would give it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
        final View enter = logo.findViewById(R.id.tv_logo_guide_enter);
        Harness.waitUntil("the guide", new Harness.Condition() {
            public boolean holds() {
                return enter.isShown();
            }
        });
        enter.performClick();
        // getNextStartedActivity returns the intent the click started, and the assert fails the
        // test if the guide led anywhere but MainActivity.
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Clicks the user centre tab: the last of the bottom bar, native or built from the server's
     * bar.
     */
    static void openCentreTab(MainActivity main) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.hbv_main_bottom);
        // The tab is taken by position rather than by id, so the last child is clicked however the
        // bar was filled; on an empty bar the index is -1, getChildAt returns null and the click
        // throws.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Idling the main looper runs the work the click posted before the caller looks at the
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
