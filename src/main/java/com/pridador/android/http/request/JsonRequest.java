/*
 * GET that adds every urlParams entry to the url as an encoded query parameter, after any query
 * the url already has.
 */
package com.pridador.android.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>描述：GET请求，参数拼接在地址后</p>
 */
public class JsonRequest extends HttpRequest {

    public JsonRequest(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, before any call
        // is made.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
