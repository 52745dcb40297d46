/*
 * Plain GET of the url exactly as given; params are ignored, and the callback passed to enqueue
 * decides how the body is read.
 */
package com.pridador.android.http.request;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>描述：下载请求，按原地址GET，不附加参数</p>
 */
public class DownloadRequest extends HttpRequest {

    public DownloadRequest(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder generateRequest() {
        return new Request.Builder().url(url).get();
    }
}
