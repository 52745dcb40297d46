// Stand-in for the app's API server: a small HTTP server on this machine's loopback that keeps
// its state in memory, for the tests and for manual runs of the app.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stand-in API server. It listens on 127.0.0.1 on a free port and answers every path the
 * app sends to UrlConstants.apiHost, dispatching on the lower-cased path to the endpoints
 * registered in its map; each area of the app registers its paths from a class of its own
 * ({@link StartEndpoints} for the start and the main screen).
 *
 * <p>Protocol, as the app's BaseRequest and HttpManager use it: GET with the parameters in the
 * query; POST with a url-encoded form; FORM as multipart; JSON bodies. The "token" path takes
 * Basic client credentials and answers OAuth bodies (a 200 token body, 400 {error,
 * error_description}, 401 for a bad client); every other path of an access level above
 * {@link #PUBLIC} wants "Authorization: &lt;type&gt; &lt;access token&gt;" as TokenStorage keeps it, and
 * answers HTTP 401 without a valid one. A "sign" in the query is checked as BaseRequest makes it.
 * Paths under img/ serve a placeholder PNG.</p>
 *
 * <p>Use: {@code new StubApiServer()}, {@link #start()}, point UrlConstants' hosts at
 * {@link #getBaseUrl()}, and {@link #stop()} at the end.</p>
 */
public class StubApiServer {

    /**
     * Access levels of a path: no check; Basic client credentials (the "token" path); a valid
     * access token of a guest or a user; a valid access token of a logged-in user.
     */
    public static final int PUBLIC = 0;
    public static final int CLIENT = 1;
    public static final int TOKEN = 2;
    public static final int USER = 3;

    private static final String API_CONFIG_CLASS = "com.pridador.android.http.ApiConfig";

    private final StubState state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile String baseUrl;
    private boolean verbose = false;

    /**
     * A server seeded from the default data file (stubserver/data.json on the class path).
     */
    public StubApiServer() {
        this(StubState.loadDefault());
    }

    public StubApiServer(StubState state) {
        this.state = state;
        new StartEndpoints(this).register();
        new SupportEndpoints(this).register();
        new CatalogEndpoints(this).register();
        UserListEndpoints userLists = new UserListEndpoints(this);
        new ReactEndpoints(this, userLists).register();
        new AddressEndpoints(this).register();
        new HomeEndpoints(this).register();
        new ProductEndpoints(this).register();
        new AccountEndpoints(this).register();
        new CartEndpoints(this).register();
        userLists.register();
        new OrderEndpoints(this).register();
        new WebEndpoints(this).register();
        new ScanCartEndpoints(this).register();
        new MyOrderEndpoints(this).register();
    }

    /**
     * Adds a path. The path is matched without regard to case; method null takes any method.
     */
    public void register(String path, String method, int access, Endpoint endpoint) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(method, access, endpoint));
    }

    /**
     * Starts listening on 127.0.0.1 on a free port.
     */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int count = 0;

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-api-" + (++count));
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            baseUrl = null;
        }
    }

    /**
     * "http://127.0.0.1:&lt;port&gt;/", ready for UrlConstants.apiHost.
     */
    public String getBaseUrl() {
        String url = baseUrl;
        if (url == null) {
            throw new IllegalStateException("server not started");
        }
        return url;
    }

    /**
     * A path of the data (such as "img/x.png") as an absolute URL on this server; absolute URLs
     * and empty values are returned as they are.
     */
    public String absoluteUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public StubState getState() {
        return state;
    }

    /**
     * The last SMS code issued for a phone and not yet used, or null.
     */
    public String getLastSmsCode(String phone) {
        return state.getLastSmsCode(phone);
    }

    /**
     * "METHOD path" of every request received, oldest first.
     */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /**
     * Prints each request and its status to standard output (the manual runs of main).
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // ----------------------------------------------------------------
    // Dispatch
    // ----------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath();
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器错误: " + e);
        }
        if (verbose) {
            System.out.println(line + " -> " + reply.getStatus());
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.getContentType());
            if (reply.getStatus() == 401) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            }
            byte[] body = reply.getBody();
            exchange.sendResponseHeaders(reply.getStatus(), body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = decodePath(exchange.getRequestURI().getRawPath());
        byte[] body = readAll(exchange.getRequestBody());
        synchronized (requestLog) {
            requestLog.add(method + " " + path);
        }

        String key = path.toLowerCase(Locale.ROOT);
        if (key.startsWith("img/")) {
            return "GET".equals(method) ? image(key) : Reply.error(405, "不支持的请求方式");
        }
        Route route = routes.get(key);
        if (route == null) {
            return Reply.error(404, "接口不存在: " + path);
        }
        if (route.method != null && !route.method.equals(method)) {
            return Reply.error(405, "不支持的请求方式");
        }

        StubRequest request;
        try {
            request = new StubRequest(method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } catch (RuntimeException e) {
            return Reply.error(400, "请求格式错误: " + e.getMessage());
        }

        if (route.access == CLIENT) {
            if (!clientAuthorized(request.getHeader("Authorization"))) {
                JSONObject error = new JSONObject(true);
                error.put("error", "invalid_client");
                error.put("error_description", "客户端认证失败");
                return Reply.json(401, error);
            }
        } else {
            request.setSession(sessionOf(request.getHeader("Authorization")));
            if (route.access == TOKEN && request.getSession() == null) {
                return Reply.error(401, "未授权或登录已过期");
            }
            if (route.access == USER && (request.getSession() == null || request.getSession().isGuest())) {
                return Reply.error(401, "请先登录");
            }
        }

        if (request.getQuery().containsKey("sign") && !signValid(request.getQuery())) {
            return Reply.fail("-2", "签名错误");
        }

        synchronized (state) {
            return route.endpoint.handle(request);
        }
    }

    private Reply image(String key) {
        byte[] png;
        synchronized (images) {
            png = images.get(key);
            if (png == null) {
                png = PlaceholderImage.forPath(key);
                images.put(key, png);
            }
        }
        return new Reply(200, "image/png", png);
    }

    /**
     * The session of "Authorization: &lt;type&gt; &lt;token&gt;", or null when the header is absent, the
     * token unknown or expired, or the type not the one issued.
     */
    private Session sessionOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String value = authorization.trim();
        int space = value.indexOf(' ');
        if (space < 0) {
            return null;
        }
        String type = value.substring(0, space);
        Session session = state.findByAccessToken(value.substring(space + 1).trim());
        if (session == null || !session.getTokenType().equalsIgnoreCase(type)) {
            return null;
        }
        return session;
    }

    /**
     * Checks "Basic base64(id:secret)" against ApiConfig.platform and ApiConfig.apiKey, read
     * reflectively from the app when its class is on the class path (as in the tests). Without
     * it (a manual run of main alone) any well-formed Basic header is accepted.
     */
    private boolean clientAuthorized(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return false;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.ISO_8859_1);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) {
            return false;
        }
        String[] expected = apiCredentials();
        if (expected == null) {
            return true;
        }
        return decoded.substring(0, colon).equals(expected[0]) && decoded.substring(colon + 1).equals(expected[1]);
    }

    private String[] apiCredentials() {
        try {
            Class<?> apiConfig = Class.forName(API_CONFIG_CLASS, true, StubApiServer.class.getClassLoader());
            Field platform = apiConfig.getField("platform");
            Field apiKey = apiConfig.getField("apiKey");
            return new String[]{(String) platform.get(null), (String) apiKey.get(null)};
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + API_CONFIG_CLASS, e);
        }
    }

    /**
     * BaseRequest's sign: upper-case MD5 of the key and value pairs sorted by key, followed by the
     * sign key, over every query field but the sign itself. Without a sign key in the data no
     * sign is checked.
     */
    private boolean signValid(Map<String, String> query) {
        String signKey = state.getSignKey();
        if (signKey == null) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        sb.append(signKey);
        return md5(sb.toString()).equalsIgnoreCase(query.get("sign"));
    }

    /**
     * Upper-case hex MD5 of a UTF-8 string.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    private static String decodePath(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        try {
            return URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        } catch (IllegalArgumentException e) {
            return p;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static class Route {
        final String method;
        final int access;
        final Endpoint endpoint;

        Route(String method, int access, Endpoint endpoint) {
            this.method = method;
            this.access = access;
            this.endpoint = endpoint;
        }
    }

    /**
     * Starts the stand-in on a free port of 127.0.0.1, prints its base URL and serves until the
     * process is stopped.
     */
    public static void main(String[] args) throws IOException {
        final StubApiServer server = new StubApiServer();
        server.setVerbose(true);
        server.start();
        System.out.println(server.getBaseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
    }
}
