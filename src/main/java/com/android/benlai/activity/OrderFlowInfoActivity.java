package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 订单跟踪
 */
public class OrderFlowInfoActivity extends BasicActivity {

    /**
     * 订单号，取自 extra "SoId"
     */
    private String soId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_flow_info);
    }

    @Override
    protected void initData() {
        // The order number comes in a Bundle put with putExtras.
        soId = getIntent().getExtras().getString("SoId");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.screens1_order_flow_title));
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
