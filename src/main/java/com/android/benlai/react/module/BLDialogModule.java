/*
 * Lets React Native JS show two kinds of native dialog on the current activity: a two-button
 * confirm dialog that reports the positive choice through a callback, and a full-screen loading
 * dialog. The loading dialog is kept in a field between calls, so showLoading and dismissLoading
 * work as a pair.
 */
package com.android.benlai.react.module;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.benlai.O2O.R;
import com.android.benlai.view.BasicDialogs;
import com.android.benlai.view.loading.FruitLoadingView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * RN-Native对话框
 *
 */

public class BLDialogModule extends ReactContextBaseJavaModule {

    /**
     * JS reaches this module under this name, which getName returns.
     */
    private static final String REACT_NAME = "BLDialog";
    /**
     * Holds the most recent confirm dialog handle; a dialog's buttons clear it only while it still
     * points at that same dialog.
     */
    private BasicDialogs bluiHandle;
    /**
     * The loading dialog currently open, set by showLoading and cleared by dismissLoading.
     */
    private Dialog mDialog;
    /**
     * Field initializers run after super(reactContext), so this already sees the context passed to
     * the constructor.
     */
    private Context mContext=getReactApplicationContext();

    public BLDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    // 确认取消框

    @ReactMethod
    public void showDialog(String message, final Callback callback) {
        // A second call replaces this handle, but each dialog's buttons dismiss only their own
        // dialog.
        final BasicDialogs handle = new BasicDialogs(getCurrentActivity());
        bluiHandle = handle;
        // Only the second listener reports to JS, with true; the first only closes the dialog, so
        // JS receives nothing in that case.
        handle.showTrueFalseDialog(message, R.string.bl_cancel, R.string.bl_sure
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        handle.dismissDialog();
                        // Comparing against this dialog's own handle keeps a newer dialog's handle
                        // from being dropped by an older dialog's button.
                        if (bluiHandle == handle) {
                            bluiHandle = null;
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        handle.dismissDialog();
                        if (bluiHandle == handle) {
                            bluiHandle = null;
                        }
                        callback.invoke(true);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    // loading
    @ReactMethod
    public void showLoading(){
        try {
            // Each call closes any earlier loading dialog before making a new one, so only one
            // loading dialog is shown at a time.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new Dialog(getCurrentActivity(), R.style.BasicDialog);
            FruitLoadingView view = new FruitLoadingView(getCurrentActivity());
            mDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Touching outside and the back key are both disabled, so only dismissLoading can
            // close this dialog.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void dismissLoading(){
        try {
            // When no loading dialog is open, mDialog is null; the NullPointerException is caught
            // and only logged, so a repeated dismiss has no effect.
            mDialog.dismiss();
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
