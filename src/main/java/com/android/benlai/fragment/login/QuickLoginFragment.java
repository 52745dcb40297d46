/*
 * SMS-code login screen: the user enters a phone number, requests a code, types it and ticks the
 * agreement box before logging in. Three listeners enable the login button only when the phone and
 * code are non-empty and the box is checked. The same listeners enable the send button once the
 * phone reaches 11 characters. A successful send starts a CountDownTimerUtils bound to the send
 * button, which onDestroy cancels. A successful login saves the token, posts refresh
 * notifications, sets result 4099 and asks ActivityStackManager to finish activities.
 */
package com.android.benlai.fragment.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.basic.ActivityStackManager;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.AppConfig;
import com.android.benlai.request.QuickLoginSmsRequest;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CountDownTimerUtils;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.TokenStorage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Quick Login Fragment
 */

@NBSInstrumented
public class QuickLoginFragment extends BasicFragment {
    /**
     * 快捷登录 手机号输入框
     */
    private EditText phoneInput;
    /**
     * 快捷登录 发送验证码按钮
     */
    private TextView sendCodeButton;
    /**
     * 快捷登录 验证码输入框
     */
    private EditText codeInput;
    /**
     * 快捷登录 清除按钮
     */
    private ImageView clearPhoneButton, clearCodeButton;
    /**
     * 快捷登录 登录按钮
     */
    private Button loginButton;
    /**
     * 快捷登录 阅读协议文字
     */
    private TextView agreementText;
    /**
     * 是否同意协议 checkbox
     */
    private CheckBox agreementCheck;
    /**
     * 倒记时工具类
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_login;
    }

    /**
     * Binds the view fields that initListener and the click handlers use.
     */
    @Override
    protected void initView() {
        phoneInput = findView(R.id.et_phone);
        codeInput = findView(R.id.et_phone_login_code);
        clearPhoneButton = findView(R.id.img_phone_delete);
        clearCodeButton = findView(R.id.img_quickLogin_CodeDelete);
        sendCodeButton = findView(R.id.tv_quick_login_code_time);
        agreementCheck = findView(R.id.cb_reg_agreement);
        agreementText = findView(R.id.tv_reg_agreement);
        loginButton = findView(R.id.btn_login_quick);
    }

    /**
     * Five clickable views share this fragment as their listener. Three more listeners keep the
     * two buttons' enabled states in step with the inputs.
     */
    @Override
    protected void initListener() {
        agreementText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        //手机号码监听
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A phone change recomputes both buttons. Below 11 characters both are disabled.
                // At 11 or more the send button is enabled, and login also needs a code and a
                // ticked box. For example, typing the 11th digit while the code is empty enables
                // sending but leaves login off.
                if (StringUtils.isNotEmpty(s)) {
                    if (s.toString().length() >= 11) {
                        loginButton.setEnabled(StringUtils.isNotEmpty(codeInput.getText().toString())
                                && agreementCheck.isChecked());
                        sendCodeButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);
                        sendCodeButton.setEnabled(false);
                    }
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    loginButton.setEnabled(false);
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码监听
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A code enables login only when the phone text is non-empty and the agreement box
                // is ticked.
                if (StringUtils.isNotEmpty(s)) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                    loginButton.setEnabled(StringUtils.isNotEmpty(phoneInput.getText().toString())
                            && agreementCheck.isChecked());
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box re-checks both fields. Unticking it always disables login.
                if (isChecked) {
                    loginButton.setEnabled(StringUtils.isNotEmpty(phoneInput.getText().toString())
                            && StringUtils.isNotEmpty(codeInput.getText().toString()));
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the handler, so each case must break and reach
        // the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, QuickLoginFragment.this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_quickLogin_CodeDelete:
                codeInput.setText("");
                ((LoginActivity) getActivity()).showSoftInput(codeInput);
                break;
            case R.id.tv_quick_login_code_time:
                // Clearing the old code first also fires the code watcher, which disables login
                // until the new code is typed.
                codeInput.setText(null);
                sendCode();
                break;
            case R.id.img_phone_delete:
                phoneInput.setText("");
                ((LoginActivity) getActivity()).showSoftInput(phoneInput);
                break;
            case R.id.btn_login_quick:
                doLogin();
                break;
            case R.id.tv_reg_agreement:
                // Shows the registration agreement in WebViewActivity, using the URL from
                // AppConfig.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", AppConfig.getInstance().getUrls().getRegisterProtocolUrl());
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Both fields are trimmed before sending. sendCode, by contrast, sends the phone text
     * untrimmed.
     */
    private void doLogin() {
        loginWithCode(
                phoneInput.getText().toString().trim(),
                codeInput.getText().toString().trim());
    }

    private void loginWithCode(String mobile, String code) {
        // Follows the same success path as the password login: save the raw response as the token,
        // post order and address refresh notifications, then set result 4099 before finishing
        // activities.
        new LoginRequest(getActivity())
                .loginBySms(mobile, code, true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean result, String response) {
                        saveLoginInfo(response);
                        //通知我的订单，刷新数据
                        NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
                        NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                        toast.show(R.string.bl_login_successful);
                        getActivity().setResult(4099);
                        ActivityStackManager.getInstance().finishActivitiesOfClasses(true);
                    }

                    @Override
                    public void onFailure(String code, String message, Basebean result) {
                        // A failed code login only shows the message. The code field and the
                        // countdown are left as they are.
                        toast.show(message);
                    }
                });
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(String response) {
        TokenStorage.saveToken(response);
    }

    /**
     * Requests an SMS code for the phone text. The countdown starts only after a successful reply,
     * so a failed send does not start it.
     */
    private void sendCode() {
        new QuickLoginSmsRequest(getActivity())
                .sendQuickLoginSms(phoneInput.getText().toString(), true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean result, String response) {
                        // Shows the server's own message from result rather than a fixed string.
                        toast.show(result.getMessage());
                        startCountDown();
                    }

                    @Override
                    public void onFailure(String code, String message, Basebean result) {
                        toast.show(message);
                    }
                });
    }

    /**
     * 启动 计时器
     */
    private void startCountDown() {
        // Moves focus to the code field so the user can type the code just sent.
        codeInput.requestFocus();
        // The timer is built once, with the send button, a 60000 ms span and a 1000 ms step, which
        // gives 60 ticks. Later sends reuse it, and start runs it again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimerUtils(sendCodeButton, 60000L, 1000L);
        }
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancels and drops the timer so it stops with the fragment. The null check covers screens
        // where no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
