/*
 * Shows a numeric keypad popup above the bottom of the current activity so JS can edit a quantity.
 * showKeyboard stores the starting quantity and the callback in fields, and the shared click
 * listener reads them when OK is pressed. The callback fires only when a positive number different
 * from the start is entered, and the popup is closed on any key.
 */
package com.android.benlai.react.module;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.NumberKeyboardPopup;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 自定义键盘
 */

public class NumberKeyboardModule extends ReactContextBaseJavaModule {

    private static final String REACT_NAME = "NumberKeyboard";
    /**
     * Replaced on each showKeyboard call and set to null once OK is handled.
     */
    private NumberKeyboardPopup popupWindow ;

    private Callback mCallback;

    /**
     * Starting quantity; OK compares the input with it and overwrites it with an accepted value.
     */
    private int curQuantity;

    public NumberKeyboardModule(ReactApplicationContext mContext) {
        super(mContext);
        this.mContext=mContext;
    }

    private Context mContext;

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @ReactMethod
    public void showKeyboard(int quantity, Callback callback) {

        // itemsOnClick is a field initializer, so it is already set when the constructor finishes
        // and is never null here.
        popupWindow = new NumberKeyboardPopup(mContext, itemsOnClick);

        curQuantity = quantity;
        mCallback = callback;

        // 显示窗口
        Rect rect = new Rect();
        // 获取当前视图最顶层的View
        getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The y offset height - rect.bottom lifts the popup above whatever covers the window
        // bottom; for example height 1920 with visible bottom 1776 gives 144.
        int height = getCurrentActivity().getWindow().getDecorView().getHeight(); // 最顶层view的高度

        popupWindow.showAtLocation(
                (View) getCurrentActivity().findViewById(android.R.id.content),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0,
                height - rect.bottom
        );

        popupWindow.setInput(curQuantity + "", 4, 0);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The popup closes for every key before the switch; only digitkeypad_ok is handled
            // further.
            popupWindow.dismiss();
            switch (v.getId()) {
                case (R.id.digitkeypad_ok): {

                    try {

                        // Accepts non-empty input that differs from the start and parses above
                        // zero; with a start of 3, "3" and "0" send nothing, while "12" sends 12.
                        // Non-numeric text throws and reaches the catch.
                        if (StringUtils.isNotEmpty(popupWindow.getInputText())
                                && !popupWindow.getInputText().equals(curQuantity + "")
                                && (Integer.parseInt(popupWindow.getInputText())) > 0) {

                            curQuantity = Integer.parseInt(popupWindow.getInputText());

                            if (mCallback != null) {
                                mCallback.invoke(curQuantity);
                            }
                        }

                        // Cleared only after OK; other keys leave the dismissed popup in the
                        // field.
                        popupWindow = null;

                    } catch (Exception e) {

                        popupWindow = null;
                        e.printStackTrace();

                    }
                }
                break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

}
