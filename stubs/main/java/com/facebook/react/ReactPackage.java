// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Stand-in for React Native (no JavaScript runs here): a package of native modules (and view
 * managers) that the ReactInstanceManager builds with a ReactApplicationContext.
 */
public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
