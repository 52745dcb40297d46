/*
 * Chooses between a window-managed toast and a system toast, builds it with the given text and
 * duration, and forwards every ToastDisplay call to it.
 */
package com.android.benlai.view.toast;

import android.content.Context;
import android.view.Gravity;

import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.ScreenUtil;

/**
 * toast工厂类
 *
 */

public class ToastFactory implements ToastDisplay {

    private ToastDisplay toast;

    public ToastFactory(Context context) {
        this(context, null, -1);
    }

    /**
     *
     * @param string The text to show.
     * @param duration How long to display the message
     *
     */
    public ToastFactory(Context context, String string, int duration) {

        // ScreenUtil.useSystemToast decides the backing. The window version is placed at the
        // bottom with a 64dp vertical offset.
        if (!ScreenUtil.useSystemToast()) {
            toast = new WindowToast(context).setText2(string).setDuration(duration).setPosition(Gravity.BOTTOM, 0, DensityUtils.dp2px(context,64));
        } else {
            toast = new SystemToast(context).setText(string).setDuration(duration);
        }
    }

    public static ToastDisplay make(Context context, String string, int duration) {
        return new ToastFactory(context, string, duration);
    }

    public static ToastDisplay make(Context context, int stringId, int duration) {
        // Resolves the string resource, then takes the text path.
        return make(context, context.getResources().getString(stringId), duration);
    }

    @Override
    public ToastDisplay setPosition(int gravity, int x, int y) {
        return toast.setPosition(gravity, x, y);
    }

    @Override
    public ToastDisplay setDuration(long duration) {
        return toast.setDuration(duration);
    }

    @Override
    public void show() {
        toast.show();
    }

}
