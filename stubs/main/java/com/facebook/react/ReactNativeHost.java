// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Stand-in for React Native (no JavaScript runs here): the host the application keeps. It makes
 * the ReactInstanceManager on first use from the subclass's packages, developer-support flag and
 * bundle.
 */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        // Built straight from the constructor; React Native builds it through
        // createReactInstanceManager and ReactInstanceManager.builder(), which a subclass may
        // override.
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(),
                    getUseDeveloperSupport(), getJSBundleFile());
        }
        return mReactInstanceManager;
    }

    public boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    protected abstract boolean getUseDeveloperSupport();

    /**
     * The bundle to run; JavaScript does not run here, so it is only handed to the manager.
     */
    protected abstract String getJSBundleFile();

    protected abstract List<ReactPackage> getPackages();
}
