/*
 * Static helpers for views. measureWidth asks a view for its unconstrained width, the keyboard
 * helpers hide the soft input from a view's window, and isFastClick throttles clicks through one
 * timestamp shared by every caller in the process.
 */
package com.android.benlai.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View 测量、软键盘与防重复点击
 */
public class ViewUtil {

    /**
     * Time of the last click that got through isFastClick.
     */
    private static long lastClickTime = 0;

    /**
     * Width the view wants when unconstrained (measured with UNSPECIFIED specs).
     */
    public static int measureWidth(View view) {
        // A size of 0 with UNSPECIFIED lets the view pick any width, so the result can be wider
        // than the space its parent would give.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static int getViewWidth(View view) {
        return measureWidth(view);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view.getContext(), view);
    }

    /**
     * True when less than interval ms have passed since the last click that got through; a click
     * that gets through is remembered as the last one.
     */
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // Example: with interval 500 and the last pass at 1000, a click at 1300 is fast and leaves
        // lastClickTime at 1000, so a click at 1600 passes.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
