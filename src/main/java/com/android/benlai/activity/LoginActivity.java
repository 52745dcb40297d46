package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.fragment.login.NormalLoginFragment;
import com.android.benlai.fragment.login.QuickLoginFragment;
import com.android.benlai.view.UnionLoginView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 登录：账号密码登录与手机快捷登录两个页签，下方为联合登录
 */
public class LoginActivity extends BasicActivity {

    /**
     * 打开登录页的来源（CenterFragment、MyorderAty、ProductDetailAty、WebViewAty），取自 extra "from"
     */
    private String from;

    private TextView normalTab;
    private TextView quickTab;

    private NormalLoginFragment normalFragment;
    private QuickLoginFragment quickFragment;

    private UnionLoginView unionLoginView;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void launch(Context context, String from) {
        start(context, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.screens1_login_title));

        normalTab = (TextView) findViewById(R.id.tv_login_tab_normal);
        quickTab = (TextView) findViewById(R.id.tv_login_tab_quick);

        // Both fragments are added once and then only shown or hidden, so what was typed in one
        // tab is kept when switching.
        normalFragment = new NormalLoginFragment();
        quickFragment = new QuickLoginFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_login_container, normalFragment)
                .add(R.id.fl_login_container, quickFragment)
                .hide(quickFragment)
                .commit();
        selectTab(normalTab, quickTab);

        unionLoginView = new UnionLoginView(this, (ViewStub) findViewById(R.id.vs_login_union));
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
        normalTab.setOnClickListener(this);
        quickTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_login_tab_normal:
                showFragment(normalFragment, quickFragment);
                selectTab(normalTab, quickTab);
                break;
            case R.id.tv_login_tab_quick:
                showFragment(quickFragment, normalFragment);
                selectTab(quickTab, normalTab);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showFragment(Fragment shown, Fragment hidden) {
        hideSoftInput();
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    private void selectTab(TextView selected, TextView unselected) {
        selected.setTextColor(getResources().getColor(R.color.bl_color_orange));
        unselected.setTextColor(getResources().getColor(R.color.bl_color_gray1));
    }
}
