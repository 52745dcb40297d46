// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.bridge;

/**
 * Stand-in for React Native (no JavaScript runs here): a native module, reached from JavaScript
 * under getName().
 */
public interface NativeModule {

    String getName();
}
