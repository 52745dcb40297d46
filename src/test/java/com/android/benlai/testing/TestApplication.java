package com.android.benlai.testing;

import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.android.benlai.basic.ActivityStackManager;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.DataStoreHelper;
import com.android.benlai.data.UserSession;
import com.android.benlai.util.NotificationCenter;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's own Application, started with its hosts pointed at the stand-in API server first
 * (the setting the tests and the start command use). Named in robolectric.properties.
 */
public class TestApplication extends BasicApplication {

    @Override
    public void onCreate() {
        startAsNewProcess();
        // A device has an ANDROID_ID; Robolectric's host leaves it unset.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b6c1d9a0e4b7c");
        Harness.startServer();
        super.onCreate();
    }

    /**
     * Robolectric runs every test in one process: the app's singletons left by an earlier test
     * (observers of destroyed screens, in-memory values, the activity stack, the crash handler, the
     * FileProvider's roots) are dropped, as a new process would start without them.
     */
    private static void startAsNewProcess() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            for (Class<?> singleton : new Class<?>[]{NotificationCenter.class, UserSession.class,
                    DataStoreHelper.class, ActivityStackManager.class}) {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field objects = DataStore.class.getDeclaredField("objects");
            objects.setAccessible(true);
            ((Map<?, ?>) objects.get(null)).clear();
            // The FileProvider's roots name the earlier test's data folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
