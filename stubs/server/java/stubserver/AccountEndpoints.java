// Stand-in for the app's API server: the paths of login, register, third-party accounts and the
// user centre.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the account: the "token" path wrapped (password failures counted per login name,
 * after {@link #FREE_FAILURES} of them an image captcha is wanted, codes "109" and "102"; the
 * third_party and thirdparty_bindphone grants; every user grant's answer also names its customer
 * as the app's UserInfo reads it), the captcha image, SMS codes for quick login, register, third
 * party binding and company login, register, the Alipay authorisation, logout, the user home and
 * its order counts, nick name, avatar upload, the identity (pay) code and whether the user has a
 * pay password (the user's "payPassword").
 */
public class AccountEndpoints {

    /**
     * Wrong passwords a login name may give before the captcha is wanted.
     */
    static final int FREE_FAILURES = 2;

    /**
     * BindPhoneTipType of a third-party account that no user holds yet: a phone must be bound.
     */
    private static final int MUST_BIND_PHONE = 2;

    private final StubApiServer server;
    private final StubState state;
    private final StartEndpoints start;
    private final SecureRandom random = new SecureRandom();

    /**
     * Wrong passwords per login name since its last success.
     */
    private final Map<String, Integer> failures = new HashMap<>();
    /**
     * Captcha texts issued and not used yet.
     */
    private final List<String> captchas = new ArrayList<>();
    /**
     * "type:userId" of a third-party account -> the customer it is bound to.
     */
    private final Map<String, String> thirdAccounts = new HashMap<>();
    /**
     * Third-party token handed out for an unbound account -> {type, userId, nickName}.
     */
    private final Map<String, JSONObject> pendingThirdParty = new HashMap<>();
    /**
     * Alipay auth code -> the Alipay user id it stands for.
     */
    private final Map<String, String> alipayUsers = new HashMap<>();
    /**
     * Customer -> the identity code last issued.
     */
    private final Map<String, String> identityCodes = new HashMap<>();

    public AccountEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
        this.start = new StartEndpoints(server);
    }

    public void register() {
        // Replaces the start's "token" path; grants it does not handle here go on to it.
        server.register("token", "POST", StubApiServer.CLIENT, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return token(request);
            }
        });
        server.register("api/account/GetVerificationImage", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return verificationImage();
            }
        });
        Endpoint sms = new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return sendSms(request);
            }
        };
        server.register("api/account/SendQuickLoginSMS", "POST", StubApiServer.TOKEN, sms);
        server.register("api/account/SendThirdLoginSMS", "POST", StubApiServer.TOKEN, sms);
        server.register("IAccount/BaogangSendSMS", "POST", StubApiServer.TOKEN, sms);
        server.register("api/account/SendRegisterSMS", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                if (state.findUserByLogin(request.param("phone", "")) != null) {
                    return Reply.fail("1", "该手机号已注册，请直接登录");
                }
                return sendSms(request);
            }
        });
        server.register("api/account/Register", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return registerUser(request);
            }
        });
        server.register("IAccount/BaogangLogin", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return companyLogin(request);
            }
        });
        server.register("IAccount/AliAuthRequestMsg", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return Reply.ok("apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                        + "&target_id=" + randomDigits(16) + "&scope=kuaijie");
            }
        });
        server.register("IAccount/GetAuthCode", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return alipayUser(request);
            }
        });
        server.register("api/account/Logout", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                state.revoke(request.getSession());
                return Reply.ok(null, "退出成功");
            }
        });
        server.register("api/UserHome/Index", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return userHome(request);
            }
        });
        server.register("api/OrderList/CountOrderType", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return orderCounts(request);
            }
        });
        server.register("IUserHome/EditNickName", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return editNickName(request);
            }
        });
        server.register("IUserHome/UploadFile", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return uploadAvatar(request);
            }
        });
        server.register("api/UserHome/GetIdentityCode", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return identityCode(request);
            }
        });
        server.register("api/UserHome/HasPayPwd", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject value = new JSONObject(true);
                value.put("IsSet", state.findUser(request.getSession().getCustomerSysNo()).containsKey("payPassword") ? "1" : "0");
                return Reply.ok(value);
            }
        });
    }

    // ----------------------------------------------------------------
    // token
    // ----------------------------------------------------------------

    /**
     * The password grant with its captcha rule, the two third-party grants, and the start's grants;
     * a user's token answer also carries CustomerID, CustomerName, SysNo and BindPhoneTipType 0.
     */
    Reply token(StubRequest request) {
        String grantType = request.param("grant_type", "");
        Reply reply;
        if ("password".equals(grantType)) {
            reply = passwordGrant(request);
        } else if ("third_party".equals(grantType)) {
            reply = thirdPartyGrant(request);
        } else if ("thirdparty_bindphone".equals(grantType)) {
            reply = bindPhoneGrant(request);
        } else {
            reply = start.token(request);
        }
        return withCustomer(reply);
    }

    private Reply passwordGrant(StubRequest request) {
        String login = request.param("username", "");
        int failed = failures.containsKey(login) ? failures.get(login) : 0;
        if (failed >= FREE_FAILURES) {
            String code = request.param("verificationCode", "");
            if (code.isEmpty()) {
                return Reply.tokenError(AppCodes.CAPTCHA_WANTED, "请输入图片验证码");
            }
            if (!captchas.remove(code.toUpperCase())) {
                return Reply.tokenError(AppCodes.CAPTCHA_WRONG, "图片验证码错误");
            }
        }
        Reply reply = start.token(request);
        if (reply.getStatus() == 200) {
            failures.remove(login);
            return reply;
        }
        failures.put(login, failed + 1);
        if (failed + 1 >= FREE_FAILURES) {
            return Reply.tokenError(AppCodes.CAPTCHA_WANTED, "用户名或密码错误，请输入图片验证码");
        }
        return reply;
    }

    /**
     * A third-party account (type and userId) bound to a user gets that user's token; an unbound
     * one gets a third-party token to bind a phone with, unless a phone and its SMS code came along.
     */
    private Reply thirdPartyGrant(StubRequest request) {
        String type = request.param("type", "");
        String userId = request.param("userId", "");
        if (type.isEmpty() || userId.isEmpty()) {
            return Reply.tokenError("invalid_request", "缺少第三方账号");
        }
        String customer = thirdAccounts.get(type + ":" + userId);
        if (customer != null) {
            return tokenOf(state.openSession(customer, null));
        }
        JSONObject account = new JSONObject(true);
        account.put("type", type);
        account.put("userId", userId);
        account.put("nickName", request.param("username", ""));
        String phone = request.param("phone", "");
        if (!phone.isEmpty()) {
            return bind(account, phone, request.param("smsCode", ""));
        }
        String thirdToken = randomDigits(24);
        pendingThirdParty.put(thirdToken, account);
        JSONObject body = new JSONObject(true);
        body.put("BindPhoneTipType", MUST_BIND_PHONE);
        body.put("CusToken", thirdToken);
        body.put("CustomerName", account.getString("nickName"));
        return Reply.json(200, body);
    }

    private Reply bindPhoneGrant(StubRequest request) {
        JSONObject account = pendingThirdParty.get(request.param("thirdparty_token", ""));
        if (account == null) {
            return Reply.tokenError("invalid_grant", "第三方登录已失效，请重新登录");
        }
        Reply reply = bind(account, request.param("phone", ""), request.param("smsCode", ""));
        if (reply.getStatus() == 200) {
            pendingThirdParty.remove(request.param("thirdparty_token", ""));
        }
        return reply;
    }

    /**
     * Binds the account to the phone's user (registering the phone when it has none).
     */
    private Reply bind(JSONObject account, String phone, String smsCode) {
        if (!state.useSmsCode(phone, smsCode)) {
            return Reply.tokenError("invalid_grant", "短信验证码错误");
        }
        JSONObject user = state.findUserByLogin(phone);
        if (user == null) {
            user = state.registerPhone(phone);
        }
        String customer = user.getString("customerSysNo");
        thirdAccounts.put(account.getString("type") + ":" + account.getString("userId"), customer);
        return tokenOf(state.openSession(customer, null));
    }

    private Reply tokenOf(Session session) {
        JSONObject body = new JSONObject(true);
        body.put("access_token", session.getAccessToken());
        body.put("token_type", session.getTokenType());
        body.put("refresh_token", session.getRefreshToken());
        body.put("expires_in", (session.getExpiresAt() - System.currentTimeMillis()) / 1000L);
        return Reply.json(200, body);
    }

    /**
     * Adds the customer's fields to a 200 token answer of a user; other answers stay as they are.
     */
    private Reply withCustomer(Reply reply) {
        if (reply.getStatus() != 200) {
            return reply;
        }
        JSONObject body = JSON.parseObject(new String(reply.getBody(), StandardCharsets.UTF_8));
        Session session = state.findByAccessToken(body.getString("access_token"));
        if (session == null || session.isGuest()) {
            return reply;
        }
        return Reply.json(200, customerFields(body, state.findUser(session.getCustomerSysNo())));
    }

    private JSONObject customerFields(JSONObject body, JSONObject user) {
        body.put("CustomerID", user.getString("customerSysNo"));
        body.put("SysNo", user.getString("customerSysNo"));
        body.put("CustomerName", user.getString("nickName"));
        body.put("BindPhoneTipType", 0);
        return body;
    }

    /**
     * A fresh captcha: its text is kept until used, the answer is an image (bytes) of it.
     */
    private Reply verificationImage() {
        String code = randomDigits(4);
        captchas.add(code);
        int n = Integer.parseInt(code);
        // This stub's image is one solid colour worked out from the code, so it does not show the
        // captcha text, unlike a real captcha image, which the user reads the text from.
        return new Reply(200, "image/png", PlaceholderImage.solidPng(48, n % 200, (n / 7) % 200, (n / 13) % 200));
    }

    // ----------------------------------------------------------------
    // SMS, register, company login, Alipay
    // ----------------------------------------------------------------

    private Reply sendSms(StubRequest request) {
        String phone = request.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("1", "请输入正确的手机号");
        }
        // This stub only keeps the code in the state and sends no text message, unlike a real
        // server, which sends the code by SMS to the phone.
        state.issueSmsCode(phone);
        return Reply.ok(null, "验证码已发送至" + phone);
    }

    /**
     * phone, smsCode (the last one issued for the phone), password (at least 6 characters) and an
     * optional email: a new user, answered with its token.
     */
    private Reply registerUser(StubRequest request) {
        String phone = request.param("phone", "");
        String password = request.param("password", "");
        if (state.findUserByLogin(phone) != null) {
            return Reply.fail("1", "该手机号已注册，请直接登录");
        }
        if (password.length() < 6) {
            return Reply.fail("2", "密码至少6位");
        }
        if (!state.useSmsCode(phone, request.param("smsCode", ""))) {
            return Reply.fail("3", "短信验证码错误");
        }
        JSONObject user = state.registerPhone(phone);
        user.put("password", password);
        String email = request.param("email", "");
        if (!email.isEmpty()) {
            user.put("email", email);
        }
        JSONObject body = JSON.parseObject(new String(tokenOf(state.openSession(user.getString("customerSysNo"), null))
                .getBody(), StandardCharsets.UTF_8));
        return Reply.ok(customerFields(body, user), "注册成功");
    }

    /**
     * Company staff login: the phone and its SMS code; a phone without a user is registered.
     */
    private Reply companyLogin(StubRequest request) {
        String phone = request.param("phone", "");
        if (!state.useSmsCode(phone, request.param("smsCode", ""))) {
            return Reply.fail("1", "随机码错误");
        }
        JSONObject user = state.findUserByLogin(phone);
        if (user == null) {
            user = state.registerPhone(phone);
        }
        JSONObject body = JSON.parseObject(new String(tokenOf(state.openSession(user.getString("customerSysNo"), null))
                .getBody(), StandardCharsets.UTF_8));
        return Reply.ok(customerFields(body, user), "登录成功");
    }

    /**
     * The Alipay user of an auth code (one id per code, kept), as AlipayUserInfo reads it.
     */
    private Reply alipayUser(StubRequest request) {
        String authCode = request.param("authCode", "");
        if (authCode.isEmpty() || !"200".equals(request.param("result_code", ""))) {
            return Reply.fail("1", "支付宝授权失败");
        }
        String userId = alipayUsers.get(authCode);
        if (userId == null) {
            userId = "2088" + randomDigits(12);
            alipayUsers.put(authCode, userId);
        }
        JSONObject value = new JSONObject(true);
        value.put("UserId", userId);
        value.put("RealName", "支付宝用户" + userId.substring(userId.length() - 4));
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------
    // User centre
    // ----------------------------------------------------------------

    /**
     * The user home as UserHomeInfo reads it: login info, assets (unused coupons, balance) and the
     * icon grid (orders by state, routed by PageRouter code 9 with the tab, the profile, 103, and the
     * collection, reviews, points exchange, help and About, by their codes).
     */
    private Reply userHome(StubRequest request) {
        JSONObject user = state.findUser(request.getSession().getCustomerSysNo());
        JSONObject login = new JSONObject(true);
        login.put("isLogin", "1");
        login.put("customerSysNo", user.getString("customerSysNo"));
        login.put("nickName", user.getString("nickName"));
        login.put("point", user.getIntValue("score"));
        login.put("headImageUrl", server.absoluteUrl(user.getString("headImage")));
        login.put("hasPayPwd", user.containsKey("payPassword") ? 1 : 0);
        // Usable coupons: not used (status 0) and not past their end time.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int coupons = 0;
        for (JSONObject coupon : state.listOf("coupons", user.getString("customerSysNo"))) {
            String end = coupon.getString("endTime");
            if (coupon.getIntValue("status") == 0 && (end == null || end.compareTo(now) > 0)) {
                coupons++;
            }
        }
        JSONObject asset = new JSONObject(true);
        asset.put("couponCount", coupons);
        asset.put("balancePromotionalText", "充值享优惠");
        asset.put("totalBalance", String.format("%.2f", user.getDoubleValue("balance")));
        List<JSONObject> icons = new ArrayList<>();
        icons.add(icon("待付款", 9, "2"));
        icons.add(icon("待收货", 9, "3"));
        icons.add(icon("待评价", 9, "4"));
        icons.add(icon("账户管理", 103, "0"));
        icons.add(icon("我的收藏", 104, "0"));
        icons.add(icon("我的评价", 10, "0"));
        icons.add(icon("积分兑换", 107, "0"));
        icons.add(icon("帮助与反馈", 106, "0"));
        icons.add(icon("关于本来", 105, "0"));
        JSONObject value = new JSONObject(true);
        value.put("loginInfo", login);
        value.put("asset", asset);
        value.put("iconList", icons);
        return Reply.ok(value);
    }

    private JSONObject icon(String title, int type, String value) {
        JSONObject icon = new JSONObject(true);
        icon.put("title", title);
        icon.put("imageUrl", server.absoluteUrl("img/icon-" + type + "-" + value + ".png"));
        icon.put("type", type);
        icon.put("value", value);
        icon.put("redCount", 0);
        return icon;
    }

    /**
     * The caller's orders (of "storeNo" when it names a store) counted by state, as OrderCountBean reads them.
     */
    private Reply orderCounts(StubRequest request) {
        String storeNo = request.param("storeNo", null);
        // The app sends "0000" while no store is chosen: every store's orders count then.
        if (storeNo != null && state.findStore(storeNo) == null) {
            storeNo = null;
        }
        int all = 0;
        int waitingPay = 0;
        int waitingReceive = 0;
        for (JSONObject order : state.listOf("orders", request.getSession().getOwnerKey())) {
            if (storeNo != null && !storeNo.equals(order.getString("storeNo"))) {
                continue;
            }
            all++;
            String status = order.getString("status");
            if ("unpaid".equals(status)) {
                waitingPay++;
            } else if ("paid".equals(status) || "delivering".equals(status) || "shipped".equals(status)) {
                waitingReceive++;
            }
        }
        JSONObject value = new JSONObject(true);
        value.put("allTotal", all);
        value.put("waitingPayTotal", waitingPay);
        value.put("waitingReceiveTotal", waitingReceive);
        return Reply.ok(value);
    }

    private Reply editNickName(StubRequest request) {
        JSONObject user = ownUser(request);
        String nickName = request.param("nickName", "");
        if (user == null) {
            return Reply.fail("1", "用户不符");
        }
        if (nickName.isEmpty() || nickName.length() > 20) {
            return Reply.fail("2", "昵称须为1到20个字");
        }
        user.put("nickName", nickName);
        return Reply.ok(nickName, "修改成功");
    }

    /**
     * The file "Appfile" becomes the user's avatar; the answer is its new address.
     */
    private Reply uploadAvatar(StubRequest request) {
        JSONObject user = ownUser(request);
        StubRequest.UploadedFile file = request.getFiles().get("Appfile");
        if (user == null) {
            return Reply.fail("1", "用户不符");
        }
        if (file == null || file.data.length == 0) {
            return Reply.fail("2", "请选择图片");
        }
        // This stub changes only the avatar's path and keeps none of the uploaded bytes, unlike a
        // real server, which stores the uploaded image.
        int count = user.getIntValue("avatarUploads") + 1;
        user.put("avatarUploads", count);
        user.put("headImage", "img/avatar-" + user.getString("customerSysNo") + "-" + count + ".png");
        return Reply.ok(server.absoluteUrl(user.getString("headImage")), "上传成功");
    }

    /**
     * The user named by "customerID" when it is the caller, else null.
     */
    private JSONObject ownUser(StubRequest request) {
        String customer = request.getSession().getCustomerSysNo();
        return customer.equals(request.param("customerID", "")) ? state.findUser(customer) : null;
    }

    /**
     * A new identity code for the caller (18 digits, the customer's last four in it); it replaces
     * the one issued before.
     */
    private Reply identityCode(StubRequest request) {
        String customer = request.getSession().getCustomerSysNo();
        String tail = ("0000" + customer).substring(customer.length());
        String code = "28" + randomDigits(12) + tail;
        identityCodes.put(customer, code);
        JSONObject value = new JSONObject(true);
        value.put("identityCode", code);
        return Reply.ok(value);
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * The error codes NormalLoginFragment reads (AppConstants.codeOneZeroNine / codeOneZeroTwo).
     */
    private static final class AppCodes {
        static final String CAPTCHA_WANTED = "109";
        static final String CAPTCHA_WRONG = "102";
    }
}
