/*
 * Logs in, opens the main screen, taps the user centre tab, and waits until the avatar view holds
 * a GlideDrawable; the request log then shows the image was fetched from the server.
 */
package com.android.benlai.background;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.testing.Harness;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Images: ImageLoader (Glide with the OkHttp fetcher) loads a server image into a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void userCentreShowsTheAvatarFromTheServer() {
        Harness.login("13800000001", "abc12345");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user centre is the bar's last tab, in the native bar and in the server's one.
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.hbv_main_bottom);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Harness.waitUntil("the avatar", new Harness.Condition() {
            public boolean holds() {
                // Looked up on each check, since the user centre's views may appear only after the
                // tab is shown.
                ImageView avatar = (ImageView) main.findViewById(R.id.center_user_pic);
                return avatar != null && avatar.getDrawable() instanceof GlideDrawable;
            }
        });
        // The avatar path the server is asked for when this user's centre loads.
        assertTrue(Harness.server().getRequestLog().contains("GET img/u200001.png"));
    }
}
