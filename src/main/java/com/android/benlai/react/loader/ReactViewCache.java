/*
 * Process-wide map from module name to a started ReactRootView, so React screens can be built
 * before their activity opens. createView builds and starts one view per module on a
 * MutableContextWrapper, which lets the activity that shows it swap in its own context. getView
 * looks a view up, removeView detaches it from its parent without dropping the entry, and
 * setLaunchOptions writes its launch options by reflection. Errors in createView or removeView
 * switch preloading off in the app config.
 */
package com.android.benlai.react.loader;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.ViewGroup;

import com.android.benlai.data.AppConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * RN 视图缓存类
 */
public class ReactViewCache {
    private static final Map<String, ReactRootView> viewCache = new ArrayMap<>();

    public static ReactRootView getView(ReactNativeConfig config) {
        return viewCache.get(config.getModuleName());
    }

    /**
     * 创建ReactRootView并缓存
     *
     * @param activity context
     * @param config   参数
     */
    public static void createView(Activity activity, ReactNativeConfig config) {
        try {
            // An existing entry is left untouched, so calling this twice for one module starts
            // only one view.
            if (viewCache.get(config.getModuleName()) == null) {
                ReactRootView rootView = new ReactRootView(new MutableContextWrapper(activity));
                rootView.startReactApplication(((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager(), config.getModuleName(), config.getLaunchOptions());
                viewCache.put(config.getModuleName(), rootView);
            }
        } catch (Throwable e) {
            Log.e("ReactNativeLoader", e.getMessage());
            AppConfig.getInstance().getConfig().setRnModuleOn(0);// 关闭预加载
        }
    }

    /**
     * 将缓存的ReactRootView从父布局移除
     */
    public static void removeView(ReactNativeConfig config) {
        try {
            ReactRootView rootView = ReactViewCache.getView(config);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Throwable e) {
            Log.e("ReactNativeLoader", e.getMessage());
            AppConfig.getInstance().getConfig().setRnModuleOn(0);// 关闭预加载
        }
    }

    public static void setLaunchOptions(ReactNativeConfig config, Bundle bundle) {
        try {
            // mLaunchOptions is a private field of ReactRootView reached through reflection; if
            // the field is missing or no view is cached, the exception is only printed.
            Field field = ReactRootView.class.getDeclaredField("mLaunchOptions");
            field.setAccessible(true);
            field.set(ReactViewCache.getView(config), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
