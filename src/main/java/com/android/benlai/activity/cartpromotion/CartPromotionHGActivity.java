package com.android.benlai.activity.cartpromotion;

import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Trade-up products of a cart promotion (type 6), started for a result (request code 0) from the
 * cart and the scan cart, whose list refreshes on return. Extras "sysNo" (the promotion number),
 * "title" and "orderType".
 */
public class CartPromotionHGActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_promotion_hg);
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
