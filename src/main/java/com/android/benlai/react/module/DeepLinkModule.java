/*
 * Gives React Native JS ways to leave or change screens: finish the current activity, jump to a
 * page chosen by a numeric type, open the order-payment result page or a web page. One page type
 * shows a confirm dialog that offers to dial the customer service number. Every method acts on the
 * activity current at call time.
 */
package com.android.benlai.react.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.SubOrderPayActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.config.AppConstants;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.BasicDialogs;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 页面跳转Module
 *
 */

public class DeepLinkModule extends ReactContextBaseJavaModule {

    private static final String REACT_NAME = "DeepLink";

    /**
     * Latest customer-service dialog handle, cleared by that dialog's own buttons only while it is
     * still the latest.
     */
    private BasicDialogs bluiHandle;

    public DeepLinkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @ReactMethod
    public void exitPage() {
        // Finishes whichever activity is current when JS calls this.
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void switchPage(int pageType, String data, boolean needFinish) {
        final Activity activity = getCurrentActivity();
        switch (pageType) {
            case 101:   //跳转到订单列表页
                Bundle bundle = new Bundle();
                // The order list receives from = -1 in its extra bundle, and data is passed
                // through unchanged.
                bundle.putInt("from", -1);
                MyOrderActivity.start(activity, data, bundle);
                break;
            // Type 6 does nothing here, so it never reaches PageRouter.
            case 6: {
                break;
            }
            case 109:
                final BasicDialogs handle = new BasicDialogs(activity);
                bluiHandle = handle;
                // The message is the string resource, a line break, then the phone number; the
                // first listener dials, the second only closes.
                handle.showTrueFalseDialog(activity.getResources().getString(R.string.bl_to_call_customerService) + "\n" + AppConstants.servicePhone,
                        R.string.bl_true, R.string.bl_false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                handle.dismissDialog();
                                if (bluiHandle == handle) {
                                    bluiHandle = null;
                                }
                                // Dialing happens after the dialog is dismissed, using the
                                // activity captured when switchPage ran.
                                startPhoneCall(activity, AppConstants.servicePhone);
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
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                break;

            default:
                // The activity is finished before routing, yet the same reference is still handed
                // to PageRouter.route for the new page.
                if (needFinish) {
                    activity.finish();
                }

                PageRouter.route(activity, pageType, data, "", "", null);

                break;
        }
    }

    @ReactMethod
    public void go2OrderSuccessPage(String orderId, String orderPrice, Callback callback) {
        // The JS callback goes straight to SubOrderPayActivity, which decides when it is invoked.
        SubOrderPayActivity.start(getCurrentActivity(), orderId, orderPrice, "RN", callback);
    }

    @ReactMethod
    public void go2GiftRule() {
        // Opens WebViewActivity with url and title extras, then finishes the current activity so
        // it leaves the back stack.
        Intent intent = new Intent();
        intent.setClass(getCurrentActivity(), WebViewActivity.class);
        intent.putExtra("url","");
        intent.putExtra("title","");
        getCurrentActivity().startActivity(intent);
        getCurrentActivity().finish();
    }


    /**
     * Does nothing for a null or empty number; otherwise builds an ACTION_VIEW tel: intent and
     * starts it only when ScreenUtil.isIntentSafe accepts it, else shows a short toast.
     */
    private static void startPhoneCall(Context context, String phone) {
        if (!StringUtils.isNullOrEmpty((Object) phone)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + phone));
            if (ScreenUtil.isIntentSafe(intent)) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "没有拨打电话功能", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
