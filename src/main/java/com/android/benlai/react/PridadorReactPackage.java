/*
 * Registers the app's native modules with React Native. createNativeModules builds a fresh
 * instance of each of the seven module classes, all sharing the one ReactApplicationContext passed
 * in. createViewManagers contributes nothing, so no custom native views reach JavaScript.
 */
package com.android.benlai.react;

import com.android.benlai.react.module.BLDialogModule;
import com.android.benlai.react.module.DeepLinkModule;
import com.android.benlai.react.module.GiftSubOrderModule;
import com.android.benlai.react.module.HttpRequestModule;
import com.android.benlai.react.module.IntentDataModule;
import com.android.benlai.react.module.NumberKeyboardModule;
import com.android.benlai.react.module.ShareModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用提供给RN的原生模块
 */
public class PridadorReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds new module objects on every call, each bound to the given context; a module added
        // here becomes reachable from JavaScript once the package is part of the React host.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ShareModule(reactContext));
        modules.add(new IntentDataModule(reactContext));
        modules.add(new BLDialogModule(reactContext));
        modules.add(new NumberKeyboardModule(reactContext));
        modules.add(new DeepLinkModule(reactContext));
        modules.add(new GiftSubOrderModule(reactContext));
        modules.add(new HttpRequestModule(reactContext));
        return modules;
    }

    /**
     * The app has no native views of its own.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns a new empty list rather than null.
        return new ArrayList<>();
    }
}
