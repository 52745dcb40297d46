// Stand-in for the app's API server: the paths of the checkout, the invoice setting and payment.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the checkout (request.OrderRequest, OrderApi, OrderCouponRequest), the invoice screen
 * (activity.invoice.InvoiceRequest) and payment (PayTypeListRequest, UnifiedPayRequest,
 * BaoGangPayRequest, PayStatusRequest, PaySuccessRequest).
 *
 * <p>The order being placed is made of the caller's ticked "cart" lines of the request's store and
 * order type. The caller's choices on it (coupon, points, balance, delivery time, address) are kept
 * per caller, store and order type until the order is created. Amounts: the products (the cart's
 * total of the ticked lines, after its promotion discounts), the shipping of "cartShipping" (waived from its "freeFrom"), less the chosen coupon (one of the
 * user's "coupons" with status 0 whose minAmount the products reach), less points (100 points a
 * yuan, from the user's "score") and balance (the user's "balance"). Creating the order takes the
 * ticked lines out of the cart, marks the coupon used (status 1), takes the points and balance
 * used, and adds an entry of the seeded shape to the user's "orders", unpaid unless nothing is left
 * to pay. The invoice setting
 * is the user's first "invoices" entry ({type, requestInvoiceType, title}).</p>
 *
 * <p>Seed data: "kDeliveryTimes" (the delivery times offered), "kInvoiceTypes" (the invoice
 * choices: memberValue, name, requestInvoiceType) and "kPayTypes" (the pay types offered:
 * payTypeID, payTypeName, markedwords). An unpaid order may be paid for "kPayMinutes" minutes from
 * its creation. Payment itself happens in the pay clients; the app reports a paid answer on
 * api/pay/AppOrderPaySuccess, which marks the order "paid". The pay paths take a present (gift)
 * order of the caller as well, which a paid answer makes 待领取.</p>
 */
public class OrderEndpoints {

    static final int POINTS_PER_YUAN = 100;

    private final StubApiServer server;
    private final StubState state;
    /**
     * Only its CartPromotionInfo is used, for the amount of the ticked lines.
     */
    private final CartEndpoints carts;

    /**
     * The choices on the order being placed: "owner|storeNo|orderType" -> {couponCode, isUseScore,
     * isUseBalance, shipTimeId, addressSysNo}.
     */
    private final Map<String, JSONObject> checkouts = new HashMap<>();
    /**
     * The orders of the web pay pages handed out, by trade number.
     */
    private final Map<String, JSONObject> payPages = new HashMap<>();
    private long nextOrderSysNo = 910001L;

