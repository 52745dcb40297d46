// Stand-in for the app's API server: the paths of the scan-and-go ("Lianhua") cart.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paths of the scan-and-go cart (LianhuaCartRequest): load, add a product by its bar code,
 * change a quantity, tick one or all, delete a product, clear, go to the order. The scan cart is
 * kept apart from the normal one: its lines sit in the caller's "cart" list of the state with
 * orderType 2 (the path's own type when none is sent), so the Lianhua cart count and the order
 * paths see them, and a line is named by its "cartSysNo". Every change answers the scan cart as
 * CartPromotionInfo, computed as CartEndpoints computes the normal one.
 *
 * <p>Seed data: "lScanCodes" (a bar code to the product's sysNo).</p>
 */
public class ScanCartEndpoints {

    /**
     * The order type of the scan cart.
     */
    private static final String SCAN_ORDER_TYPE = "2";

    private final StubApiServer server;
    private final StubState state;
    /**
     * Only its CartPromotionInfo is used; the normal cart's paths are registered by the server.
     */
    private final CartEndpoints carts;

    public ScanCartEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
        this.carts = new CartEndpoints(server);
    }

    public void register() {
        server.register("api/ShoppingCart/GetCartInfoLianhua", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return Reply.ok(cartInfo(request));
            }
        });
        server.register("api/ShoppingCart/AddCartLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addByCode(request);
            }
        });
        server.register("api/ShoppingCart/UpdateCartLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return updateCart(request);
            }
        });
        server.register("api/ShoppingCart/TickProductLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject line = line(request);
                if (line == null) {
                    return Reply.fail("1", "购物车中没有该商品", cartInfo(request));
                }
                line.put("isTick", request.intParam("isTick", 0) == 1);
                return Reply.ok(cartInfo(request));
            }
        });
        server.register("api/ShoppingCart/TickAllProductLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                boolean tick = request.intParam("isTick", 0) == 1;
                for (JSONObject line : lines(request)) {
                    line.put("isTick", tick);
                }
                return Reply.ok(cartInfo(request));
            }
        });
        server.register("api/ShoppingCart/ClearCartProductLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject line = line(request);
                if (line == null) {
                    return Reply.fail("1", "购物车中没有该商品", cartInfo(request));
                }
                cart(request).remove(line);
                return Reply.ok(cartInfo(request));
            }
        });
        server.register("api/ShoppingCart/ClearCartLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return clearCart(request);
            }
        });
        server.register("api/ShoppingCart/GoOrderLianhua", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return goOrder(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // Scan cart lines
    // ----------------------------------------------------------------

    private String storeOf(StubRequest request) {
        return request.param("storeNo", "");
    }

    private String orderTypeOf(StubRequest request) {
        return request.param("orderType", SCAN_ORDER_TYPE);
    }

    private List<JSONObject> cart(StubRequest request) {
        return state.listOf("cart", request.getSession().getOwnerKey());
    }

    /**
     * The caller's lines of the request's store and order type.
     */
    private List<JSONObject> lines(StubRequest request) {
        String storeNo = storeOf(request);
        String orderType = orderTypeOf(request);
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject line : cart(request)) {
            if (storeNo.equals(line.getString("storeNo")) && orderType.equals(line.getString("orderType"))) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * The line named by "cartSysNo" in the scan cart of the store, or null.
     */
    private JSONObject line(StubRequest request) {
        String cartSysNo = request.param("cartSysNo", "");
        for (JSONObject line : lines(request)) {
            if (cartSysNo.equals(line.getString("cartSysNo"))) {
                return line;
            }
        }
        return null;
    }

    /**
     * CartPromotionInfo of the scan cart; the order type is the path's own when none is sent.
     */
    private JSONObject cartInfo(StubRequest request) {
        if (request.has("orderType")) {
            return carts.cartInfo(request);
        }
        StubRequest scan = new StubRequest(request.getMethod(), request.getPath(), "storeNo="
                + urlEncode(storeOf(request)) + "&orderType=" + SCAN_ORDER_TYPE,
                new HashMap<String, List<String>>(), null, new byte[0]);
        scan.setSession(request.getSession());
        return carts.cartInfo(scan);
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The product of the bar code "qrCode" goes into the scan cart of the store, one piece, or one
     * more when it is there already; refused for a code no product has and beyond the store's
     * stock.
     */
    Reply addByCode(StubRequest request) {
        String code = request.param("qrCode", "").trim();
        JSONObject codes = state.getSection("lScanCodes");
        JSONObject product = state.findProduct(codes == null ? null : codes.getString(code));
        if (product == null) {
            return Reply.fail("1", "未找到条码" + code + "对应的商品");
        }
        String storeNo = storeOf(request);
        JSONObject line = null;
        for (JSONObject l : lines(request)) {
            if (product.getString("sysNo").equals(l.getString("productSysNo")) && l.getString("promoSysNo") == null) {
                line = l;
            }
        }
        int already = line == null ? 0 : line.getIntValue("qty");
        if (already + 1 > StubState.stock(product, storeNo)) {
            return Reply.fail("3", product.getString("productName") + " 库存不足");
        }
        if (line == null) {
            List<JSONObject> cart = cart(request);
            int maxCartSysNo = 0;
            for (JSONObject l : cart) {
                maxCartSysNo = Math.max(maxCartSysNo, l.getIntValue("cartSysNo"));
            }
            line = new JSONObject(true);
            line.put("cartSysNo", String.valueOf(maxCartSysNo + 1));
            line.put("storeNo", storeNo);
            line.put("orderType", Integer.parseInt(orderTypeOf(request)));
            line.put("productSysNo", product.getString("sysNo"));
            line.put("qty", 1);
            line.put("isTick", true);
            cart.add(line);
        } else {
            line.put("qty", already + 1);
        }
        return Reply.ok(cartInfo(request));
    }

    Reply updateCart(StubRequest request) {
        JSONObject line = line(request);
        if (line == null) {
            return Reply.fail("1", "购物车中没有该商品", cartInfo(request));
        }
        int qty = request.intParam("qty", 0);
        if (qty <= 0) {
            return Reply.fail("1", "数量无效", cartInfo(request));
        }
        if (qty > StubState.stock(state.findProduct(line.getString("productSysNo")), storeOf(request))) {
            return Reply.fail("3", "库存不足", cartInfo(request));
        }
        line.put("qty", qty);
        return Reply.ok(cartInfo(request));
    }

    /**
     * isAll 1 empties the scan cart of the store; otherwise only the lines beyond the store's
     * stock go.
     */
    Reply clearCart(StubRequest request) {
        boolean all = request.intParam("isAll", 0) == 1;
        List<JSONObject> remove = new ArrayList<>();
        for (JSONObject line : lines(request)) {
            if (all || StubState.stock(state.findProduct(line.getString("productSysNo")), storeOf(request)) < line.getIntValue("qty")) {
                remove.add(line);
            }
        }
        cart(request).removeAll(remove);
        return Reply.ok(cartInfo(request));
    }

    /**
     * Accepts the ticked lines for an order when there is one and each is in stock; the answer is
     * the cart of what goes to the order.
     */
    Reply goOrder(StubRequest request) {
        int ticked = 0;
        for (JSONObject line : lines(request)) {
            if (!line.getBooleanValue("isTick")) {
                continue;
            }
            JSONObject product = state.findProduct(line.getString("productSysNo"));
            if (line.getIntValue("qty") > StubState.stock(product, storeOf(request))) {
                return Reply.fail("3", product.getString("productName") + " 库存不足");
            }
            ticked++;
        }
        if (ticked == 0) {
            return Reply.fail("1", "请选择要结算的商品");
        }
        return Reply.ok(cartInfo(request));
    }
}
