/*
 * Static wrappers over HttpManager's request builders. Each asynchronous method sets url, tag,
 * params, headers, three timeouts and a NullAuthenticator, then enqueues the request with the
 * callback. They differ only in the builder: JSON for get, form for post, upload for postForm and
 * string for postJson. The synchronous variants block on execute, use the URL as tag and set no
 * authenticator. BaseRequest passes its pathName as the tag.
 */
package com.android.benlai.request.request;

import com.pridador.android.http.HttpManager;
import com.pridador.android.http.callback.BaseCallback;
import com.pridador.android.http.params.HttpHeaders;
import com.pridador.android.http.params.HttpParams;
import com.android.benlai.request.authenticator.NullAuthenticator;

import java.io.IOException;

import okhttp3.Response;

public class HttpHelper {

    /**
     * The tag set here is what BaseRequest's success handler compares with "token".
     */
    public static void get(String url, Object tag, HttpParams params, HttpHeaders headers, long readTime, long writeTime, long connectionTime,
                               BaseCallback callback) {
        HttpManager.getInstance().createJsonRequest().
                url(url).
                tag(tag).
                params(params).headers(headers).readTimeOut(readTime).writeTimeOut(writeTime).connTimeOut(connectionTime).authenticator(new NullAuthenticator()).enqueue(callback);
    }

    /**
     * Blocks until the response arrives; no parameters, headers or timeouts are set, so the
     * builder's defaults apply.
     */
    public static Response getSync(String url) throws IOException {
        return HttpManager.getInstance().createJsonRequest()
                .url(url)
                .tag(url)
                .execute();
    }

    public static void post(String url, Object tag, HttpParams params, HttpHeaders headers, long readTime, long writeTime, long connectionTime,
                                BaseCallback callback) {
        HttpManager.getInstance().createFormRequest().url(url).tag(tag).params(params).
                headers(headers).readTimeOut(readTime).writeTimeOut(writeTime).connTimeOut(connectionTime).authenticator(new NullAuthenticator()).enqueue(callback);
    }

    public static Response postSync(String url) throws IOException {
        return HttpManager.getInstance().createFormRequest().url(url).tag(url).execute();
    }


    public static void postForm(String url, Object tag, HttpParams params, HttpHeaders headers, long readTime, long writeTime, long connectionTime,
                                    BaseCallback callback) {
        HttpManager.getInstance().createUploadRequest().url(url).tag(tag).params(params).headers(headers).
                readTimeOut(readTime).writeTimeOut(writeTime).connTimeOut(connectionTime).authenticator(new NullAuthenticator()).enqueue(callback);
    }

    /**
     * An IOException is rethrown wrapped in an Error, which a catch for Exception does not catch.
     */
    public static Response requestSync(String url, Object tag, HttpHeaders headers,long readTime, long writeTime) {
        try {
            return HttpManager.getInstance().createDownloadRequest().
                    url(url).tag(tag).headers(headers).readTimeOut(readTime).connTimeOut(writeTime).execute();
        } catch (IOException e) {
            throw new Error(e);
        }
    }

    public static void postJson(String url, Object tag, HttpParams params, HttpHeaders headers,
                                    long readTime, long writeTime, long connectionTime,BaseCallback callback) {
        HttpManager.getInstance().createStringRequest()
                .url(url)
                .tag(tag).params(params)
                .headers(headers).readTimeOut(readTime).writeTimeOut(writeTime).connTimeOut(connectionTime).authenticator(new NullAuthenticator()).enqueue(callback);
    }

}
