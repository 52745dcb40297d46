package com.android.benlai.activity.cartpromotion;

import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Products of a cart promotion (type 5), opened from the cart and the scan cart with extras
 * "sysNo" (the promotion number), "title" and "orderType".
 */
public class CartPromotionActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_promotion);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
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
}
