package com.android.benlai.activity.main;

import com.android.benlai.react.ReactNativeMainActivity;
import com.android.benlai.react.loader.ReactViewCache;

class MainActivity$1 implements Runnable {
    final MainActivity this$0;

    MainActivity$1(MainActivity mainactivity) {
        // Holds the activity so the cached React view is built with it as the context.
        this$0 = mainactivity;
    }

    public void run() {
        ReactViewCache.createView(this$0, ReactNativeMainActivity.launchConfig);
    }
}
