/*
 * Holds the module name that names the React component and keys ReactViewCache; nothing here
 * assigns launchOptions, so getLaunchOptions returns null.
 */
package com.android.benlai.react.loader;

import android.os.Bundle;

/**
 * ReactNative配置类
 */
public class ReactNativeConfig {
    private Bundle launchOptions;
    private String moduleName;

    public ReactNativeConfig(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}
