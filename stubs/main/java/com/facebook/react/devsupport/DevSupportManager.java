// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.devsupport;

/**
 * Stand-in for React Native's developer support (no JavaScript runs here): whether it is on, and
 * the reload, which rebuilds the instance manager's native modules.
 */
public class DevSupportManager {

    private final boolean mDevSupportEnabled;
    private final Runnable mReloader;

    public DevSupportManager(boolean devSupportEnabled, Runnable reloader) {
        mDevSupportEnabled = devSupportEnabled;
        mReloader = reloader;
    }

    public boolean getDevSupportEnabled() {
        return mDevSupportEnabled;
    }

    public void handleReloadJS() {
        // Rebuilds only the native modules; React Native reloads the JS bundle.
        mReloader.run();
    }
}
