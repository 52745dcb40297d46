/*
 * Lets React Native JS read extras from the current activity's launching Intent. Each read calls
 * the success callback with the value, or the error callback with the exception message, for
 * example when there is no current activity.
 */
package com.android.benlai.react.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 读取当前页面Intent数据的Module
 *
 */

public class IntentDataModule extends ReactContextBaseJavaModule {

    private static final String REACT_NAME = "IntentData";

    public IntentDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @ReactMethod
    public void getIntFromIntent(String key, Callback successCallback, Callback errorCallback) {
        try {
            // A missing or non-int extra yields -1, which cannot be told apart from a stored -1.
            successCallback.invoke(getCurrentActivity().getIntent().getIntExtra(key, -1));
        } catch (Exception e) {
            e.printStackTrace();
            errorCallback.invoke(e.getMessage());
        }
    }

    @ReactMethod
    public void getStringFromIntent(String key, Callback successCallback, Callback errorCallback) {
        try {
            // A missing extra is passed to successCallback as null, not as an error.
            successCallback.invoke(getCurrentActivity().getIntent().getStringExtra(key));
        } catch (Exception e) {
            e.printStackTrace();
            errorCallback.invoke(e.getMessage());
        }
    }

}
