// Stand-in for the app's API server: the state it keeps in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the stand-in knows, seeded from one JSON data file (stores, categories, products
 * with prices and stock per store, home content, users with their passwords and their cart,
 * orders, addresses, coupons, gift cards, invoices and reviews) and changed by the requests it
 * answers: sessions and tokens, SMS codes per phone, what the statistics paths received.
 *
 * <p>The server calls handlers while holding this object's lock; the public methods are
 * synchronized as well, so a test may read them while the app is running.</p>
 */
public class StubState {

    /**
     * How the data writes times.
     */
    static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Class path resource of the default seed data.
     */
    public static final String DATA_RESOURCE = "stubserver/data.json";

    /**
     * Per-user lists a user entry of the data may carry; each is kept by owner key.
     */
    private static final String[] USER_LISTS = {"cart", "orders", "addresses", "coupons", "giftCards", "invoices", "reviews"};

    private final SecureRandom random = new SecureRandom();

    private final JSONObject data;
    private final Map<String, JSONObject> stores = new LinkedHashMap<>();
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /**
     * list name ("cart", "orders"...) -> owner key -> entries.
     */
    private final Map<String, Map<String, List<JSONObject>>> userLists = new HashMap<>();

    private final Map<String, Session> sessionsByAccessToken = new HashMap<>();
    private final Map<String, Session> sessionsByRefreshToken = new HashMap<>();
    private final Map<String, List<String>> smsCodes = new HashMap<>();
    private final List<JSONObject> statisticsRequests = new ArrayList<>();
    private final List<JSONObject> receivedLogs = new ArrayList<>();

    private int guestCount = 0;
    private long nextCustomerSysNo;

    public StubState(JSONObject data) {
        this.data = data;
        for (String list : USER_LISTS) {
            userLists.put(list, new HashMap<String, List<JSONObject>>());
        }
        for (JSONObject store : objects(data.getJSONArray("stores"))) {
            stores.put(store.getString("storeSysNo"), store);
        }
        for (JSONObject product : objects(data.getJSONArray("products"))) {
            products.put(product.getString("sysNo"), product);
        }
        long maxSysNo = 0;
        for (JSONObject user : objects(data.getJSONArray("users"))) {
            String sysNo = user.getString("customerSysNo");
            // The per-user lists move out of the user entry into the maps kept by owner.
            for (String list : USER_LISTS) {
                List<JSONObject> entries = new ArrayList<>(objects(user.getJSONArray(list)));
                user.remove(list);
                userLists.get(list).put(sysNo, entries);
            }
            users.put(sysNo, user);
            maxSysNo = Math.max(maxSysNo, Long.parseLong(sysNo));
        }
        nextCustomerSysNo = maxSysNo + 1;
    }

