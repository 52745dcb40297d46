/*
 * Drives the app's start under Robolectric: each test launches the launcher activity from the
 * package's launch intent and waits on the main looper through Harness.waitUntil for the guide, a
 * request or a dialog. It then builds MainActivity from the intent the splash recorded. The
 * @Before step clears the process-wide bar config and the StoreManager fields, so every launch
 * begins from a first-start state. Tests that need a signed-in or located user log in and write
 * DataStore before startThroughGuide. Harness.server() is both the answer source and the witness:
 * its request log is checked, and its state sections are changed to steer later answers.
 */
package com.android.benlai.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.activity.logo.LogoActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.DataStoreHelper;
import com.android.benlai.data.StoreManager;
import com.android.benlai.fragment.center.CenterFragment;
import com.android.benlai.fragment.home.HomeFragment;
import com.android.benlai.fragment.sort.SortFragment;
import com.android.benlai.testing.Harness;
import com.android.blzxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start from the launcher to the main screen against the stand-in server, the main screen's
 * tabs, and its update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /**
     * The bar config and the store are held by process-wide singletons, which outlive one test's
     * application: each test starts as a fresh process does, with no bar from the server and no
     * store yet.
     */
    @Before
    public void freshInstall() throws Exception {
        // The empty config is the state with no server bar. Without this, a bar saved by an
        // earlier test would decide which tabs the next test sees.
        DataStoreHelper.getInstance().saveConfig("");
        // storeCode and canDeliver are private fields with no shown reset, so reflection sets
        // them. If a field is renamed in StoreManager, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field storeCode = StoreManager.class.getDeclaredField("storeCode");
        storeCode.setAccessible(true);
        storeCode.set(StoreManager.getInstance(), "");
        Field canDeliver = StoreManager.class.getDeclaredField("canDeliver");
        canDeliver.setAccessible(true);
        canDeliver.set(StoreManager.getInstance(), false);
    }

    /**
     * The launcher activity as the home screen starts it.
     */
    private LogoActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the intent through the package manager also checks that the manifest's
        // launcher entry is LogoActivity, not only that the class exists.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LogoActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the splash's requests and timers
        // are already queued on the main looper when this returns.
        return Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
    }

    /**
     * A first install: the guide comes once the token is taken, and its button opens the main
     * screen.
     */
    private MainActivity startThroughGuide() {
        final LogoActivity logo = launch();
        final View enter = logo.findViewById(R.id.tv_logo_guide_enter);
        // The guide's button shows only after the token answer has come back through the looper,
        // so the test waits instead of clicking at once.
        Harness.waitUntil("the guide", new Harness.Condition() {
            public boolean holds() {
                return enter.isShown();
            }
        });
        enter.performClick();
        // Robolectric records a started activity rather than running it, so the main screen is
        // built from the recorded intent, which keeps its extras.
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherTakesTokenThenGuideThenMainScreenWithTabs() {
        MainActivity main = startThroughGuide();

        // The token is stored with its "Bearer " scheme prefix. The POST token entry shows it was
        // asked for from this run's server.
        assertTrue(DataStore.getString("access_token").startsWith("Bearer "));
        assertTrue(Harness.server().getRequestLog().contains("POST token"));
        // The default of true means a missing key would still count as a first start, so false
        // here proves the guide's button cleared the flag.
        assertFalse(DataStore.getBoolean("app_first_in", true));
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.findViewById(R.id.tab_home).isShown());
        assertTrue(main.findViewById(R.id.tab_category).isShown());
        assertTrue(main.findViewById(R.id.tab_cart).isShown());
        assertTrue(main.findViewById(R.id.tab_profile).isShown());
        assertTrue(main.findViewById(R.id.img_tab_home).isSelected());
    }

    /**
     * Once the guide has been gone through, the next start takes the ad path: no guide, and the
     * splash leaves for the main screen by itself within its two seconds.
     */
    @Test
    public void laterStartSkipsGuideAndReachesMainByItself() {
        startThroughGuide();

        // Only log entries after this index belong to the second launch, so requests made by the
        // first start are not counted.
        final int before = Harness.server().getRequestLog().size();
        final LogoActivity logo = launch();
        Harness.waitUntil("the ad request", new Harness.Condition() {
            public boolean holds() {
                return Harness.server().getRequestLog().subList(before, Harness.server().getRequestLog().size())
                        .contains("GET api/home/GetAppIndexImageUrl");
            }
        });
        // 2100 ms of looper time passes the splash's two-second delay, so its posted start of the
        // main screen runs without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertFalse(logo.findViewById(R.id.ll_logo_guide).isShown());
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    /**
     * With no answer to the guest token the splash says the network failed and still goes on: a
     * first install gets the guide.
     */
    @Test
    public void splashGoesOnWithToastWhenNoTokenComes() {
        // With the server stopped, the token request cannot connect, which is the path that shows
        // the network-error toast.
        Harness.server().stop();
        LogoActivity logo = launch();
        final View enter = logo.findViewById(R.id.tv_logo_guide_enter);
        Harness.waitUntil("the guide", new Harness.Condition() {
            public boolean holds() {
                return enter.isShown();
            }
        });
        // The text is compared with the app's own string resource, so the check does not depend on
        // the wording of any one language.
        assertEquals(logo.getString(R.string.bl_net_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no store for the place (no location yet) the native bar stays: category and cart are
     * off, the user centre and home tabs swap their pages in place.
     */
    @Test
    public void nativeBarWithoutStoreSwitchesHomeAndProfile() {
        MainActivity main = startThroughGuide();
        // These two tabs are disabled without a store code, so only profile and home are clicked
        // below.
        assertFalse(main.findViewById(R.id.tab_category).isEnabled());
        assertFalse(main.findViewById(R.id.tab_cart).isEnabled());

        main.findViewById(R.id.tab_profile).performClick();
        // idle() runs the queued fragment transaction, so visibility is checked after the switch
        // has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof CenterFragment);
        assertTrue(main.currentFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        assertTrue(main.findViewById(R.id.img_tab_center).isSelected());
        assertFalse(main.findViewById(R.id.img_tab_home).isSelected());

        // The center page is kept here so that its hiding can still be checked once
        // currentFragment points back to home.
        Fragment center = main.currentFragment;
        main.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Identity, not type: the home page shown again is the same instance, kept rather than
        // recreated.
        assertTrue(main.currentFragment == main.homeFragment);
        assertTrue(main.homeFragment.isVisible());
        assertFalse(center.isVisible());
    }

    /**
     * A signed-in user at a place a store delivers to: the home page finds the store, the bar
     * becomes the server's (five tabs, the scan cart in the middle) with both carts' counts on it,
     * and its tabs switch the pages or open the two cart screens.
     */
    @Test
    public void locatedStartBringsServerBarWhoseTabsSwitchPages() {
        // Logging in before the launch puts tokens in storage, so the cart-count requests go out
        // as a signed-in user.
        Harness.login("13800000001", "abc12345");
        // The point the location helper stores, at the 1001 store.
        DataStore.putString("longitude", "121.45");
        DataStore.putString("latitude", "31.23");
        MainActivity main = startThroughGuide();
        final ViewGroup bar = (ViewGroup) main.findViewById(R.id.hbv_main_bottom);
        // The server's bar is built only after the store lookup and the cart answers, so the wait
        // checks the five children and both badges together. Child 3 is the cart and child 2 the
        // scan cart.
        Harness.waitUntil("the server's bar with the cart count", new Harness.Condition() {
            public boolean holds() {
                return bar.getChildCount() == 5 && badge(bar, 3).isShown() && badge(bar, 2).isShown();
            }
        });
        // 1001 is the store the server's seed data gives for the point written above.
        assertEquals("1001", StoreManager.getInstance().getStoreCode());
        assertEquals("3", badge(bar, 3).getText().toString());
        assertEquals("3", badge(bar, 2).getText().toString());

        // Tabs are addressed by their position in the server's order: 0 home, 1 category, 2 scan
        // cart, 3 cart, 4 profile, as the checks below bear out.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof SortFragment);
        assertTrue(main.sortFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());

        bar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof CenterFragment);
        assertFalse(main.sortFragment.isVisible());

        // The cart tabs start activities rather than swapping pages. Robolectric records the start
        // at once, so no idle is needed before reading it.
        bar.getChildAt(2).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bar.getChildAt(3).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The carts are screens of their own: the page under them stays.
        assertTrue(main.currentFragment instanceof CenterFragment);

        // Home is clicked last to show that switching back still works after the cart screens were
        // opened.
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.homeFragment.isVisible());
    }

    /**
     * Each tab is a ViewGroup whose second child is its count badge. The casts throw if a tab's
     * layout has a different shape.
     */
    private static TextView badge(ViewGroup bar, int tab) {
        return (TextView) ((ViewGroup) bar.getChildAt(tab)).getChildAt(1);
    }

    /**
     * The server's answer decides: a newer version is offered and can be put off; one below the
     * minimum is forced, its dialog staying up once the update is started.
     */
    @Test
    public void updateCheckOffersOrForcesWhatServerAnswers() {
        // The appUpdate section is live server state, so changing it changes the next
        // CheckAppUpdate answer without a restart.
        JSONObject update = Harness.server().getState().getSection("appUpdate");
        // 1.2.0 is taken as newer than the installed version, which gives the update dialog that
        // can be put off.
        update.put("latestVersion", "1.2.0");
        startThroughGuide();
        AlertDialog offered = waitForUpdateDialog();
        assertTrue(Harness.server().getRequestLog().contains("GET api/appsupport/CheckAppUpdate"));
        assertEquals("软件更新", shadowOf(offered).getTitle().toString());
        assertTrue(shadowOf(offered).getMessage().toString().contains("新增扫码购"));
        // The negative button is the put-off choice, and the dialog closing shows that this update
        // is not forced.
        offered.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offered.isShowing());

        // A minVersion of 1.1 puts the installed version below the minimum, so the next check
        // forces the update.
        update.put("minVersion", "1.1");
        // The reset drops the dismissed dialog, so the wait below can only see the new one.
        ShadowAlertDialog.reset();
        // A second MainActivity runs the check again, and this time it gets the new answer.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog forced = waitForUpdateDialog();
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Starting the update puts up a ProgressDialog, which becomes the latest dialog after the
        // click.
        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof ProgressDialog);
        Harness.waitUntil("the download's end", new Harness.Condition() {
            public boolean holds() {
                return !download.isShowing();
            }
        });
        // The forced dialog is still up after the download ends, so a user below the minimum
        // cannot go on without the update.
        assertTrue(forced.isShowing());
    }

    /**
     * Waits for any alert dialog at all, so it depends on ShadowAlertDialog being empty or reset
     * beforehand. The dialog it returns has already been checked as showing.
     */
    private AlertDialog waitForUpdateDialog() {
        Harness.waitUntil("the update dialog", new Harness.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
