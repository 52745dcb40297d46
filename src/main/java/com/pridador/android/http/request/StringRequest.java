/*
 * POST whose body is params.jsonParams, sent as application/json; urlParams and fileParams are
 * ignored.
 */
package com.pridador.android.http.request;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>描述：POST请求，请求体为params中的Json串</p>
 */
public class StringRequest extends HttpRequest {

    /**
     * Parsed once and shared by every request; its charset makes RequestBody.create encode the
     * string as UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public StringRequest(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder generateRequest() {
        // No Json set means an empty body.
        String json = params.jsonParams == null ? "" : params.jsonParams;
        return new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_JSON, json));
    }
}