    /**
     * The state seeded from {@link #DATA_RESOURCE} on the class path.
     */
    public static StubState loadDefault() {
        InputStream in = StubState.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(DATA_RESOURCE + " is not on the class path");
        }
        try {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
        }
    }

    /**
     * The state seeded from a JSON text of the data file's shape.
     */
    public static StubState fromJson(String json) {
        return new StubState(JSON.parseObject(json, Feature.OrderedField));
    }

    /**
     * The objects of a JSON array (none for a missing array): the endpoint classes read their
     * seed lists through it.
     */
    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * A product's stock at a store: its "stock" object by store number, 0 where it has none.
     */
    static int stock(JSONObject product, String storeNo) {
        JSONObject stock = product == null ? null : product.getJSONObject("stock");
        return stock == null || storeNo == null ? 0 : stock.getIntValue(storeNo);
    }

    // ----------------------------------------------------------------
    // Seed data
    // ----------------------------------------------------------------

    /**
     * A top-level object of the data file ("config", "appUpdate", "statConfig", "home"...), or
     * null.
     */
    public synchronized JSONObject getSection(String name) {
        return data.getJSONObject(name);
    }

    /**
     * A top-level list of the data file ("splashAds", "categories"...), never null.
     */
    public synchronized List<JSONObject> getList(String name) {
        return objects(data.getJSONArray(name));
    }

    /**
     * The key the app's sign is checked with (the data's "signKey").
     */
    public synchronized String getSignKey() {
        return data.getString("signKey");
    }

    public synchronized String getTokenType() {
        return data.getString("tokenType");
    }

    public synchronized List<JSONObject> getStores() {
        return new ArrayList<>(stores.values());
    }

    public synchronized JSONObject findStore(String storeSysNo) {
        return storeSysNo == null ? null : stores.get(storeSysNo);
    }

    public synchronized List<JSONObject> getProducts() {
        return new ArrayList<>(products.values());
    }

    public synchronized JSONObject findProduct(String sysNo) {
        return sysNo == null ? null : products.get(sysNo);
    }

    public synchronized List<JSONObject> getCategories() {
        return objects(data.getJSONArray("categories"));
    }

    // ----------------------------------------------------------------
    // Users
    // ----------------------------------------------------------------

    public synchronized JSONObject findUser(String customerSysNo) {
        return customerSysNo == null ? null : users.get(customerSysNo);
    }

    /**
     * The user whose phone or user name is the given login name, or null.
     */
    public synchronized JSONObject findUserByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (login.equals(user.getString("phone")) || login.equals(user.getString("userName"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Creates a user for a phone that has none yet (a quick login registers the phone), with
     * empty per-user lists.
     */
    public synchronized JSONObject registerPhone(String phone) {
        JSONObject user = new JSONObject(true);
        String sysNo = String.valueOf(nextCustomerSysNo++);
        user.put("customerSysNo", sysNo);
        user.put("userName", phone);
        user.put("phone", phone);
        user.put("nickName", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone);
        user.put("balance", 0);
        user.put("score", 0);
        users.put(sysNo, user);
        for (String list : USER_LISTS) {
            userLists.get(list).put(sysNo, new ArrayList<JSONObject>());
        }
        return user;
    }

    /**
     * A per-user list ("cart", "orders", "addresses", "coupons", "giftCards", "invoices",
     * "reviews") of an owner (customer number or guest id), created empty on first use. The list
     * is live: handlers change it in place.
     */
    public synchronized List<JSONObject> listOf(String listName, String ownerKey) {
        Map<String, List<JSONObject>> byOwner = userLists.get(listName);
        if (byOwner == null) {
            throw new IllegalArgumentException("no per-user list " + listName);
        }
        List<JSONObject> list = byOwner.get(ownerKey);
        if (list == null) {
            list = new ArrayList<>();
            byOwner.put(ownerKey, list);
        }
        return list;
    }

    /**
     * The time now as the data writes times.
     */
    static String now() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ROOT).format(new Date());
    }

    /**
     * The seeded coupon code ("oCouponCodes") matching a typed code in any case, or null.
     */
    public synchronized JSONObject findCouponCode(String code) {
        JSONObject source = null;
        for (JSONObject c : getList("oCouponCodes")) {
            if (c.getString("code").equalsIgnoreCase(code)) {
                source = c;
            }
        }
        return source;
    }

    /**
     * Gives the owner the coupon of a seeded code: a new unused coupon in its "coupons".
     */
    public synchronized JSONObject addCoupon(String ownerKey, JSONObject source) {
        JSONObject coupon = new JSONObject(true);
        coupon.put("couponCode", source.getString("code"));
        coupon.put("name", source.getString("name"));
        coupon.put("amount", source.get("amount"));
        coupon.put("minAmount", source.get("minAmount"));
        coupon.put("type", source.getIntValue("type"));
        coupon.put("status", 0);
        coupon.put("startTime", source.getString("startTime"));
        coupon.put("endTime", source.getString("endTime"));
        listOf("coupons", ownerKey).add(coupon);
        return coupon;
    }

    /**
     * One of the owner's orders by its number, or null.
     */
    public synchronized JSONObject findOrder(String ownerKey, String orderSysNo) {
        for (JSONObject order : listOf("orders", ownerKey)) {
            if (orderSysNo.equals(order.getString("orderSysNo"))) {
                return order;
            }
        }
        return null;
    }

    /**
     * Seconds left to pay an unpaid order ("kPayMinutes" from its "createTime"), 0 when over.
     */
    public synchronized long secondsLeft(JSONObject order) {
        try {
            long created = new SimpleDateFormat(TIME_PATTERN, Locale.ROOT).parse(order.getString("createTime")).getTime();
            long end = created + getSection("kPayMinutes").getLongValue("minutes") * 60000L;
            return Math.max(0, (end - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * Total quantity in an owner's cart, counting only the lines of the given store and order
     * type; a null store or order type counts every store or type.
     */
    public synchronized int cartCount(String ownerKey, String storeNo, String orderType) {
        int count = 0;
        for (JSONObject line : listOf("cart", ownerKey)) {
            if (storeNo != null && !storeNo.equals(line.getString("storeNo"))) {
                continue;
            }
            if (orderType != null && !orderType.equals(line.getString("orderType"))) {
                continue;
            }
            count += line.getIntValue("qty");
        }
        return count;
    }

    // ----------------------------------------------------------------
    // Sessions and tokens
    // ----------------------------------------------------------------

    public synchronized String newGuestId() {
        guestCount++;
        return "guest-" + guestCount;
    }

    /**
     * Issues a new access and refresh token for a customer (or a guest when customerSysNo is
     * null), valid for the data's "tokenLifetimeSeconds".
     */
    public synchronized Session openSession(String customerSysNo, String guestId) {
        long lifetime = data.getLongValue("tokenLifetimeSeconds");
        Session session = new Session(randomToken(), randomToken(), getTokenType(), customerSysNo, guestId,
                System.currentTimeMillis() + lifetime * 1000L);
        sessionsByAccessToken.put(session.getAccessToken(), session);
        sessionsByRefreshToken.put(session.getRefreshToken(), session);
        return session;
    }

    /**
     * The live session of an access token, or null when the token is unknown or expired.
     */
    public synchronized Session findByAccessToken(String accessToken) {
        Session session = sessionsByAccessToken.get(accessToken);
        if (session != null && session.isExpired(System.currentTimeMillis())) {
            sessionsByAccessToken.remove(accessToken);
            return null;
        }
        return session;
    }

    /**
     * Trades a refresh token for a new pair of the same owner; the old pair stops working. Null
     * when the refresh token is unknown.
     */
    public synchronized Session refresh(String refreshToken) {
        Session old = refreshToken == null ? null : sessionsByRefreshToken.remove(refreshToken);
        if (old == null) {
            return null;
        }
        sessionsByAccessToken.remove(old.getAccessToken());
        return openSession(old.getCustomerSysNo(), old.getGuestId());
    }

    /**
     * Ends a session: neither of its tokens works afterwards.
     */
    public synchronized void revoke(Session session) {
        sessionsByAccessToken.remove(session.getAccessToken());
        sessionsByRefreshToken.remove(session.getRefreshToken());
    }

    private String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    // ----------------------------------------------------------------
    // SMS codes
    // ----------------------------------------------------------------

    /**
     * Issues a new 6-digit code for a phone and keeps it; the endpoints that "send" an SMS call
     * this.
     */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        List<String> codes = smsCodes.get(phone);
        if (codes == null) {
            codes = new ArrayList<>();
            smsCodes.put(phone, codes);
        }
        codes.add(code);
        return code;
    }

    /**
     * The last code issued for a phone and not used yet, or null.
     */
    public synchronized String getLastSmsCode(String phone) {
        List<String> codes = smsCodes.get(phone);
        return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /**
     * Checks a code against the last one issued for the phone; a matching code is used up.
     */
    public synchronized boolean useSmsCode(String phone, String code) {
        String last = getLastSmsCode(phone);
        if (last == null || !last.equals(code)) {
            return false;
        }
        smsCodes.get(phone).clear();
        return true;
    }

    // ----------------------------------------------------------------
    // What the statistics paths received
    // ----------------------------------------------------------------

    public synchronized void recordStatisticsRequest(JSONObject entry) {
        statisticsRequests.add(entry);
    }

    /**
     * Every request the stats config path (api/AppSupport/Statistics) received, oldest first.
     */
    public synchronized List<JSONObject> getStatisticsRequests() {
        return new ArrayList<>(statisticsRequests);
    }

    public synchronized void recordLog(JSONObject entry) {
        receivedLogs.add(entry);
    }

    /**
     * Every upload the log path received, oldest first: checkFlag, model (as sent), messages
     * (the model parsed, when it is JSON), params (the query: common fields and sign), owner.
     */
    public synchronized List<JSONObject> getReceivedLogs() {
        return new ArrayList<>(receivedLogs);
    }
}
