/*
 * Password login screen: the user enters a phone number or user name and a password, and typing
 * only enables the login button while both are non-empty. Every click goes through onClick, which
 * clears fields, toggles password visibility, refreshes the captcha image, opens the
 * forgot-password page or calls doLogin. A failed login with either of two error codes shows the
 * captcha row and sets loginType to 1; after that, doLogin refuses to send without a code. A
 * successful login saves the token from the response, posts order and address refresh
 * notifications, sets result 4099 and asks ActivityStackManager to finish activities.
 */
package com.android.benlai.fragment.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.basic.ActivityStackManager;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.AppConfig;
import com.android.benlai.request.VerificationImageRequest;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.ImageUtils;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.TokenStorage;
import com.android.benlai.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Normal Login Fragment
 */
@NBSInstrumented
public class NormalLoginFragment extends BasicFragment {
    /**
     * 普通登录 手机/用户名输入框
     */
    private EditText phoneInput;
    /**
     * 普通登录 密码/验证码输入框
     */
    private EditText checkCodeInput, pwdInput;
    /**
     * 普通登录 清理框
     */
    private ImageView clearNameButton, clearPwdButton, clearCodeButton;
    /**
     * 普通登录 密码加密切换按钮
     */
    private ImageView pwdToggleButton;
    /**
     * 普通登录 验证码显示框
     */
    private ImageView checkCodeImage;
    /**
     * 普通登录 按钮
     */
    private Button loginButton;
    /**
     * 验证码布局
     */
    private LinearLayout checkCodeLayout;
    /**
     * Tapping it opens WebViewActivity with the forgot-password URL from AppConfig.
     */
    private TextView forgetPwdText;
    /**
     * 登录类型 输错密码过多 需输入图片验证码
     */
    private int loginType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_login;
    }

    /**
     * Binds every view field. initListener dereferences these fields, so they must be bound before
     * it runs.
     */
    @Override
    protected void initView() {
        checkCodeLayout = findView(R.id.ll_logincheckcode);
        phoneInput = findView(R.id.et_loginphoneusername);
        checkCodeInput = findView(R.id.et_logincheckcode);
        pwdInput = findView(R.id.et_loginpwd);
        clearNameButton = findView(R.id.iv_login_name_delete);
        clearPwdButton = findView(R.id.iv_login_pwd_delete);
        pwdToggleButton = findView(R.id.iv_login_pwd_encrypt);
        clearCodeButton = findView(R.id.iv_login_img_code_delete);
        checkCodeImage = findView(R.id.img_login_checkcode);
        forgetPwdText = findView(R.id.tv_forgetpwd);
        loginButton = findView(R.id.btn_login_normal);
    }

    /**
     * All seven clickable views share this fragment as their listener, so onClick tells them apart
     * by view id.
     */
    @Override
    protected void initListener() {
        forgetPwdText.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        clearPwdButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        pwdToggleButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        checkCodeImage.setOnClickListener(this);

        //用户监听
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Login needs both fields. A non-empty phone enables the button only if the trimmed
            // password is also non-empty. The phone text itself is checked as given, without
            // trimming.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNotEmpty(s.toString())) {
                    loginButton.setEnabled(StringUtils.isNotEmpty(pwdInput.getText().toString().trim()));
                    clearNameButton.setVisibility(View.VISIBLE);
                } else {
                    clearNameButton.setVisibility(View.GONE);
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //密码监听
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Mirrors the phone watcher: the button follows the trimmed phone text, while this
            // field's own text is checked untrimmed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNotEmpty(s.toString())) {
                    loginButton.setEnabled(StringUtils.isNotEmpty(phoneInput.getText().toString().trim()));
                    clearPwdButton.setVisibility(View.VISIBLE);
                } else {
                    clearPwdButton.setVisibility(View.GONE);
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码监听
        checkCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The captcha field only drives its clear button. Whether a code is required is
            // decided in doLogin through loginType, not by the button state.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNotEmpty(s.toString())) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Dispatches by view id to the clear, toggle, captcha, forgot-password and login actions.
     */
    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so every case must break and
        // reach the exit call instead of returning early.
        NBSEventTraceEngine.onClickEventEnter(v, NormalLoginFragment.this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_login_name_delete:
                // The button is disabled first. Emptying the text also fires the phone watcher,
                // which disables it again.
                loginButton.setEnabled(false);
                phoneInput.setText("");
                ((LoginActivity) getActivity()).showSoftInput(phoneInput);
                break;
            case R.id.iv_login_pwd_encrypt:
                // The toggle's selected state records whether the password is shown: selected
                // means visible text, unselected means masked. Each branch puts the cursor back at
                // the end after the input type changes.
                if (pwdToggleButton.isSelected()) {
                    pwdToggleButton.setSelected(false);
                    pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    //将光标置后
                    pwdInput.setSelection(pwdInput.getText().length());
                } else {
                    pwdToggleButton.setSelected(true);
                    pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    //将光标置后
                    pwdInput.setSelection(pwdInput.getText().length());
                }
                break;
            case R.id.iv_login_pwd_delete:
                loginButton.setEnabled(false);
                pwdInput.setText("");
                ((LoginActivity) getActivity()).showSoftInput(pwdInput);
                break;
            // Clearing the captcha leaves the login button alone, because the code is not part of
            // its enabling rule.
            case R.id.iv_login_img_code_delete:
                checkCodeInput.setText("");
                ((LoginActivity) getActivity()).showSoftInput(checkCodeInput);
                break;
            // Tapping the captcha image fetches a new image.
            case R.id.img_login_checkcode:
                refreshCheckCode();
                break;
            case R.id.tv_forgetpwd:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", AppConfig.getInstance().getUrls().getForgetPasswordUrl());
                startActivity(intent);
                break;
            case R.id.btn_login_normal:
                doLogin();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hides the keyboard and reads the three fields trimmed. It then either asks for the captcha
     * or sends the password login. The code is required only once loginType is 1. While loginType
     * is 0, an empty code is sent as it is.
     */
    private void doLogin() {
        ViewUtil.hideSoftInput(rootView);
        String phone = phoneInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        String checkCode = checkCodeInput.getText().toString().trim();
        if ((loginType == 1) && (TextUtils.isEmpty(checkCode))) {
            toast.show(R.string.bl_input_verification_code);
        } else {
            new LoginRequest(getActivity())
                    .loginByPassword(phone, pwd, checkCode, false, new RequestCallback() {
                        @Override
                        public void onSuccess(Basebean result, String response) {
                            // TokenStorage saves the raw response string, not result.
                            saveLoginInfo(response);
                            //通知我的订单，刷新数据
                            NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
                            NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                            toast.show(R.string.bl_login_successful);
                            // setResult comes before the finishing call, because an activity's
                            // result is fixed once it finishes.
                            getActivity().setResult(4099);
                            ActivityStackManager.getInstance().finishActivitiesOfClasses(true);
                        }

                        @Override
                        public void onFailure(String code, String message, Basebean result) {
                            toast.show(message);
                            // Either error code switches to captcha mode: a fresh image is
                            // fetched, its row is shown and loginType is set to 1. Nothing in this
                            // fragment sets loginType back to 0, so later attempts keep requiring
                            // a code.
                            if (AppConstants.codeOneZeroNine.equals(code)
                                    || AppConstants.codeOneZeroTwo.equals(code)) {
                                refreshCheckCode();
                                checkCodeLayout.setVisibility(View.VISIBLE);
                                loginType = 1;
                            }
                        }
                    });
        }
    }

    /**
     * 更新验证码
     */
    private void refreshCheckCode() {
        // Fetches a new captcha image and puts it into checkCodeImage.
        new VerificationImageRequest(getActivity())
                .getVerificationImage(false, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean result, String response) {
                        // The image arrives as raw bytes in result.getObj(). Anything else,
                        // including null, shows the check_code_none drawable instead.
                        if (result.getObj() != null && result.getObj() instanceof byte[]) {
                            ImageUtils.showBytesImage(checkCodeImage, (byte[]) result.getObj());
                        } else {
                            checkCodeImage.setImageResource(R.drawable.check_code_none);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message, Basebean result) {
                        // On failure only the message is shown, and the previous image stays in
                        // place.
                        toast.show(message);
                    }
                });
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(String response) {
        // Stores the complete login reply text through TokenStorage.
        TokenStorage.saveToken(response);
    }
}
