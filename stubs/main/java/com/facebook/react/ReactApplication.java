// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react;

/**
 * Stand-in for React Native (no JavaScript runs here): the application that owns the
 * ReactNativeHost.
 */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
