/*
 * Binds a phone number to an account that signed in through a third party. The user first asks for
 * an SMS code for the number, which starts a 60-second countdown on the send button. The user then
 * submits the number and code together with the cusToken from the intent. On success the returned
 * token is saved and the parsed user goes to PageRouter.handleLogin with the intent's status. The
 * countdown timer is created once, reused on each resend and cancelled in onDestroy.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.ThirdLoginSmsApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CountDownTimerUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.TokenStorage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 登录后绑定手机号，由 PageRouter.handleLogin 在 bindPhoneTipType 为 2 或 3 时打开：
 * 手机号收取短信验证码后，以第三方令牌绑定并登录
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

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView submitButton;

    /**
     * The timer is created on the first successful send and kept, so a resend restarts the same
     * timer.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void initData() {
        // This defaults to 0 when the extra is missing.
        bindPhoneTipType = getIntent().getIntExtra("bindPhoneTipType", 0);
        account = getIntent().getStringExtra("account");
        cusToken = getIntent().getStringExtra("cusToken");
        status = getIntent().getStringExtra("status");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_bind_phone_title));

        phoneInput = (EditText) findViewById(R.id.et_bind_phone);
        codeInput = (EditText) findViewById(R.id.et_bind_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_bind_send_code);
        submitButton = (TextView) findViewById(R.id.tv_bind_submit);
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
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_bind_send_code:
                sendCode();
                break;
            case R.id.tv_bind_submit:
                hideSoftInput();
                bindPhone();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void sendCode() {
        // The number is sent trimmed but otherwise as typed, with no local check, so any rejection
        // arrives as the server's failure message.
        new ThirdLoginSmsApi(this).sendThirdLoginCode(phoneInput.getText().toString().trim(), true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean result, String response) {
                        // The server's message is shown as is, and focus moves to the code field
                        // for the next step.
                        bluiHandle.showToast(result.getMessage());
                        codeInput.requestFocus();
                        if (countDownTimer == null) {
                            // 60000 ms in 1000 ms steps: the button counts down for 60 seconds,
                            // with one tick per second.
                            countDownTimer = new CountDownTimerUtils(sendCodeButton, 60000L, 1000L);
                        }
                        countDownTimer.start();
                    }

                    @Override
                    public void onFailure(String code, String message, Basebean result) {
                        bluiHandle.showToast(message);
                    }
                });
    }

    /**
     * 绑定成功即为登录：保存令牌，再按登录成功处理（关闭登录相关页面）
     */
    private void bindPhone() {
        // cusToken comes from the intent unchanged, and both input fields are sent trimmed.
        new LoginRequest(this).bindPhoneThirdParty(cusToken, phoneInput.getText().toString().trim(),
                codeInput.getText().toString().trim(), true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean result, String response) {
                        // The raw response is stored as the token and is also parsed into the
                        // UserInfo handed to handleLogin.
                        TokenStorage.saveToken(response);
                        // addressChangedAction is posted here as well, so its listeners run after
                        // a bind just as they do after an address change.
                        NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                        // The result code is set before handleLogin, so it is already in place if
                        // this screen is finished during login handling.
                        setResult(4099);
                        PageRouter.handleLogin(BindPhoneActivity.this, JsonUtil.parseObject(response, UserInfo.class),
                                true, status);
                    }

                    @Override
                    public void onFailure(String code, String message, Basebean result) {
                        bluiHandle.showToast(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching the button after the screen is gone. The timer is
        // null when no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
