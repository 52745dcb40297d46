/*
 * Native dialogs used by the gift-order flow in React Native: entering a gift card password,
 * prompting to set a pay password, entering a six-digit pay password and showing a payment error.
 * Each dialog is built on the current activity; results reach JS through the callback passed in,
 * and confirm-style dialogs share one handle field that their buttons clear.
 */
package com.android.benlai.react.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.BasicDialogs;
import com.android.benlai.view.paypassword.PayPasswordView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 下单模块RN-Native
 *
 */

public class GiftSubOrderModule extends ReactContextBaseJavaModule {

    private static final String REACT_NAME = "GiftSubOrder";
    /**
     * Initialized after super(reactContext) runs, so it holds the application context; used for
     * inflating layouts, toasts and resources.
     */
    private Context mContext=getReactApplicationContext();
    /**
     * Latest BasicDialogs handle; each dialog's buttons clear it only while it still points at
     * that dialog.
     */
    private BasicDialogs bluiHandle;

    public GiftSubOrderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    // 绑定礼品卡
    @ReactMethod
    public void bindCardClick(final Callback callback) {
        try {
            final Dialog dialog = new Dialog(getCurrentActivity(), R.style.BasicDialog);
            // Inflated without a parent, so the layout's root layout params are not applied until
            // setContentView.
            final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bindcard, null);

            dialogView.findViewById(R.id.subcard_btnbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EditText pwdEt = (EditText) dialogView.findViewById(R.id.subcard_etpwd);
                    // With an empty field a toast is shown and the dialog stays open; the callback
                    // is not invoked.
                    if (StringUtils.isEmpty(pwdEt.getText())) {
                        Toast.makeText(mContext,R.string.bl_input_gift_cards_pwd,Toast.LENGTH_SHORT).show();
                        NBSEventTraceEngine.onClickEventExit();
                    } else {
                        dialog.dismiss();
                        // The password is trimmed before it reaches JS, and the dialog is closed
                        // first.
                        String pwd=pwdEt.getText().toString().trim();
                        callback.invoke(pwd);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }
            });
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置支付密码Dialog
    @ReactMethod
    public void showSetPayDialog() {
        // Shows a titled dialog; the second button opens WebViewActivity, the first only closes.
        final BasicDialogs handle = new BasicDialogs(getCurrentActivity());
        bluiHandle = handle;
        handle.showTitledDialog(mContext.getResources().getString(R.string.bl_gift_tips),
                mContext.getResources().getString(R.string.bl_order_setpaypwd_tips),
                R.string.bl_cancel, R.string.bl_gift_set,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        handle.dismissDialog();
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
                        // The intent carries no extras, so WebViewActivity starts with none.
                        Intent in=new Intent(getCurrentActivity(),WebViewActivity.class);
                        getCurrentActivity().startActivity(in);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    // 支付密码输入
    @ReactMethod
    public void showPayPwdDialog(String orderPrice,final Callback callback) {
        final BasicDialogs handle = new BasicDialogs(getCurrentActivity());
        bluiHandle = handle;
        // Only a non-empty input that is exactly six characters after trimming is accepted; for
        // example "12345" is ignored and the dialog stays open.
        handle.showPayPasswordDialog(orderPrice, new PayPasswordView.PasswordChangedListener() {
            @Override
            public void onPasswordChanged(View view, String input) {

            }

            @Override
            public void onPasswordComplete(View view, String input) {
                if (!TextUtils.isEmpty(input) && input.trim().length() == 6) {
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    // The callback gets the untrimmed input, and runs before the dialog is
                    // dismissed.
                    callback.invoke(input);
                    handle.dismissDialog();
                    if (bluiHandle == handle) {
                        bluiHandle = null;
                    }
                }
            }
        }, new View.OnClickListener() {
            // This listener only records the click event; it neither closes the dialog nor calls
            // back.
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @ReactMethod
    public void showPayErrorDialog(String message)
    {
        final BasicDialogs handle = new BasicDialogs(getCurrentActivity());
        bluiHandle = handle;
        // A single-button dialog: the second button text is 0 and its listener is null, and no
        // result is sent back to JS.
        handle.showTitledDialog(getCurrentActivity().getResources().getString(R.string.bl_dialog_base_title),
                message, R.string.bl_true, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        handle.dismissDialog();
                        if (bluiHandle == handle) {
                            bluiHandle = null;
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, null);
    }

}
