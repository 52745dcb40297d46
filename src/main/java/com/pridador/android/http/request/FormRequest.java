/*
 * POST whose body is urlParams encoded as application/x-www-form-urlencoded; jsonParams and
 * fileParams are not sent. With no urlParams the body is empty, but the request is still a POST.
 */
package com.pridador.android.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>描述：POST表单请求</p>
 */
public class FormRequest extends HttpRequest {

    public FormRequest(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder generateRequest() {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).post(bodyBuilder.build());
    }
}
