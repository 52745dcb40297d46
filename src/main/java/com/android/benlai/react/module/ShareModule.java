/*
 * Lets React Native JS share a title, description and image URL. Each call builds a new
 * ShareHelper2 on the current activity, keeps it in a public field and shares with the image.
 */
package com.android.benlai.react.module;

import com.android.benlai.share.ShareHelper2;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 分享
 *
 */

public class ShareModule extends ReactContextBaseJavaModule {

    private static final String REACT_NAME = "Share";

    public ShareHelper2 shareTool;

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @ReactMethod
    public void goShare(String title, String desc, String imgUrl) {

        shareTool = new ShareHelper2(getCurrentActivity(),
                "special", "");
        // The arguments go in the order imgUrl, title, 10, an empty string, desc, not the order JS
        // passes them.
        shareTool.shareWithImage(imgUrl, title, 10, "", desc);
    }

}
