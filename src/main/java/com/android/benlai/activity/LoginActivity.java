/*
 * Sign-in screen with two tabs, password login and quick phone login, each a fragment in one
 * container. It also has a union login area for third-party accounts and a register link in the
 * navigation bar. initData adds both fragments once and hides the quick one; tab clicks then only
 * show one, hide the other and recolour the tab texts. A third-party account comes back through
 * sendUnionLoginRequest, which signs in through LoginRequest and passes the result to
 * PageRouter.handleLogin. onActivityResult forwards results to the login helper that
 * UnionLoginView holds.
 */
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
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.fragment.login.NormalLoginFragment;
import com.android.benlai.fragment.login.QuickLoginFragment;
import com.android.benlai.login.AlipayAuth;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.TokenStorage;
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
        // A missing extra leaves from null.
        from = getIntent().getStringExtra("from");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_login_title));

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
        // Colours the password tab as selected, to match the fragment left visible above.
        selectTab(normalTab, quickTab);

        // onActivityResult reads unionLoginView without a null check, so it relies on this having
        // been set here.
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
        // The right-hand text opens phone registration.
        navigationBar.setRightText(getString(R.string.bl_register));
        navigationBar.showRightText();
        navigationBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                RegisterPhoneActivity.launch(LoginActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Signs in with a third-party account a channel of the union login got (type "2" QQ, "3"
     * Alipay). An account bound to a user is signed in at once; one that is not goes on to bind a
     * phone (PageRouter.handleLogin opens BindPhoneActivity with the third-party token).
     *
     * @param openId   the account's id at the third party
     * @param otherId  a second id of the account, where the party has one; the grant takes none
     * @param nickName the account's nickname
     * @param type     the third party
     */
    public void sendUnionLoginRequest(String openId, String otherId, String nickName, final String type) {
        // type must be a decimal string, or Integer.parseInt throws NumberFormatException before
        // any request is sent. The three empty strings and true are passed as they stand.
        new LoginRequest(this).loginThirdParty(openId, nickName, "", "", "", Integer.parseInt(type), true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String response) {
                        UserInfo userInfo = JsonUtil.parseObject(response, UserInfo.class);
                        // The token is saved and the address-changed notice posted only when no
                        // phone binding is needed; otherwise the user is not yet signed in at this
                        // point.
                        if (!PageRouter.needsBindPhone(LoginActivity.this, userInfo.getBindPhoneTipType())) {
                            TokenStorage.saveToken(response);
                            NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                        }
                        // The result is set in both cases, before PageRouter.handleLogin chooses
                        // the next page.
                        setResult(4099);
                        PageRouter.handleLogin(LoginActivity.this, userInfo, true, type);
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        // A failed sign-in only shows the message; the login screen stays open.
                        bluiHandle.showToast(msg);
                    }
                });
    }

    /**
     * The QQ login answers through here when the QQ app ran it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AlipayAuth loginHelper = unionLoginView.getLoginHelper();
        // Nothing is forwarded while there is no helper or no WxLogin.
        if (loginHelper != null && loginHelper.getWxLogin() != null) {
            loginHelper.getWxLogin().onActivityResult(requestCode, resultCode, data);
        }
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

    /**
     * Hides the keyboard, then swaps visibility in one transaction; neither fragment is removed or
     * recreated.
     */
    private void showFragment(Fragment shown, Fragment hidden) {
        hideSoftInput();
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    /**
     * Only the text colour marks the selected tab.
     */
    private void selectTab(TextView selected, TextView unselected) {
        selected.setTextColor(getResources().getColor(R.color.bl_color_orange));
        unselected.setTextColor(getResources().getColor(R.color.bl_color_gray1));
    }
}
