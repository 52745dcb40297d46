// Stand-in for the app's API server: the paths of the home feed.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the home feed: delivery by position, the home page content (lotType 1 the banners and
 * the top ad, lotType 2 the floors and the tab grid), the entry channels, the scrolling notices
 * and the items of one top tab. Each answer is computed from the "home" section, the stores, the
 * categories and the products of the state, for the store the request names.
 */
public class HomeEndpoints {

    /** The lot types HomeFragment and HomeItemHolder tell apart. */
    private static final int LOT_BANNER = 1;
    private static final int LOT_SINGLE = 3;
    private static final int LOT_TOP_AD = 18;
    private static final int LOT_FLOOR = 19;
    private static final int LOT_TABS = 21;

    private final StubApiServer server;
    private final StubState state;

    public HomeEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        server.register("api/Position/GetInfoByLongitude", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return deliveryByPosition(request);
            }
        });
        server.register("api/Home/GetAPPHomePageO2O", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return homePage(request);
            }
        });
        server.register("api/Home/GetAppHomeEntryConfig", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return entryConfig(request);
            }
        });
        server.register("api/home/GetScrollingAdvertise", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return scrollingAdvertise(request);
            }
        });
        server.register("IHome/GetCategoryItem", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return categoryItems(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // api/Position/GetInfoByLongitude
    // ----------------------------------------------------------------

    /**
     * A one-element list as GpsDeliverBean reads it: the store nearest to the point, which
     * delivers there when it lies within the data's deliveryRadiusKm; otherwise store code "0000"
     * and isCanDeliver false. A point that is missing or not a number fails with code "1".
     */
    Reply deliveryByPosition(StubRequest request) {
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(request.param("longitude", ""));
            latitude = Double.parseDouble(request.param("latitude", ""));
        } catch (NumberFormatException e) {
            return Reply.fail("1", "定位失败，请选择收货地址");
        }
        JSONObject nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (JSONObject store : state.getStores()) {
            double km = distanceKm(longitude, latitude, store.getDoubleValue("longitude"), store.getDoubleValue("latitude"));
            if (km < nearestKm) {
                nearestKm = km;
                nearest = store;
            }
        }
        boolean canDeliver = nearest != null && nearestKm <= home().getDoubleValue("deliveryRadiusKm");
        JSONObject deliver = new JSONObject(true);
        deliver.put("longitude", longitude);
        deliver.put("latitude", latitude);
        deliver.put("isCanDeliver", canDeliver);
        if (canDeliver) {
            deliver.put("storeCode", nearest.getString("storeCode"));
            deliver.put("storeSysNo", nearest.getString("storeSysNo"));
            deliver.put("title", nearest.getString("title"));
            deliver.put("isHeadStore", nearest.getBooleanValue("isHeadStore"));
            deliver.put("ad", nearest.getString("address"));
        } else {
            deliver.put("storeCode", "0000");
            deliver.put("storeSysNo", "0000");
            deliver.put("title", "");
            deliver.put("isHeadStore", false);
            deliver.put("ad", "");
        }
        JSONArray value = new JSONArray();
        value.add(deliver);
        return Reply.ok(value);
    }

    /**
     * Great-circle distance in kilometres.
     */
    private static double distanceKm(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ----------------------------------------------------------------
    // api/Home/GetAPPHomePageO2O
    // ----------------------------------------------------------------

    /**
     * lotType 1: the banner model (the banners of the store webSite), the top ad (lotType 18,
     * counting down hoursLeft from now) and the float (its lotType the corner), in the places
     * HomeFragment reads them: 0, 1 and 2. lotType 2: one floor model
     * (lotType 19, its cells in modelSEDetail) per floor with products the store sells, one
     * single-image countdown model (lotType 3) per promotion of the store, then the tab grid
     * model (lotType 21, the top categories in modelCategoryAdDetail).
     */
    Reply homePage(StubRequest request) {
        String lotType = request.param("lotType", "");
        String storeCode = request.param("webSite", "");
        JSONArray value = new JSONArray();
        if ("1".equals(lotType)) {
            JSONArray banners = new JSONArray();
            int position = 1;
            for (JSONObject banner : forStore(home().getJSONArray("banners"), storeCode)) {
                banners.add(advert(banner, position++));
            }
            value.add(model(LOT_BANNER, 1, "轮播", 1, banners));
            JSONObject topAd = home().getJSONObject("topAd");
            JSONObject floating = home().getJSONObject("float");
            JSONArray ads = new JSONArray();
            if (topAd != null) {
                ads.add(countingDown(advert(topAd, 1), topAd.getIntValue("hoursLeft")));
            }
            // the ad keeps its place (an empty one) when only a float follows it
            if (topAd != null || floating != null) {
                value.add(model(LOT_TOP_AD, 2, topAd == null ? "" : topAd.getString("title"), 2, ads));
            }
            if (floating != null) {
                JSONArray floats = new JSONArray();
                floats.add(advert(floating, 1));
                // a float's lotType is its corner (1 bottom left ... 4 top right)
                value.add(model(floating.getIntValue("corner"), 999, floating.getString("title"), 3, floats));
            }
        } else if ("2".equals(lotType)) {
            int sort = 1;
            for (Object item : home().getJSONArray("floors")) {
                JSONObject floor = (JSONObject) item;
                JSONArray cells = new JSONArray();
                for (Object sysNo : floor.getJSONArray("productSysNos")) {
                    JSONObject product = state.findProduct((String) sysNo);
                    if (product != null && sells(product, storeCode)) {
                        cells.add(productCell(product, storeCode, cells.size() + 1));
                    }
                }
                if (cells.isEmpty()) {
                    continue;
                }
                JSONObject floorModel = model(LOT_FLOOR, 100 + sort, floor.getString("title"), sort, null);
                floorModel.put("modelSEDetail", cells.toJSONString());
                value.add(floorModel);
                sort++;
            }
            for (JSONObject promotion : forStore(home().getJSONArray("promotions"), storeCode)) {
                JSONArray ads = new JSONArray();
                ads.add(countingDown(advert(promotion, 1), promotion.getIntValue("hoursLeft")));
                value.add(model(LOT_SINGLE, 300 + sort, promotion.getString("title"), sort, ads));
                sort++;
            }
            JSONArray tabs = new JSONArray();
            for (JSONObject category : state.getCategories()) {
                JSONObject tab = new JSONObject(true);
                tab.put("sysno", Integer.parseInt(category.getString("sysNo")));
                tab.put("title", category.getString("name"));
                tab.put("xorder", tabs.size() + 1);
                tab.put("position", tabs.size());
                tabs.add(tab);
            }
            JSONObject tabModel = model(LOT_TABS, 200, "分类", sort, null);
            tabModel.put("modelCategoryAdDetail", tabs.toJSONString());
            value.add(tabModel);
        } else {
            return Reply.fail("1", "lotType错误");
        }
        return Reply.ok(value);
    }

    /**
     * An advert whose countdown began an hour ago and ends hoursLeft hours from now (seconds).
     */
    private static JSONObject countingDown(JSONObject advert, int hoursLeft) {
        long now = System.currentTimeMillis() / 1000L;
        advert.put("startTime", now - 3600L);
        advert.put("endTime", now + 3600L * hoursLeft);
        return advert;
    }

    private JSONObject model(int lotType, int modelId, String name, int sort, JSONArray list) {
        JSONObject model = new JSONObject(true);
        model.put("lotType", lotType);
        model.put("modelID", modelId);
        model.put("name", name);
        model.put("sortnum", sort);
        if (list != null) {
            model.put("list", list);
        }
        return model;
    }

    /**
     * An AdvertiseBean: the image, the route (type and value) and the position.
     */
    private JSONObject advert(JSONObject item, int position) {
        JSONObject advert = new JSONObject(true);
        advert.put("img", server.absoluteUrl(item.getString("img")));
        advert.put("type", item.getIntValue("linkType"));
        advert.put("value", item.getString("linkValue"));
        advert.put("title", item.getString("title"));
        advert.put("c3Name", "");
        advert.put("position", position);
        advert.put("startTime", 0);
        advert.put("endTime", 0);
        return advert;
    }

    /**
     * A HomeCell of item type 2 (a product), routed to the product detail (type 1).
     */
    private JSONObject productCell(JSONObject product, String storeCode, int position) {
        JSONObject cell = new JSONObject(true);
        cell.put("itemType", 2);
        cell.put("img", server.absoluteUrl(product.getString("imageUrl")));
        cell.put("type", 1);
        cell.put("value", product.getString("sysNo"));
        cell.put("position", position);
        cell.put("product", productBean(product, storeCode));
        return cell;
    }

    /**
     * A home ProductBean: the price as PriceModel reads it, deliverable in the store and in stock
     * there (1) or not (0).
     */
    private JSONObject productBean(JSONObject product, String storeCode) {
        JSONObject price = new JSONObject(true);
        price.put("price", Reply.money(product.getDoubleValue("price")));
        boolean hasOrig = product.getDoubleValue("marketPrice") > product.getDoubleValue("price");
        price.put("hasOrigPrice", hasOrig);
        price.put("origPrice", hasOrig ? Reply.money(product.getDoubleValue("marketPrice")) : "");
        JSONObject bean = new JSONObject(true);
        bean.put("productSysNo", product.getString("sysNo"));
        bean.put("productName", product.getString("productName"));
        bean.put("imageUrl", server.absoluteUrl(product.getString("imageUrl")));
        bean.put("price", price);
        bean.put("isCanDelivery", sells(product, storeCode) ? 1 : 0);
        bean.put("isInventory", StubState.stock(product, storeCode) > 0 ? 1 : 0);
        return bean;
    }

    private static boolean sells(JSONObject product, String storeCode) {
        JSONObject stock = product.getJSONObject("stock");
        return stock != null && stock.containsKey(storeCode);
    }

    // ----------------------------------------------------------------
    // api/Home/GetAppHomeEntryConfig
    // ----------------------------------------------------------------

    /**
     * The channels of the store webSiteNo as HomeChannel reads them.
     */
    Reply entryConfig(StubRequest request) {
        JSONArray value = new JSONArray();
        for (JSONObject item : forStore(home().getJSONArray("channels"), request.param("webSiteNo", ""))) {
            JSONObject channel = new JSONObject(true);
            channel.put("type", item.getIntValue("linkType"));
            channel.put("value", item.getString("linkValue"));
            channel.put("title", item.getString("title"));
            channel.put("img", server.absoluteUrl(item.getString("img")));
            channel.put("imgurl", server.absoluteUrl(item.getString("img")));
            channel.put("shareTitle", item.getString("title"));
            channel.put("description", "");
            value.add(channel);
        }
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------
    // api/home/GetScrollingAdvertise
    // ----------------------------------------------------------------

    /**
     * The notices of the store storeSysNo as MarqueeBean reads them.
     */
    Reply scrollingAdvertise(StubRequest request) {
        JSONArray value = new JSONArray();
        for (JSONObject item : forStore(home().getJSONArray("marquee"), request.param("storeSysNo", ""))) {
            JSONObject marquee = new JSONObject(true);
            marquee.put("title", item.getString("title"));
            value.add(marquee);
        }
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------
    // IHome/GetCategoryItem
    // ----------------------------------------------------------------

    /**
     * One top tab as HomeTab reads it: the category sysno, its name and a grid of the products
     * under it (HomeGridItem, item type 2). An unknown sysno fails with code "1".
     */
    Reply categoryItems(StubRequest request) {
        String sysNo = request.param("sysno", "");
        JSONObject category = null;
        int position = 0;
        List<JSONObject> categories = state.getCategories();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getString("sysNo").equals(sysNo)) {
                category = categories.get(i);
                position = i;
            }
        }
        if (category == null) {
            return Reply.fail("1", "分类不存在");
        }
        JSONArray items = new JSONArray();
        for (JSONObject product : state.getProducts()) {
            if (sysNo.equals(product.getString("c1SysNo"))) {
                items.add(productCell(product, "", items.size() + 1));
            }
        }
        JSONObject value = new JSONObject(true);
        value.put("sysno", Integer.parseInt(sysNo));
        value.put("title", category.getString("name"));
        value.put("xorder", position + 1);
        value.put("position", position);
        value.put("objList", items);
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------

    private JSONObject home() {
        return state.getSection("home");
    }

    /**
     * The entries of a list meant for the store: those without "stores" and those naming it.
     */
    private static List<JSONObject> forStore(JSONArray list, String storeCode) {
        List<JSONObject> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object item : list) {
            JSONArray stores = ((JSONObject) item).getJSONArray("stores");
            if (stores == null || stores.contains(storeCode)) {
                result.add((JSONObject) item);
            }
        }
        return result;
    }
}
