package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 商品列表: opened from the category, home, search and pushes. Extras: "name" (the title),
 * "intentFlag" (HomeHotView, searchAty, JPushProductList...) and the query keys of each opener
 * (cx, sysNo, query, url, urlPara).
 */
public class ProductListActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("name"));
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
