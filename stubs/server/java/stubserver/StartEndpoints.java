// Stand-in for the app's API server: the paths of the app start and the main screen.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Paths of the app start and the main screen: the token, the global config and its MD5, the
 * bottom navigation, the splash ad, the stats config and the log upload, the update check and
 * the two cart counts. Each answer is computed from the state and the request.
 */
public class StartEndpoints {

    private final StubApiServer server;
    private final StubState state;

    public StartEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("token", "POST", StubApiServer.CLIENT, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return token(request);
            }
        });
        server.register("api/Home/GetConfig", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return getConfig(request);
            }
        });
        server.register("api/Home/GetAppBottomNavigation", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return getBottomNavigation(request);
            }
        });
        server.register("api/home/GetAppIndexImageUrl", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) throws ParseException {
                return getIndexImage(request);
            }
        });
        server.register("api/AppSupport/Statistics", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return statistics(request);
            }
        });
        // The log collector is a host of its own in UrlConstants.logCollectUrl; the tests point
        // it at this path. It takes uploads with or without a token.
        server.register("api/AppSupport/LogCollect", "POST", StubApiServer.PUBLIC, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return logCollect(request);
            }
        });
        server.register("api/appsupport/CheckAppUpdate", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return checkAppUpdate(request);
            }
        });
        server.register("api/ShoppingCart/LoadCartCount", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return cartCount(request, "1");
            }
        });
        server.register("api/ShoppingCart/GetCartCountLianhua", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return cartCount(request, "2");
            }
        });
    }

    // ----------------------------------------------------------------
    // token
    // ----------------------------------------------------------------

    /**
     * The grant types LoginRequest's callers send: client_credentials (a guest), password
     * (username is the phone or the user name, password the upper-case MD5 of the password),
     * sms_code (phone and the last code issued for it; a phone without a user is registered) and
     * refresh_token (a new pair for the same owner, the old pair revoked).
     */
    Reply token(StubRequest request) {
        String grantType = request.param("grant_type", "");
        Session session;
        if ("client_credentials".equals(grantType)) {
            session = state.openSession(null, state.newGuestId());
        } else if ("password".equals(grantType)) {
            JSONObject user = state.findUserByLogin(request.param("username", ""));
            String password = request.param("password", "");
            if (user == null || !StubApiServer.md5(user.getString("password")).equalsIgnoreCase(password)) {
                return Reply.tokenError("invalid_grant", "用户名或密码错误");
            }
            session = state.openSession(user.getString("customerSysNo"), null);
        } else if ("sms_code".equals(grantType)) {
            String phone = request.param("phone", "");
            if (!state.useSmsCode(phone, request.param("smsCode", ""))) {
                return Reply.tokenError("invalid_grant", "短信验证码错误");
            }
            JSONObject user = state.findUserByLogin(phone);
            if (user == null) {
                user = state.registerPhone(phone);
            }
            session = state.openSession(user.getString("customerSysNo"), null);
        } else if ("refresh_token".equals(grantType)) {
            session = state.refresh(request.param("refresh_token"));
            if (session == null) {
                return Reply.tokenError("invalid_grant", "登录已过期，请重新登录");
            }
        } else if (grantType.isEmpty()) {
            return Reply.tokenError("invalid_request", "缺少grant_type");
        } else {
            return Reply.tokenError("unsupported_grant_type", "不支持的授权类型: " + grantType);
        }
        JSONObject body = new JSONObject(true);
        body.put("access_token", session.getAccessToken());
        body.put("token_type", session.getTokenType());
        body.put("refresh_token", session.getRefreshToken());
        body.put("expires_in", (session.getExpiresAt() - System.currentTimeMillis()) / 1000L);
        return Reply.json(200, body);
    }

    // ----------------------------------------------------------------
    // api/Home/GetConfig
    // ----------------------------------------------------------------

    /**
     * The global config (switches and links, as GlobalConfigBean reads them) with the store's
     * own entries over it, its links made absolute, and "MD5" of that config. Msg says whether
     * the MD5 the client sent still matches.
     */
    Reply getConfig(StubRequest request) {
        JSONObject config = copy(state.getSection("config"));
        JSONObject store = state.findStore(request.param("storeSysNo"));
        if (store != null && store.getJSONObject("config") != null) {
            JSONObject own = store.getJSONObject("config");
            for (String part : own.keySet()) {
                JSONObject target = config.getJSONObject(part);
                if (target == null) {
                    target = new JSONObject(true);
                    config.put(part, target);
                }
                target.putAll(copy(own.getJSONObject(part)));
            }
        }
        JSONObject links = config.getJSONObject("links");
        if (links != null) {
            for (Map.Entry<String, Object> link : links.entrySet()) {
                link.setValue(server.absoluteUrl((String) link.getValue()));
            }
        }
        String md5 = StubApiServer.md5(JSON.toJSONString(config, SerializerFeature.MapSortField));
        JSONObject value = new JSONObject(true);
        value.putAll(config);
        value.put("MD5", md5);
        return Reply.ok(value, md5.equalsIgnoreCase(request.param("ConfigMD5", "")) ? "配置未变更" : "");
    }

    // ----------------------------------------------------------------
    // api/Home/GetAppBottomNavigation
    // ----------------------------------------------------------------

    /**
     * The store's bottom bar (or the default one): an empty Value when the client's versionNumber
     * is the current one (MainPresenterImpl then reuses its copy), otherwise {versionNumber,
     * bottomBarInfo: [{name, imgNormal, imgHighlighted}]} with absolute image URLs.
     */
    Reply getBottomNavigation(StubRequest request) {
        JSONObject store = state.findStore(request.param("storeSysNo"));
        JSONObject navigation = store != null && store.getJSONObject("bottomNavigation") != null
                ? store.getJSONObject("bottomNavigation") : state.getSection("bottomNavigation");
        int version = navigation.getIntValue("versionNumber");
        if (request.intParam("versionNumber", -1) == version) {
            return Reply.ok("", "底部导航未变更");
        }
        JSONArray tabs = new JSONArray();
        for (Object item : navigation.getJSONArray("bottomBarInfo")) {
            JSONObject tab = copy((JSONObject) item);
            tab.put("imgNormal", server.absoluteUrl(tab.getString("imgNormal")));
            tab.put("imgHighlighted", server.absoluteUrl(tab.getString("imgHighlighted")));
            tabs.add(tab);
        }
        JSONObject value = new JSONObject(true);
        value.put("versionNumber", version);
        value.put("bottomBarInfo", tabs);
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------
    // api/home/GetAppIndexImageUrl
    // ----------------------------------------------------------------

    /**
     * The first splash ad of the data whose time window holds now, as AppIndexBean reads it
     * {linkType, linkValue, img, shareTitle}; an empty Value when none is running.
     */
    Reply getIndexImage(StubRequest request) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(StubState.TIME_PATTERN);
        Date now = new Date();
        for (JSONObject ad : state.getList("splashAds")) {
            if (now.before(format.parse(ad.getString("startTime"))) || !now.before(format.parse(ad.getString("endTime")))) {
                continue;
            }
            JSONObject value = new JSONObject(true);
            value.put("linkType", ad.getIntValue("linkType"));
            value.put("linkValue", ad.getString("linkValue"));
            value.put("img", server.absoluteUrl(ad.getString("img")));
            value.put("shareTitle", ad.getString("shareTitle"));
            return Reply.ok(value);
        }
        return Reply.ok("", "暂无启动广告");
    }

    // ----------------------------------------------------------------
    // Statistics
    // ----------------------------------------------------------------

    /**
     * The stats config StatConfigInfo reads {statusFlag, sessionInterval, maxMessageCount,
     * staPageCount}; the request is kept (readable through StubState.getStatisticsRequests).
     */
    Reply statistics(StubRequest request) {
        JSONObject entry = new JSONObject(true);
        entry.put("time", System.currentTimeMillis());
        entry.put("owner", request.getSession().getOwnerKey());
        entry.put("params", request.getParams());
        state.recordStatisticsRequest(entry);
        return Reply.ok(copy(state.getSection("statConfig")));
    }

    /**
     * A stats upload (form fields checkFlag and model, the common fields and the sign in the
     * query). It is kept (readable through StubState.getReceivedLogs) and answered with the
     * Code and Msg StatBasebean reads, the Msg and Value telling how many messages came.
     */
    Reply logCollect(StubRequest request) {
        String model = request.param("model");
        if (model == null || model.trim().isEmpty()) {
            return Reply.fail("1", "埋点数据为空");
        }
        String checkFlag = request.param("checkFlag", "");
        if (!"0".equals(checkFlag) && !"1".equals(checkFlag)) {
            return Reply.fail("1", "checkFlag无效");
        }
        Object parsed = null;
        try {
            parsed = JSON.parse(model);
        } catch (RuntimeException e) {
            // Kept as plain text.
        }
        int received = 1;
        if (parsed instanceof JSONArray) {
            received = ((JSONArray) parsed).size();
        } else if (parsed instanceof JSONObject && ((JSONObject) parsed).get("messages") instanceof JSONArray) {
            received = ((JSONObject) parsed).getJSONArray("messages").size();
        }
        JSONObject entry = new JSONObject(true);
        entry.put("time", System.currentTimeMillis());
        entry.put("checkFlag", checkFlag);
        entry.put("model", model);
        entry.put("messages", parsed);
        entry.put("params", request.getQuery());
        entry.put("owner", request.getSession() == null ? null : request.getSession().getOwnerKey());
        state.recordLog(entry);
        JSONObject value = new JSONObject(true);
        value.put("received", received);
        return Reply.ok(value, "已接收" + received + "条");
    }

    // ----------------------------------------------------------------
    // api/appsupport/CheckAppUpdate
    // ----------------------------------------------------------------

    /**
     * Compares the client's "version" (a common field) with the data's appUpdate: below
     * minVersion answers Code "1" (forced), below latestVersion Code "2" (optional), both with
     * Value {updateNote, appDownloadUrl, latestVersion} as UpdateVersion reads it; otherwise Code
     * "0" with {latestVersion}.
     */
    Reply checkAppUpdate(StubRequest request) {
        JSONObject update = state.getSection("appUpdate");
        String latest = update.getString("latestVersion");
        String clientVersion = request.param("version", "");
        JSONObject value = new JSONObject(true);
        if (clientVersion.isEmpty()) {
            value.put("latestVersion", latest);
            return Reply.ok(value, "未提供版本号");
        }
        if (compareVersions(clientVersion, latest) >= 0) {
            value.put("latestVersion", latest);
            return Reply.ok(value, "已是最新版本");
        }
        value.put("updateNote", update.getString("updateNote"));
        value.put("appDownloadUrl", server.absoluteUrl(update.getString("apkPath")));
        value.put("latestVersion", latest);
        if (compareVersions(clientVersion, update.getString("minVersion")) < 0) {
            return Reply.fail("1", "当前版本过低，请更新到" + latest, value);
        }
        return Reply.fail("2", "发现新版本" + latest, value);
    }

    /**
     * Compares dotted versions part by part as numbers ("5.10" after "5.9"); a part that is not
     * a number counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ----------------------------------------------------------------
    // Cart counts
    // ----------------------------------------------------------------

    /**
     * The quantity in the caller's cart (the user's, or the guest's) as a string: only the lines
     * of "storeNo" when it is sent, of every store otherwise, and of "orderType" (1 the normal
     * cart, 2 the Lianhua scan cart; the path's own type when it is not sent).
     */
    Reply cartCount(StubRequest request, String pathOrderType) {
        String storeNo = request.param("storeNo", null);
        String orderType = request.param("orderType", pathOrderType);
        return Reply.ok(String.valueOf(state.cartCount(request.getSession().getOwnerKey(), storeNo, orderType)));
    }

    private static JSONObject copy(JSONObject object) {
        return object == null ? new JSONObject(true) : JSON.parseObject(JSON.toJSONString(object), Feature.OrderedField);
    }
}
