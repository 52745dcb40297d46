// Stand-in for the app's API server: web pages, share links and push message status.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Paths of the web pages the app opens in its web view and of their share and push companions:
 * the pages seeded under "qWebPages" (each a small HTML page whose button calls one action of the
 * app's bridge, window.JsBridge), the share link asked for by ShareApi.shareUrl and the share
 * report of ShareApi.shareDone (rules under "qShare"; each link issued is kept there with whether
 * its share was reported), and the push message status of PushMessageRequest (the marketing
 * messages seeded under "qPushMessages", each counting its reports).
 */
public class WebEndpoints {

    public static final String HTML_TYPE = "text/html; charset=utf-8";

    private final StubApiServer server;
    private final StubState state;

    public WebEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        for (final JSONObject page : state.getList("qWebPages")) {
            server.register(page.getString("path"), "GET", StubApiServer.PUBLIC, new Endpoint() {
                @Override
                public Reply handle(StubRequest request) {
                    return page(page);
                }
            });
        }
        server.register("IShare/ShareUrl", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) throws Exception {
                return shareUrl(request);
            }
        });
        server.register("IShare/ShareDone", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return shareDone(request);
            }
        });
        server.register("IHome/UpdateNotificationInfo", "GET", StubApiServer.TOKEN, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) {
                return updateNotificationInfo(request);
            }
        });
    }

    /**
     * The page: its title and a button calling window.JsBridge.&lt;action&gt;(&lt;args&gt;), the
     * arguments as quoted strings.
     */
    Reply page(JSONObject page) {
        StringBuilder args = new StringBuilder();
        JSONArray list = page.getJSONArray("args");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    args.append(", ");
                }
                args.append('\'').append(list.getString(i).replace("'", "\\'")).append('\'');
            }
        }
        String call = "window.JsBridge." + page.getString("action") + "(" + args + ")";
        String html = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<title>" + page.getString("title") + "</title>\n</head>\n<body>\n"
                + "<button id=\"action\" onclick=\"" + call + "\">" + page.getString("text") + "</button>\n"
                + "</body>\n</html>\n";
        return new Reply(200, HTML_TYPE, html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The share of a link: one ShareInfo whose value names the share issued for this link, with
     * the seeded show type and callback; newurl is the link marked with that share, the address
     * the channels send. The app sends the link URL-encoded as "Url".
     */
    Reply shareUrl(StubRequest request) throws UnsupportedEncodingException {
        String link = URLDecoder.decode(request.param("Url", ""), "UTF-8");
        if (link.isEmpty()) {
            return Reply.fail("1", "分享链接为空");
        }
        JSONObject rules = state.getSection("qShare");
        JSONArray issued = issued(rules);
        String shareId = "S" + (issued.size() + 1);

        JSONObject share = new JSONObject(true);
        share.put("shareId", shareId);
        share.put("url", link);
        share.put("customerSysNo", request.getSession().getCustomerSysNo());
        share.put("done", false);
        issued.add(share);

        JSONObject info = new JSONObject(true);
        info.put("type", rules.getIntValue("type"));
        info.put("value", shareId);
        info.put("showtype", rules.getString("showtype"));
        info.put("callback", rules.getIntValue("callback"));
        info.put("BonusNum", 0);
        info.put("imgUrl", "");
        info.put("newurl", link + (link.contains("?") ? "&" : "?") + "shareId=" + shareId);
        JSONArray value = new JSONArray();
        value.add(info);
        return Reply.ok(value);
    }

    /**
     * Marks the share named by "value" (of share type "type") as done.
     */
    Reply shareDone(StubRequest request) {
        JSONObject rules = state.getSection("qShare");
        String shareId = request.param("value", "");
        if (request.intParam("type", -1) != rules.getIntValue("type")) {
            return Reply.fail("1", "分享类型不符");
        }
        for (Object o : issued(rules)) {
            JSONObject share = (JSONObject) o;
            if (shareId.equals(share.getString("shareId"))) {
                share.put("done", true);
                return Reply.ok(null, "分享成功");
            }
        }
        return Reply.fail("1", "分享记录不存在");
    }

    /**
     * Counts a report of a push message. The app's pushMessageId is the marketing message's number
     * followed by the device's push registration id; the message is the seeded one whose number
     * begins it (the longest such).
     */
    Reply updateNotificationInfo(StubRequest request) {
        String pushMessageId = request.param("pushMessageId", "");
        JSONObject found = null;
        List<JSONObject> messages = state.getList("qPushMessages");
        for (JSONObject message : messages) {
            String sysNo = message.getString("marketingSysNo");
            if (pushMessageId.startsWith(sysNo)
                    && (found == null || sysNo.length() > found.getString("marketingSysNo").length())) {
                found = message;
            }
        }
        if (found == null) {
            return Reply.fail("1", "消息不存在");
        }
        found.put("reports", found.getIntValue("reports") + 1);
        found.put("lastCustomerId", request.param("customerId", ""));
        JSONObject value = new JSONObject(true);
        value.put("pushMessageId", pushMessageId);
        return Reply.ok(value);
    }

    private static JSONArray issued(JSONObject rules) {
        JSONArray issued = rules.getJSONArray("issued");
        if (issued == null) {
            issued = new JSONArray();
            rules.put("issued", issued);
        }
        return issued;
    }
}
