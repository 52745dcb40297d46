/*
 * multipart/form-data POST in which each urlParams entry becomes a text part and each fileParams
 * entry becomes a file part named by its key.
 */
package com.pridador.android.http.request;

import com.pridador.android.http.params.HttpParams;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>描述：POST multipart请求，包含普通参数和文件参数</p>
 */
public class UploadRequest extends HttpRequest {

    public UploadRequest(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder generateRequest() {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Text parts come before file parts. Each file part uses the wrapper's customFileName as
        // its filename and its contentType as the part type, and the file is read when the body is
        // written, not here.
        for (Map.Entry<String, HttpParams.FileWrapper> entry : params.fileParams.entrySet()) {
            HttpParams.FileWrapper fileWrapper = entry.getValue();
            bodyBuilder.addFormDataPart(entry.getKey(), fileWrapper.customFileName,
                    RequestBody.create(fileWrapper.contentType, fileWrapper.file));
        }
        // MultipartBody.Builder.build throws IllegalStateException when no part was added, so a
        // request with no params fails when its call is built.
        return new Request.Builder().url(url).post(bodyBuilder.build());
    }
}
