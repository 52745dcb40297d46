// Stand-in for the app's API server: the paths of my orders, order detail, cancel, tracking and product reviews.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the order lists (request.OrderListRequest; the counts are AccountEndpoints'), the
 * order detail with its address change (activity.orderdetail.OrderDetailRequest), the cancel
 * (activity.cancelorderreason.CancelOrderRequest), the tracking (request.OrderTrackRequest), buying
 * an order again (CartRequest.addCartByOrder) and the product comments
 * (activity.productcomment.ProductCommentRequest).
 *
 * <p>Everything works on the caller's "orders" (the shape OrderEndpoints creates: orderSysNo,
 * storeNo, orderType, status, createTime, items, shippingFee, amount, addressID, and payTime when
 * paid). Status "unpaid" is the unpaid list, "paid", "shipped" and "delivering" the delivering
 * list, "delivered" orders wait for a review of each product until the caller's "reviews" hold
 * one for that order and product. Cancelling sets status "cancelled", cancelTime and
 * cancelReason. The tracking steps are made from createTime, payTime, shipTime, deliverTime and
 * cancelTime. Seed data: "nCancelReasons", "nCommentLabels" and "nCourier".</p>
 */
public class MyOrderEndpoints {

    private final StubApiServer server;
    private final StubState state;

    /**
     * The order a caller has locked to change its address: owner -> {orderSysNo, addressID (the
     * address chosen, not yet submitted)}.
     */
    private final Map<String, JSONObject> locks = new HashMap<>();

