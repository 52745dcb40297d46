/*
 * Adapts an OkHttp Call.Factory to Glide's DataFetcher so that image bytes are fetched over
 * OkHttp. loadData hands off to loadStream, which builds a request from the GlideUrl's string URL
 * and headers, runs it synchronously and wraps the response body in a length-aware stream. The
 * call, response body and stream are kept in fields so that cleanup can close them later and
 * cancel can abort the running call from another thread.
 */
package com.android.benlai.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetcher that retrieves an {@link InputStream} for a Url.
 */

public class OkHttpStreamFetcher implements DataFetcher<InputStream>
{
    /**
     * Volatile so that cancel, which may run on another thread, sees the Call that loadStream
     * stored.
     */
    private volatile Call call;

    private InputStream stream;

    private ResponseBody responseBody;

    private final Call.Factory callFactory;

    private final GlideUrl glideUrl;

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        // The priority is passed on, but loadStream does not use it.
        return loadStream(priority);
    }

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        callFactory = client;
        glideUrl = url;
    }

    public InputStream loadStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            // addHeader appends, so a key that is already on the builder gets a second value
            // rather than being replaced.
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        call = callFactory.newCall(request);
        // Blocks the calling thread until the response arrives or the call fails or is cancelled.
        Response response = call.execute();
        // Stored before the status check so that cleanup can still close the body when the request
        // fails below.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }
        // OkHttp reports -1 when the server sends no length. ContentLengthInputStream.obtain takes
        // this value so that reads can be checked against it.
        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // A failure to close the stream is swallowed so that the response body below still gets
        // closed.
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        // Glide uses this string to identify the data, so two GlideUrls with the same cache key
        // share cached results.
        return glideUrl.getCacheKey();
    }

    @Override
    public void cancel() {
        // Copied to a local so that the null check and the cancel act on the same Call, even if
        // loadStream assigns the field at the same time.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }
}
