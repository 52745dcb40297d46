/*
 * Process-wide entry point that owns one OkHttpClient, built in init and handed to every new
 * request object. The client saves cookies from each response into a CookieStore on the
 * application context and sends matching ones back, and in debug mode it logs each call.
 * getInstance returns whatever the last init built, so it is null until init runs.
 */
package com.pridador.android.http;

import android.content.Context;
import android.util.Log;

import com.pridador.android.http.cookie.CookieStore;
import com.pridador.android.http.request.DownloadRequest;
import com.pridador.android.http.request.FormRequest;
import com.pridador.android.http.request.HttpRequest;
import com.pridador.android.http.request.JsonRequest;
import com.pridador.android.http.request.StringRequest;
import com.pridador.android.http.request.UploadRequest;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：网络请求入口，持有OkHttpClient和应用的Context</p>
 * init must run before the first request. Each create...Request method returns a new request to be
 * set up by its chained calls. Cookies from every response are kept in a persistent CookieStore and
 * sent with later requests.
 */
public class HttpManager {

    private static final String TAG = "HttpManager";

    private static HttpManager instance;

    private final Context context;
    private final OkHttpClient okHttpClient;

    private HttpManager(Context context, boolean debug) {
        // The application context is kept instead of the caller's, so a passed Activity is not
        // held for the manager's lifetime.
        this.context = context.getApplicationContext();
        // A single store backs both directions of the jar; it is final so that the anonymous jar
        // can capture it.
        final CookieStore cookieStore = new CookieStore(this.context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // OkHttp calls this after each response with the cookies it accepted; the store
                // keys them by name, domain and path itself, so the url is not needed.
                cookieStore.saveCookies(cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // OkHttp calls this before each request; the store drops expired cookies first and
                // then filters by url.
                return cookieStore.loadCookies(url);
            }
        });
        if (debug) {
            // As an application interceptor it logs each call once, timing from before proceed
            // until the response headers return.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long start = System.currentTimeMillis();
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                            + (System.currentTimeMillis() - start) + "ms)");
                    return response;
                }
            });
        }
        // Built once; each request later derives its own client with newBuilder, which shares this
        // client's connection pool, dispatcher and cookie jar.
        okHttpClient = builder.build();
    }

    /**
     * 初始化
     *
     * @param debug 为true时输出请求日志
     */
    public static void init(Context context, boolean debug) {
        // Each call builds a new manager and store; requests created earlier keep the client they
        // were given.
        instance = new HttpManager(context, debug);
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return context;
    }

    /**
     * GET请求，参数拼接在地址后
     */
    public HttpRequest createJsonRequest() {
        // Every create method returns a new object, so settings chained on one request never carry
        // into another.
        return new JsonRequest(okHttpClient);
    }

    /**
     * POST表单请求
     */
    public HttpRequest createFormRequest() {
        return new FormRequest(okHttpClient);
    }

    /**
     * POST multipart请求，可上传文件
     */
    public HttpRequest createUploadRequest() {
        return new UploadRequest(okHttpClient);
    }

    /**
     * POST Json请求，请求体为params.jsonParams
     */
    public HttpRequest createStringRequest() {
        return new StringRequest(okHttpClient);
    }

    /**
     * 下载请求，按原地址GET
     */
    public HttpRequest createDownloadRequest() {
        return new DownloadRequest(okHttpClient);
    }
}
