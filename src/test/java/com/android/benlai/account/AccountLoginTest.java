/*
 * Drives the account screens under Robolectric. Each test starts as a guest on the main screen and
 * reaches the login screen through the user-centre tab. Steps are clicks and typed text, and after
 * each step the test waits with Harness.waitUntil on a toast, a closing screen or the server's
 * request log, because the requests answer asynchronously. A screen that was started is read from
 * the shadow's next started intent and built with Robolectric. Sign-in is checked through
 * UserSession, and registered data through the server state that Harness keeps.
 */
package com.android.benlai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.BindPhoneActivity;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.RegisterPhoneActivity;
import com.android.benlai.activity.RegisterPhonePwdActivity;
import com.android.benlai.activity.baosteellogin.BaoSteelLoginActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.data.UserSession;
import com.android.benlai.testing.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by password (with the captcha the server asks for after failures) and by SMS code,
 * register, QQ login with phone binding and company login, each from the login screen the user
 * centre opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * A guest's main screen, its user centre tab, and the login screen its login text opens.
     */
    static LoginActivity openLoginFromCentre() {
        MainActivity main = AccountScreens.startApp();
        AccountScreens.openCentreTab(main);
        final View loginText = main.findViewById(R.id.tv_center_login);
        // Besides the login text being shown, the log must hold the UserHome request, so the guest
        // centre has loaded before the text is clicked.
        Harness.waitUntil("the guest's user centre", new Harness.Condition() {
            public boolean holds() {
                return loginText.isShown() && Harness.server().getRequestLog().contains("GET api/UserHome/Index");
            }
        });
        loginText.performClick();
        // Under Robolectric the click only records the intent. The test checks its target and
        // builds the screen itself, and setup runs that screen through resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitForToast(final String text) {
        Harness.waitUntil("toast " + text, new Harness.Condition() {
            public boolean holds() {
                // Only the latest toast is compared, so a wait for a text that is already the
                // latest toast ends at once.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitFinishing(final Activity activity) {
        Harness.waitUntil(activity.getClass().getSimpleName() + " closing", new Harness.Condition() {
            public boolean holds() {
                // isFinishing turns true as soon as the screen calls finish; Robolectric does not
                // destroy the screen here.
                return activity.isFinishing();
            }
        });
    }

    /**
     * The code the server sent to the phone, once the screen took the send's answer: its send
     * button counts down.
     */
    private static String smsCode(Activity screen, int sendButton, String phone) {
        final TextView send = (TextView) screen.findViewById(sendButton);
        Harness.waitUntil("the countdown after sending to " + phone, new Harness.Condition() {
            public boolean holds() {
                // The send button's text ends with this "seconds, then get again" suffix only
                // while it is counting down.
                return send.getText().toString().endsWith("秒后重新获取");
            }
        });
        // The code is the last one the server recorded for that phone, so a repeated send would
        // return the newer code.
        return Harness.server().getLastSmsCode(phone);
    }

    private static void assertLoggedInAs(String customerSysNo) {
        // Both the session flag and the customer id are checked, so a sign-in as a different
        // account fails here.
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(customerSysNo, UserSession.getInstance().getCustomerId());
    }

    @Test
    public void passwordLoginShowsTheRefusalThenSignsIn() {
        LoginActivity login = openLoginFromCentre();
        // Phone 13800000001 signs in as customer 200001 once the password abc12345 is typed
        // further down.
        type(login, R.id.et_loginphoneusername, "13800000001");
        type(login, R.id.et_loginpwd, "wrong000");
        login.findViewById(R.id.btn_login_normal).performClick();
        // The toast reads "wrong user name or password"; the screen must stay open and no session
        // may start.
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());

        // Retyping only the password on the same open screen is enough after a single failure.
        type(login, R.id.et_loginpwd, "abc12345");
        login.findViewById(R.id.btn_login_normal).performClick();
        waitFinishing(login);
        // The finished login screen's result code is checked as well as the session.
        assertEquals(4099, shadowOf(login).getResultCode());
        assertLoggedInAs("200001");
    }

    @Test
    public void repeatedFailuresBringTheCaptchaWhichIsThenRequired() {
        final LoginActivity login = openLoginFromCentre();
        type(login, R.id.et_loginphoneusername, "13800000001");
        type(login, R.id.et_loginpwd, "wrong000");
        login.findViewById(R.id.btn_login_normal).performClick();
        waitForToast("用户名或密码错误");
        // A single failure keeps the captcha row hidden; the second failure below is what brings
        // it up.
        assertEquals(View.GONE, login.findViewById(R.id.ll_logincheckcode).getVisibility());

        // The same wrong password again. This time the toast adds a request for the picture code,
        // and the screen then fetches the image.
        login.findViewById(R.id.btn_login_normal).performClick();
        waitForToast("用户名或密码错误，请输入图片验证码");
        final ImageView image = (ImageView) login.findViewById(R.id.img_login_checkcode);
        Harness.waitUntil("the captcha image", new Harness.Condition() {
            public boolean holds() {
                // Both the image request in the server log and a BitmapDrawable in the view are
                // required, so the image has been set and not only requested.
                return Harness.server().getRequestLog().contains("GET api/account/GetVerificationImage")
                        && image.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertTrue(login.findViewById(R.id.ll_logincheckcode).isShown());

        // The captcha row now has to be filled before anything is sent.
        int tokenRequests = count("POST token");
        type(login, R.id.et_loginpwd, "abc12345");
        login.findViewById(R.id.btn_login_normal).performClick();
        // Idling the main looper runs the click. With the captcha empty, the screen shows "please
        // enter the code", and the unchanged token count shows that nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(tokenRequests, count("POST token"));

        // Even the right password is refused with a wrong captcha.
        type(login, R.id.et_logincheckcode, "abcd");
        login.findViewById(R.id.btn_login_normal).performClick();
        waitForToast("图片验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    private static int count(String request) {
        int n = 0;
        // Only log lines equal to the given text, such as "POST token", are counted; lines with
        // anything extra are not.
        for (String line : Harness.server().getRequestLog()) {
            if (line.equals(request)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void smsLoginWithTheCodeTheServerIssued() {
        LoginActivity login = openLoginFromCentre();
        // The quick tab switches the screen to the SMS-code form, and idling lets the switch
        // finish before that form's fields are typed.
        login.findViewById(R.id.tv_login_tab_quick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.et_phone, "13900000002");
        login.findViewById(R.id.tv_quick_login_code_time).performClick();
        String code = smsCode(login, R.id.tv_quick_login_code_time, "13900000002");
        ((CheckBox) login.findViewById(R.id.cb_reg_agreement)).setChecked(true);

        // The wrong code is 111111 when the issued code is 000000 and 000000 otherwise, so it
        // never equals the real code.
        type(login, R.id.et_phone_login_code, code.equals("000000") ? "111111" : "000000");
        // With the agreement box ticked, the wrong code must give the "wrong SMS code" toast and
        // no session.
        login.findViewById(R.id.btn_login_quick).performClick();
        waitForToast("短信验证码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());

        type(login, R.id.et_phone_login_code, code);
        login.findViewById(R.id.btn_login_quick).performClick();
        waitFinishing(login);
        assertEquals(4099, shadowOf(login).getResultCode());
        // Phone 13900000002 signs in as customer 200002.
        assertLoggedInAs("200002");
    }

    @Test
    public void registerFromTheLoginScreenMakesAUserThatIsSignedIn() {
        LoginActivity login = openLoginFromCentre();
        // The right button of the navigation bar opens the phone step of registration.
        login.findViewById(R.id.tvNavigationBarRight).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterPhoneActivity.class.getName(), intent.getComponent().getClassName());
        RegisterPhoneActivity phoneStep = Robolectric.buildActivity(RegisterPhoneActivity.class, intent).setup().get();

        // A phone that has a user is refused.
        type(phoneStep, R.id.et_register_phone, "13800000001");
        phoneStep.findViewById(R.id.tv_register_send_code).performClick();
        waitForToast("该手机号已注册，请直接登录");

        // A number without a user gets a code; smsCode waits for the countdown, and the code is
        // typed straight into the field.
        type(phoneStep, R.id.et_register_phone, "13700000003");
        phoneStep.findViewById(R.id.tv_register_send_code).performClick();
        type(phoneStep, R.id.et_register_code, smsCode(phoneStep, R.id.tv_register_send_code, "13700000003"));
        phoneStep.findViewById(R.id.tv_register_next).performClick();
        // The password step is built from the intent the phone step started, so whatever the phone
        // step put into that intent carries over.
        intent = shadowOf(phoneStep).getNextStartedActivity();
        assertEquals(RegisterPhonePwdActivity.class.getName(), intent.getComponent().getClassName());
        RegisterPhonePwdActivity pwdStep = Robolectric.buildActivity(RegisterPhonePwdActivity.class, intent).setup().get();

        type(pwdStep, R.id.et_register_pwd, "newpass66");
        pwdStep.findViewById(R.id.tv_register_submit).performClick();
        // Submitting closes the password step, and the phone step and login screen behind it close
        // too.
        waitFinishing(pwdStep);
        assertTrue(phoneStep.isFinishing());
        assertTrue(login.isFinishing());
        // The server state must hold the new user with the chosen password, and the session must
        // belong to that user's customer number.
        JSONObject user = Harness.server().getState().findUserByLogin("13700000003");
        assertNotNull(user);
        assertEquals("newpass66", user.getString("password"));
        assertLoggedInAs(user.getString("customerSysNo"));
    }

    @Test
    public void qqLoginBindsAPhoneOnceThenSignsInAtOnce() {
        LoginActivity login = openLoginFromCentre();
        // the union row shows each channel that has a login behind it
        for (int channel : new int[] {R.id.login_qq_img, R.id.login_alipay_img, R.id.login_baosteel_img}) {
            assertTrue(login.findViewById(channel).isShown());
        }
        // With no binding yet, this union icon closes the login screen and starts the bind screen
        // without starting a session.
        login.findViewById(R.id.login_qq_img).performClick();
        waitFinishing(login);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        // Binding phone 13800000001 links the account to existing customer 200001 and signs in as
        // that customer.
        type(bind, R.id.et_bind_phone, "13800000001");
        bind.findViewById(R.id.tv_bind_send_code).performClick();
        type(bind, R.id.et_bind_code, smsCode(bind, R.id.tv_bind_send_code, "13800000001"));
        bind.findViewById(R.id.tv_bind_submit).performClick();
        waitFinishing(bind);
        assertLoggedInAs("200001");

        // The same QQ account is now bound: the next QQ login signs in without binding.
        UserSession.getInstance().logout();
        // A new login screen is built directly with a from extra of CenterFragment, instead of
        // being opened through the centre tab.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("from", "CenterFragment")).setup().get();
        again.findViewById(R.id.login_qq_img).performClick();
        waitFinishing(again);
        // No started intent means the second click signed in without opening the bind screen
        // again.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertLoggedInAs("200001");
    }

    @Test
    public void companyLoginBySmsCodeFromTheUnionRow() {
        LoginActivity login = openLoginFromCentre();
        // The company icon in the union row opens a separate login screen that works by SMS code.
        login.findViewById(R.id.login_baosteel_img).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(BaoSteelLoginActivity.class.getName(), intent.getComponent().getClassName());
        BaoSteelLoginActivity company = Robolectric.buildActivity(BaoSteelLoginActivity.class, intent).setup().get();

        type(company, R.id.et_baosteel_phone, "13900000002");
        company.findViewById(R.id.tv_baosteel_send_code).performClick();
        type(company, R.id.et_baosteel_code, smsCode(company, R.id.tv_baosteel_send_code, "13900000002"));
        // A successful company login closes that screen and the login screen behind it; phone
        // 13900000002 signs in as customer 200002.
        company.findViewById(R.id.tv_baosteel_login).performClick();
        waitFinishing(company);
        assertTrue(login.isFinishing());
        assertLoggedInAs("200002");
    }
}
