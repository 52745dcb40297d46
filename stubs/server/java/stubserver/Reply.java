// Stand-in for the app's API server: what a handler answers.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * An HTTP answer of the stand-in: status, content type and body. Most paths answer the app's
 * envelope {"Code", "Msg", "Value"} that Basebean reads, where Code "0" is success; the "token"
 * path answers OAuth style bodies with plain HTTP statuses.
 */
public class Reply {

    public static final String JSON_TYPE = "application/json; charset=utf-8";

    private final int status;
    private final String contentType;
    private final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * Success envelope: Code "0", an empty Msg and the value (an object, array, string or
     * number; null leaves Value out, which the app reads as no data).
     */
    public static Reply ok(Object value) {
        return envelope(200, "0", "", value);
    }

    /**
     * Success envelope with a message.
     */
    public static Reply ok(Object value, String msg) {
        return envelope(200, "0", msg, value);
    }

    /**
     * Envelope with a non-zero code: BaseRequest hands code and msg to onFailure.
     */
    public static Reply fail(String code, String msg) {
        return envelope(200, code, msg, null);
    }

    /**
     * Envelope with a non-zero code and a value, read by callers that parse Value on failure
     * (the update check, for one).
     */
    public static Reply fail(String code, String msg, Object value) {
        return envelope(200, code, msg, value);
    }

    /**
     * Envelope sent with an HTTP status other than 200 (401, 404, 405, 500).
     */
    public static Reply error(int status, String msg) {
        return envelope(status, String.valueOf(status), msg, null);
    }

    /**
     * A JSON body as is, with the given status (the "token" path's bodies).
     */
    public static Reply json(int status, Object body) {
        return new Reply(status, JSON_TYPE, JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An OAuth error of the "token" path: status 400 with "error" and "error_description".
     */
    static Reply tokenError(String error, String description) {
        JSONObject body = new JSONObject(true);
        body.put("error", error);
        body.put("error_description", description);
        return json(400, body);
    }

    /**
     * An amount as the app shows it: two decimals, a dot whatever the locale.
     */
    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * An amount rounded to the cent.
     */
    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static Reply envelope(int status, String code, String msg, Object value) {
        JSONObject json = new JSONObject(true);
        json.put("Code", code);
        json.put("Msg", msg);
        if (value != null) {
            json.put("Value", value);
        }
        return json(status, json);
    }

    public int getStatus() {
        return status;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }
}
