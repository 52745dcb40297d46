package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 登录后绑定手机号，由 PageRouter.handleLogin 在 bindPhoneTipType 为 2 或 3 时打开
 */
public class BindPhoneActivity extends BasicActivity {

    /**
     * 绑定提示类型（2 或 3），取自 extra "bindPhoneTipType"
     */
    private int bindPhoneTipType;

    /**
     * 登录用户的 customerID，取自 extra "account"
     */
    private String account;

    /**
     * 登录返回的用户令牌，取自 extra "cusToken"
     */
    private String cusToken;

    /**
     * 登录状态，取自 extra "status"
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void initData() {
        bindPhoneTipType = getIntent().getIntExtra("bindPhoneTipType", 0);
        account = getIntent().getStringExtra("account");
        cusToken = getIntent().getStringExtra("cusToken");
        status = getIntent().getStringExtra("status");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.screens1_bind_phone_title));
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
