/*
 * Callback whose result is the whole response body, loaded into memory as bytes.
 */
package com.pridador.android.http.callback;

import okhttp3.Response;

/**
 * <p>描述：返回字节数组的回调</p>
 */
public abstract class ByteCallback extends BaseCallback<byte[]> {

    @Override
    public byte[] convertResponse(Response response) throws Exception {
        return response.body().bytes();
    }
}
