package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 消息列表
 */
public class TipsListActivity extends BasicActivity {

    /**
     * 屏幕密度，TipsAdapter 按它把内容中的空格换成制表符；在列表绑定之前于 onCreate 中设置
     */
    public static float density;

    /**
     * 消息类型，取自 String 类型的 extra "type"（首页滚动消息传 "-1"）
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = getResources().getDisplayMetrics().density;
        setContentView(R.layout.activity_tips_list);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.screens1_tips_list_title));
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
