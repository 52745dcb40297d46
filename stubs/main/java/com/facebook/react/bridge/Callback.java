// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.bridge;

/**
 * Stand-in for React Native (no JavaScript runs here): a JavaScript function handed to a
 * @ReactMethod; the tests that play JavaScript implement it.
 */
public interface Callback {

    void invoke(Object... args);
}
