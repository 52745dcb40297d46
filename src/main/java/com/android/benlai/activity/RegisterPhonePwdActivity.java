/*
 * Last step of phone registration. It reads the phone number and SMS code passed by
 * RegisterPhoneActivity, takes a password and sends all three in one register request. On success
 * the returned value is stored as the login token, order and address listeners are told to
 * refresh, a result code is set and screens are closed through ActivityStackManager. On failure
 * only the server's message is shown.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.ActivityStackManager;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.RegisterByPasswordApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.TokenStorage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 手机号注册：设置登录密码后注册，注册成功即登录。extras "phone"、"smsCode" 来自上一步
 */
public class RegisterPhonePwdActivity extends BasicActivity {

    private String phone;
    private String smsCode;

    private EditText pwdInput;
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone_pwd);
    }

    @Override
    protected void initData() {
        // Both extras are null if the screen is opened without them; they are sent as they are.
        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("smsCode");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_register_phone_pwd_title));

        pwdInput = (EditText) findViewById(R.id.et_register_pwd);
        submitButton = (TextView) findViewById(R.id.tv_register_submit);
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
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_register_submit) {
            // The keyboard is hidden first, then the request is sent; nothing else is checked
            // locally.
            hideSoftInput();
            register();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The answer's value is the new user's token: it is kept as a login, and the login and
     * register screens close.
     */
    private void register() {
        // The password is only trimmed; any length or content rule is left to the server's answer.
        new RegisterByPasswordApi(this).registerByPassword(phone, smsCode, pwdInput.getText().toString().trim(), true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean result, String response) {
                        // The token is saved first, so it is in place when the notifications below
                        // go out.
                        TokenStorage.saveToken(response);
                        NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
                        NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                        bluiHandle.showToastById(R.string.bl_register_success);
                        // The result is set before the screens close, since a result set after
                        // finishing does not reach the caller.
                        setResult(4099);
                        ActivityStackManager.getInstance().finishActivitiesOfClasses(true);
                    }

                    @Override
                    public void onFailure(String code, String message, Basebean result) {
                        bluiHandle.showToast(message);
                    }
                });
    }
}
