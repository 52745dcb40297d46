/*
 * Signs a staff member in with a phone number and a code sent by text message. Clicks pass the
 * trimmed inputs to LoginPresenter, which answers through the LoginView methods here. Errors
 * appear as messages, a sent code starts the resend countdown, and a successful login stores the
 * token, notifies other screens and closes the login screens. The "fromWeb" extra decides whether
 * the web page that opened the login stays open.
 */
package com.android.benlai.activity.baosteellogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.ActivityStackManager;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.config.AppConstants;
import com.android.benlai.util.CountDownTimerUtils;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.TokenStorage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 宝钢员工登录：手机号获取随机码后登录
 */
public class BaoSteelLoginActivity extends BasicActivity implements LoginView {

    /**
     * 是否由网页打开，取自 extra "fromWeb"
     */
    private boolean fromWeb;

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView loginButton;

    private CountDownTimerUtils countDownTimer;

    private LoginPresenter presenter;

    /**
     * Only forwards to launch.
     */
    public static void start(BasicActivity activity, boolean fromWeb) {
        launch(activity, fromWeb);
    }

    public static void launch(Context context, boolean fromWeb) {
        Intent intent = new Intent(context, BaoSteelLoginActivity.class);
        intent.putExtra("fromWeb", fromWeb);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baosteel_login);
    }

    @Override
    protected void initData() {
        fromWeb = getIntent().getBooleanExtra("fromWeb", false);
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_baosteel_login_title));

        phoneInput = (EditText) findViewById(R.id.et_baosteel_phone);
        codeInput = (EditText) findViewById(R.id.et_baosteel_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_baosteel_send_code);
        loginButton = (TextView) findViewById(R.id.tv_baosteel_login);

        presenter = new LoginPresenter(this);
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
        // The activity itself handles clicks on both buttons; onClick tells them apart by view id.
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_baosteel_send_code:
                // Inputs are trimmed, so surrounding spaces never reach the presenter.
                presenter.sendSmsCode(phoneInput.getText().toString().trim(), CLASS_NAME, true);
                break;
            case R.id.tv_baosteel_login:
                // The keyboard is closed before the login request starts.
                hideSoftInput();
                presenter.login(phoneInput.getText().toString().trim(),
                        codeInput.getText().toString().trim(), CLASS_NAME, true);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showMessage(String message) {
        bluiHandle.showMessage(message);
    }

    @Override
    public void showLoginError(String code, String message) {
        bluiHandle.showMessage(message);
    }

    @Override
    public void showSmsError(String message) {
        bluiHandle.showMessage(message);
    }

    /**
     * 登录成功：保存令牌，通知订单和地址刷新，并关闭登录相关页面。由网页打开时保留该网页。
     */
    @Override
    public void onLoginSuccess(String result) {
        TokenStorage.saveToken(result);
        // Screens listening on these two actions are told to refresh their orders and addresses
        // for the new account.
        NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
        NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
        bluiHandle.showToastById(R.string.bl_login_successful);
        setResult(4099);
        // Receives false when the screen was opened from a web page and true otherwise.
        ActivityStackManager.getInstance().finishActivitiesOfClasses(!fromWeb);
    }

    /**
     * 随机码已发出：结束加载并开始 60 秒倒计时
     */
    @Override
    public void hideLoading() {
        hideProgress();
        // A running countdown is cancelled first. A second code request then restarts the
        // 60-second count, instead of leaving two timers driving the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimerUtils(sendCodeButton, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void showPhoneError(String message) {
        bluiHandle.showMessage(message);
    }

    @Override
    public void hideLoginLoading() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so the timer stops updating the button once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
