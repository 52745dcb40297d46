package com.android.benlai.testing;

import com.android.benlai.basic.BasicApplication;

/**
 * The app's own Application, started with its hosts pointed at the stand-in API server first
 * (the setting the tests and the start command use). Named in robolectric.properties.
 */
public class TestApplication extends BasicApplication {

    @Override
    public void onCreate() {
        Harness.startServer();
        super.onCreate();
    }
}
