/*
 * Wraps a single platform Toast, created once with empty text, behind the chainable ToastDisplay
 * setters.
 */
package com.android.benlai.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统toast
 *
 */

public class SystemToast implements ToastDisplay {

    private Toast toast;

    private Context context;

    public SystemToast(Context context) {
        this.context = context;
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    @Override
    public ToastDisplay setPosition(int gravity, int x, int y) {
        toast.setGravity(gravity, x, y);
        return this;
    }

    @Override
    public ToastDisplay setDuration(long duration) {
        // Toast.setDuration takes the LENGTH_SHORT or LENGTH_LONG constants rather than
        // milliseconds; the long is narrowed to int.
        toast.setDuration((int) duration);
        return this;
    }

    /**
     * Not part of ToastDisplay, so ToastFactory calls it on the concrete type before storing it.
     */
    public ToastDisplay setText(String text) {
        toast.setText(text);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

}
