// Stand-in for the app's API server: one parsed request.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request as the stand-in sees it: method, path, the query string, the body (url-encoded or
 * multipart form, or JSON) and the session its Authorization header names. Keys blanked to ""
 * by the app arrive under the key "", and a handler answers from the keys it has.
 */
public class StubRequest {

    private final String method;
    private final String path;
    private final Map<String, List<String>> headers;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, UploadedFile> files = new LinkedHashMap<>();
    private final byte[] body;
    private Object json;
    private Session session;

    /**
     * @param method      HTTP method, upper case
     * @param path        path without the leading "/", as sent (not lower-cased)
     * @param rawQuery    the encoded query string, or null
     * @param headers     request headers; names are matched without regard to case
     * @param contentType the Content-Type header, or null
     * @param body        the body bytes, empty when there is none
     */
    public StubRequest(String method, String path, String rawQuery, Map<String, List<String>> headers,
                       String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseEncoded(rawQuery, query);
        parseBody(contentType == null ? "" : contentType.toLowerCase(Locale.ROOT), contentType);
    }

    private void parseBody(String type, String contentType) {
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(boundaryOf(contentType));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            // JSON bodies come as application/json; one without a type is tried as JSON too.
            if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                json = JSON.parse(text);
            }
        }
    }

    /**
     * Splits "a=1&b=2" into the map, decoding keys and values as UTF-8 ("+" is a space). A key
     * with no "=" gets the value "".
     */
    static void parseEncoded(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        } catch (IllegalArgumentException e) {
            // A stray "%" is kept as sent.
            return s;
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart body without a boundary");
    }

    /**
     * Reads the parts of a multipart/form-data body: parts with a filename go to the files, the
     * others to the form fields.
     */
    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // The part's content ends with the line break before the next delimiter.
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLineBreak(int i) {
        if (i + 1 < body.length && body[i] == '\r' && body[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private void readPart(int start, int end) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, separator, start);
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        byte[] content = new byte[end - (headerEnd + 4)];
        System.arraycopy(body, headerEnd + 4, content, 0, content.length);
        String name = null;
        String fileName = null;
        String partType = null;
        for (String line : headerText.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                partType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.put(name, new UploadedFile(name, fileName, partType, content));
        } else {
            form.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads name="value" from a Content-Disposition line; null when absent.
     */
    private static String attribute(String line, String attr) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public String getMethod() {
        return method;
    }

    /**
     * The path as sent, without the leading "/".
     */
    public String getPath() {
        return path;
    }

    /**
     * The first value of a header, or null. Names are matched without regard to case.
     */
    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public Map<String, String> getQuery() {
        return Collections.unmodifiableMap(query);
    }

    public Map<String, String> getForm() {
        return Collections.unmodifiableMap(form);
    }

    public Map<String, UploadedFile> getFiles() {
        return Collections.unmodifiableMap(files);
    }

    /**
     * The parsed JSON body (a JSONObject or JSONArray), or null.
     */
    public Object getJson() {
        return json;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Every parameter: the query, then form fields, then the top-level fields of a JSON object
     * body; a later source wins on the same key.
     */
    public Map<String, String> getParams() {
        Map<String, String> all = new LinkedHashMap<>(query);
        all.putAll(form);
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                if (e.getValue() != null) {
                    all.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue()
                            : JSON.toJSONString(e.getValue()));
                }
            }
        }
        return all;
    }

    /**
     * A parameter from the form, the query or a JSON object body; null when absent.
     */
    public String param(String key) {
        return getParams().get(key);
    }

    /**
     * A parameter, or the default when it is absent or blank.
     */
    public String param(String key, String def) {
        String v = param(key);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /**
     * An integer parameter, or the default when it is absent or not a number.
     */
    public int intParam(String key, int def) {
        String v = param(key);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String key) {
        String v = param(key);
        return v != null && !v.trim().isEmpty();
    }

    /**
     * The session named by the Authorization header, or null when there is no valid one (and on
     * the "token" path, which authenticates the client instead).
     */
    public Session getSession() {
        return session;
    }

    void setSession(Session session) {
        this.session = session;
    }

    /**
     * A file part of a multipart body.
     */
    public static class UploadedFile {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        public UploadedFile(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
