package com.android.benlai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.facebook.react.bridge.Callback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Payment of an order, opened from the order list and from React Native pages. Extras: "sysNo"
 * (the order), "orderType", "price" (from React Native) and "from" (MyOrder, RN).
 */
public class SubOrderPayActivity extends BasicActivity {

    /**
     * The React Native page's callback: a JavaScript function cannot travel in an Intent, so it
     * waits here and is called once when this screen closes.
     */
    private static Callback rnCallback;

    public static void start(Context context, int orderType, String sysNo, String from) {
        Intent intent = new Intent(context, SubOrderPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("sysNo", sysNo);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Opened from React Native with the order's number and price; callback is called when the
     * screen closes.
     */
    public static void start(Activity activity, String orderId, String price, String from, Callback callback) {
        rnCallback = callback;
        Intent intent = new Intent(activity, SubOrderPayActivity.class);
        intent.putExtra("sysNo", orderId);
        intent.putExtra("price", price);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order_pay);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.screens3_order_pay_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (rnCallback != null) {
            rnCallback.invoke();
            rnCallback = null;
        }
        super.onDestroy();
    }
}
