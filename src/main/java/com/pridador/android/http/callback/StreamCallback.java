/*
 * Callback that hands out the body as an in-memory stream of its bytes, so it can still be read on
 * the callback thread after the response is closed.
 */
package com.pridador.android.http.callback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * <p>描述：返回输入流的回调</p>
 * The body is read fully before delivery, because the response is closed once the OkHttp thread
 * is done with it. The stream handed out needs no network.
 */
public abstract class StreamCallback extends BaseCallback<InputStream> {

    @Override
    public InputStream convertResponse(Response response) throws Exception {
        return new ByteArrayInputStream(response.body().bytes());
    }
}
