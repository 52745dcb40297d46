// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.devsupport;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for React Native's developer reload gesture: the R key pressed twice within 200 ms,
 * outside a text field.
 */
public class DoubleTapReloadRecognizer {

    private static final long DOUBLE_TAP_DELAY = 200;

    private long mLastRTime = -1;

    public boolean didDoubleTapR(int keyCode, View view) {
        if (keyCode == KeyEvent.KEYCODE_R && !(view instanceof EditText)) {
            long now = SystemClock.uptimeMillis();
            if (mLastRTime >= 0 && now - mLastRTime < DOUBLE_TAP_DELAY) {
                mLastRTime = -1;
                return true;
            }
            mLastRTime = now;
        }
        return false;
    }
}
