/*
 * Checks phone and code input on the device and shows a toast and stops when a check fails. Valid
 * input goes to one reused BaogangLoginRequest, and each of its callbacks becomes a LoginView
 * call. Sending a code and logging in follow the same path: validate, send the request, then pass
 * the error, success or failure to the matching view method.
 */
package com.android.benlai.activity.baosteellogin;

import android.widget.Toast;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.callback.ApiCallback;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.toast.ToastFactory;

public class LoginPresenter implements LoginActions {
    private LoginView view;
    /**
     * Created once in the constructor and shared by both calls, which is why each request method
     * clears earlier URL parameters first.
     */
    private LoginRequestApi request;

    public LoginPresenter(LoginView view) {
        this.view = view;
        this.request = new BaogangLoginRequest();
    }

    @Override
    public void sendSmsCode(String phone, String pageId, boolean showProgress) {
        // The null check comes first, so with no view no toast appears and nothing is sent.
        if (view != null && validatePhone(phone)) {
            request.sendSmsCode(phone, pageId, showProgress, new ApiCallback() {

                @Override
                public void onError(String code, String message) {
                    view.showPhoneError(message);
                }

                @Override
                public void onSuccess(Basebean response, String message) {
                    view.hideLoading();
                    // Shows the message carried in the response bean, not the callback's message
                    // argument.
                    view.showMessage(response.getMessage());
                }

                @Override
                public void onFailure(String code, String message, Basebean response) {
                    view.showSmsError(message);
                }
            });
        }
    }

    @Override
    public void login(String phone, String smsCode, String pageId, boolean showProgress) {
        if (view != null && validateLoginInput(phone, smsCode)) {
            request.login(phone, smsCode, pageId, showProgress, new ApiCallback() {
                @Override
                public void onError(String code, String message) {
                    view.showPhoneError(message);
                }

                @Override
                public void onSuccess(Basebean response, String message) {
                    view.hideLoginLoading();
                    // Unlike the SMS path, login success hands the callback's message string to
                    // the view.
                    view.onLoginSuccess(message);
                }

                @Override
                public void onFailure(String code, String message, Basebean response) {
                    view.showLoginError(code, message);
                }
            });
        }
    }

    private boolean validateLoginInput(String phone, String smsCode) {
        // The phone is checked first, so with a bad phone only the phone toast appears and the
        // code is never looked at.
        if (validatePhone(phone)) {
            if (StringUtils.isEmpty(smsCode)) {
                ToastFactory.make(BasicApplication.getThis(), "请输入随机码", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean validatePhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastFactory.make(BasicApplication.getThis(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (phone.length() >= 6 && StringUtils.isPhoneNumber(phone)) {
            return true;
        }
        ToastFactory.make(BasicApplication.getThis(), "请输入正确格式的手机号", Toast.LENGTH_SHORT).show();
        return false;
    }
}
