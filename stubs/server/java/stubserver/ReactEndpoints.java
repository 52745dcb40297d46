// Stand-in for the app's API server: the paths of the React Native screen and its bundle update.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths the React Native screen reaches: the present (gift) orders, called by the HttpRequest
 * native module through PresentApi, and the bundle hot update asked for by HotfixRequest.
 *
 * <p>A present order is made for one product (IPresent/LoadPresentOrder by its number): its
 * quantity, the number of gifts, the pay type of "kPayTypes" and the use of the user's points
 * (100 a yuan), balance and gift cards (a card bound here as the gift card list binds it) are kept
 * per customer, and every change answers the order with its amounts recomputed. Submitting it
 * takes the points, balance and card balances used (a pay password is wanted when balance or cards
 * pay) and adds the order, to be paid or, fully covered, to be received, to the customer's list.
 * The present orders are seeded per customer under "rPresentOrders" (each with its "receiveLog"),
 * the bundle under "rRnHotfix"; each answer is computed from that state and the request. Keys
 * PresentApi blanks come under "".</p>
 */
public class ReactEndpoints {

    /**
     * Status of a present order that was given up.
     */
    static final int STATUS_ABANDONED = -1;

    /**
     * The uses of the user's money a present order may choose, by the path that sets each.
     */
    private static final String[] USES = {"UseScore", "UseBalance", "UseGiftCard"};

    private final StubApiServer server;
    private final StubState state;
    private final UserListEndpoints userLists;

    /**
     * The present order being made, by customer: {productSysNo, qty, buyNum, payTypeId, UseScore,
     * UseBalance, UseGiftCard}.
     */
    private final Map<String, JSONObject> drafts = new HashMap<>();
    private long nextPresentOrderSysNo = 700101L;

    public ReactEndpoints(StubApiServer server, UserListEndpoints userLists) {
        this.server = server;
        this.state = server.getState();
        this.userLists = userLists;
    }