    public MyOrderEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("api/OrderList/LoadOrderList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return orderList(request);
            }
        });
        server.register("IOrder/Waitting_Review", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return waitingReview(request);
            }
        });
        server.register("api/OrderDetail/GetOrderDetail", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject order = state.findOrder(owner(request), request.param("sysno", ""));
                return order == null ? Reply.fail("1", "订单不存在") : Reply.ok(detail(request, order, null));
            }
        });
        server.register("IOrder/CustomerLock", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return lock(request);
            }
        });
        server.register("IOrder/AppOrderSelectAddress", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return selectAddress(request);
            }
        });
        server.register("IOrder/AppOrderSubmit", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return submit(request);
            }
        });
        server.register("api/Order/LoadAbandonSOReson", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONArray reasons = new JSONArray();
                for (JSONObject reason : state.getList("nCancelReasons")) {
                    JSONObject row = new JSONObject(true);
                    row.put("sysNo", reason.getIntValue("sysNo"));
                    row.put("reason", reason.getString("reason"));
                    row.put("isChecked", false);
                    reasons.add(row);
                }
                return Reply.ok(reasons);
            }
        });
        server.register("api/Order/AbandonSO", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return cancel(request);
            }
        });
        server.register("api/OrderTrack/TrackOrder", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject order = state.findOrder(owner(request), request.param("sysno", ""));
                return order == null ? Reply.fail("1", "订单不存在") : Reply.ok(trackSteps(order, request.intParam("isSort", 1)));
            }
        });
        server.register("api/ShoppingCart/AddCartByOrder", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addCartByOrder(request);
            }
        });
        server.register("IProductList/NoCommentProductListNew", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return noCommentProducts(request);
            }
        });
        server.register("IProductList/GetCommentLabel", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return commentLabels(request);
            }
        });
        server.register("IProductList/AddProductComment", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addComment(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    private static String owner(StubRequest request) {
        return request.getSession().getOwnerKey();
    }

    private JSONObject findAddress(StubRequest request, String addressId) {
        for (JSONObject address : state.listOf("addresses", owner(request))) {
            if (address.getString("AddressID").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /**
     * The caller's orders of the request's store, newest first; a store the server does not know
     * (the app sends "0000" while none is chosen) means every store, as the counts do.
     */
    private List<JSONObject> ordersOfStore(StubRequest request) {
        String storeNo = request.param("storeNo", null);
        if (storeNo != null && state.findStore(storeNo) == null) {
            storeNo = null;
        }
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : state.listOf("orders", owner(request))) {
            if (storeNo == null || storeNo.equals(order.getString("storeNo"))) {
                orders.add(order);
            }
        }
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byTime = b.getString("createTime").compareTo(a.getString("createTime"));
                return byTime != 0 ? byTime : b.getString("orderSysNo").compareTo(a.getString("orderSysNo"));
            }
        });
        return orders;
    }

    private static boolean delivering(String status) {
        return "paid".equals(status) || "shipped".equals(status) || "delivering".equals(status);
    }

    /**
     * The app's status number: 1 unpaid, 2 paid (cancelling refunds), 3 on its way, 4 delivered,
     * -1 cancelled.
     */
    private static int statusCode(String status) {
        if ("unpaid".equals(status)) {
            return 1;
        }
        if ("paid".equals(status)) {
            return 2;
        }
        if (delivering(status)) {
            return 3;
        }
        if ("delivered".equals(status)) {
            return 4;
        }
        return -1;
    }

    private static String statusText(String status) {
        switch (statusCode(status)) {
            case 1:
                return "待付款";
            case 2:
                return "已付款";
            case 3:
                return "配送中";
            case 4:
                return "已完成";
            default:
                return "已取消";
        }
    }

    /**
     * The list's button: 1 pay now while the pay time runs, 2 buy again once it is over, 0 none.
     */
    private int buttonStatus(JSONObject order) {
        if (!"unpaid".equals(order.getString("status"))) {
            return 0;
        }
        return state.secondsLeft(order) > 0 ? 1 : 2;
    }

    private static boolean couldAbandon(String status) {
        return "unpaid".equals(status) || "paid".equals(status);
    }

    private static boolean couldTrack(String status) {
        return !"unpaid".equals(status) && !"cancelled".equals(status);
    }

    private int productNum(JSONObject order) {
        int num = 0;
        for (Object item : order.getJSONArray("items")) {
            num += ((JSONObject) item).getIntValue("qty");
        }
        return num;
    }

    /**
     * One order as OrderList; with onlyItems, its products are those items only.
     */
    private JSONObject listRow(JSONObject order, List<JSONObject> onlyItems) {
        String status = order.getString("status");
        JSONObject row = new JSONObject(true);
        row.put("sysNo", order.getString("orderSysNo"));
        row.put("orderType", order.getIntValue("orderType"));
        row.put("createTime", order.getString("createTime"));
        JSONArray products = new JSONArray();
        List<Object> items = onlyItems != null ? new ArrayList<Object>(onlyItems) : order.getJSONArray("items");
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject product = state.findProduct(item.getString("productSysNo"));
            JSONObject p = new JSONObject(true);
            p.put("productSysNo", item.getString("productSysNo"));
            p.put("productName", product.getString("productName"));
            p.put("productImage", server.absoluteUrl(product.getString("imageUrl")));
            p.put("currentPrice", Reply.money(item.getDoubleValue("price")));
            p.put("defaultPrice", Reply.money(product.getDoubleValue("marketPrice")));
            products.add(p);
        }
        row.put("products", products);
        row.put("productNum", productNum(order));
        row.put("status", statusCode(status));
        row.put("statusText", statusText(status));
        row.put("orderAmt", order.getDoubleValue("amount"));
        int button = buttonStatus(order);
        row.put("orderBtnStatus", button);
        row.put("orderBtnText", button == 1 ? "立即支付" : button == 2 ? "再次支付" : "");
        row.put("couldModify", couldAbandon(status));
        row.put("couldTrack", couldTrack(status));
        row.put("couldAbandon", couldAbandon(status));
        return row;
    }

    // ----------------------------------------------------------------
    // Lists
    // ----------------------------------------------------------------

    /**
     * Status 0 every order, 1 the unpaid ones, 2 those on their way; pageIndex counts from 1.
     */
    private Reply orderList(StubRequest request) {
        int status = request.intParam("status", 0);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject order : ordersOfStore(request)) {
            String s = order.getString("status");
            if (status == 0 || (status == 1 && "unpaid".equals(s)) || (status == 2 && delivering(s))) {
                chosen.add(order);
            }
        }
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        int from = (Math.max(1, request.intParam("pageIndex", 1)) - 1) * pageSize;
        JSONArray page = new JSONArray();
        for (int i = from; i < chosen.size() && i < from + pageSize; i++) {
            page.add(listRow(chosen.get(i), null));
        }
        return Reply.ok(page);
    }

    private boolean reviewed(StubRequest request, String orderSysNo, String productSysNo) {
        for (JSONObject review : state.listOf("reviews", owner(request))) {
            if (orderSysNo.equals(review.getString("orderSysNo")) && productSysNo.equals(review.getString("productSysNo"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The delivered orders with the items still waiting for a review (none left: the order is not
     * listed).
     */
    private List<JSONObject[]> waitingOrders(StubRequest request, String onlyOrder) {
        List<JSONObject[]> waiting = new ArrayList<>();
        for (JSONObject order : ordersOfStore(request)) {
            if (!"delivered".equals(order.getString("status"))
                    || (onlyOrder != null && !onlyOrder.isEmpty() && !onlyOrder.equals(order.getString("orderSysNo")))) {
                continue;
            }
            List<JSONObject> items = new ArrayList<>();
            for (Object o : order.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                if (!reviewed(request, order.getString("orderSysNo"), item.getString("productSysNo"))) {
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                JSONObject[] entry = new JSONObject[items.size() + 1];
                entry[0] = order;
                for (int i = 0; i < items.size(); i++) {
                    entry[i + 1] = items.get(i);
                }
                waiting.add(entry);
            }
        }
        return waiting;
    }

    private static List<JSONObject> itemsOf(JSONObject[] entry) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 1; i < entry.length; i++) {
            items.add(entry[i]);
        }
        return items;
    }

    private Reply waitingReview(StubRequest request) {
        List<JSONObject[]> waiting = waitingOrders(request, null);
        int limit = Math.max(1, request.intParam("limit", 20));
        int offset = Math.max(0, request.intParam("offset", 0));
        JSONArray page = new JSONArray();
        for (int i = offset; i < waiting.size() && i < offset + limit; i++) {
            page.add(listRow(waiting.get(i)[0], itemsOf(waiting.get(i))));
        }
        return Reply.ok(page);
    }

    // ----------------------------------------------------------------
    // Detail and the address change
    // ----------------------------------------------------------------

    /**
     * One order as OrderDetailBean; addressId, when given, is shown instead of the order's own.
     */
    private JSONObject detail(StubRequest request, JSONObject order, String addressId) {
        String status = order.getString("status");
        JSONObject d = new JSONObject(true);
        d.put("sysNo", order.getString("orderSysNo"));
        d.put("storeNo", order.getString("storeNo"));
        d.put("orderType", order.getIntValue("orderType"));
        d.put("status", statusCode(status));
        d.put("payStatus", "unpaid".equals(status) || "cancelled".equals(status) && !order.containsKey("payTime") ? 0 : 1);
        d.put("statusText", statusText(status));
        d.put("createTime", order.getString("createTime"));
        JSONObject address = findAddress(request, addressId != null ? addressId : order.getString("addressID"));
        if (address != null) {
            d.put("receiveContect", address.getString("Contact"));
            d.put("receiveCellPhone", address.getString("Mobile"));
            d.put("receiveAddress", address.getString("DetailAddress"));
        }
        d.put("payTypeText", "在线支付");
        double products = order.getDoubleValue("amount") - order.getDoubleValue("shippingFee");
        d.put("soAmt", Reply.money(products));
        d.put("shipPrice", Reply.money(order.getDoubleValue("shippingFee")));
        d.put("needPayAmt", Reply.money(order.getDoubleValue("amount")));
        d.put("productNum", productNum(order));
        int button = buttonStatus(order);
        d.put("orderBtnStatus", button);
        d.put("orderBtnText", button == 1 ? "立即支付" : button == 2 ? "再次支付" : "");
        d.put("couldModify", couldAbandon(status));
        d.put("couldTrack", couldTrack(status));
        d.put("couldAbandon", couldAbandon(status));
        JSONArray rows = new JSONArray();
        for (Object o : order.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            JSONObject product = state.findProduct(item.getString("productSysNo"));
            JSONObject row = new JSONObject(true);
            row.put("productSysNo", item.getIntValue("productSysNo"));
            row.put("productName", product.getString("productName"));
            row.put("productImage", server.absoluteUrl(product.getString("imageUrl")));
            row.put("productPrice", Reply.money(item.getDoubleValue("price")));
            row.put("quantity", item.getIntValue("qty"));
            row.put("couldBuy", true);
            rows.add(row);
        }
        d.put("products", rows);
        return d;
    }

    /**
     * Locks an order whose address may still change (unpaid or paid) for the caller.
     */
    private Reply lock(StubRequest request) {
        JSONObject order = state.findOrder(owner(request), request.param("soSysNo", ""));
        if (order == null) {
            return Reply.fail("1", "订单不存在");
        }
        if (!couldAbandon(order.getString("status"))) {
            return Reply.fail("2", "订单已出库，不能修改");
        }
        JSONObject lock = new JSONObject(true);
        lock.put("orderSysNo", order.getString("orderSysNo"));
        locks.put(owner(request), lock);
        return Reply.ok(detail(request, order, null), "订单已锁定");
    }

    private Reply selectAddress(StubRequest request) {
        JSONObject lock = locks.get(owner(request));
        JSONObject order = lock == null ? null : state.findOrder(owner(request), lock.getString("orderSysNo"));
        if (order == null) {
            return Reply.fail("1", "请先锁定订单");
        }
        String addressId = request.param("AddressSysNo", "");
        if (findAddress(request, addressId) == null) {
            return Reply.fail("2", "地址不存在");
        }
        lock.put("addressID", addressId);
        return Reply.ok(detail(request, order, addressId));
    }

    private Reply submit(StubRequest request) {
        JSONObject lock = locks.get(owner(request));
        JSONObject order = lock == null ? null : state.findOrder(owner(request), lock.getString("orderSysNo"));
        if (order == null || !lock.containsKey("addressID")) {
            return Reply.fail("1", "没有要提交的修改");
        }
        if (!couldAbandon(order.getString("status"))) {
            return Reply.fail("2", "订单已出库，不能修改");
        }
        order.put("addressID", lock.getString("addressID"));
        locks.remove(owner(request));
        return Reply.ok(detail(request, order, null), "收货地址已修改");
    }

    // ----------------------------------------------------------------
    // Cancel and tracking
    // ----------------------------------------------------------------

    private Reply cancel(StubRequest request) {
        JSONObject order = state.findOrder(owner(request), request.param("soSysNo", ""));
        if (order == null) {
            return Reply.fail("1", "订单不存在");
        }
        if (!couldAbandon(order.getString("status"))) {
            return Reply.fail("2", "订单当前状态不能取消");
        }
        String reason = null;
        int reasonNo = request.intParam("abandonSysNo", 0);
        for (JSONObject r : state.getList("nCancelReasons")) {
            if (r.getIntValue("sysNo") == reasonNo) {
                reason = r.getString("reason");
            }
        }
        if (reason == null) {
            return Reply.fail("3", "请选择取消原因");
        }
        boolean paid = "paid".equals(order.getString("status"));
        order.put("status", "cancelled");
        order.put("cancelTime", StubState.now());
        order.put("cancelReason", reason);
        return Reply.ok(detail(request, order, null), paid ? "订单已取消，款项将原路退回" : "订单已取消");
    }

    /**
     * The steps the order has been through; isSort 1 puts the newest first.
     */
    private JSONArray trackSteps(JSONObject order, int isSort) {
        JSONObject courier = state.getSection("nCourier");
        String sysNo = order.getString("orderSysNo");
        List<JSONObject> steps = new ArrayList<>();
        addStep(steps, order.getString("createTime"), "您的订单" + sysNo + "已提交，等待付款");
        addStep(steps, order.getString("payTime"), "订单已付款，仓库正在备货");
        addStep(steps, order.getString("shipTime"), "订单已出库，配送员" + courier.getString("name") + "正在为您配送，电话"
                + courier.getString("phone"));
        addStep(steps, order.getString("deliverTime"), "订单已签收，感谢您的购买");
        addStep(steps, order.getString("cancelTime"), "订单已取消：" + order.getString("cancelReason"));
        if (isSort == 1) {
            Collections.reverse(steps);
        }
        return new JSONArray(new ArrayList<Object>(steps));
    }

    private static void addStep(List<JSONObject> steps, String time, String log) {
        if (time != null) {
            JSONObject step = new JSONObject(true);
            step.put("logTime", time);
            step.put("trackLog", log);
            steps.add(step);
        }
    }

    /**
     * Puts the order's products into the caller's cart again (of the order's store and type).
     */
    private Reply addCartByOrder(StubRequest request) {
        JSONObject order = state.findOrder(owner(request), request.param("soSysNo", ""));
        if (order == null) {
            return Reply.fail("1", "订单不存在");
        }
        List<JSONObject> cart = state.listOf("cart", owner(request));
        int nextNo = 1;
        for (JSONObject line : cart) {
            nextNo = Math.max(nextNo, line.getIntValue("cartSysNo") + 1);
        }
        for (Object o : order.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            JSONObject same = null;
            for (JSONObject line : cart) {
                if (line.getString("storeNo").equals(order.getString("storeNo"))
                        && line.getIntValue("orderType") == order.getIntValue("orderType")
                        && line.getString("productSysNo").equals(item.getString("productSysNo"))) {
                    same = line;
                }
            }
            if (same != null) {
                same.put("qty", same.getIntValue("qty") + item.getIntValue("qty"));
                same.put("isTick", true);
            } else {
                JSONObject line = new JSONObject(true);
                line.put("cartSysNo", String.valueOf(nextNo++));
                line.put("storeNo", order.getString("storeNo"));
                line.put("orderType", order.getIntValue("orderType"));
                line.put("productSysNo", item.getString("productSysNo"));
                line.put("qty", item.getIntValue("qty"));
                line.put("isTick", true);
                cart.add(line);
            }
        }
        return Reply.ok(state.cartCount(owner(request), null, null), "已加入购物车");
    }

    // ----------------------------------------------------------------
    // Product comments
    // ----------------------------------------------------------------

    /**
     * The orders with products waiting for a comment, as CommentProduct; soSysNo, when given,
     * keeps that order only.
     */
    private Reply noCommentProducts(StubRequest request) {
        List<JSONObject[]> waiting = waitingOrders(request, request.param("soSysNo", ""));
        int limit = Math.max(1, request.intParam("limit", 10));
        int offset = Math.max(0, request.intParam("offset", 0));
        JSONArray list = new JSONArray();
        for (int i = offset; i < waiting.size() && i < offset + limit; i++) {
            JSONObject order = waiting.get(i)[0];
            JSONObject so = new JSONObject(true);
            so.put("SOID", order.getString("orderSysNo"));
            so.put("orderDate", order.getString("createTime"));
            JSONArray products = new JSONArray();
            for (JSONObject item : itemsOf(waiting.get(i))) {
                JSONObject product = state.findProduct(item.getString("productSysNo"));
                JSONObject p = new JSONObject(true);
                p.put("sysNo", order.getIntValue("orderSysNo"));
                p.put("productSysNo", item.getIntValue("productSysNo"));
                p.put("productName", product.getString("productName"));
                p.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
                p.put("price", Reply.money(item.getDoubleValue("price")));
                p.put("quantity", item.getIntValue("qty"));
                p.put("anonymous", 0);
                products.add(p);
            }
            so.put("productList", products);
            list.add(so);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("noCommentProductList", list);
        return Reply.ok(answer);
    }

    private Reply commentLabels(StubRequest request) {
        JSONObject product = state.findProduct(request.param("productSysNo", ""));
        if (product == null) {
            return Reply.fail("1", "商品不存在");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("commentTip", "说说您对商品的感受吧（至少2个字）");
        answer.put("commentImageTip", "最多可上传3张图片");
        answer.put("ProductImageUrl", server.absoluteUrl(product.getString("imageUrl")));
        answer.put("ProductName", product.getString("productName"));
        JSONArray labels = new JSONArray();
        for (JSONObject label : state.getList("nCommentLabels")) {
            JSONObject row = new JSONObject(true);
            row.put("LabelSysNo", label.getString("labelSysNo"));
            row.put("LabelName", label.getString("labelName"));
            row.put("isSelect", false);
            labels.add(row);
        }
        answer.put("LabelList", labels);
        return Reply.ok(answer);
    }

    /**
     * Keeps the comment in the caller's "reviews", so the product leaves the waiting list, with
     * the names of the chosen labels and one image path per uploaded Image1..n file.
     */
    private Reply addComment(StubRequest request) {
        String orderSysNo = request.param("soSysNo", "");
        String productSysNo = request.param("productSysNo", "");
        JSONObject order = state.findOrder(owner(request), orderSysNo);
        boolean inOrder = false;
        if (order != null) {
            for (Object o : order.getJSONArray("items")) {
                inOrder |= productSysNo.equals(((JSONObject) o).getString("productSysNo"));
            }
        }
        if (!inOrder || !"delivered".equals(order.getString("status"))) {
            return Reply.fail("1", "该商品不能评价");
        }
        if (reviewed(request, orderSysNo, productSysNo)) {
            return Reply.fail("2", "该商品已评价");
        }
        int score = request.intParam("score", 0);
        if (score < 1 || score > 5) {
            return Reply.fail("3", "请为商品打分");
        }
        List<String> labels = new ArrayList<>();
        for (String labelNo : request.param("labelSysNo", "").split(",")) {
            for (JSONObject label : state.getList("nCommentLabels")) {
                if (label.getString("labelSysNo").equals(labelNo.trim())) {
                    labels.add(label.getString("labelName"));
                }
            }
        }
        String content = request.param("content", "").trim();
        if (content.length() < 2 && labels.isEmpty()) {
            return Reply.fail("4", "请填写评价内容或选择标签");
        }
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            StubRequest.UploadedFile file = request.getFiles().get("Image" + i);
            if (file != null && file.data.length > 0) {
                images.add("img/comment-" + orderSysNo + "-" + productSysNo + "-" + i + ".png");
            }
        }
        String time = StubState.now();
        JSONObject review = new JSONObject(true);
        review.put("orderSysNo", orderSysNo);
        review.put("productSysNo", productSysNo);
        review.put("score", score);
        review.put("expressScore", request.intParam("expressScore", 0));
        review.put("content", content);
        review.put("labels", labels);
        review.put("images", images);
        review.put("anonymous", request.intParam("anonymous", 0));
        review.put("time", time);
        state.listOf("reviews", owner(request)).add(review);
        return Reply.ok(review, "评价成功");
    }
}
