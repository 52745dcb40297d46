/*
 * First step of phone registration. It sends an SMS code to the number typed and, once both fields
 * pass local checks, opens RegisterPhonePwdActivity with them. A successful send focuses the code
 * field and starts a 60-second countdown on the send button, which is cancelled when the screen is
 * destroyed.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.RegisterSmsApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CountDownTimerUtils;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 手机号注册：收取注册短信验证码，下一步设置登录密码
 */
public class RegisterPhoneActivity extends BasicActivity {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView nextButton;

    /**
     * Made on the first successful send and reused on later ones; null until then.
     */
    private CountDownTimerUtils countDownTimer;

    public static void launch(Context context) {
        // No extras are needed; the screen starts empty.
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_register_phone_title));

        phoneInput = (EditText) findViewById(R.id.et_register_phone);
        codeInput = (EditText) findViewById(R.id.et_register_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_register_send_code);
        nextButton = (TextView) findViewById(R.id.tv_register_next);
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
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_register_send_code:
                sendCode();
                break;
            case R.id.tv_register_next:
                // Both values are trimmed, so a number with stray spaces still passes and is
                // passed on without them.
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // The phone is checked first, so with both fields wrong only the phone hint shows.
                if (!StringUtils.isPhoneNumber(phone)) {
                    bluiHandle.showToastById(R.string.bl_phone_hint);
                } else if (StringUtils.isEmpty(code)) {
                    bluiHandle.showToastById(R.string.bl_sms_hint);
                } else {
                    Intent intent = new Intent(this, RegisterPhonePwdActivity.class);
                    // These keys must match what RegisterPhonePwdActivity reads in initData.
                    intent.putExtra("phone", phone);
                    intent.putExtra("smsCode", code);
                    startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void sendCode() {
        // The trimmed number is sent as typed; any rejection comes back through onFailure as the
        // server's message.
        new RegisterSmsApi(this).sendRegisterCode(phoneInput.getText().toString().trim(), true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean result, String response) {
                bluiHandle.showToast(result.getMessage());
                codeInput.requestFocus();
                if (countDownTimer == null) {
                    // 60000 ms in 1000 ms steps: a 60-second countdown ticking once a second.
                    countDownTimer = new CountDownTimerUtils(sendCodeButton, 60000L, 1000L);
                }
                // Runs on every successful send, so a resend starts the same timer again.
                countDownTimer.start();
            }

            @Override
            public void onFailure(String code, String message, Basebean result) {
                bluiHandle.showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever sent; otherwise it is cancelled so it stops updating the
        // button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