    public void register() {
        server.register("IPresent/MyPresentOrderList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return presentOrderList(request);
            }
        });
        server.register("IPresent/AbandonPresentOrder", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return abandonPresentOrder(request);
            }
        });
        server.register("IPresent/LoadPresentOrderDetail", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject order = findPresentOrder(request);
                return order == null ? Reply.fail("1", "订单不存在") : Reply.ok(order);
            }
        });
        server.register("IPresent/LoadPresentReceiveLog", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject order = findPresentOrder(request);
                return order == null ? Reply.fail("1", "订单不存在") : Reply.ok(page(order.getJSONArray("receiveLog"), request));
            }
        });
        server.register("IPresent/LoadPresentOrder", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return loadPresentOrder(request);
            }
        });
        server.register("IPresent/AddProductQty", "GET", StubApiServer.USER, new DraftChange() {
            @Override
            Reply change(JSONObject draft, StubRequest request) {
                if (!draft.getString("productSysNo").equals(request.param("productBasicSysNo", ""))) {
                    return Reply.fail("2", "商品不存在");
                }
                return count(draft, "qty", request.intParam("qty", 0));
            }
        });
        server.register("IPresent/AddBuyNum", "GET", StubApiServer.USER, new DraftChange() {
            @Override
            Reply change(JSONObject draft, StubRequest request) {
                return count(draft, "buyNum", request.intParam("qty", 0));
            }
        });
        server.register("IPresent/ModifyPayType", "GET", StubApiServer.USER, new DraftChange() {
            @Override
            Reply change(JSONObject draft, StubRequest request) {
                for (JSONObject type : state.getList("kPayTypes")) {
                    if (type.getString("payTypeID").equals(request.param("", ""))) {
                        draft.put("payTypeId", type.getString("payTypeID"));
                        return null;
                    }
                }
                return Reply.fail("2", "支付方式不存在");
            }
        });
        for (final String use : USES) {
            server.register("IPresent/" + use, "GET", StubApiServer.USER, new DraftChange() {
                @Override
                Reply change(JSONObject draft, StubRequest request) {
                    draft.put(use, request.intParam("type", 0) == 1);
                    return null;
                }
            });
        }
        server.register("IPresent/BindGiftCard", "GET", StubApiServer.USER, new DraftChange() {
            @Override
            Reply change(JSONObject draft, StubRequest request) {
                return userLists.bindGiftCard(request.getSession().getCustomerSysNo(), request.param("", ""));
            }
        });
        server.register("IPresent/CheckIsNeedPayPwd", "GET", StubApiServer.USER, new DraftChange() {
            @Override
            Reply change(JSONObject draft, StubRequest request) {
                JSONObject value = new JSONObject(true);
                value.put("isNeedPayPwd", presentOrder(draft, request).getIntValue("isNeedPayPwd"));
                return Reply.ok(value);
            }
        });
        server.register("IPresent/SubmitOrder", "GET", StubApiServer.USER, new DraftChange() {
            @Override
            Reply change(JSONObject draft, StubRequest request) {
                return submitPresentOrder(draft, request);
            }
        });
        server.register("api/appsupport/RnDeltaHotfix", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return rnHotfix(request);
            }
        });
    }

    /**
     * The customer's present orders, newest first, from "offset" at most "limit" of them.
     */
    Reply presentOrderList(StubRequest request) {
        return Reply.ok(page(presentOrders(request), request));
    }

    /**
     * Gives up an open present order of the customer; the order's number comes under the blank
     * key PresentApi sends it with.
     */
    Reply abandonPresentOrder(StubRequest request) {
        JSONObject order = findPresentOrder(request);
        if (order == null) {
            return Reply.fail("1", "订单不存在");
        }
        if (order.getIntValue("status") == STATUS_ABANDONED) {
            return Reply.fail("1", "订单已取消");
        }
        order.put("status", STATUS_ABANDONED);
        order.put("statusText", "已取消");
        return Reply.ok(order, "取消成功");
    }

    /**
     * Starts a present order of the product of "productBasicSysNo": one of it, one gift, the first
     * pay type and no points, balance or cards.
     */
    Reply loadPresentOrder(StubRequest request) {
        JSONObject product = state.findProduct(request.param("productBasicSysNo", ""));
        if (product == null) {
            return Reply.fail("1", "商品不存在");
        }
        JSONObject draft = new JSONObject(true);
        draft.put("productSysNo", product.getString("sysNo"));
        draft.put("qty", 1);
        draft.put("buyNum", 1);
        draft.put("payTypeId", state.getList("kPayTypes").get(0).getString("payTypeID"));
        for (String use : USES) {
            draft.put(use, false);
        }
        drafts.put(request.getSession().getCustomerSysNo(), draft);
        return Reply.ok(presentOrder(draft, request));
    }

    /**
     * Sets a quantity of the order being made; one below 1 is refused.
     */
    private static Reply count(JSONObject draft, String key, int count) {
        if (count < 1) {
            return Reply.fail("2", "数量不能小于1");
        }
        draft.put(key, count);
        return null;
    }

    /**
     * The present order being made with its amounts: the product's price times its quantity and
     * the number of gifts, less points, balance and gift cards in that order as chosen.
     */
    private JSONObject presentOrder(JSONObject draft, StubRequest request) {
        String customer = request.getSession().getCustomerSysNo();
        JSONObject user = state.findUser(customer);
        JSONObject product = state.findProduct(draft.getString("productSysNo"));
        double due = Reply.round(product.getDoubleValue("price") * draft.getIntValue("qty") * draft.getIntValue("buyNum"));
        double cards = 0;
        for (JSONObject card : state.listOf("giftCards", customer)) {
            cards += card.getDoubleValue("balance");
        }
        JSONObject order = new JSONObject(true);
        order.putAll(draft);
        order.put("productName", product.getString("productName"));
        order.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
        order.put("price", Reply.money(product.getDoubleValue("price")));
        order.put("productAmount", Reply.money(due));
        order.put("score", user.getIntValue("score"));
        order.put("balance", Reply.money(user.getDoubleValue("balance")));
        order.put("giftCardBalance", Reply.money(cards));
        double score = draft.getBooleanValue("UseScore")
                ? Math.min(Math.floor(user.getIntValue("score") / (double) OrderEndpoints.POINTS_PER_YUAN), Math.floor(due)) : 0;
        due = Reply.round(due - score);
        double balance = draft.getBooleanValue("UseBalance") ? Math.min(user.getDoubleValue("balance"), due) : 0;
        due = Reply.round(due - balance);
        double card = draft.getBooleanValue("UseGiftCard") ? Math.min(cards, due) : 0;
        order.put("scoreAmount", Reply.money(score));
        order.put("balanceAmount", Reply.money(balance));
        order.put("giftCardAmount", Reply.money(card));
        order.put("payAmount", Reply.money(due - card));
        order.put("isNeedPayPwd", balance + card > 0 ? 1 : 0);
        order.put("payTypeList", state.getList("kPayTypes"));
        return order;
    }

    /**
     * Creates the present order being made for the contact ("contect") with the wishes
     * ("benediction"), when the pay password (MD5, under "") matches if one is needed; takes the
     * points, balance and card balances used, and adds the order, newest first.
     */
    private Reply submitPresentOrder(JSONObject draft, StubRequest request) {
        String customer = request.getSession().getCustomerSysNo();
        JSONObject user = state.findUser(customer);
        JSONObject order = presentOrder(draft, request);
        String pwd = user.getString("payPassword");
        if (order.getIntValue("isNeedPayPwd") == 1 && (pwd == null || !StubApiServer.md5(pwd).equals(request.param("", "")))) {
            return Reply.fail("2", "支付密码错误");
        }
        user.put("score", user.getIntValue("score") - (int) Math.round(order.getDoubleValue("scoreAmount") * OrderEndpoints.POINTS_PER_YUAN));
        user.put("balance", Reply.round(user.getDoubleValue("balance") - order.getDoubleValue("balanceAmount")));
        double left = order.getDoubleValue("giftCardAmount");
        for (JSONObject card : state.listOf("giftCards", customer)) {
            double used = Math.min(card.getDoubleValue("balance"), left);
            card.put("balance", Reply.round(card.getDoubleValue("balance") - used));
            left = Reply.round(left - used);
        }
        boolean paid = order.getDoubleValue("payAmount") == 0;
        JSONObject created = new JSONObject(true);
        created.put("presentOrderSysNo", String.valueOf(nextPresentOrderSysNo++));
        created.put("status", paid ? 1 : 0);
        created.put("statusText", paid ? "待领取" : "待付款");
        created.put("productName", order.getString("productName"));
        created.put("qty", order.getIntValue("buyNum"));
        created.put("amount", order.getDoubleValue("productAmount"));
        created.put("payAmount", order.getDoubleValue("payAmount"));
        created.put("receivedQty", 0);
        created.put("createTime", StubState.now());
        created.put("contact", request.param("contect", ""));
        created.put("benediction", request.param("benediction", ""));
        created.put("receiveLog", new JSONArray());
        presentOrders(request).add(0, created);
        drafts.remove(customer);
        return Reply.ok(created, "下单成功");
    }

    /**
     * The stored bundle when the app's version differs from it, otherwise no update.
     */
    Reply rnHotfix(StubRequest request) {
        JSONObject hotfix = state.getSection("rRnHotfix");
        if (hotfix == null || hotfix.getString("rnVersion").equals(request.param("localRnVersion", ""))) {
            return Reply.ok(null);
        }
        JSONObject value = new JSONObject(true);
        value.put("rnVersion", hotfix.getString("rnVersion"));
        value.put("content", hotfix.getString("content"));
        return Reply.ok(value);
    }

    /**
     * The live list of the signed-in customer's present orders (empty for one without any).
     */
    private JSONArray presentOrders(StubRequest request) {
        JSONObject byCustomer = state.getSection("rPresentOrders");
        String customer = request.getSession().getCustomerSysNo();
        JSONArray orders = byCustomer.getJSONArray(customer);
        if (orders == null) {
            orders = new JSONArray();
            byCustomer.put(customer, orders);
        }
        return orders;
    }

    /**
     * The customer's present order whose number comes under "", or null.
     */
    private JSONObject findPresentOrder(StubRequest request) {
        for (JSONObject order : StubState.objects(presentOrders(request))) {
            if (request.param("", "").equals(order.getString("presentOrderSysNo"))) {
                return order;
            }
        }
        return null;
    }

    /**
     * From "offset" at most "limit" entries of a list, with its total.
     */
    private static JSONObject page(List<Object> list, StubRequest request) {
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 10));
        JSONArray page = new JSONArray();
        for (int i = offset; i < list.size() && page.size() < limit; i++) {
            page.add(list.get(i));
        }
        JSONObject value = new JSONObject(true);
        value.put("total", list.size());
        value.put("list", page);
        return value;
    }

    /**
     * A path on the present order being made: it answers what change gives, or when that is null
     * the order recomputed.
     */
    private abstract class DraftChange implements Endpoint {
        @Override
        public Reply handle(StubRequest request) {
            JSONObject draft = drafts.get(request.getSession().getCustomerSysNo());
            if (draft == null) {
                return Reply.fail("1", "请先选择礼品");
            }
            Reply reply = change(draft, request);
            return reply != null ? reply : Reply.ok(presentOrder(draft, request));
        }

        abstract Reply change(JSONObject draft, StubRequest request);
    }
}
