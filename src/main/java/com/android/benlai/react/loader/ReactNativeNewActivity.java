/*
 * Base activity that hosts a React Native root view and forwards host events to the application's
 * React instance manager. onCreate reuses a preloaded view from ReactViewCache when one exists for
 * getReactConfig(); otherwise it builds and starts a new one. onDestroy unmounts the view unless
 * it is the cached one. Pause, resume, activity results, back presses and new intents reach React
 * only while the host has an instance.
 */
package com.android.benlai.react.loader;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.benlai.basic.BasicActivity;
import com.android.benlai.view.toast.ToastFactory;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * ReactNative 公共Activity
 */
public abstract class ReactNativeNewActivity extends BasicActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    private ReactRootView rootView;
    private DoubleTapReloadRecognizer doubleTapRecognizer;
    /**
     * Holds the listener from the latest requestPermissions call until it reports the result as
     * handled.
     */
    private PermissionListener permissionListener;
    private boolean loaded = false;

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(this);
    }

    protected ReactNativeHost getReactHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    protected abstract String getBundleName();

    public abstract ReactNativeConfig getReactConfig();

    /**
     * Returns false here, so the overlay check, the menu dialog and double-tap reload stay off
     * unless a subclass overrides it.
     */
    protected boolean isDevSupportEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dev mode on API 23 and above needs the draw-over-apps permission; without it the user is
        // sent to the settings screen and told why.
        if (isDevSupportEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                com.facebook.common.e.a_2.c("React", "Overlay permissions needs to be granted in order for react native apps to run in dev mode");
                ToastFactory.make(this, "Overlay permissions needs to be granted in order for react native apps to run in dev mode", Toast.LENGTH_LONG).show();
            }
        }
        //预加载RN机制，缓存中有对象时，先从缓存里面拿
        rootView = ReactViewCache.getView(getReactConfig());
        if (rootView != null) {
            ((MutableContextWrapper) rootView.getContext()).setBaseContext(this);
            try {
                // A view can have only one parent, so a cached view still attached elsewhere is
                // detached before setContentView; a failure here is only logged.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Throwable e) {
                Log.e("ReactNativeNewActivity", e.getMessage());
            }
        } else {
            rootView = this.createRootView();
            // A freshly built view starts the app with getLaunchOptions(), which returns null
            // unless a subclass overrides it.
            rootView.startReactApplication(this.getReactHost().getReactInstanceManager(), getBundleName(), this.getLaunchOptions());
        }
        this.setContentView(rootView);
        doubleTapRecognizer = new DoubleTapReloadRecognizer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getReactHost().hasInstance()) {
            getReactHost().getReactInstanceManager().onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getReactHost().hasInstance()) {
            getReactHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            // The preloaded view stays mounted in the cache for the next launch.
            if (rootView != ReactViewCache.getView(getReactConfig())) {
                rootView.unmountReactApplication();
            }
            rootView = null;
            // removeView only detaches the cached view from its parent; the cache entry is kept,
            // so a later onCreate can reuse it.
            ReactViewCache.removeView(getReactConfig());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactHost().hasInstance()) {
            getReactHost().getReactInstanceManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Dev keys are handled only when dev support is on. The menu key opens the dev dialog and
        // consumes the event, while a double tap of R reloads the JavaScript and still falls
        // through to super.
        if (getReactHost().hasInstance() && isDevSupportEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                getReactHost().getReactInstanceManager().showDevOptionsDialog();
                return true;
            }
            if (doubleTapRecognizer.didDoubleTapR(keyCode, getCurrentFocus())) {
                getReactHost().getReactInstanceManager().getDevSupportManager().handleReloadJS();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getReactHost().hasInstance()) {
            // React handles back first and calls invokeDefaultOnBackPressed when the JavaScript
            // side does not consume it.
            getReactHost().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (getReactHost().hasInstance()) {
            getReactHost().getReactInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        // Delegates to the platform request; the answer arrives in onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is dropped only when it returns true; otherwise it stays for later results.
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
