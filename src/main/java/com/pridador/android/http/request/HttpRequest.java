/*
 * Base of the request types. Chained setters record the url, tag, params, headers, timeouts and an
 * authenticator, and each subclass turns url and params into a method and body in generateRequest.
 * buildCall adds the tag and headers and makes a per-call copy of the shared client with any
 * overrides. enqueue reads the body on OkHttp's thread and posts the outcome to a Handler that was
 * fixed when the request was constructed.
 */
package com.pridador.android.http.request;

import android.os.Handler;
import android.os.Looper;

import com.pridador.android.http.callback.BaseCallback;
import com.pridador.android.http.params.HttpHeaders;
import com.pridador.android.http.params.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：请求的基类，链式设置地址、标记、参数、请求头和超时</p>
 * Callbacks of enqueue run on the Looper of the thread that created the request, or on the main
 * Looper when that thread has none.
 */
public abstract class HttpRequest {

    /**
     * The code passed to onFailure when no response arrived.
     */
    public static final int NO_RESPONSE = -1;

    private final OkHttpClient client;
    /**
     * Fixed in the constructor, so calling enqueue from another thread does not change where the
     * callbacks run.
     */
    private final Handler handler;

    protected String url;
    protected Object tag;
    /**
     * Owned by this request; params() and headers() feed the caller's values into these through
     * put instead of replacing them.
     */
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    /**
     * Zero, the default, keeps the shared client's timeout, and so does a negative value, because
     * buildCall only applies values above 0.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Authenticator authenticator;

    protected HttpRequest(OkHttpClient client) {
        this.client = client;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The tag becomes the OkHttp request tag, read back by response.request().tag().
     */
    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest params(HttpParams params) {
        this.params.put(params);
        return this;
    }

    public HttpRequest headers(HttpHeaders headers) {
        this.headers.put(headers);
        return this;
    }

    /**
     * 读取超时，单位：ms，0 使用默认值
     */
    public HttpRequest readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /**
     * 写入超时，单位：ms，0 使用默认值
     */
    public HttpRequest writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * 连接超时，单位：ms，0 使用默认值
     */
    public HttpRequest connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public HttpRequest authenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    /**
     * Builds the method, address and body of the request.
     */
    protected abstract Request.Builder generateRequest();

    private Call buildCall() {
        // generateRequest runs when execute or enqueue is called, so it sees the setters called up
        // to then. The tag is added afterwards, so subclasses do not handle it.
        Request.Builder builder = generateRequest().tag(tag);
        // header() replaces any earlier value with the same name, so each header is sent once,
        // with the value from the map.
        for (Map.Entry<String, String> entry : headers.header.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        // The copy shares the pool, dispatcher and cookie jar, so it changes only the settings
        // below and opens no new connections.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        if (readTimeOut > 0) {
            clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            clientBuilder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connTimeOut > 0) {
            clientBuilder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (authenticator != null) {
            clientBuilder.authenticator(authenticator);
        }
        return clientBuilder.build().newCall(builder.build());
    }

    /**
     * 同步请求，调用者负责关闭响应
     */
    public Response execute() throws IOException {
        // Runs on the calling thread, bypassing the callback types and the Handler; a non-2xx
        // status is returned, not thrown.
        return buildCall().execute();
    }

    /**
     * 异步请求。2xx goes to onSuccess with the parsed body; any other status goes to onFailure
     * with the parsed error body and the status; a network or parse error goes to onFailure with
     * the exception.
     */
    public <T> void enqueue(final BaseCallback<T> callback) {
        buildCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // OkHttp reports connection failures, timeouts and cancellation here. No Response
                // exists, so the body is null and the code is NO_RESPONSE.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, NO_RESPONSE, call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                T body = null;
                Exception error = null;
                try {
                    body = callback.convertResponse(response);
                } catch (Exception e) {
                    error = e;
                } finally {
                    // The response is closed whatever happened, which releases the connection; the
                    // Response handed on later still gives its status and headers, but not its
                    // body.
                    response.close();
                }
                // Copied into final locals so that the Runnable can capture them.
                final T result = body;
                final Exception exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a 404 whose body converts gives onFailure(text, 404, call,
                        // null), and a 200 whose conversion throws gives onFailure(null, 200,
                        // call, e). A failed conversion never reaches onSuccess.
                        if (exception == null && response.isSuccessful()) {
                            callback.onSuccess(result, call, response);
                        } else {
                            callback.onFailure(result, response.code(), call, exception);
                        }
                    }
                });
            }
        });
    }
}
