/*
 * Callback whose result is the body decoded by OkHttp's string(), using the Content-Type charset
 * or UTF-8.
 */
package com.pridador.android.http.callback;

import okhttp3.Response;

/**
 * <p>描述：返回字符串的回调</p>
 */
public abstract class StringCallback extends BaseCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
