// Stand-in for the app's API server: the paths of the shopping cart and its promotions.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paths of the cart page (activity.cart.CartRequest): load, change a quantity, tick one or all,
 * delete a product, clear, go to the order; and of its promotions: choosing a gift
 * (GiftCartRequest) and the trade-up products (PriceBuyCartRequest). The cart is the caller's
 * "cart" list of the state, the one ProductEndpoints adds to and the cart counts total; each line
 * is {cartSysNo, storeNo, orderType, productSysNo, qty, isTick}, and a trade-up line also carries
 * "promoSysNo" and its "price". Every change answers the cart as CartPromotionInfo, with totals
 * and promotion groups computed from the products' prices.
 *
 * <p>Seed data: "cartPromotions" (type 2 gift choice above "fullAmount"; type 6 trade-up above
 * "fullAmount"; type 5 a rate off from "minQty" pieces), "cartShipping" (fee and the amount from
 * which it is waived, shown as a whole-store promotion) and "cartGiftChoices" (owner to promotion
 * number to the chosen gift, changed by the gift path).</p>
 */
public class CartEndpoints {

    private final StubApiServer server;
    private final StubState state;

    public CartEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("api/ShoppingCart/LoadCartInfo", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return Reply.ok(cartInfo(request));
            }
        });
        server.register("api/ShoppingCart/UpdateCart", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return updateCart(request);
            }
        });
        server.register("api/ShoppingCart/TickProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return tickProduct(request);
            }
        });
        server.register("api/ShoppingCart/TickAllProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                boolean tick = request.intParam("isTick", 0) == 1;
                for (JSONObject line : lines(request)) {
                    line.put("isTick", tick);
                }
                return Reply.ok(cartInfo(request));
            }
        });
        server.register("api/ShoppingCart/ClearCartProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return clearCartProduct(request);
            }
        });
        server.register("api/ShoppingCart/ClearCart", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return clearCart(request);
            }
        });
        server.register("api/ShoppingCart/GoOrder", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return goOrder(request);
            }
        });
        server.register("api/ShoppingCart/TickGiftProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return tickGift(request);
            }
        });
        server.register("api/ShoppingCart/GetCartPromotionProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return promotionProducts(request);
            }
        });
        server.register("api/ShoppingCart/AddPriceBuyProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addPriceBuy(request);
            }
        });
        server.register("api/ShoppingCart/DelPriceBuyProduct", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                JSONObject promotion = findPromotion(request.param("promoSysNo"));
                if (promotion == null) {
                    return Reply.fail("1", "促销活动不存在", cartInfo(request));
                }
                removeTradeUps(request, promotion.getString("sysNo"));
                return Reply.ok(cartInfo(request));
            }
        });
    }

    // ----------------------------------------------------------------
    // Cart lines
    // ----------------------------------------------------------------

    private String storeOf(StubRequest request) {
        return request.param("storeNo", "");
    }

    /**
     * The caller's lines of the request's store and order type (trade-up lines included).
     */
    private List<JSONObject> lines(StubRequest request) {
        String storeNo = storeOf(request);
        int orderType = request.intParam("orderType", 1);
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject line : cart(request)) {
            if (storeNo.equals(line.getString("storeNo")) && orderType == line.getIntValue("orderType")) {
                result.add(line);
            }
        }
        return result;
    }

    private List<JSONObject> cart(StubRequest request) {
        return state.listOf("cart", request.getSession().getOwnerKey());
    }

    private static boolean isTradeUp(JSONObject line) {
        return line.getString("promoSysNo") != null;
    }

    /**
     * The plain (not trade-up) line of "productSysNo", or null.
     */
    private JSONObject productLine(StubRequest request) {
        String sysNo = request.param("productSysNo", "");
        for (JSONObject line : lines(request)) {
            if (!isTradeUp(line) && sysNo.equals(line.getString("productSysNo"))) {
                return line;
            }
        }
        return null;
    }

    Reply updateCart(StubRequest request) {
        JSONObject line = productLine(request);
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

    Reply tickProduct(StubRequest request) {
        JSONObject line = productLine(request);
        if (line == null) {
            return Reply.fail("1", "购物车中没有该商品", cartInfo(request));
        }
        line.put("isTick", request.intParam("isTick", 0) == 1);
        return Reply.ok(cartInfo(request));
    }

    /**
     * Removes the product's line; trade-up lines of a promotion left without products go too.
     */
    Reply clearCartProduct(StubRequest request) {
        JSONObject line = productLine(request);
        if (line == null) {
            return Reply.fail("1", "购物车中没有该商品", cartInfo(request));
        }
        cart(request).remove(line);
        dropOrphanTradeUps(request);
        return Reply.ok(cartInfo(request));
    }

    /**
     * isAll 1 empties the cart of the store and order type; otherwise only the lines out of stock
     * in the store go.
     */
    Reply clearCart(StubRequest request) {
        boolean all = request.intParam("isAll", 0) == 1;
        String storeNo = storeOf(request);
        List<JSONObject> remove = new ArrayList<>();
        for (JSONObject line : lines(request)) {
            if (all || StubState.stock(state.findProduct(line.getString("productSysNo")), storeNo) < line.getIntValue("qty")) {
                remove.add(line);
            }
        }
        cart(request).removeAll(remove);
        dropOrphanTradeUps(request);
        return Reply.ok(cartInfo(request));
    }

    /**
     * Accepts the ticked lines for an order when there is one and each is in stock; the answer is
     * the cart of what goes to the order.
     */
    Reply goOrder(StubRequest request) {
        String storeNo = storeOf(request);
        int ticked = 0;
        for (JSONObject line : lines(request)) {
            if (!line.getBooleanValue("isTick")) {
                continue;
            }
            JSONObject product = state.findProduct(line.getString("productSysNo"));
            if (line.getIntValue("qty") > StubState.stock(product, storeNo)) {
                return Reply.fail("3", product.getString("productName") + " 库存不足");
            }
            ticked++;
        }
        if (ticked == 0) {
            return Reply.fail("1", "请选择要结算的商品");
        }
        return Reply.ok(cartInfo(request));
    }

    // ----------------------------------------------------------------
    // Promotions
    // ----------------------------------------------------------------

    private JSONObject findPromotion(String sysNo) {
        for (JSONObject promotion : state.getList("cartPromotions")) {
            if (promotion.getString("sysNo").equals(sysNo)) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * owner -> promotion number -> chosen gift, kept live in the data's "cartGiftChoices".
     */
    private JSONObject giftChoices(StubRequest request) {
        JSONObject all = state.getSection("cartGiftChoices");
        String owner = request.getSession().getOwnerKey();
        JSONObject own = all.getJSONObject(owner);
        if (own == null) {
            own = new JSONObject(true);
            all.put(owner, own);
        }
        return own;
    }

    /**
     * The plain lines of the cart that belong to a promotion.
     */
    private List<JSONObject> groupLines(List<JSONObject> lines, JSONObject promotion) {
        JSONArray members = promotion.getJSONArray("productSysNos");
        List<JSONObject> group = new ArrayList<>();
        for (JSONObject line : lines) {
            if (!isTradeUp(line) && members.contains(line.getString("productSysNo"))) {
                group.add(line);
            }
        }
        return group;
    }

    private double tickedAmount(List<JSONObject> group) {
        double amount = 0;
        for (JSONObject line : group) {
            if (line.getBooleanValue("isTick")) {
                amount += linePrice(line) * line.getIntValue("qty");
            }
        }
        return amount;
    }

    /**
     * Whether the ticked products of the group reach the promotion's "fullAmount".
     */
    private boolean reached(StubRequest request, JSONObject promotion) {
        return tickedAmount(groupLines(lines(request), promotion)) >= promotion.getDoubleValue("fullAmount");
    }

    Reply tickGift(StubRequest request) {
        JSONObject promotion = findPromotion(request.param("PromoSysNo"));
        if (promotion == null) {
            return Reply.fail("1", "促销活动不存在");
        }
        String sysNo = request.param("productSysNo", "");
        boolean isGift = false;
        for (JSONObject gift : StubState.objects(promotion.getJSONArray("gifts"))) {
            isGift |= sysNo.equals(gift.getString("productSysNo"));
        }
        if (!isGift) {
            return Reply.fail("1", "该商品不是本活动的赠品");
        }
        if (!reached(request, promotion)) {
            return Reply.fail("2", "未满足活动条件");
        }
        if (StubState.stock(state.findProduct(sysNo), storeOf(request)) <= 0) {
            return Reply.fail("3", "赠品库存不足");
        }
        giftChoices(request).put(promotion.getString("sysNo"), sysNo);
        return Reply.ok(cartInfo(request));
    }

    /**
     * {"products": [...]} of a promotion as CartPromotionListBean: the trade-up products (type 6)
     * at their trade-up price, chosen when in the cart; or the promotion's own products.
     */
    Reply promotionProducts(StubRequest request) {
        JSONObject promotion = findPromotion(request.param("promoSysNo"));
        if (promotion == null) {
            return Reply.fail("1", "促销活动不存在");
        }
        String storeNo = storeOf(request);
        boolean tradeUp = promotion.getIntValue("promotionType") == 6;
        boolean reached = !tradeUp || reached(request, promotion);
        JSONArray products = new JSONArray();
        List<JSONObject> entries = new ArrayList<>();
        if (tradeUp) {
            entries.addAll(StubState.objects(promotion.getJSONArray("tradeUps")));
        } else {
            for (Object sysNo : promotion.getJSONArray("productSysNos")) {
                JSONObject entry = new JSONObject();
                entry.put("productSysNo", sysNo);
                entries.add(entry);
            }
        }
        for (JSONObject entry : entries) {
            JSONObject product = state.findProduct(entry.getString("productSysNo"));
            JSONObject inCart = tradeUp ? tradeUpLine(request, promotion.getString("sysNo"),
                    product.getString("sysNo")) : null;
            boolean inStock = StubState.stock(product, storeNo) > 0;
            JSONObject price = new JSONObject(true);
            price.put("price", Reply.money(tradeUp ? entry.getDoubleValue("price") : product.getDoubleValue("price")));
            price.put("hasOriginPrice", tradeUp);
            price.put("originPrice", Reply.money(product.getDoubleValue("price")));
            JSONObject item = new JSONObject(true);
            item.put("productSysNo", product.getString("sysNo"));
            item.put("productName", product.getString("productName"));
            item.put("productImg", server.absoluteUrl(product.getString("imageUrl")));
            item.put("price", price);
            item.put("qty", inCart == null ? 1 : inCart.getIntValue("qty"));
            item.put("canSelect", reached && inStock);
            item.put("select", inCart != null);
            item.put("errorMsg", !inStock ? "库存不足" : reached ? "" : "未满足活动条件");
            products.add(item);
        }
        JSONObject value = new JSONObject(true);
        value.put("promoSysNo", promotion.getString("sysNo"));
        value.put("products", products);
        return Reply.ok(value);
    }

    private JSONObject tradeUpLine(StubRequest request, String promoSysNo, String productSysNo) {
        for (JSONObject line : lines(request)) {
            if (promoSysNo.equals(line.getString("promoSysNo")) && productSysNo.equals(line.getString("productSysNo"))) {
                return line;
            }
        }
        return null;
    }

    /**
     * Puts "qty" of one trade-up product of a type 6 promotion in the cart at its trade-up price,
     * in place of the one chosen before; refused below the promotion's amount, beyond "maxQty"
     * or the stock.
     */
    Reply addPriceBuy(StubRequest request) {
        JSONObject promotion = findPromotion(request.param("promoSysNo"));
        if (promotion == null || promotion.getIntValue("promotionType") != 6) {
            return Reply.fail("1", "促销活动不存在");
        }
        String sysNo = request.param("productSysNo", "");
        JSONObject tradeUp = null;
        for (JSONObject entry : StubState.objects(promotion.getJSONArray("tradeUps"))) {
            if (sysNo.equals(entry.getString("productSysNo"))) {
                tradeUp = entry;
            }
        }
        if (tradeUp == null) {
            return Reply.fail("1", "该商品不是本活动的换购商品");
        }
        int qty = request.intParam("qty", 0);
        if (qty <= 0 || qty > promotion.getIntValue("maxQty")) {
            return Reply.fail("1", "换购数量为1至" + promotion.getIntValue("maxQty") + "件");
        }
        if (!reached(request, promotion)) {
            return Reply.fail("2", "未满足活动条件");
        }
        if (qty > StubState.stock(state.findProduct(sysNo), storeOf(request))) {
            return Reply.fail("3", "库存不足");
        }
        removeTradeUps(request, promotion.getString("sysNo"));
        List<JSONObject> cart = cart(request);
        int maxCartSysNo = 0;
        for (JSONObject l : cart) {
            maxCartSysNo = Math.max(maxCartSysNo, l.getIntValue("cartSysNo"));
        }
        JSONObject line = new JSONObject(true);
        line.put("cartSysNo", String.valueOf(maxCartSysNo + 1));
        line.put("storeNo", storeOf(request));
        line.put("orderType", request.intParam("orderType", 1));
        line.put("productSysNo", sysNo);
        line.put("qty", qty);
        line.put("isTick", true);
        line.put("promoSysNo", promotion.getString("sysNo"));
        line.put("price", tradeUp.getDoubleValue("price"));
        cart.add(line);
        return Reply.ok(cartInfo(request));
    }

    private void removeTradeUps(StubRequest request, String promoSysNo) {
        List<JSONObject> remove = new ArrayList<>();
        for (JSONObject line : lines(request)) {
            if (promoSysNo.equals(line.getString("promoSysNo"))) {
                remove.add(line);
            }
        }
        cart(request).removeAll(remove);
    }

    /**
     * Trade-up lines whose promotion has no product left in the cart are removed.
     */
    private void dropOrphanTradeUps(StubRequest request) {
        List<JSONObject> lines = lines(request);
        Iterator<JSONObject> it = cart(request).iterator();
        while (it.hasNext()) {
            JSONObject line = it.next();
            if (isTradeUp(line) && lines.contains(line)) {
                JSONObject promotion = findPromotion(line.getString("promoSysNo"));
                if (promotion == null || groupLines(lines, promotion).isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    // ----------------------------------------------------------------
    // The cart as CartPromotionInfo
    // ----------------------------------------------------------------

    /**
     * CartPromotionInfo of the caller's lines of the store and order type: the promotion groups
     * holding their products (with the gifts to choose or the trade-up products taken), the plain
     * products, the free-shipping row, and the totals of the ticked lines: totalAmt (after the
     * discounts), totalCount, disCountAmt, shipPrice, couponAmt.
     */
    JSONObject cartInfo(StubRequest request) {
        String storeNo = storeOf(request);
        List<JSONObject> lines = lines(request);
        List<JSONObject> grouped = new ArrayList<>();
        JSONArray promotionList = new JSONArray();
        double discount = 0;
        JSONObject choices = giftChoices(request);

        for (JSONObject promotion : state.getList("cartPromotions")) {
            List<JSONObject> group = groupLines(lines, promotion);
            if (group.isEmpty()) {
                continue;
            }
            grouped.addAll(group);
            int type = promotion.getIntValue("promotionType");
            String promoNo = promotion.getString("sysNo");
            double amount = tickedAmount(group);
            double disAmount = 0;
            JSONArray gifts = new JSONArray();
            if (type == 2 || type == 4) {
                boolean reached = amount >= promotion.getDoubleValue("fullAmount");
                for (JSONObject entry : StubState.objects(promotion.getJSONArray("gifts"))) {
                    JSONObject product = state.findProduct(entry.getString("productSysNo"));
                    boolean inStock = StubState.stock(product, storeNo) > 0;
                    JSONObject gift = giftOf(product, entry.getIntValue("qty"));
                    gift.put("canSelect", reached && inStock);
                    gift.put("select", reached && product.getString("sysNo").equals(choices.getString(promoNo)));
                    gift.put("errorMsg", !inStock ? "赠品库存不足" : reached ? "" : "未满足活动条件");
                    gifts.add(gift);
                }
            } else if (type == 6) {
                for (JSONObject line : lines) {
                    if (promoNo.equals(line.getString("promoSysNo"))) {
                        JSONObject gift = giftOf(state.findProduct(line.getString("productSysNo")), line.getIntValue("qty"));
                        gift.put("price", Reply.money(line.getDoubleValue("price")));
                        gift.put("canSelect", true);
                        gift.put("select", true);
                        gift.put("errorMsg", "");
                        gifts.add(gift);
                    }
                }
            } else if (type == 5) {
                int pieces = 0;
                for (JSONObject line : group) {
                    pieces += line.getBooleanValue("isTick") ? line.getIntValue("qty") : 0;
                }
                if (pieces >= promotion.getIntValue("minQty")) {
                    disAmount = Reply.round(amount * (1 - promotion.getDoubleValue("rate")));
                }
            }
            discount += disAmount;

            JSONObject row = new JSONObject(true);
            row.put("promoPaperNO", promoNo);
            row.put("promoTypeID", String.valueOf(type));
            row.put("promotionType", type);
            row.put("promoTypeName", promotion.getString("promoTypeName"));
            row.put("promoDesc", promotion.getString("ruleDesc"));
            row.put("ruleDesc", promotion.getString("ruleDesc"));
            row.put("isAllGift", promotion.getIntValue("isAllGift"));
            row.put("salePrice", Reply.money(amount));
            row.put("saleAmount", Reply.money(amount - disAmount));
            row.put("disAmount", Reply.money(disAmount));
            row.put("productList", productRows(group, storeNo));
            row.put("giftProductList", gifts);
            promotionList.add(row);
        }

        List<JSONObject> plain = new ArrayList<>();
        for (JSONObject line : lines) {
            if (!isTradeUp(line) && !grouped.contains(line)) {
                plain.add(line);
            }
        }

        double amount = 0;
        int count = 0;
        for (JSONObject line : lines) {
            if (line.getBooleanValue("isTick")) {
                amount += linePrice(line) * line.getIntValue("qty");
                count += line.getIntValue("qty");
            }
        }
        amount = Reply.round(amount - discount);

        JSONObject shipping = state.getSection("cartShipping");
        JSONArray wholeList = new JSONArray();
        double shipPrice = 0;
        if (count > 0) {
            if (amount >= shipping.getDoubleValue("freeFrom")) {
                JSONObject whole = new JSONObject(true);
                whole.put("promotionSysNo", shipping.getString("promotionSysNo"));
                whole.put("promotionName", shipping.getString("promotionName"));
                whole.put("promotionDesc", shipping.getString("promotionDesc"));
                whole.put("promotionType", shipping.getIntValue("promotionType"));
                whole.put("promotionTypeName", shipping.getString("promotionTypeName"));
                whole.put("disAmount", Reply.money(shipping.getDoubleValue("fee")));
                wholeList.add(whole);
            } else {
                shipPrice = shipping.getDoubleValue("fee");
            }
        }

        JSONObject info = new JSONObject(true);
        info.put("totalAmt", Reply.money(amount));
        info.put("totalCount", count);
        info.put("disCountAmt", Reply.money(discount));
        info.put("shipPrice", Reply.money(shipPrice));
        info.put("couponAmt", Reply.money(0));
        info.put("promotionWholeList", wholeList);
        info.put("promotionList", promotionList);
        info.put("productList", productRows(plain, storeNo));
        return info;
    }

    private JSONArray productRows(List<JSONObject> lines, String storeNo) {
        JSONArray rows = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject product = state.findProduct(line.getString("productSysNo"));
            int stock = StubState.stock(product, storeNo);
            int qty = line.getIntValue("qty");
            JSONObject row = new JSONObject(true);
            row.put("cartSysNo", line.getString("cartSysNo"));
            row.put("no", product.getString("sysNo"));
            row.put("name", product.getString("productName"));
            row.put("img", server.absoluteUrl(product.getString("imageUrl")));
            row.put("price", Reply.money(linePrice(line)));
            row.put("qty", qty);
            row.put("totalAmt", Reply.money(linePrice(line) * qty));
            row.put("select", line.getBooleanValue("isTick") ? 1 : 0);
            row.put("orderType", line.getIntValue("orderType"));
            row.put("hasInventory", stock > 0);
            row.put("couldModifyQty", stock > 0);
            row.put("isWeight", 0);
            row.put("errorMsg", stock <= 0 ? "该商品暂时缺货" : qty > stock ? "库存仅剩" + stock + "件" : "");
            rows.add(row);
        }
        return rows;
    }

    private JSONObject giftOf(JSONObject product, int qty) {
        JSONObject gift = new JSONObject(true);
        gift.put("productSysNo", product.getString("sysNo"));
        gift.put("productName", product.getString("productName"));
        gift.put("productMode", product.getString("unit"));
        gift.put("price", Reply.money(product.getDoubleValue("price")));
        gift.put("productImg", server.absoluteUrl(product.getString("imageUrl")));
        gift.put("qty", qty);
        return gift;
    }

    /**
     * The unit price of a line: a trade-up line's own price, otherwise the product's.
     */
    private double linePrice(JSONObject line) {
        if (isTradeUp(line)) {
            return line.getDoubleValue("price");
        }
        return state.findProduct(line.getString("productSysNo")).getDoubleValue("price");
    }
}
