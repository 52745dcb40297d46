// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.modules.core;

/**
 * Stand-in for React Native (no JavaScript runs here): the activity's default back action, which
 * the ReactInstanceManager runs on a back press.
 */
public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
