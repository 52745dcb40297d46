// Stand-in for the app's API server: the paths of the product detail and of adding to the cart.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the product detail: the detail, the spec attributes, the preferential rules, the
 * comments and their labels, the coupons of a product and receiving one, the single arrival
 * notify, the products of a promotion, and adding to the cart (a line in the caller's "cart" list,
 * the one the cart counts total). Each answer is computed from the state and the request.
 *
 * <p>Seed data: "products" (price, stock per store), "productDetails" (per product: images,
 * detail images, tags, warranty tags, tips), "specGroups" (values each naming a product),
 * "promotions" (products, gifts, trade-up products), "couponBatches" (products they apply to),
 * "productComments" and "singleNotifies" (product number to the phones registered).</p>
 */
public class ProductEndpoints {

    private final StubApiServer server;
    private final StubState state;

    public ProductEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("api/product/detail", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return detail(request);
            }
        });
        server.register("IProduct/GetProductAttributes", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return attributes(request);
            }
        });
        server.register("IProduct/GetNumPreferential", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return preferential(request);
            }
        });
        server.register("IProduct/ProductCommentList", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return comments(request);
            }
        });
        server.register("IProduct/ProductCommentLabelList", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return commentLabels(request);
            }
        });
        server.register("api/coupon/productlist", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return productCoupons(request);
            }
        });
        server.register("api/coupon/ProductReceive", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return receiveCoupon(request);
            }
        });
        server.register("api/ShoppingCart/AddCart", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addCart(request);
            }
        });
        server.register("IProduct/AddSingleNotify", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return singleNotify(request);
            }
        });
        server.register("IProduct/GetPromotionProducts", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return promotionProducts(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // Detail
    // ----------------------------------------------------------------

    /**
     * ProductDetailInfo of "productsysno" in "storeNo": name, price, status, stock and delivery,
     * images, the selected spec, tags, the promotions and coupons it takes part in, tips and the
     * detail images; Code "1" for an unknown product.
     */
    Reply detail(StubRequest request) {
        JSONObject product = state.findProduct(request.param("productsysno"));
        if (product == null) {
            return Reply.fail("1", "商品不存在或已下架");
        }
        String sysNo = product.getString("sysNo");
        String storeNo = request.param("storeNo", "");
        JSONObject extra = extraOf(sysNo);
        int stock = StubState.stock(product, storeNo);

        JSONObject info = new JSONObject(true);
        info.put("sysNo", sysNo);
        info.put("productId", sysNo);
        info.put("productBasicSysNo", sysNo);
        info.put("productName", product.getString("productName"));
        info.put("promotionWord", product.getString("promotionWord"));
        info.put("status", 1);
        info.put("hasInventory", stock > 0);
        info.put("canDelivery", product.getJSONObject("stock").containsKey(storeNo));
        info.put("inventoryMsg", stock > 0 ? "" : "该商品暂时缺货");
        info.put("productPrice", price(product));

        JSONArray images = new JSONArray();
        images.add(server.absoluteUrl(product.getString("imageUrl")));
        for (Object image : array(extra, "images")) {
            images.add(server.absoluteUrl((String) image));
        }
        info.put("appImg", images);
        info.put("shareImageUrl", server.absoluteUrl(product.getString("imageUrl")));
        info.put("productLink", server.absoluteUrl("h5/product/" + sysNo));

        JSONArray attributes = new JSONArray();
        JSONObject value = specValueOf(sysNo);
        if (value != null) {
            attributes.add(value.getString("text"));
        }
        info.put("productAttributes", attributes);
        info.put("productTags", array(extra, "tags"));
        info.put("warrantyTags", array(extra, "warrantyTags"));
        info.put("tips", extra.getString("tips"));
        info.put("deliveryMsg", stock > 0 ? "今日22点前下单，次日送达" : "");

        JSONArray promotions = new JSONArray();
        for (JSONObject promotion : promotionsOf(sysNo)) {
            JSONObject row = new JSONObject(true);
            row.put("sysNo", promotion.getString("sysNo"));
            row.put("productSysNo", sysNo);
            row.put("storeNo", storeNo);
            row.put("promotionsType", promotion.getIntValue("promotionsType"));
            row.put("promotionTypeName", promotion.getString("promotionTypeName"));
            row.put("promotionName", promotion.getString("promotionTypeName"));
            row.put("promotionDesc", promotion.getString("promotionDesc"));
            row.put("isLink", 1);
            row.put("hasGift", !array(promotion, "gifts").isEmpty());
            promotions.add(row);
        }
        info.put("newPromotions", promotions);

        JSONArray coupons = new JSONArray();
        for (JSONObject batch : batchesOf(sysNo)) {
            JSONObject chip = new JSONObject(true);
            chip.put("batchNo", batch.getString("batchNo"));
            chip.put("couponAmt", batch.getString("amount"));
            chip.put("saleAmt", batch.getString("minAmount"));
            chip.put("couponDesc", batch.getString("name"));
            coupons.add(chip);
        }
        info.put("coupons", coupons);

        JSONArray detailImages = new JSONArray();
        for (Object image : array(extra, "detailImages")) {
            detailImages.add(server.absoluteUrl((String) image));
        }
        JSONArray links = new JSONArray();
        if (!detailImages.isEmpty()) {
            JSONObject link = new JSONObject(true);
            link.put("detail", detailImages);
            links.add(link);
        }
        info.put("otherContentLinks", links);
        return Reply.ok(info);
    }

    // ----------------------------------------------------------------
    // Attributes (spec)
    // ----------------------------------------------------------------

    /**
     * ProductDetailAttributes {product, productAttribute, attributeValueText}: the product of the
     * value in "selectedAttributeValueSysNo" (a comma list of one value here), or of
     * "productSysNo" when none is sent, with its spec group; a value is selectable when its
     * product is in stock in the caller's store.
     */
    Reply attributes(StubRequest request) {
        String sysNo = request.param("productSysNo", "");
        String selected = request.param("selectedAttributeValueSysNo", "");
        JSONObject group = specGroupOf(sysNo);
        String chosen = sysNo;
        if (group != null && !selected.isEmpty()) {
            for (String part : selected.split(",")) {
                for (JSONObject v : StubState.objects(array(group, "values"))) {
                    if (v.getString("attributeValueSysNo").equals(part.trim())) {
                        chosen = v.getString("productSysNo");
                    }
                }
            }
        }
        JSONObject product = state.findProduct(chosen);
        if (product == null) {
            return Reply.fail("1", "商品不存在或已下架");
        }
        String storeNo = storeOf(request);
        JSONObject simple = new JSONObject(true);
        simple.put("sysNo", Integer.parseInt(chosen));
        simple.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
        simple.put("canDelivery", product.getJSONObject("stock").containsKey(storeNo));
        simple.put("hasInventory", StubState.stock(product, storeNo) > 0);
        simple.put("price", price(product));
        simple.put("status", 1);

        JSONArray attributeList = new JSONArray();
        JSONArray texts = new JSONArray();
        if (group != null) {
            JSONArray values = new JSONArray();
            for (JSONObject v : StubState.objects(array(group, "values"))) {
                JSONObject item = new JSONObject(true);
                boolean isChosen = chosen.equals(v.getString("productSysNo"));
                item.put("attributeValueSysNo", v.getIntValue("attributeValueSysNo"));
                item.put("attributeValueText", v.getString("text"));
                item.put("selected", isChosen);
                item.put("couldSelected", StubState.stock(state.findProduct(v.getString("productSysNo")), storeNo) > 0);
                values.add(item);
                if (isChosen) {
                    texts.add(v.getString("text"));
                }
            }
            JSONObject attribute = new JSONObject(true);
            attribute.put("attributeName", group.getString("attributeName"));
            attribute.put("attributeValueText", texts.isEmpty() ? "" : texts.getString(0));
            attribute.put("attributeValues", values);
            attribute.put("hasRelation", false);
            attributeList.add(attribute);
        }
        JSONObject value = new JSONObject(true);
        value.put("product", simple);
        value.put("productAttribute", attributeList);
        value.put("attributeValueText", texts);
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------
    // Preferential rules
    // ----------------------------------------------------------------

    /**
     * ProductDetailRule list: one rule per promotion of the product with gifts or trade-up
     * products, its products being the product itself and those, with the total and the saving.
     */
    Reply preferential(StubRequest request) {
        String sysNo = request.param("productSysNo", "");
        JSONObject product = state.findProduct(sysNo);
        JSONArray rules = new JSONArray();
        if (product == null) {
            return Reply.ok(rules);
        }
        String storeNo = storeOf(request);
        for (JSONObject promotion : promotionsOf(sysNo)) {
            JSONArray products = new JSONArray();
            products.add(ruleProduct(product, 1, storeNo));
            double total = product.getDoubleValue("price");
            double discount = 0;
            for (JSONObject gift : StubState.objects(array(promotion, "gifts"))) {
                JSONObject giftProduct = state.findProduct(gift.getString("productSysNo"));
                products.add(ruleProduct(giftProduct, gift.getIntValue("quantity"), storeNo));
                discount += giftProduct.getDoubleValue("price") * gift.getIntValue("quantity");
            }
            for (JSONObject tradeUp : StubState.objects(array(promotion, "tradeUps"))) {
                JSONObject upProduct = state.findProduct(tradeUp.getString("productSysNo"));
                products.add(ruleProduct(upProduct, 1, storeNo));
                total += tradeUp.getDoubleValue("price");
                discount += upProduct.getDoubleValue("price") - tradeUp.getDoubleValue("price");
            }
            if (products.size() < 2) {
                continue;
            }
            JSONObject rule = new JSONObject(true);
            rule.put("sysNo", Integer.parseInt(sysNo));
            rule.put("count", 1);
            rule.put("PromotionsName", promotion.getString("promotionDesc"));
            rule.put("TotalAmt", Reply.round(total));
            rule.put("DiscountAmt", Reply.round(discount));
            rule.put("Products", products);
            rules.add(rule);
        }
        return Reply.ok(rules);
    }

    // ----------------------------------------------------------------
    // Comments
    // ----------------------------------------------------------------

    /**
     * ProductReview list of "productSysNo": reviewType 1 the good ones (score 4 and up), 2 those
     * with images, otherwise all; pages of "pageSize" from "pageIndex" 1.
     */
    Reply comments(StubRequest request) {
        String sysNo = request.param("productSysNo", "");
        int reviewType = request.intParam("reviewType", 0);
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject comment : state.getList("productComments")) {
            if (!sysNo.equals(comment.getString("productSysNo"))) {
                continue;
            }
            if (reviewType == 1 && comment.getIntValue("score") < 4) {
                continue;
            }
            if (reviewType == 2 && array(comment, "images").isEmpty()) {
                continue;
            }
            matching.add(comment);
        }
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        int pageIndex = Math.max(1, request.intParam("pageIndex", 1));
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < matching.size() && i < pageIndex * pageSize; i++) {
            JSONObject comment = matching.get(i);
            JSONObject review = new JSONObject(true);
            review.put("customerName", comment.getString("customerName"));
            review.put("headImage", server.absoluteUrl(comment.getString("headImage")));
            review.put("score", comment.getString("score"));
            review.put("content", comment.getString("content"));
            review.put("createTime", comment.getString("createTime"));
            JSONArray images = new JSONArray();
            for (Object image : array(comment, "images")) {
                JSONObject img = new JSONObject(true);
                img.put("img", server.absoluteUrl((String) image));
                img.put("thumb", server.absoluteUrl((String) image));
                images.add(img);
            }
            review.put("images", images);
            JSONArray replies = new JSONArray();
            if (comment.getString("reply") != null) {
                JSONObject reply = new JSONObject(true);
                reply.put("replyContent", comment.getString("reply"));
                replies.add(reply);
            }
            review.put("replayList", replies);
            page.add(review);
        }
        return Reply.ok(page, String.valueOf(matching.size()));
    }

    /**
     * ProductCommentTagBean list {labelName, labelCount}: the labels of the product's comments,
     * counted, in the order first met.
     */
    Reply commentLabels(StubRequest request) {
        String sysNo = request.param("productSysNo", "");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject comment : state.getList("productComments")) {
            if (sysNo.equals(comment.getString("productSysNo"))) {
                for (Object label : array(comment, "labels")) {
                    Integer n = counts.get((String) label);
                    counts.put((String) label, n == null ? 1 : n + 1);
                }
            }
        }
        JSONArray labels = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject label = new JSONObject(true);
            label.put("labelName", e.getKey());
            label.put("labelCount", e.getValue());
            labels.add(label);
        }
        return Reply.ok(labels);
    }

    // ----------------------------------------------------------------
    // Coupons
    // ----------------------------------------------------------------

    /**
     * ProductDetailDialogCoupon list of the batches that apply to "productSysNo", isReceived 1
     * for those already in the caller's coupons.
     */
    Reply productCoupons(StubRequest request) {
        String owner = request.getSession().getOwnerKey();
        JSONArray list = new JSONArray();
        for (JSONObject batch : batchesOf(request.param("productSysNo", ""))) {
            JSONObject own = ownCoupon(owner, batch.getString("batchNo"));
            JSONObject coupon = new JSONObject(true);
            coupon.put("batchNo", batch.getString("batchNo"));
            coupon.put("couponCode", own == null ? "" : own.getString("couponCode"));
            coupon.put("isReceived", own == null ? 0 : 1);
            coupon.put("name", batch.getString("name"));
            coupon.put("validTime", batch.getString("validTime"));
            coupon.put("conditionMsg", "满" + batch.getString("minAmount") + "元可用");
            coupon.put("dedutMoney", batch.getString("amount"));
            list.add(coupon);
        }
        return Reply.ok(list);
    }

    /**
     * Puts a coupon of "batchNo" into the signed-in user's coupons; a guest is asked to log in,
     * and a batch is received once per user.
     */
    Reply receiveCoupon(StubRequest request) {
        Session session = request.getSession();
        if (session.isGuest()) {
            return Reply.fail("-1", "请先登录");
        }
        JSONObject batch = null;
        for (JSONObject b : state.getList("couponBatches")) {
            if (b.getString("batchNo").equals(request.param("batchNo", ""))) {
                batch = b;
            }
        }
        if (batch == null) {
            return Reply.fail("1", "优惠券不存在");
        }
        String owner = session.getOwnerKey();
        if (ownCoupon(owner, batch.getString("batchNo")) != null) {
            return Reply.fail("2", "您已领取过该优惠券");
        }
        List<JSONObject> coupons = state.listOf("coupons", owner);
        JSONObject coupon = new JSONObject(true);
        coupon.put("couponCode", batch.getString("batchNo") + "-" + owner + "-" + (coupons.size() + 1));
        coupon.put("batchNo", batch.getString("batchNo"));
        coupon.put("name", batch.getString("name"));
        coupon.put("amount", batch.get("amount"));
        coupon.put("minAmount", batch.get("minAmount"));
        coupon.put("status", 0);
        coupon.put("endTime", batch.getString("endTime"));
        coupons.add(coupon);
        return Reply.ok(coupon.getString("couponCode"), "领取成功");
    }

    private JSONObject ownCoupon(String owner, String batchNo) {
        for (JSONObject coupon : state.listOf("coupons", owner)) {
            if (batchNo.equals(coupon.getString("batchNo"))) {
                return coupon;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------
    // Cart
    // ----------------------------------------------------------------

    /**
     * Adds "qty" of "productSysNo" to the caller's cart line of "storeNo" and "orderType" (a new
     * ticked line, or more on the existing one); refused beyond the store's stock.
     */
    Reply addCart(StubRequest request) {
        JSONObject product = state.findProduct(request.param("productSysNo"));
        if (product == null) {
            return Reply.fail("1", "商品不存在或已下架");
        }
        String storeNo = request.param("storeNo", "");
        int orderType = request.intParam("orderType", 1);
        int qty = request.intParam("qty", 1);
        if (qty <= 0) {
            return Reply.fail("1", "数量无效");
        }
        List<JSONObject> cart = state.listOf("cart", request.getSession().getOwnerKey());
        JSONObject line = null;
        int maxCartSysNo = 0;
        for (JSONObject l : cart) {
            maxCartSysNo = Math.max(maxCartSysNo, l.getIntValue("cartSysNo"));
            if (storeNo.equals(l.getString("storeNo")) && orderType == l.getIntValue("orderType")
                    && product.getString("sysNo").equals(l.getString("productSysNo"))) {
                line = l;
            }
        }
        int already = line == null ? 0 : line.getIntValue("qty");
        if (already + qty > StubState.stock(product, storeNo)) {
            return Reply.fail("3", "库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("cartSysNo", String.valueOf(maxCartSysNo + 1));
            line.put("storeNo", storeNo);
            line.put("orderType", orderType);
            line.put("productSysNo", product.getString("sysNo"));
            line.put("qty", qty);
            line.put("isTick", true);
            cart.add(line);
        } else {
            line.put("qty", already + qty);
        }
        return Reply.ok(String.valueOf(state.cartCount(request.getSession().getOwnerKey(), storeNo,
                String.valueOf(orderType))), "加入购物车成功");
    }

    // ----------------------------------------------------------------
    // Arrival notify
    // ----------------------------------------------------------------

    /**
     * Registers "cellphone" to hear when "productSysNo" is back in stock (kept in the data's
     * "singleNotifies"); a phone must be 11 digits and registers once per product.
     */
    Reply singleNotify(StubRequest request) {
        JSONObject product = state.findProduct(request.param("productSysNo"));
        if (product == null) {
            return Reply.fail("1", "商品不存在或已下架");
        }
        String phone = request.param("cellphone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("1", "请输入正确的手机号");
        }
        JSONObject notifies = state.getSection("singleNotifies");
        JSONArray phones = notifies.getJSONArray(product.getString("sysNo"));
        if (phones == null) {
            phones = new JSONArray();
            notifies.put(product.getString("sysNo"), phones);
        }
        if (phones.contains(phone)) {
            return Reply.ok(null, "您已登记过到货通知");
        }
        phones.add(phone);
        return Reply.ok(null, "登记成功，到货后将短信通知您");
    }

    // ----------------------------------------------------------------
    // Promotion products
    // ----------------------------------------------------------------

    /**
     * ProductPromotionPrd of promotion "sysNo": its description, the gifts (as
     * ProductDetailRuleProduct) and the products (the promotion's products, then the trade-up
     * ones at their trade-up price with the normal price as origin).
     */
    Reply promotionProducts(StubRequest request) {
        JSONObject promotion = null;
        for (JSONObject p : state.getList("promotions")) {
            if (p.getString("sysNo").equals(request.param("sysNo", ""))) {
                promotion = p;
            }
        }
        if (promotion == null) {
            return Reply.fail("1", "促销活动已结束");
        }
        String storeNo = storeOf(request);
        JSONArray gifts = new JSONArray();
        for (JSONObject gift : StubState.objects(array(promotion, "gifts"))) {
            gifts.add(ruleProduct(state.findProduct(gift.getString("productSysNo")), gift.getIntValue("quantity"), storeNo));
        }
        JSONArray products = new JSONArray();
        for (Object sysNo : array(promotion, "productSysNos")) {
            JSONObject product = state.findProduct((String) sysNo);
            products.add(listProduct(product, product.getString("price"), storeNo));
        }
        for (JSONObject tradeUp : StubState.objects(array(promotion, "tradeUps"))) {
            JSONObject product = state.findProduct(tradeUp.getString("productSysNo"));
            products.add(listProduct(product, tradeUp.getString("price"), storeNo));
        }
        JSONObject value = new JSONObject(true);
        value.put("sysNo", promotion.getString("sysNo"));
        value.put("promotionDesc", promotion.getString("promotionDesc"));
        value.put("gifts", gifts);
        value.put("productList", products);
        return Reply.ok(value);
    }

    private JSONObject listProduct(JSONObject product, String price, String storeNo) {
        JSONObject item = new JSONObject(true);
        item.put("productSysNo", product.getString("sysNo"));
        item.put("productName", product.getString("productName"));
        item.put("productImg", server.absoluteUrl(product.getString("imageUrl")));
        JSONObject priceBean = new JSONObject(true);
        priceBean.put("price", price);
        boolean lower = Double.parseDouble(price) < product.getDoubleValue("price");
        priceBean.put("hasOriginPrice", lower);
        priceBean.put("originPrice", lower ? product.getString("price") : "");
        item.put("price", priceBean);
        item.put("errorMsg", StubState.stock(product, storeNo) > 0 ? "" : "已售罄");
        return item;
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    /**
     * ProductDetailRuleProduct of a product: names, image, price, quantity and its state in the
     * store.
     */
    private JSONObject ruleProduct(JSONObject product, int quantity, String storeNo) {
        JSONObject item = new JSONObject(true);
        item.put("sysNo", product.getIntValue("sysNo"));
        item.put("quantity", quantity);
        item.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
        item.put("productName", product.getString("productName"));
        item.put("briefName", product.getString("productName"));
        item.put("promotionWord", product.getString("promotionWord"));
        item.put("canDelivery", product.getJSONObject("stock").containsKey(storeNo));
        item.put("hasInventory", StubState.stock(product, storeNo) > 0);
        item.put("price", price(product));
        item.put("status", 1);
        return item;
    }

    private JSONObject price(JSONObject product) {
        JSONObject price = new JSONObject(true);
        price.put("price", product.getString("price"));
        boolean hasOrig = product.getDoubleValue("marketPrice") > product.getDoubleValue("price");
        price.put("hasOrigPrice", hasOrig);
        price.put("origPrice", hasOrig ? product.getString("marketPrice") : "");
        return price;
    }

    /**
     * The store of a request that sends none: the first store (the head store of the data).
     */
    private String storeOf(StubRequest request) {
        return request.param("storeNo", state.getStores().get(0).getString("storeSysNo"));
    }

    private JSONObject extraOf(String sysNo) {
        JSONObject details = state.getSection("productDetails");
        JSONObject extra = details == null ? null : details.getJSONObject(sysNo);
        return extra == null ? new JSONObject() : extra;
    }

    private JSONObject specGroupOf(String sysNo) {
        for (JSONObject group : state.getList("specGroups")) {
            for (JSONObject v : StubState.objects(array(group, "values"))) {
                if (sysNo.equals(v.getString("productSysNo"))) {
                    return group;
                }
            }
        }
        return null;
    }

    private JSONObject specValueOf(String sysNo) {
        JSONObject group = specGroupOf(sysNo);
        if (group != null) {
            for (JSONObject v : StubState.objects(array(group, "values"))) {
                if (sysNo.equals(v.getString("productSysNo"))) {
                    return v;
                }
            }
        }
        return null;
    }

    private List<JSONObject> promotionsOf(String sysNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject promotion : state.getList("promotions")) {
            if (array(promotion, "productSysNos").contains(sysNo)) {
                list.add(promotion);
            }
        }
        return list;
    }

    private List<JSONObject> batchesOf(String sysNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject batch : state.getList("couponBatches")) {
            if (array(batch, "productSysNos").contains(sysNo)) {
                list.add(batch);
            }
        }
        return list;
    }

    private static JSONArray array(JSONObject object, String key) {
        JSONArray array = object.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
