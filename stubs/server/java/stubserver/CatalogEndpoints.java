// Stand-in for the app's API server: the paths of category browsing, product search and the
// promotion lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Paths of the category tab, the product list and the promotion lists: the category list, the
 * product search (by keyword, by category or by one named parameter; sorted and paged), the
 * category tips (the tags above a list), the hot, new and weekly lists and the subjects. The
 * answers are built from the data's "categories" and "products" and its "catalog" section (third
 * level categories, category ads, sales counts, the promotion lists and subjects).
 *
 * <p>Sort values, as ProductListActivity sends them: 0 the data's order, 1 sales high to low, 2
 * price low to high, 3 price high to low.</p>
 */
public class CatalogEndpoints {

    private final StubApiServer server;
    private final StubState state;

    public CatalogEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("api/category/list", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return categoryList(request);
            }
        });
        server.register("api/Product/Search", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return search(request);
            }
        });
        server.register("api/Category/CategoryTip", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return categoryTip(request);
            }
        });
        server.register("IProductList/ProductHotList", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return promotionList(request, "hot");
            }
        });
        server.register("IProductList/NewAppProducts", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return promotionList(request, "newProducts");
            }
        });
        server.register("IProductList/WeekPromotions", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return promotionList(request, "weekly");
            }
        });
        server.register("IHome/GetAppSubject", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return subject(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // Categories
    // ----------------------------------------------------------------

    /**
     * CategoryFragmentBean: the first level as the menu (the one asked for under the empty
     * parameter name selected, else the first), its second level categories each with its third
     * level children, and the ads of the selected first level.
     */
    Reply categoryList(StubRequest request) {
        List<JSONObject> firstLevel = state.getCategories();
        if (firstLevel.isEmpty()) {
            return Reply.fail("1", "暂无分类");
        }
        String wanted = request.param("", "");
        JSONObject selected = firstLevel.get(0);
        for (JSONObject c1 : firstLevel) {
            if (c1.getString("sysNo").equals(wanted)) {
                selected = c1;
            }
        }
        JSONArray menu = new JSONArray();
        for (JSONObject c1 : firstLevel) {
            JSONObject item = new JSONObject(true);
            item.put("sysNo", c1.getString("sysNo"));
            item.put("name", c1.getString("name"));
            item.put("selected", c1 == selected);
            menu.add(item);
        }
        JSONArray categories = new JSONArray();
        for (JSONObject c2 : StubState.objects(selected.getJSONArray("children"))) {
            JSONObject row = new JSONObject(true);
            row.put("parentSysNo", selected.getString("sysNo"));
            row.put("sysNo", c2.getString("sysNo"));
            row.put("name", c2.getString("name"));
            JSONArray children = new JSONArray();
            for (JSONObject c3 : thirdLevelOf(c2.getString("sysNo"))) {
                JSONObject child = new JSONObject(true);
                child.put("parentSysNo", c2.getString("sysNo"));
                child.put("sysNo", c3.getString("sysNo"));
                child.put("name", c3.getString("name"));
                child.put("imgUrl", server.absoluteUrl(c3.getString("imgUrl")));
                children.add(child);
            }
            row.put("children", children);
            categories.add(row);
        }
        JSONArray ads = new JSONArray();
        JSONObject adsByCategory = catalog().getJSONObject("ads");
        if (adsByCategory != null) {
            for (JSONObject ad : StubState.objects(adsByCategory.getJSONArray(selected.getString("sysNo")))) {
                JSONObject item = new JSONObject(true);
                item.put("imgUrl", server.absoluteUrl(ad.getString("imgUrl")));
                item.put("link", server.absoluteUrl(ad.getString("link")));
                ads.add(item);
            }
        }
        JSONObject value = new JSONObject(true);
        value.put("menu", menu);
        value.put("adList", ads);
        value.put("category", categories);
        return Reply.ok(value);
    }

    /**
     * CategoryTags for the list of one category: under a second level (c2) its third level
     * children, the one asked for as c3 selected; under a first level alone (c1) its second level
     * children. Each tag carries the category numbers a search for it takes.
     */
    Reply categoryTip(StubRequest request) {
        String c1 = request.param("c1", "");
        String c2 = request.param("c2", "");
        String c3 = request.param("c3", "");
        JSONArray tags = new JSONArray();
        String name = null;
        if (!c2.isEmpty()) {
            JSONObject second = findCategory(c2);
            if (second == null) {
                return Reply.fail("1", "分类不存在");
            }
            name = second.getString("name");
            for (JSONObject third : thirdLevelOf(c2)) {
                tags.add(tag(third.getString("name"), second.getString("parentSysNo"), c2,
                        third.getString("sysNo"), third.getString("sysNo").equals(c3)));
            }
        } else if (!c1.isEmpty()) {
            JSONObject first = findCategory(c1);
            if (first == null) {
                return Reply.fail("1", "分类不存在");
            }
            name = first.getString("name");
            for (JSONObject second : StubState.objects(first.getJSONArray("children"))) {
                tags.add(tag(second.getString("name"), c1, second.getString("sysNo"), "", false));
            }
        } else {
            return Reply.fail("1", "缺少分类");
        }
        JSONObject value = new JSONObject(true);
        value.put("name", name);
        value.put("children", tags);
        return Reply.ok(value);
    }

    private static JSONObject tag(String name, String c1, String c2, String c3, boolean selected) {
        JSONObject tag = new JSONObject(true);
        tag.put("name", name);
        tag.put("isSelected", selected ? 1 : 0);
        tag.put("c1SysNo", c1);
        tag.put("c2SysNo", c2);
        tag.put("c3SysNo", c3);
        return tag;
    }

    // ----------------------------------------------------------------
    // Search
    // ----------------------------------------------------------------

    /**
     * A page of ProductModel. The products are those whose name or category names hold "key"
     * (sent URL-encoded by the app, so decoded once more here), or those of C1SysNo, C2SysNo and
     * C3SysNo, or those of a category named by one of c1, c2, c3 (the home feed's parameter
     * form); none of these gives every product. An empty page answers no value.
     */
    Reply search(StubRequest request) {
        String store = request.param("StoreSysNO", "");
        List<JSONObject> found = new ArrayList<>();
        String key = decode(request.param("key", ""));
        String c1 = request.param("C1SysNo", request.param("c1", ""));
        String c2 = request.param("C2SysNo", request.param("c2", ""));
        String c3 = request.param("C3SysNo", request.param("c3", ""));
        for (JSONObject product : state.getProducts()) {
            if (!key.isEmpty() && !matchesKey(product, key)) {
                continue;
            }
            if (!c1.isEmpty() && !c1.equals(product.getString("c1SysNo"))) {
                continue;
            }
            if (!c2.isEmpty() && !c2.equals(product.getString("c2SysNo"))) {
                continue;
            }
            if (!c3.isEmpty() && !thirdLevelHolds(c3, product.getString("sysNo"))) {
                continue;
            }
            found.add(product);
        }
        sort(found, request.intParam("sort", 0));
        JSONArray page = new JSONArray();
        for (JSONObject product : page(found, request)) {
            page.add(productModel(product, store));
        }
        return Reply.ok(page.isEmpty() ? null : page);
    }

    private boolean matchesKey(JSONObject product, String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (product.getString("productName").toLowerCase(Locale.ROOT).contains(k)) {
            return true;
        }
        for (String sysNo : new String[]{product.getString("c1SysNo"), product.getString("c2SysNo")}) {
            JSONObject category = findCategory(sysNo);
            if (category != null && category.getString("name").contains(key)) {
                return true;
            }
        }
        for (JSONObject third : StubState.objects(catalog().getJSONArray("thirdLevel"))) {
            if (third.getString("name").contains(key)
                    && third.getJSONArray("products").contains(product.getString("sysNo"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app's ProductModel of a product in a store: the price with the market price as the
     * original one, deliverable when the store sells it, in stock when it has some there.
     */
    private JSONObject productModel(JSONObject product, String store) {
        JSONObject stock = product.getJSONObject("stock");
        Integer qty = stock == null ? null : stock.getInteger(store);
        JSONObject price = new JSONObject(true);
        price.put("price", Reply.money(product.getDoubleValue("price")));
        price.put("hasOrigPrice", product.getDoubleValue("marketPrice") > product.getDoubleValue("price"));
        price.put("origPrice", Reply.money(product.getDoubleValue("marketPrice")));
        JSONObject model = new JSONObject(true);
        model.put("sysNo", product.getString("sysNo"));
        model.put("productName", product.getString("productName"));
        model.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
        model.put("promotionWord", product.getString("promotionWord"));
        model.put("status", 1);
        model.put("canDelivery", qty != null);
        model.put("inventory", qty != null && qty > 0);
        model.put("arrivalDay", false);
        model.put("price", price);
        return model;
    }

    // ----------------------------------------------------------------
    // Promotion lists
    // ----------------------------------------------------------------

    /**
     * A page of ProductInfoByList from one list of the catalog ("hot", "newProducts", "weekly"):
     * each entry a product number, with its own "price" in the weekly list (the market price
     * then stays the original one).
     */
    Reply promotionList(StubRequest request, String listName) {
        List<JSONObject> entries = StubState.objects(catalog().getJSONArray(listName));
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject entry : entries) {
            JSONObject product = state.findProduct(entry.getString("sysNo"));
            if (product != null) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(product);
                if (entry.containsKey("price")) {
                    copy.put("price", entry.getDoubleValue("price"));
                }
                products.add(copy);
            }
        }
        sort(products, request.intParam("sort", 0));
        JSONArray page = new JSONArray();
        for (JSONObject product : page(products, request)) {
            page.add(productInfo(product));
        }
        return Reply.ok(page.isEmpty() ? null : page);
    }

    /**
     * A subject (专场) by its number under the empty parameter name: its name, header image and
     * colour, and a page of its products as itemList.
     */
    Reply subject(StubRequest request) {
        String sysNo = request.param("", "");
        for (JSONObject subject : StubState.objects(catalog().getJSONArray("subjects"))) {
            if (subject.getString("sysNo").equals(sysNo)) {
                List<JSONObject> products = new ArrayList<>();
                for (Object p : subject.getJSONArray("products")) {
                    JSONObject product = state.findProduct(String.valueOf(p));
                    if (product != null) {
                        products.add(product);
                    }
                }
                JSONArray items = new JSONArray();
                for (JSONObject product : page(products, request)) {
                    items.add(productInfo(product));
                }
                JSONObject value = new JSONObject(true);
                value.put("sysNo", sysNo);
                value.put("name", subject.getString("name"));
                value.put("headerImg", server.absoluteUrl(subject.getString("headerImg")));
                value.put("backGroundColor", subject.getString("backGroundColor"));
                value.put("itemList", items);
                return Reply.ok(value);
            }
        }
        return Reply.fail("1", "专场不存在");
    }

    /**
     * The app's ProductInfoByList of a product: string flags, "1" for deliverable and a normal
     * product, the stock of all stores as the online quantity.
     */
    private JSONObject productInfo(JSONObject product) {
        int qty = 0;
        JSONObject stock = product.getJSONObject("stock");
        if (stock != null) {
            for (String store : stock.keySet()) {
                qty += stock.getIntValue(store);
            }
        }
        double price = product.getDoubleValue("price");
        double marketPrice = product.getDoubleValue("marketPrice");
        JSONObject info = new JSONObject(true);
        info.put("productSysNo", product.getString("sysNo"));
        info.put("productName", product.getString("productName"));
        info.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
        info.put("promotionWord", product.getString("promotionWord"));
        info.put("price", Reply.money(price));
        info.put("origPrice", Reply.money(marketPrice));
        info.put("hasOrigPrice", marketPrice > price ? "1" : "0");
        info.put("IsCanDelivery", "1");
        info.put("type", "1");
        info.put("onlineQty", String.valueOf(qty));
        return info;
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    private void sort(List<JSONObject> products, int sort) {
        final JSONObject sales = catalog().getJSONObject("sales");
        Comparator<JSONObject> comparator = null;
        if (sort == 1) {
            comparator = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(salesOf(sales, b), salesOf(sales, a));
                }
            };
        } else if (sort == 2 || sort == 3) {
            final int sign = sort == 2 ? 1 : -1;
            comparator = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return sign * Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price"));
                }
            };
        }
        if (comparator != null) {
            Collections.sort(products, comparator);
        }
    }

    private static int salesOf(JSONObject sales, JSONObject product) {
        return sales == null ? 0 : sales.getIntValue(product.getString("sysNo"));
    }

    private static List<JSONObject> page(List<JSONObject> all, StubRequest request) {
        int offset = Math.max(0, request.intParam("offset", 0));
        int limit = request.intParam("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit)));
    }

    private JSONObject catalog() {
        JSONObject catalog = state.getSection("catalog");
        return catalog == null ? new JSONObject() : catalog;
    }

    private List<JSONObject> thirdLevelOf(String c2) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject third : StubState.objects(catalog().getJSONArray("thirdLevel"))) {
            if (third.getString("parentSysNo").equals(c2)) {
                list.add(third);
            }
        }
        return list;
    }

    private boolean thirdLevelHolds(String c3, String productSysNo) {
        for (JSONObject third : StubState.objects(catalog().getJSONArray("thirdLevel"))) {
            if (third.getString("sysNo").equals(c3)) {
                return third.getJSONArray("products").contains(productSysNo);
            }
        }
        return false;
    }

    /**
     * A first or second level category by number, or null.
     */
    private JSONObject findCategory(String sysNo) {
        for (JSONObject c1 : state.getCategories()) {
            if (c1.getString("sysNo").equals(sysNo)) {
                return c1;
            }
            for (JSONObject c2 : StubState.objects(c1.getJSONArray("children"))) {
                if (c2.getString("sysNo").equals(sysNo)) {
                    return c2;
                }
            }
        }
        return null;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
