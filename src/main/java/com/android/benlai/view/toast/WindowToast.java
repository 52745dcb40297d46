/*
 * Shows a toast by adding a view directly through the WindowManager and removing it after a delay
 * posted on a Handler. The view comes from setView or from setText2, which borrows the platform
 * toast's default layout. The showing flag keeps show from re-adding the view while it is already
 * visible.
 */
package com.android.benlai.view.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 我们自定义的toast
 *
 */

public class WindowToast implements ToastDisplay {

    /**
     * Milliseconds until the scheduled hide, as mapped by setDuration.
     */
    private long        duration;
    private View        view;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one.
     */
    private Handler     handler            = new Handler();
    private boolean     showing            = false;

    private Runnable    hideRunnable       = new Runnable() {
                                               public void run() {
                                                   hide();
                                               }
                                           };
    private Context context;

    private LayoutParams layoutParams;

    private WindowManager windowManager;

    public WindowToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        // The window is a toast type that is untouchable and unfocusable, so input goes to what
        // lies beneath; the screen stays on while it is shown.
        layoutParams.type = LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("PridaDorToast");
        layoutParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_NOT_TOUCHABLE
                | LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.packageName = context.getPackageName();
    }

    @Override
    public ToastDisplay setPosition(int gravity, int x, int y) {
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;
        return this;
    }

    public ToastDisplay setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void show() {
        if (!showing) {
            hide();
            if (view != null) {
                // A view still attached elsewhere is detached first, because the window manager
                // rejects adding a view that already has a parent.
                if (view.getParent() != null) {
                    windowManager.removeView(view);
                }
                windowManager.addView(view, layoutParams);
            }
            showing = true;
            // The hide is scheduled for duration milliseconds after the view is added.
            handler.postDelayed(hideRunnable, duration);
        }
    }

    /**
     * Clears the view reference, so a later show adds nothing until setView or setText2 supplies
     * one. Any exception from removal is swallowed and showing is reset, so show can run again.
     */
    public void hide() {
        try {
            if (showing) {
                if (view != null) {
                    if (view.getParent() != null) {
                        windowManager.removeView(view);
                    }
                    view = null;
                }
                showing = false;
            }
        } catch (Exception e) {
            showing = false;
        }
    }

    /**
     * Maps 0 to 2000 ms and 1 to 3500 ms, matching short and long; other values are kept as
     * milliseconds, so 1500 stays 1500.
     */
    @Override
    public ToastDisplay setDuration(long duration) {
        if(duration<0){
            this.duration=0;
        }
        if(duration==0){
            this.duration=2000;
        }else if(duration==1){
            this.duration=3500;
        }else {
            this.duration = duration;
        }
        return this;
    }

    public ToastDisplay setText2(String text) {
        // Reuses the system toast's own view, writing the text into its android.R.id.message
        // TextView; if makeText gives no view, no view is set.
        View view = Toast.makeText(context, text, Toast.LENGTH_SHORT).getView();
        if (view != null) {
            TextView tvm = (TextView) view.findViewById(android.R.id.message);
            tvm.setText(text);
            setView(view);
        }
        return this;
    }

}
