package com.pridador.android.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>描述：请求回调的基类</p>
 * The body is read by convertResponse on the OkHttp thread. onSuccess and onFailure then run on
 * the Looper of the thread that built the request.
 */
public abstract class BaseCallback<T> {

    /**
     * Reads the response body. For a failed HTTP status it reads the error body, which is then
     * passed to onFailure.
     */
    public abstract T convertResponse(Response response) throws Exception;

    /**
     * 请求成功，HTTP状态码为2xx
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * 请求失败
     *
     * @param t    错误响应体，没有响应时为null
     * @param code HTTP状态码，没有响应时为-1
     * @param e    网络或解析异常，HTTP错误时为null
     */
    public abstract void onFailure(T t, int code, Call call, Exception e);
}
