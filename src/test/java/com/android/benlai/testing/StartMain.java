/*
 * Runs the whole start once under Robolectric with native graphics on a 360x640 dp hdpi screen,
 * stepping from activity to activity by hand. Each recorded intent is built into the next activity
 * until a MainActivity comes, and the guide is tapped if it shows. A location fix is handed to
 * LocationHelper right after the launcher is up. After further looper rounds it prints the visible
 * texts of the screen and of any dialog still showing, then draws the decor view twice into a PNG.
 */
package com.android.benlai.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.util.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, run on its host: the stand-in API server is up and the app points at it
 * (TestApplication), the launcher activity starts as the home screen starts it, the location
 * helper gets a fix, the splash runs (on a first install the user taps through the guide), and
 * the main screen comes. It prints the screens it passes and the main screen's visible texts, and
 * draws the main screen to target/screen.png. Not a test of the suite (its name is not one that
 * surefire picks up): run it with mvn -B test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartMain {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("stand-in API server: " + Harness.server().getBaseUrl());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent, so this starts whatever activity the
        // manifest names as launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("started: " + activity.getClass().getName());
        // The host has no satellite or network fix for the location SDK: it hands the app's
        // location helper the one a phone at the Jing'an store's place would get.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(121.45);
        fix.setLatitude(31.23);
        fix.setProvince("上海市");
        fix.setCity("上海市");
        fix.setAoiName("静安寺");
        LocationHelper.getInstance().onLocationChanged(fix);
        System.out.println("location: " + fix.getLongitude() + "," + fix.getLatitude() + " " + fix.getAoiName());

        // The wait is bounded at 30 s of wall-clock time. If no MainActivity comes by then, the
        // loop ends and the rest runs on the last activity reached.
        long end = System.currentTimeMillis() + 30000;
        while (!(activity instanceof MainActivity) && System.currentTimeMillis() < end) {
            // Lets the http answers in and the splash's timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // findViewById returns null on an activity without the guide layout, hence the null
            // check.
            View enter = activity.findViewById(R.id.tv_logo_guide_enter);
            if (enter != null && enter.isShown()) {
                System.out.println("first install: the guide shows; tapping " + ((TextView) enter).getText());
                enter.performClick();
            }
            // Each started intent is read once. Building it moves the chain on from the splash
            // toward the main screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("started: " + activity.getClass().getName());
            }
        }
        // The main screen's requests (cart count, update check, home feed) have their answers.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms looper time give about 3 s of app time, with real sleeps so
            // the network threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        System.out.println("screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        for (String text : visibleTexts(decor)) {
            System.out.println("  " + text);
        }
        // Only the latest dialog is looked at. Dialogs shown earlier are not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }

        // The sizes come from the laid-out decor view, so the picture matches the configured
        // 360x640 dp hdpi screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A first frame starts the images' fade-in from their placeholders, as a screen would.
        decor.draw(new Canvas(bitmap));
        // 500 ms of looper time lets the fade-in finish, so the second draw shows the loaded
        // images.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only what is on screen: shown, and not wholly scrolled or clipped away.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped. The early return above also means the children of a hidden
        // group are never visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