    public OrderEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
        this.carts = new CartEndpoints(server);
    }

    public void register() {
        for (final String area : new String[]{"api/Order/", "api/LotusOrder/"}) {
            server.register(area + "LoadOrderInfo", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    return orderInfoReply(request);
                }
            });
            server.register(area + "UseScore", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    checkout(request).put("isUseScore", request.intParam("isUseScore", 0) == 1);
                    return orderInfoReply(request);
                }
            });
            server.register(area + "UseBalance", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    checkout(request).put("isUseBalance", request.intParam("isUseBalance", 0) == 1);
                    return orderInfoReply(request);
                }
            });
            server.register(area + "UseCoupon", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    return useCoupon(request);
                }
            });
            server.register(area + "LoadCouponList", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    return Reply.ok(couponLists(request));
                }
            });
            server.register(area + "BindCoupon", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    return bindCoupon(request);
                }
            });
            server.register(area + "CreateOrder", "POST", StubApiServer.USER, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    return createOrder(request);
                }
            });
        }
        server.register("api/Order/ChangeAddress", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                if (findAddress(request, request.param("addressSysNo", "")) == null) {
                    return Reply.fail("1", "地址不存在");
                }
                checkout(request).put("addressSysNo", request.param("addressSysNo"));
                return orderInfoReply(request);
            }
        });
        server.register("api/Order/SelectShipTime", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                int shipTimeId = request.intParam("shipTimeId", 0);
                for (JSONObject time : state.getList("kDeliveryTimes")) {
                    if (time.getIntValue("shipTimeId") == shipTimeId) {
                        checkout(request).put("shipTimeId", shipTimeId);
                        return orderInfoReply(request);
                    }
                }
                return Reply.fail("1", "配送时间不可选");
            }
        });
        server.register("IOrder/GetInvoiceTypeList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return Reply.ok(invoiceTypes(request));
            }
        });
        server.register("IOrder/SubmitInvoiceSetting", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return submitInvoice(request);
            }
        });
        server.register("api/pay/GetAllPayTypeList", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return payTypes(request);
            }
        });
        server.register("api/Pay/UnifiedGoPay", "POST", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) throws Exception {
                return goPay(request, request.param("orderSysNo", ""), request.param("payTypeId", ""));
            }
        });
        server.register("IShopping/BaoGangPay", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) throws Exception {
                return goPay(request, request.param("SysNo", ""), "200076");
            }
        });
        server.register("pay/wap", "GET", StubApiServer.PUBLIC, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return payPage(request);
            }
        });
        server.register("api/Pay/GetPayStatus", "GET", StubApiServer.USER, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject order = payOrder(request, request.param("orderSysNo", ""));
                return order == null ? Reply.fail("1", "订单不存在") : Reply.ok(payStatus(order));
            }
        });
        Endpoint paySuccess = new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject order = payOrder(request, request.param("orderSysNo", ""));
                if (order == null) {
                    return Reply.fail("1", "订单不存在");
                }
                if ("unpaid".equals(order.getString("status"))) {
                    order.put("status", "paid");
                    order.put("payTime", StubState.now());
                    JSONObject present = order.getJSONObject("presentOrder");
                    if (present != null) {
                        present.put("status", 1);
                        present.put("statusText", "待领取");
                    }
                }
                return Reply.ok(payStatus(order));
            }
        };
        server.register("api/pay/AppOrderPaySuccess", "POST", StubApiServer.USER, paySuccess);
        server.register("api/pay/LotusOrderPaySuccess", "POST", StubApiServer.USER, paySuccess);
    }

    // ----------------------------------------------------------------
    // The order being placed
    // ----------------------------------------------------------------

    private static String owner(StubRequest request) {
        return request.getSession().getCustomerSysNo();
    }

    /**
     * The caller's order of that number: a checkout order, or else one of the caller's present
     * orders (ReactEndpoints, "rPresentOrders") in a checkout order's shape: its payAmount as the
     * amount, status 0 unpaid, an abandoned one cancelled, any other paid, and the present order
     * itself under "presentOrder", which paying marks. Null when there is neither.
     */
    private JSONObject payOrder(StubRequest request, String orderSysNo) {
        JSONObject order = state.findOrder(owner(request), orderSysNo);
        if (order != null) {
            return order;
        }
        for (JSONObject present : StubState.objects(state.getSection("rPresentOrders").getJSONArray(owner(request)))) {
            if (orderSysNo.equals(present.getString("presentOrderSysNo"))) {
                int status = present.getIntValue("status");
                order = new JSONObject(true);
                order.put("orderSysNo", orderSysNo);
                order.put("status", status == 0 ? "unpaid" : status == ReactEndpoints.STATUS_ABANDONED ? "cancelled" : "paid");
                order.put("amount", present.getDoubleValue("payAmount"));
                order.put("createTime", present.getString("createTime"));
                order.put("presentOrder", present);
                return order;
            }
        }
        return null;
    }

    private JSONObject checkout(StubRequest request) {
        String key = owner(request) + "|" + request.param("storeNo", "") + "|" + request.intParam("orderType", 1);
        JSONObject choices = checkouts.get(key);
        if (choices == null) {
            choices = new JSONObject(true);
            choices.put("couponCode", "");
            choices.put("isUseScore", false);
            choices.put("isUseBalance", false);
            List<JSONObject> times = state.getList("kDeliveryTimes");
            choices.put("shipTimeId", times.isEmpty() ? 0 : times.get(0).getIntValue("shipTimeId"));
            checkouts.put(key, choices);
        }
        return choices;
    }

    private void forgetCheckout(StubRequest request) {
        checkouts.remove(owner(request) + "|" + request.param("storeNo", "") + "|" + request.intParam("orderType", 1));
    }

    /**
     * The caller's ticked lines of the request's store and order type.
     */
    private List<JSONObject> tickedLines(StubRequest request) {
        String storeNo = request.param("storeNo", "");
        int orderType = request.intParam("orderType", 1);
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : state.listOf("cart", request.getSession().getOwnerKey())) {
            if (storeNo.equals(line.getString("storeNo")) && orderType == line.getIntValue("orderType")
                    && line.getBooleanValue("isTick")) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static double linePrice(JSONObject line, JSONObject product) {
        return line.containsKey("price") ? line.getDoubleValue("price") : product.getDoubleValue("price");
    }

    /**
     * The ticked lines' amount as the cart computes it, its promotion discounts taken off.
     */
    private double productAmount(StubRequest request) {
        return carts.cartInfo(request).getDoubleValue("totalAmt");
    }

    private JSONObject user(StubRequest request) {
        return state.findUser(owner(request));
    }

    private JSONObject findAddress(StubRequest request, String addressSysNo) {
        JSONObject first = null;
        for (JSONObject address : state.listOf("addresses", owner(request))) {
            if (addressSysNo == null ? address.getBooleanValue("IsDefault") : addressSysNo.equals(address.getString("AddressID"))) {
                return address;
            }
            if (first == null) {
                first = address;
            }
        }
        return addressSysNo == null ? first : null;
    }

    private JSONObject findCoupon(StubRequest request, String code) {
        for (JSONObject coupon : state.listOf("coupons", owner(request))) {
            if (coupon.getString("couponCode").equalsIgnoreCase(code)) {
                return coupon;
            }
        }
        return null;
    }

    private static boolean expired(JSONObject coupon) {
        return coupon.getString("endTime").compareTo(StubState.now()) < 0;
    }

    /**
     * Why a coupon cannot be used on products of this amount, or null when it can.
     */
    private static String notValidText(JSONObject coupon, double productAmount) {
        if (coupon.getIntValue("status") != 0) {
            return "已使用";
        }
        if (expired(coupon)) {
            return "已过期";
        }
        if (productAmount < coupon.getDoubleValue("minAmount")) {
            return "未满" + Reply.money(coupon.getDoubleValue("minAmount")) + "元";
        }
        return null;
    }

    /**
     * The order being placed with every amount, as SubOrderInfo; null when nothing is ticked.
     */
    private JSONObject orderInfo(StubRequest request) {
        List<JSONObject> lines = tickedLines(request);
        if (lines.isEmpty()) {
            return null;
        }
        JSONObject choices = checkout(request);
        JSONObject user = user(request);
        JSONObject info = new JSONObject(true);
        info.put("storeNo", request.param("storeNo", ""));
        info.put("orderType", request.intParam("orderType", 1));

        JSONObject address = findAddress(request, choices.getString("addressSysNo"));
        if (address != null) {
            info.put("addressSysNo", address.getString("AddressID"));
            info.put("contact", address.getString("Contact"));
            info.put("mobile", address.getString("Mobile"));
            info.put("address", address.getString("DetailAddress"));
        }

        JSONArray products = new JSONArray();
        int totalQty = 0;
        for (JSONObject line : lines) {
            JSONObject product = state.findProduct(line.getString("productSysNo"));
            JSONObject row = new JSONObject(true);
            row.put("img", server.absoluteUrl(product.getString("imageUrl")));
            row.put("name", product.getString("productName"));
            row.put("price", Reply.money(linePrice(line, product)));
            row.put("qty", line.getIntValue("qty"));
            JSONObject stock = product.getJSONObject("stock");
            int inStock = stock == null ? 0 : stock.getIntValue(line.getString("storeNo"));
            row.put("errorMsg", line.getIntValue("qty") > inStock ? "库存不足" : "");
            products.add(row);
            totalQty += line.getIntValue("qty");
        }
        info.put("productList", products);
        info.put("totalQty", totalQty);

        JSONArray times = new JSONArray();
        for (JSONObject time : state.getList("kDeliveryTimes")) {
            JSONObject row = new JSONObject(true);
            row.put("shipTimeId", time.getIntValue("shipTimeId"));
            row.put("text", time.getString("text"));
            row.put("isSelected", time.getIntValue("shipTimeId") == choices.getIntValue("shipTimeId"));
            times.add(row);
        }
        info.put("deliveryTimes", times);

        double productAmount = productAmount(request);
        JSONObject shipping = state.getSection("cartShipping");
        double shippingFee = shipping == null || productAmount >= shipping.getDoubleValue("freeFrom")
                ? 0 : shipping.getDoubleValue("fee");
        double due = Reply.round(productAmount + shippingFee);

        double couponAmount = 0;
        JSONObject coupon = findCoupon(request, choices.getString("couponCode"));
        if (coupon != null && notValidText(coupon, productAmount) == null) {
            couponAmount = Math.min(coupon.getDoubleValue("amount"), due);
            info.put("couponCode", coupon.getString("couponCode"));
            info.put("couponName", coupon.getString("name"));
        } else {
            choices.put("couponCode", "");
            info.put("couponCode", "");
        }
        due = Reply.round(due - couponAmount);
        int usableCoupons = 0;
        for (JSONObject c : state.listOf("coupons", owner(request))) {
            if (notValidText(c, productAmount) == null) {
                usableCoupons++;
            }
        }
        info.put("couponCount", usableCoupons);

        int score = user.getIntValue("score");
        double scoreAmount = 0;
        if (choices.getBooleanValue("isUseScore")) {
            scoreAmount = Math.min(Math.floor(score / (double) POINTS_PER_YUAN), Math.floor(due));
        }
        due = Reply.round(due - scoreAmount);
        info.put("score", score);
        info.put("isUseScore", choices.getBooleanValue("isUseScore") ? 1 : 0);

        double balance = user.getDoubleValue("balance");
        double balanceAmount = choices.getBooleanValue("isUseBalance") ? Math.min(balance, due) : 0;
        due = Reply.round(due - balanceAmount);
        info.put("balance", Reply.money(balance));
        info.put("isUseBalance", choices.getBooleanValue("isUseBalance") ? 1 : 0);

        List<JSONObject> invoices = state.listOf("invoices", owner(request));
        info.put("invoiceText", invoices.isEmpty() ? "" : invoices.get(0).getString("title"));

        info.put("productAmount", Reply.money(productAmount));
        info.put("shippingFee", Reply.money(shippingFee));
        info.put("couponAmount", Reply.money(couponAmount));
        info.put("scoreAmount", Reply.money(scoreAmount));
        info.put("balanceAmount", Reply.money(balanceAmount));
        info.put("payAmount", Reply.money(due));
        return info;
    }

    private Reply orderInfoReply(StubRequest request) {
        JSONObject info = orderInfo(request);
        return info == null ? Reply.fail("1", "请选择要结算的商品") : Reply.ok(info);
    }

    // ----------------------------------------------------------------
    // Coupons
    // ----------------------------------------------------------------

    /**
     * The user's coupons for the order being placed, as CouponMoreInfo: usable ones (the chosen one
     * with isSelect 1) and the rest with why not.
     */
    private JSONObject couponLists(StubRequest request) {
        double productAmount = productAmount(request);
        String chosen = checkout(request).getString("couponCode");
        JSONArray canUse = new JSONArray();
        JSONArray notUse = new JSONArray();
        for (JSONObject coupon : state.listOf("coupons", owner(request))) {
            JSONObject row = new JSONObject(true);
            row.put("couponNO", coupon.getString("couponCode"));
            row.put("couponType", String.valueOf(coupon.getIntValue("type") == 2 ? 2 : 1));
            row.put("couponDesc", coupon.getString("name"));
            row.put("couponAmount", coupon.getDoubleValue("amount"));
            row.put("limitAmount", coupon.getDoubleValue("minAmount"));
            row.put("beginDate", coupon.getString("startTime").substring(0, 10));
            row.put("endDate", coupon.getString("endTime").substring(0, 10));
            String why = notValidText(coupon, productAmount);
            if (why == null) {
                row.put("isSelect", coupon.getString("couponCode").equalsIgnoreCase(chosen) ? 1 : 0);
                canUse.add(row);
            } else {
                row.put("isSelect", 0);
                row.put("notValidText", why);
                notUse.add(row);
            }
        }
        JSONObject lists = new JSONObject(true);
        lists.put("canUseCouponCount", canUse.size());
        lists.put("notCanUseCouponCount", notUse.size());
        lists.put("totalCouponCount", canUse.size() + notUse.size());
        lists.put("canUseCoupon", canUse);
        lists.put("notUseCoupon", notUse);
        return lists;
    }

    /**
     * Chooses the coupon of "couponCode"; the chosen one again, or an empty code, chooses none.
     */
    private Reply useCoupon(StubRequest request) {
        String code = request.param("couponCode", "");
        JSONObject choices = checkout(request);
        if (code.isEmpty() || code.equalsIgnoreCase(choices.getString("couponCode"))) {
            choices.put("couponCode", "");
            return orderInfoReply(request);
        }
        JSONObject coupon = findCoupon(request, code);
        if (coupon == null) {
            return Reply.fail("1", "优惠券不存在");
        }
        String why = notValidText(coupon, productAmount(request));
        if (why != null) {
            return Reply.fail("2", "该优惠券不可用：" + why);
        }
        choices.put("couponCode", coupon.getString("couponCode"));
        return orderInfoReply(request);
    }

    /**
     * Binds a coupon code of "oCouponCodes" to the user and answers the coupon lists again.
     */
    private Reply bindCoupon(StubRequest request) {
        JSONObject source = state.findCouponCode(request.param("Code", ""));
        if (source == null) {
            return Reply.fail("1", "优惠券码不存在");
        }
        if (findCoupon(request, source.getString("code")) != null) {
            return Reply.fail("2", "该优惠券码已被使用");
        }
        state.addCoupon(owner(request), source);
        return Reply.ok(couponLists(request), "绑定成功");
    }

    // ----------------------------------------------------------------
    // Creating the order
    // ----------------------------------------------------------------

    private Reply createOrder(StubRequest request) {
        JSONObject info = orderInfo(request);
        if (info == null) {
            return Reply.fail("1", "请选择要结算的商品");
        }
        if (!info.containsKey("addressSysNo")) {
            return Reply.fail("2", "请添加收货地址");
        }
        for (Object row : info.getJSONArray("productList")) {
            if (!((JSONObject) row).getString("errorMsg").isEmpty()) {
                return Reply.fail("3", ((JSONObject) row).getString("name") + " 库存不足");
            }
        }
        List<JSONObject> orders = state.listOf("orders", owner(request));
        for (JSONObject order : orders) {
            nextOrderSysNo = Math.max(nextOrderSysNo, order.getLongValue("orderSysNo") + 1);
        }
        List<JSONObject> lines = tickedLines(request);
        JSONObject order = new JSONObject(true);
        order.put("orderSysNo", String.valueOf(nextOrderSysNo++));
        order.put("storeNo", request.param("storeNo", ""));
        order.put("orderType", request.intParam("orderType", 1));
        order.put("status", "unpaid");
        order.put("createTime", StubState.now());
        // Balance, points and a coupon that cover the whole order leave nothing to pay: it is paid.
        if (info.getDoubleValue("payAmount") == 0) {
            order.put("status", "paid");
            order.put("payTime", StubState.now());
        }
        JSONArray items = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject item = new JSONObject(true);
            item.put("productSysNo", line.getString("productSysNo"));
            item.put("qty", line.getIntValue("qty"));
            item.put("price", linePrice(line, state.findProduct(line.getString("productSysNo"))));
            items.add(item);
        }
        order.put("items", items);
        order.put("shippingFee", info.getDoubleValue("shippingFee"));
        order.put("amount", info.getDoubleValue("payAmount"));
        order.put("addressID", info.getString("addressSysNo"));
        orders.add(order);

        state.listOf("cart", request.getSession().getOwnerKey()).removeAll(lines);
        JSONObject coupon = findCoupon(request, info.getString("couponCode"));
        if (coupon != null) {
            coupon.put("status", 1);
        }
        JSONObject user = user(request);
        user.put("score", user.getIntValue("score") - (int) Math.round(info.getDoubleValue("scoreAmount") * POINTS_PER_YUAN));
        user.put("balance", Reply.round(user.getDoubleValue("balance") - info.getDoubleValue("balanceAmount")));
        forgetCheckout(request);

        JSONObject created = new JSONObject(true);
        created.put("sysNo", order.getString("orderSysNo"));
        created.put("soId", order.getString("orderSysNo"));
        created.put("orderType", order.getIntValue("orderType"));
        created.put("totalAmt", Reply.money(order.getDoubleValue("amount")));
        return Reply.ok(created, "下单成功");
    }

    // ----------------------------------------------------------------
    // Invoice
    // ----------------------------------------------------------------

    private JSONObject invoiceTypes(StubRequest request) {
        List<JSONObject> invoices = state.listOf("invoices", owner(request));
        JSONObject current = invoices.isEmpty() ? null : invoices.get(0);
        JSONArray list = new JSONArray();
        for (JSONObject type : state.getList("kInvoiceTypes")) {
            JSONObject row = new JSONObject(true);
            row.put("MemberValue", type.getIntValue("memberValue"));
            row.put("Descptiom", type.getString("name"));
            row.put("RequestInvoiceType", type.getIntValue("requestInvoiceType"));
            boolean checked = current != null && current.getIntValue("type") == type.getIntValue("memberValue");
            row.put("InvoiceTitle", checked ? current.getString("title") : "");
            row.put("Checked", checked);
            list.add(row);
        }
        JSONObject info = new JSONObject(true);
        info.put("invoiceList", list);
        info.put("invoiceDescription", "发票将随商品一同寄出");
        return info;
    }

    private Reply submitInvoice(StubRequest request) {
        int type = request.intParam("invoiceType", -1);
        JSONObject chosen = null;
        for (JSONObject t : state.getList("kInvoiceTypes")) {
            if (t.getIntValue("memberValue") == type) {
                chosen = t;
            }
        }
        if (chosen == null) {
            return Reply.fail("1", "请选择发票类型");
        }
        String title = request.param("invoiceContent", "").trim();
        if (chosen.getIntValue("requestInvoiceType") != 0 && title.isEmpty()) {
            return Reply.fail("2", "请填写发票抬头");
        }
        List<JSONObject> invoices = state.listOf("invoices", owner(request));
        JSONObject setting = invoices.isEmpty() ? new JSONObject(true) : invoices.get(0);
        if (invoices.isEmpty()) {
            setting.put("invoiceSysNo", "1");
            invoices.add(setting);
        }
        setting.put("type", type);
        setting.put("requestInvoiceType", request.intParam("requestInvoiceType", 0));
        setting.put("title", chosen.getIntValue("requestInvoiceType") == 0 ? chosen.getString("name") : title);
        return Reply.ok(setting, "保存成功");
    }

    // ----------------------------------------------------------------
    // Payment
    // ----------------------------------------------------------------

    /**
     * The order's payment page, as OrderPayBean: amount, time left and the pay types.
     */
    private Reply payTypes(StubRequest request) {
        JSONObject order = payOrder(request, request.param("orderSysNo", ""));
        if (order == null) {
            return Reply.fail("1", "订单不存在");
        }
        boolean paid = !"unpaid".equals(order.getString("status"));
        long left = state.secondsLeft(order);
        JSONObject page = new JSONObject(true);
        page.put("sysNo", order.getLongValue("orderSysNo"));
        page.put("soId", order.getString("orderSysNo"));
        page.put("totalAmt", Reply.money(order.getDoubleValue("amount")));
        page.put("payStatus", paid ? 1 : 0);
        page.put("status", paid ? 1 : 0);
        page.put("isOverTime", !paid && left == 0 ? 1 : 0);
        page.put("overTime", String.valueOf(left));
        page.put("overTimeTip", "订单已超时，请重新下单");
        page.put("tip", "请在规定时间内完成支付");
        JSONArray list = new JSONArray();
        for (JSONObject type : state.getList("kPayTypes")) {
            JSONObject row = new JSONObject(true);
            row.putAll(type);
            row.put("imgUrl", "");
            row.put("isSelected", "0");
            list.add(row);
        }
        page.put("payList", list);
        return Reply.ok(page);
    }

    /**
     * What a pay client needs to start: Alipay's order string, UnionPay's trade number, WeChat's
     * PayReq, the web pay page's address, or for WingPay and the bank clients that address as
     * "url" (BaoGangPay with its "outtradeno").
     */
    private Reply goPay(StubRequest request, String orderSysNo, String payTypeId) throws UnsupportedEncodingException {
        JSONObject order = payOrder(request, orderSysNo);
        if (order == null) {
            return Reply.fail("1", "订单不存在");
        }
        if (!"unpaid".equals(order.getString("status"))) {
            return Reply.fail("2", "订单已支付");
        }
        if (state.secondsLeft(order) == 0) {
            return Reply.fail("3", "订单已超时");
        }
        order.put("payTypeId", payTypeId);
        String trade = order.getString("orderSysNo") + "-" + System.currentTimeMillis();
        String amount = Reply.money(order.getDoubleValue("amount"));
        String page = server.absoluteUrl("pay/wap?out_trade_no=" + trade + "&total_amount=" + amount
                + "&return_url=" + URLEncoder.encode(request.param("pageUrl", ""), "UTF-8"));
        payPages.put(trade, order);
        if ("6".equals(payTypeId)) {
            JSONObject value = new JSONObject(true);
            // The tn is the trade number built just above. UnionPay's tn is one that its own
            // payment service issues, so the UnionPay client cannot pay with this value.
            value.put("tn", trade);
            return Reply.ok(value);
        }
        if ("53".equals(payTypeId)) {
            JSONObject value = new JSONObject(true);
            // appId, partnerId and sign stay empty here, and prepayId and nonceStr are only the
            // trade number. WeChat Pay's own PayReq carries an app id, a merchant id and a
            // server-made signature over a prepay id that WeChat itself issues, so the WeChat
            // client cannot complete a payment from these values.
            value.put("appId", "");
            value.put("partnerId", "");
            value.put("prepayId", trade);
            value.put("packageValue", "Sign=WXPay");
            value.put("nonceStr", trade);
            value.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            value.put("sign", "");
            return Reply.ok(value);
        }
        if ("27".equals(payTypeId)) {
            return Reply.ok(page);
        }
        if ("69".equals(payTypeId) || "200100".equals(payTypeId) || "200075".equals(payTypeId) || "200076".equals(payTypeId)) {
            JSONObject value = new JSONObject(true);
            value.put("url", page);
            value.put("outtradeno", trade);
            return Reply.ok(value);
        }
        JSONObject value = new JSONObject(true);
        // The order string holds only the trade number, the amount and the subject, with no
        // app_id, method or sign. Alipay's app payment takes a string the server has signed with
        // these fields, so the Alipay client cannot pay with this one.
        value.put("orderString", "out_trade_no=" + trade + "&total_amount=" + amount + "&subject=" + order.getString("orderSysNo"));
        return Reply.ok(value);
    }

    /**
     * The stand-in's web pay page of a trade goPay handed out: the order, its amount and whether it
     * is paid, with a link back to the client's return page. No payment is made on it.
     */
    private Reply payPage(StubRequest request) {
        JSONObject order = payPages.get(request.param("out_trade_no", ""));
        if (order == null) {
            return Reply.error(404, "支付单不存在");
        }
        String back = request.param("return_url", "");
        String html = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>支付</title>\n</head>\n<body>\n"
                + "<p>订单 " + order.getString("orderSysNo") + " 应付 ¥" + Reply.money(order.getDoubleValue("amount")) + "</p>\n"
                + "<p id=\"status\">" + ("unpaid".equals(order.getString("status")) ? "未支付" : "已支付") + "</p>\n"
                + (back.isEmpty() ? "" : "<a id=\"back\" href=\"" + back + "\">返回商户</a>\n")
                + "</body>\n</html>\n";
        return new Reply(200, WebEndpoints.HTML_TYPE, html.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject payStatus(JSONObject order) {
        JSONObject status = new JSONObject(true);
        status.put("sysNo", order.getString("orderSysNo"));
        status.put("soId", order.getString("orderSysNo"));
        status.put("orderType", order.getString("orderType"));
        status.put("payTypeId", order.getString("payTypeId"));
        status.put("payTypeName", payTypeName(order.getString("payTypeId")));
        status.put("payStatus", "unpaid".equals(order.getString("status")) ? "0" : "1");
        return status;
    }

    private String payTypeName(String payTypeId) {
        for (JSONObject type : state.getList("kPayTypes")) {
            if (type.getString("payTypeID").equals(payTypeId)) {
                return type.getString("payTypeName");
            }
        }
        return "";
    }
}
