/*
 * Shows the confirmation page for a paid order. `start` builds the intent with the order number,
 * order type and amount. `initData` writes the number and the amount into the page's two text
 * views through formatted strings. The back button only finishes the page, and `onPayFailed` only
 * shows a toast.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The order has been placed; the order can be paid from here. Opened by SubOrderPayActivity once
 * the server has the order paid: extras "sysNo", "orderType" and "price" (the amount paid).
 */
public class SubOrderSuccessActivity extends BasicActivity {

    /**
     * Callers open the page through this method so that the extras' keys match what `initData`
     * reads. `orderType` is stored as an int, but none of the code here reads it back.
     */
    public static void start(Context context, String sysNo, int orderType, String price) {
        Intent intent = new Intent(context, SubOrderSuccessActivity.class);
        intent.putExtra("sysNo", sysNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order_success);
    }

    @Override
    protected void initData() {
        // The two `setText` calls below read the "sysNo" and "price" extras; if an extra was not
        // put, `getStringExtra` gives null and that null reaches the string format.
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_order_success_title));
        ((TextView) findViewById(R.id.tv_success_order_no)).setText(getString(R.string.bl_pay_order_no, getIntent().getStringExtra("sysNo")));
        ((TextView) findViewById(R.id.tv_success_amount)).setText(getString(R.string.bl_pay_amount, getIntent().getStringExtra("price")));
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

    /**
     * The payment client could not be started or refused the payment: the user is told, and the
     * order stays unpaid here to be paid again.
     */
    public void onPayFailed() {
        // Only a message is shown; the page stays open and nothing is retried.
        bluiHandle.showToast(getString(R.string.bl_pay_failed));
    }
}
