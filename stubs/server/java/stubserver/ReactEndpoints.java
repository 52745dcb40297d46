// Stand-in for the app's API server: the paths of the React Native screen and its bundle update.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths the React Native screen reaches: the present (gift) order list and its cancel, called by
 * the HttpRequest native module through PresentApi, and the bundle hot update asked for by
 * HotfixRequest. The present orders are seeded per customer under "rPresentOrders", the bundle
 * under "rRnHotfix"; each answer is computed from that state and the request.
 */
public class ReactEndpoints {

    /**
     * Status of a present order that was given up.
     */
    static final int STATUS_ABANDONED = -1;

    private final StubApiServer server;
    private final StubState state;

    public ReactEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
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
        server.register("api/appsupport/RnDeltaHotfix", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return rnHotfix(request);
            }
        });
    }

    /**
     * The customer's present orders, newest first as seeded, from "offset" at most "limit" of them.
     */
    Reply presentOrderList(StubRequest request) {
        List<JSONObject> orders = presentOrders(request);
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = Math.max(0, request.intParam("limit", 10));
        JSONArray page = new JSONArray();
        for (int i = offset; i < orders.size() && page.size() < limit; i++) {
            page.add(orders.get(i));
        }
        JSONObject value = new JSONObject(true);
        value.put("total", orders.size());
        value.put("list", page);
        return Reply.ok(value);
    }

    /**
     * Gives up an open present order of the customer; the order's number comes under the blank
     * key PresentApi sends it with.
     */
    Reply abandonPresentOrder(StubRequest request) {
        String sysNo = request.param("", "");
        for (JSONObject order : presentOrders(request)) {
            if (sysNo.equals(order.getString("presentOrderSysNo"))) {
                if (order.getIntValue("status") == STATUS_ABANDONED) {
                    return Reply.fail("1", "订单已取消");
                }
                order.put("status", STATUS_ABANDONED);
                order.put("statusText", "已取消");
                return Reply.ok(order, "取消成功");
            }
        }
        return Reply.fail("1", "订单不存在");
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
    private List<JSONObject> presentOrders(StubRequest request) {
        JSONObject byCustomer = state.getSection("rPresentOrders");
        String customer = request.getSession().getCustomerSysNo();
        JSONArray orders = byCustomer.getJSONArray(customer);
        if (orders == null) {
            orders = new JSONArray();
            byCustomer.put(customer, orders);
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            list.add(orders.getJSONObject(i));
        }
        return list;
    }
}
