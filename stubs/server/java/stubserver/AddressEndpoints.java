// Stand-in for the app's API server: addresses, areas, delivery cities and sites.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Paths of the address book, the area picker, the delivery cities and the city (site) choice.
 * Addresses are kept per user in the state's "addresses" list; areas come from the data's
 * "addressAreas" (province, city, zone, street, each zone with its centre), delivery cities from
 * the stores and sites from "siteCities".
 */
public class AddressEndpoints {

    /**
     * The failure code the app reads as "no user signed in" (AppConstants.codeOneOneTwo).
     */
    private static final String NOT_LOGGED_IN = "112";

    private final StubApiServer server;
    private final StubState state;
    private long nextAddressId = 400001;

    public AddressEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        Endpoint list = new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return addresses(request);
            }
        };
        server.register("api/Address/GetAddresses", "GET", StubApiServer.TOKEN, list);
        server.register("api/Address/GetAddressInfoList", "GET", StubApiServer.TOKEN, list);
        server.register("api/Address/AddAddress", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return saveAddress(request, false);
            }
        });
        server.register("api/Address/UpdateAddress", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return saveAddress(request, true);
            }
        });
        server.register("api/Address/DeleteAddress", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return deleteAddress(request);
            }
        });
        server.register("api/Address/SetDefaultAddress", "POST", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return setDefault(request);
            }
        });
        server.register("api/Address/GetAreaInfo", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return areaInfo(request);
            }
        });
        server.register("api/Address/GetAreaByLevel", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return areaByLevel(request);
            }
        });
        server.register("api/Position/GetDeliverCities", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return deliverCities();
            }
        });
        server.register("IAccount/GetRecommendationCityInfoNew2", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return recommendation(request);
            }
        });
        server.register("IHome/SiteList", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return siteList(request);
            }
        });
        server.register("IHome/SiteChanged", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return siteChanged(request);
            }
        });
    }

    // ----------------------------------------------------------------
    // Addresses
    // ----------------------------------------------------------------

    /**
     * The signed-in user's address list, or null for a guest.
     */
    private List<JSONObject> ownAddresses(StubRequest request) {
        Session session = request.getSession();
        if (session == null || session.isGuest()) {
            return null;
        }
        return state.listOf("addresses", session.getOwnerKey());
    }

    /**
     * Every address of the user with its area names and the coordinates of its zone, as
     * UserAddressInfo reads them.
     */
    Reply addresses(StubRequest request) {
        List<JSONObject> own = ownAddresses(request);
        if (own == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录");
        }
        JSONArray value = new JSONArray();
        for (JSONObject address : own) {
            value.add(describe(address));
        }
        return Reply.ok(value);
    }

    private JSONObject describe(JSONObject address) {
        JSONObject out = new JSONObject(true);
        out.put("AddressID", address.getString("AddressID"));
        out.put("IsDefault", isDefault(address) ? 1 : 0);
        out.put("AddressType", address.getIntValue("AddressType"));
        out.put("AddressDesc", address.getIntValue("AddressType") == 2 ? "公司" : "家");
        out.put("Contact", address.getString("Contact"));
        out.put("Mobile", address.getString("Mobile"));
        JSONObject[] path = streetPath(address.getString("ZoneNO"), address.getString("StreetNO"));
        if (path != null) {
            out.put("Province", path[0].getString("name"));
            out.put("City", path[1].getString("name"));
            out.put("Zone", path[2].getString("name"));
            out.put("Street", path[3].getString("name"));
            out.put("Longitude", String.valueOf(path[2].getDoubleValue("longitude")));
            out.put("Latitude", String.valueOf(path[2].getDoubleValue("latitude")));
        }
        out.put("ZoneNO", address.getString("ZoneNO"));
        out.put("StreetNO", address.getString("StreetNO"));
        out.put("DetailAddress", address.getString("DetailAddress"));
        return out;
    }

    /**
     * IsDefault is kept as the data has it: a boolean or 0/1.
     */
    private static boolean isDefault(JSONObject address) {
        Object v = address.get("IsDefault");
        return Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v)) || "true".equals(String.valueOf(v));
    }

    /**
     * Adds an address or changes one (by AddressID): contact, an 11-digit mobile, a zone and a
     * street of that zone and the detail are required. A default address (or the user's first)
     * takes the default from the others.
     */
    Reply saveAddress(StubRequest request, boolean update) {
        List<JSONObject> own = ownAddresses(request);
        if (own == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录");
        }
        String contact = request.param("Contact", "");
        String mobile = request.param("Mobile", "");
        String zoneNo = request.param("ZoneNO", "");
        String streetNo = request.param("StreetNo", "");
        String detail = request.param("DetailAddress", "");
        if (contact.isEmpty()) {
            return Reply.fail("1", "请填写收货人");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("1", "手机号码格式不正确");
        }
        if (streetPath(zoneNo, streetNo) == null) {
            return Reply.fail("1", "请选择所在地区");
        }
        if (detail.isEmpty()) {
            return Reply.fail("1", "请填写详细地址");
        }
        JSONObject address;
        if (update) {
            address = findAddress(own, request.param("AddressID", ""));
            if (address == null) {
                return Reply.fail("1", "地址不存在");
            }
        } else {
            address = new JSONObject(true);
            address.put("AddressID", newAddressId(own));
            own.add(address);
        }
        boolean makeDefault = request.intParam("IsDefault", 0) == 1 || own.size() == 1;
        address.put("AddressType", request.intParam("AddressType", 0));
        address.put("Contact", contact);
        address.put("Mobile", mobile);
        address.put("ZoneNO", zoneNo);
        address.put("StreetNO", streetNo);
        address.put("DetailAddress", detail);
        if (makeDefault) {
            markDefault(own, address);
        } else {
            address.put("IsDefault", false);
        }
        return Reply.ok(describe(address), update ? "修改成功" : "添加成功");
    }

    private String newAddressId(List<JSONObject> own) {
        String id;
        do {
            id = String.valueOf(nextAddressId++);
        } while (findAddress(own, id) != null);
        return id;
    }

    /**
     * Removes an address; when it was the default, the first one left becomes the default.
     */
    Reply deleteAddress(StubRequest request) {
        List<JSONObject> own = ownAddresses(request);
        if (own == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录");
        }
        JSONObject address = findAddress(own, request.param("addressId", ""));
        if (address == null) {
            return Reply.fail("1", "地址不存在");
        }
        own.remove(address);
        if (isDefault(address) && !own.isEmpty()) {
            markDefault(own, own.get(0));
        }
        return Reply.ok(null, "删除成功");
    }

    Reply setDefault(StubRequest request) {
        List<JSONObject> own = ownAddresses(request);
        if (own == null) {
            return Reply.fail(NOT_LOGGED_IN, "请先登录");
        }
        JSONObject address = findAddress(own, request.param("AddressID", ""));
        if (address == null) {
            return Reply.fail("1", "地址不存在");
        }
        markDefault(own, address);
        return Reply.ok(null, "设置成功");
    }

    private static void markDefault(List<JSONObject> own, JSONObject chosen) {
        for (JSONObject a : own) {
            a.put("IsDefault", a == chosen);
        }
    }

    private static JSONObject findAddress(List<JSONObject> own, String id) {
        for (JSONObject a : own) {
            if (id.equals(a.getString("AddressID"))) {
                return a;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------
    // Areas
    // ----------------------------------------------------------------

    /**
     * Province, city, zone and street of a zone number and a street number of that zone, or null
     * when they do not go together.
     */
    private JSONObject[] streetPath(String zoneNo, String streetNo) {
        for (JSONObject province : state.getList("addressAreas")) {
            for (JSONObject city : children(province, "cities")) {
                for (JSONObject zone : children(city, "zones")) {
                    if (!zone.getString("sysNo").equals(zoneNo)) {
                        continue;
                    }
                    for (JSONObject street : children(zone, "streets")) {
                        if (street.getString("sysNo").equals(streetNo)) {
                            return new JSONObject[]{province, city, zone, street};
                        }
                    }
                }
            }
        }
        return null;
    }

    private static List<JSONObject> children(JSONObject parent, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = parent.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * Provinces with their cities and zones, as AreaInfo reads them; isDelivery=1 leaves out the
     * zones no store delivers to (and cities and provinces left empty).
     */
    Reply areaInfo(StubRequest request) {
        boolean deliveryOnly = request.intParam("isDelivery", 0) == 1;
        JSONArray value = new JSONArray();
        for (JSONObject province : state.getList("addressAreas")) {
            JSONArray cities = new JSONArray();
            for (JSONObject city : children(province, "cities")) {
                JSONArray zones = new JSONArray();
                for (JSONObject zone : children(city, "zones")) {
                    if (deliveryOnly && !zone.getBooleanValue("delivery")) {
                        continue;
                    }
                    JSONObject z = new JSONObject(true);
                    z.put("zoneName", zone.getString("name"));
                    z.put("sysno", zone.getIntValue("sysNo"));
                    zones.add(z);
                }
                if (!zones.isEmpty()) {
                    JSONObject c = new JSONObject(true);
                    c.put("cityName", city.getString("name"));
                    c.put("citySyso", city.getIntValue("sysNo"));
                    c.put("zones", zones);
                    cities.add(c);
                }
            }
            if (!cities.isEmpty()) {
                JSONObject p = new JSONObject(true);
                p.put("provinceName", province.getString("name"));
                p.put("provinceSysno", province.getIntValue("sysNo"));
                p.put("citys", cities);
                value.add(p);
            }
        }
        return Reply.ok(value);
    }

    /**
     * The areas of one level (1 province, 2 city, 3 zone, 4 street) under upAddressNo, as
     * StreetBean reads them.
     */
    Reply areaByLevel(StubRequest request) {
        int level = request.intParam("addresslevel", 0);
        String up = request.param("upAddressNo", "");
        if (level < 1 || level > 4) {
            return Reply.fail("1", "地址级别错误");
        }
        List<JSONObject> parents = new ArrayList<>();
        JSONObject root = new JSONObject();
        root.put("children", new JSONArray(new ArrayList<Object>(state.getList("addressAreas"))));
        parents.add(root);
        String[] keys = {"children", "cities", "zones", "streets"};
        for (int l = 1; l < level; l++) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject p : parents) {
                next.addAll(children(p, keys[l - 1]));
            }
            parents = next;
        }
        JSONArray value = new JSONArray();
        for (JSONObject p : parents) {
            if (level > 1 && !up.equals(p.getString("sysNo"))) {
                continue;
            }
            for (JSONObject area : children(p, keys[level - 1])) {
                JSONObject a = new JSONObject(true);
                a.put("addressLevel", level);
                a.put("addressNO", area.getIntValue("sysNo"));
                a.put("addressDesc", area.getString("name"));
                value.add(a);
            }
        }
        return Reply.ok(value);
    }

    // ----------------------------------------------------------------
    // Delivery cities
    // ----------------------------------------------------------------

    /**
     * The cities that have a store, each once, as DeliverCityBean reads them. (The delivery check
     * by position itself is HomeEndpoints'.)
     */
    Reply deliverCities() {
        JSONArray value = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject store : state.getStores()) {
            String city = store.getString("cityName");
            if (!seen.contains(city)) {
                seen.add(city);
                JSONObject c = new JSONObject(true);
                c.put("city", city);
                value.add(c);
            }
        }
        return Reply.ok(value);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ----------------------------------------------------------------
    // Cities and sites
    // ----------------------------------------------------------------

    /**
     * The located city for the position: locationSuccess 1 when a position came, valid 1 when a
     * site city lies within its "radiusKm"; newRecommendation names the city (or the nearest one).
     */
    Reply recommendation(StubRequest request) {
        JSONObject info = new JSONObject(true);
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(request.param("longitude", ""));
            lat = Double.parseDouble(request.param("latitude", ""));
        } catch (NumberFormatException e) {
            info.put("locationSuccess", 0);
            info.put("valid", 0);
            return Reply.ok(info);
        }
        JSONObject nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (JSONObject city : state.getList("siteCities")) {
            double km = distanceKm(lat, lon, city.getDoubleValue("latitude"), city.getDoubleValue("longitude"));
            if (km < nearestKm) {
                nearest = city;
                nearestKm = km;
            }
        }
        info.put("locationSuccess", 1);
        boolean valid = nearest != null && nearestKm <= nearest.getDoubleValue("radiusKm");
        info.put("valid", valid ? 1 : 0);
        if (nearest != null) {
            info.put("cityName", nearest.getString("cityName"));
            info.put("cityNo", nearest.getString("cityNo"));
            info.put("newRecommendation", nearest.getString("cityName"));
        }
        return Reply.ok(info);
    }

    /**
     * The hot cities and the site cities grouped under the first letter of their pinyin, as
     * SiteDetailInfo reads them; a KeyWord keeps the cities whose name or pinyin holds it.
     */
    Reply siteList(StubRequest request) {
        String keyWord = request.param("KeyWord", "").toLowerCase();
        JSONArray hot = new JSONArray();
        Map<String, JSONArray> byLetter = new TreeMap<>();
        for (JSONObject city : state.getList("siteCities")) {
            JSONObject c = new JSONObject(true);
            c.put("cityName", city.getString("cityName"));
            c.put("cityNo", city.getString("cityNo"));
            if (city.getBooleanValue("hot") && keyWord.isEmpty()) {
                hot.add(c);
            }
            String pinYin = city.getString("pinYin");
            if (!keyWord.isEmpty() && !city.getString("cityName").contains(keyWord) && !pinYin.startsWith(keyWord)) {
                continue;
            }
            String letter = pinYin.substring(0, 1).toUpperCase();
            if (!byLetter.containsKey(letter)) {
                byLetter.put(letter, new JSONArray());
            }
            byLetter.get(letter).add(c);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("areaNo", 5);
            group.put("areaName", e.getKey());
            group.put("city", e.getValue());
            list.add(group);
        }
        JSONObject value = new JSONObject(true);
        value.put("hotlist", hot);
        value.put("list", list);
        return Reply.ok(value);
    }

    /**
     * The city numbered deliverySysNo as CityChoosedInfo reads it, the client's Recommendation
     * kept; an unknown number fails.
     */
    Reply siteChanged(StubRequest request) {
        String cityNo = request.param("deliverySysNo", "");
        for (JSONObject city : state.getList("siteCities")) {
            if (city.getString("cityNo").equals(cityNo)) {
                JSONObject value = new JSONObject(true);
                value.put("City", city.getString("cityName"));
                value.put("DeliverySysNo", cityNo);
                value.put("FirstPinYin", city.getString("pinYin").substring(0, 1).toUpperCase());
                value.put("Tag", 1);
                value.put("Recommendation", request.param("Recommendation", city.getString("cityName")));
                value.put("WebSiteSysNo", city.getString("webSiteSysNo"));
                value.put("ShipMsg", city.getString("shipMsg"));
                return Reply.ok(value);
            }
        }
        return Reply.fail("1", "该城市暂未开通");
    }
}
