package com.android.benlai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.benlai.activity.logo.LogoActivity;
import com.android.benlai.basic.BasicApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLauncherIsCreated() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BasicApplication);
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        assertNotNull(controller.get().getWindow().getDecorView());
    }
}
