// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's instance manager. No JavaScript engine runs: the manager builds the
 * native modules of the host's packages with one ReactApplicationContext (when the first root view
 * starts, and again on a reload), keeps the resumed activity and hands it to the modules, and hands
 * activity results and new intents to modules that are ActivityEventListeners. A back press has no
 * script to handle it, so the default handler runs at once. Tests play the JavaScript side by
 * taking a module by its JS name (getNativeModule) and calling its @ReactMethod methods.
 */
public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final DevSupportManager mDevSupportManager;
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private ReactApplicationContext mCurrentReactContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    ReactInstanceManager(Application application, List<ReactPackage> packages, boolean useDeveloperSupport,
                         String jsBundleFile) {
        mApplication = application;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
        mDevSupportManager = new DevSupportManager(useDeveloperSupport, new Runnable() {
            @Override
            public void run() {
                recreateReactContext();
            }
        });
    }

    /**
     * Called when a root view starts its application.
     */
    void createReactContextIfNeeded() {
        if (mCurrentReactContext == null) {
            recreateReactContext();
        }
    }

    /**
     * This builds the context and every module at once on the calling thread. React Native builds
     * its context on a background thread and then runs the JS bundle, and neither happens here.
     */
    private void recreateReactContext() {
        Log.i(TAG, "no JavaScript engine: " + (mJSBundleFile == null ? "the built-in" : "the stored")
                + " bundle is not run; building the native modules");
        mNativeModules.clear();
        mCurrentReactContext = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(mCurrentReactContext)) {
                mNativeModules.put(module.getName(), module);
            }
        }
        if (mCurrentActivity != null) {
            mCurrentReactContext.onHostResume(mCurrentActivity);
        }
    }

    /**
     * The native module JavaScript reaches under this name, or null.
     */
    public NativeModule getNativeModule(String jsName) {
        return mNativeModules.get(jsName);
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    /**
     * The modules keep the last resumed activity; the manager lets go of it and its back handler.
     */
    public void onHostPause() {
        mCurrentActivity = null;
        mDefaultBackButtonImpl = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = mCurrentReactContext.getCurrentActivity();
        for (NativeModule module : mNativeModules.values()) {
            // Every module that implements ActivityEventListener gets the result. React Native
            // hands it only to listeners that a module registered with addActivityEventListener.
            if (module instanceof ActivityEventListener) {
                ((ActivityEventListener) module).onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public void onNewIntent(Intent intent) {
        for (NativeModule module : mNativeModules.values()) {
            if (module instanceof ActivityEventListener) {
                ((ActivityEventListener) module).onNewIntent(intent);
            }
        }
    }

    /**
     * No script listens for the back button, so the activity's default back action runs.
     */
    public void onBackPressed() {
        // While a context exists, React Native sends a hardwareBackPress event to JavaScript and
        // runs this default only when there is no context.
        mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
    }

    /**
     * With developer support on, offers a reload on the resumed activity.
     */
    public void showDevOptionsDialog() {
        if (!mDevSupportManager.getDevSupportEnabled() || mCurrentActivity == null) {
            return;
        }
        new AlertDialog.Builder(mCurrentActivity)
                .setItems(new String[]{"重新加载"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDevSupportManager.handleReloadJS();
                    }
                })
                .show();
    }
}
