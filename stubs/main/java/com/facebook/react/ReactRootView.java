// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native's root view (no JavaScript runs here, so nothing is drawn in it): a
 * FrameLayout that keeps the instance manager, the JS application's name and its launch options
 * (mLaunchOptions, which the app sets by reflection) from startReactApplication.
 */
public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mLaunchOptions;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle launchOptions) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mLaunchOptions = launchOptions;
        // This only builds the context. React Native would also attach this view and run the named
        // JS application with the launch options.
        reactInstanceManager.createReactContextIfNeeded();
    }

    /**
     * Stops running the application in this view: the view lets go of the instance manager.
     */
    public void unmountReactApplication() {
        mReactInstanceManager = null;
        mJSModuleName = null;
    }
}
