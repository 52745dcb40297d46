// Stand-in for the app's API server: the user centre's lists (coupons, gift cards, points
// products, the collection, messages, questions and answers, advice).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paths of the user centre's lists: coupons by state and binding a coupon code ("oCouponCodes",
 * each code bound once), gift cards and binding one by its password ("oGiftCards"), the points
 * products ("oScoreProducts"), the collection with its delete and notify settings, the message
 * centre ("oMessages"), the app's questions and answers ("oHelpQA"), which are also the FAQ by
 * catalog ("oFaqCatalogs") with the feedback on each, and the advice conversation with its add. The collection ("wishList") and the advice ("advice") are per user, kept in the
 * state's "oUserLists" under the customer number.
 */
public class UserListEndpoints {

    /**
     * Coupon list states the app asks for: usable, used, expired.
     */
    private static final int COUPON_USABLE = 1;
    private static final int COUPON_USED = 2;
    private static final int COUPON_EXPIRED = 3;

    private final StubApiServer server;
    private final StubState state;

    /**
     * Coupon codes and gift card numbers already bound by someone.
     */
    private final List<String> boundCodes = new ArrayList<>();

    public UserListEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("Api/Coupon/List", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return couponList(request);
            }
        });
        server.register("api/Coupon/Bind", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return bindCoupon(request);
            }
        });
        server.register("IUserHome/GiftCardList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return giftCardList(request);
            }
        });
        server.register("IUserHome/BindGiftCard", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return bindGiftCard(request);
            }
        });
        server.register("IUserHome/GetScoreProductList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return scoreProducts(request);
            }
        });
        server.register("IUserHome/GetWishList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return wishList(request);
            }
        });
        server.register("IUserHome/DeleteWish", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return deleteWish(request);
            }
        });
        server.register("IUserHome/SetWishNotify", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return setWishNotify(request);
            }
        });
        server.register("IUserHome/GetMessageList", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return messages(request);
            }
        });
        server.register("IUserHome/GetAppQA", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return Reply.ok(state.getList("oHelpQA"));
            }
        });
        // FaqApi's catalog and content paths are blank: they reach the root path.
        server.register("", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return request.has("contentsysno") ? faqContent(request) : Reply.ok(faqCatalog());
            }
        });
        server.register("api/csc/faqfeedback", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return faqFeedback(request);
            }
        });
        server.register("IUserHome/GetCustomerAdvice", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return adviceList(request);
            }
        });
        server.register("IUserHome/AddCustomerAdvice", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addAdvice(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // Coupons
    // ----------------------------------------------------------------

    /**
     * The user's coupons of one "status" (1 usable, 2 used, 3 expired), paged by PageIndex (from
     * 1) and PageSize, as CouponItemInfo4Center rows.
     */
    Reply couponList(StubRequest request) {
        int status = request.intParam("status", COUPON_USABLE);
        String now = StubState.now();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject coupon : state.listOf("coupons", customer(request))) {
            String end = coupon.getString("endTime");
            boolean used = coupon.getIntValue("status") != 0;
            boolean expired = !used && end != null && end.compareTo(now) <= 0;
            int rowStatus = used ? COUPON_USED : expired ? COUPON_EXPIRED : COUPON_USABLE;
            if (rowStatus != status) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", coupon.getString("couponCode"));
            row.put("type", coupon.containsKey("type") ? coupon.getIntValue("type") : 1);
            row.put("startTime", day(coupon.getString("startTime")));
            row.put("endTime", day(end));
            row.put("couponDesc", coupon.getString("name"));
            row.put("saleAmt", coupon.getDoubleValue("minAmount"));
            row.put("couponAmt", coupon.getDoubleValue("amount"));
            // Usable coupons ending within three days are flagged as about to expire.
            row.put("overdue", status == COUPON_USABLE && end != null
                    && end.compareTo(format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000))) <= 0);
            rows.add(row);
        }
        return Reply.ok(page(rows, request.intParam("PageIndex", 1), request.intParam("PageSize", 20)));
    }

    /**
     * Binds the coupon of "Code" ("oCouponCodes") to the user: an unknown code fails, and a code
     * is bound only once.
     */
    Reply bindCoupon(StubRequest request) {
        JSONObject source = state.findCouponCode(request.param("Code", ""));
        if (source == null) {
            return Reply.fail("1", "优惠券码不存在");
        }
        if (boundCodes.contains(source.getString("code"))) {
            return Reply.fail("2", "该优惠券码已被使用");
        }
        boundCodes.add(source.getString("code"));
        JSONObject coupon = state.addCoupon(customer(request), source);
        return Reply.ok(coupon.getString("couponCode"), "绑定成功");
    }

    // ----------------------------------------------------------------
    // Gift cards
    // ----------------------------------------------------------------

    /**
     * The user's gift cards as UserGiftCard rows.
     */
    Reply giftCardList(StubRequest request) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject card : state.listOf("giftCards", customer(request))) {
            JSONObject row = new JSONObject(true);
            row.put("cardID", card.getString("cardNo"));
            row.put("totalAmount", Reply.money(card.getDoubleValue("faceValue")));
            row.put("leftAmount", Reply.money(card.getDoubleValue("balance")));
            row.put("validateFromDate", day(card.getString("startTime")));
            row.put("validateToDate", day(card.getString("endTime")));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /**
     * Binds the card whose password is "pwd" ("oGiftCards") to the user, once.
     */
    Reply bindGiftCard(StubRequest request) {
        Reply refused = bindGiftCard(customer(request), request.param("pwd", ""));
        List<JSONObject> cards = state.listOf("giftCards", customer(request));
        return refused != null ? refused : Reply.ok(cards.get(cards.size() - 1).getString("cardNo"), "绑定成功");
    }

    /**
     * Binds the card whose password is pwd to the customer: null when bound, otherwise the refusal.
     */
    Reply bindGiftCard(String customer, String pwd) {
        JSONObject source = null;
        for (JSONObject c : state.getList("oGiftCards")) {
            if (c.getString("pwd").equals(pwd)) {
                source = c;
            }
        }
        if (source == null) {
            return Reply.fail("1", "礼品卡密码错误");
        }
        if (boundCodes.contains(source.getString("cardNo"))) {
            return Reply.fail("2", "该礼品卡已被绑定");
        }
        boundCodes.add(source.getString("cardNo"));
        JSONObject card = new JSONObject(true);
        card.put("cardNo", source.getString("cardNo"));
        card.put("balance", source.get("balance"));
        card.put("faceValue", source.get("faceValue"));
        card.put("status", 1);
        card.put("startTime", source.getString("startTime"));
        card.put("endTime", source.getString("endTime"));
        state.listOf("giftCards", customer).add(card);
        return null;
    }

    // ----------------------------------------------------------------
    // Points products
    // ----------------------------------------------------------------

    /**
     * The products that can be had for points ("oScoreProducts"), as ProductInfoByList rows; a
     * product the user has too few points for says how many more are needed.
     */
    Reply scoreProducts(StubRequest request) {
        JSONObject user = state.findUser(customer(request));
        int score = user == null ? 0 : user.getIntValue("score");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject entry : state.getList("oScoreProducts")) {
            JSONObject product = state.findProduct(entry.getString("productSysNo"));
            if (product == null) {
                continue;
            }
            int need = entry.getIntValue("score");
            JSONObject row = new JSONObject(true);
            row.put("productSysNo", product.getString("sysNo"));
            row.put("productName", product.getString("productName"));
            row.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
            row.put("promotionWord", product.getString("promotionWord"));
            row.put("price", Reply.money(entry.getDoubleValue("price")));
            row.put("origPrice", Reply.money(product.getDoubleValue("price")));
            row.put("exchangeMessage", need + "积分兑换" + (score >= need ? "" : "，还差" + (need - score) + "积分"));
            row.put("ApplyRangeType", "0");
            row.put("onlineQty", String.valueOf(totalStock(product)));
            row.put("IsCanDelivery", "1");
            row.put("type", "1");
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    // ----------------------------------------------------------------
    // Collection
    // ----------------------------------------------------------------

    /**
     * The user's collection as CollectionTotal: counts, the default phone and the products with
     * price, stock and notify settings.
     */
    Reply wishList(StubRequest request) {
        String customer = customer(request);
        JSONObject user = state.findUser(customer);
        List<JSONObject> rows = new ArrayList<>();
        int lower = 0;
        int arrival = 0;
        JSONArray wishes = userList(customer, "wishList");
        for (int i = 0; i < wishes.size(); i++) {
            JSONObject wish = wishes.getJSONObject(i);
            JSONObject product = state.findProduct(wish.getString("productSysNo"));
            if (product == null) {
                continue;
            }
            JSONObject price = new JSONObject(true);
            price.put("price", Reply.money(product.getDoubleValue("price")));
            boolean hasOrig = product.getDoubleValue("marketPrice") > product.getDoubleValue("price");
            price.put("hasOrigPrice", hasOrig);
            price.put("origPrice", Reply.money(product.getDoubleValue("marketPrice")));
            JSONObject row = new JSONObject(true);
            row.put("productSysNo", product.getString("sysNo"));
            row.put("productName", product.getString("productName"));
            row.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
            row.put("price", price);
            row.put("status", 1);
            row.put("hasInventory", totalStock(product) > 0);
            row.put("canDelivery", true);
            row.put("cellphone", wish.getString("cellphone"));
            row.put("notifyLowerPrice", wish.getBooleanValue("notifyLowerPrice"));
            row.put("notifyArrivalProduct", wish.getBooleanValue("notifyArrivalProduct"));
            if (wish.getBooleanValue("notifyLowerPrice")) {
                lower++;
            }
            if (wish.getBooleanValue("notifyArrivalProduct")) {
                arrival++;
            }
            rows.add(row);
        }
        JSONObject total = new JSONObject(true);
        total.put("totalWishNum", rows.size());
        total.put("hasWish", rows.isEmpty() ? "N" : "Y");
        total.put("lowerprice", lower);
        total.put("arrivalProduct", arrival);
        total.put("notifyListTips", lower + arrival > 0 ? "降价或到货时将以短信通知您" : "");
        total.put("defaultCellphone", user == null ? "" : user.getString("phone"));
        total.put("wishList", rows);
        return Reply.ok(total);
    }

    /**
     * Removes "productSysNo" from the user's collection.
     */
    Reply deleteWish(StubRequest request) {
        JSONObject wish = findWish(request);
        if (wish == null) {
            return Reply.fail("1", "收藏的商品不存在");
        }
        userList(customer(request), "wishList").remove(wish);
        return Reply.ok(null, "删除成功");
    }

    /**
     * Sets the notify settings of "productSysNo": "lowerprice" and "arrivalProduct" (1 on, 0
     * off) and the "cellphone" the notice goes to, which must be a mobile number when one is on.
     */
    Reply setWishNotify(StubRequest request) {
        JSONObject wish = findWish(request);
        if (wish == null) {
            return Reply.fail("1", "收藏的商品不存在");
        }
        boolean lower = request.intParam("lowerprice", 0) == 1;
        boolean arrival = request.intParam("arrivalProduct", 0) == 1;
        String phone = request.param("cellphone", "");
        if ((lower || arrival) && !phone.matches("1\\d{10}")) {
            return Reply.fail("2", "请输入正确的手机号");
        }
        wish.put("notifyLowerPrice", lower);
        wish.put("notifyArrivalProduct", arrival);
        wish.put("cellphone", phone);
        return Reply.ok(null, "设置成功");
    }

    private JSONObject findWish(StubRequest request) {
        String sysNo = request.param("productSysNo", "");
        JSONArray wishes = userList(customer(request), "wishList");
        for (int i = 0; i < wishes.size(); i++) {
            JSONObject wish = wishes.getJSONObject(i);
            if (sysNo.equals(wish.getString("productSysNo"))) {
                return wish;
            }
        }
        return null;
    }

    /**
     * A per-user list of "oUserLists" ("wishList", "advice"), created empty on first use; the
     * list is live.
     */
    private JSONArray userList(String customer, String name) {
        JSONObject all = state.getSection("oUserLists");
        JSONObject lists = all.getJSONObject(customer);
        if (lists == null) {
            lists = new JSONObject(true);
            all.put(customer, lists);
        }
        JSONArray list = lists.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            lists.put(name, list);
        }
        return list;
    }

    // ----------------------------------------------------------------
    // Messages, questions and advice
    // ----------------------------------------------------------------

    /**
     * The message centre ("oMessages") as TipsInfo rows, newest first: messages for everyone and,
     * for a signed-in user, those addressed to them; "type" -1 gives every type, any other value
     * that messageTypeId only.
     */
    Reply messages(StubRequest request) {
        String type = request.param("type", "-1");
        Session session = request.getSession();
        String customer = session == null || session.isGuest() ? null : session.getCustomerSysNo();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : state.getList("oMessages")) {
            String to = m.getString("customerSysNo");
            if (to != null && !to.equals(customer)) {
                continue;
            }
            if (!"-1".equals(type) && !type.equals(m.getString("messageTypeId"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"messageTypeId", "messageType", "title", "content", "messageSignature", "date"}) {
                row.put(key, m.getString(key));
            }
            int at = 0;
            while (at < rows.size() && rows.get(at).getString("date").compareTo(row.getString("date")) >= 0) {
                at++;
            }
            rows.add(at, row);
        }
        return Reply.ok(rows);
    }

    /**
     * The FAQ catalogs ("oFaqCatalogs"), each with its questions of "oHelpQA".
     */
    List<JSONObject> faqCatalog() {
        List<JSONObject> catalogs = state.getList("oFaqCatalogs");
        for (JSONObject catalog : catalogs) {
            JSONArray questions = new JSONArray();
            for (JSONObject qa : state.getList("oHelpQA")) {
                if (qa.getString("CatalogSysNo").equals(catalog.getString("CatalogSysNo"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("SysNo", qa.getString("SysNo"));
                    row.put("QuestionContent", qa.getString("QuestionContent"));
                    questions.add(row);
                }
            }
            catalog.put("QuestionList", questions);
        }
        return catalogs;
    }

    /**
     * The question and answer of "contentsysno" in the catalog of "catalogsysno", with its
     * feedback counts.
     */
    Reply faqContent(StubRequest request) {
        JSONObject qa = findQuestion(request);
        return qa == null ? Reply.fail("1", "问题不存在") : Reply.ok(qa);
    }

    /**
     * Records a feedback on the question of "contentsysno": "type" 1 found it useful, any other
     * value not.
     */
    Reply faqFeedback(StubRequest request) {
        JSONObject qa = findQuestion(request);
        if (qa == null) {
            return Reply.fail("1", "问题不存在");
        }
        String count = request.intParam("type", 0) == 1 ? "UsefulCount" : "UselessCount";
        qa.put(count, qa.getIntValue(count) + 1);
        return Reply.ok(null, "感谢您的反馈");
    }

    /**
     * The entry of "oHelpQA" named by "contentsysno" (and "catalogsysno" when given), or null.
     */
    private JSONObject findQuestion(StubRequest request) {
        for (JSONObject qa : state.getList("oHelpQA")) {
            if (qa.getString("SysNo").equals(request.param("contentsysno", ""))
                    && qa.getString("CatalogSysNo").equals(request.param("catalogsysno", qa.getString("CatalogSysNo")))) {
                return qa;
            }
        }
        return null;
    }

    /**
     * The last PageNum x PageCount entries of the user's advice conversation, oldest first.
     */
    Reply adviceList(StubRequest request) {
        List<JSONObject> list = conversation(customer(request));
        int count = Math.max(1, request.intParam("PageNum", 1)) * Math.max(1, request.intParam("PageCount", 20));
        return Reply.ok(new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size())));
    }

    /**
     * Adds "adviceContent" to the user's conversation (Type 1, the user's own) and answers the
     * last PageCount entries with it.
     */
    Reply addAdvice(StubRequest request) {
        String content = request.param("adviceContent", "");
        if (content.isEmpty()) {
            return Reply.fail("1", "请输入您的建议");
        }
        String customer = customer(request);
        JSONObject advice = new JSONObject(true);
        advice.put("AdviceContent", content);
        advice.put("AdviceTime", StubState.now());
        advice.put("CustomerSysNo", Integer.parseInt(customer));
        advice.put("Type", 1);
        userList(customer, "advice").add(advice);
        List<JSONObject> list = conversation(customer);
        int count = Math.max(1, request.intParam("PageCount", 20));
        return Reply.ok(new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size())), "提交成功");
    }

    private List<JSONObject> conversation(String customer) {
        JSONArray list = userList(customer, "advice");
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(list.getJSONObject(i));
        }
        return entries;
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    private static String customer(StubRequest request) {
        return request.getSession().getCustomerSysNo();
    }

    private static int totalStock(JSONObject product) {
        int total = 0;
        JSONObject stock = product.getJSONObject("stock");
        if (stock != null) {
            for (String store : stock.keySet()) {
                total += stock.getIntValue(store);
            }
        }
        return total;
    }

    private static List<JSONObject> page(List<JSONObject> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /**
     * The date part of a "yyyy-MM-dd HH:mm:ss" time; "" when there is none.
     */
    private static String day(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static String format(Date date) {
        return new SimpleDateFormat(StubState.TIME_PATTERN).format(date);
    }
}
