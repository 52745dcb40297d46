/*
 * Collects the parts of a request in concurrent maps: plain key-value parameters, files, input
 * streams, plus one JSON body string. The put overloads add to these, skipping null keys and, for
 * plain values, null values; non-string values are stored in their String.valueOf form. File
 * parameters get a MediaType guessed from the file name unless one is given. Merging another
 * HttpParams lays its entries over same-named ones here, and takes its JSON only if that is
 * non-empty.
 */
package com.pridador.android.http.params;

import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;

/**
 * <p>描述：请求参数的封装</p>
 */
public class HttpParams implements Serializable {

    public final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, FileWrapper> fileParams = new ConcurrentHashMap<>();
    /**
     * Unlike the other maps it is not final, so a caller may replace the whole map.
     */
    public ConcurrentHashMap<String, StreamWrapper> streamWrapper = new ConcurrentHashMap<>();
    public String jsonParams;

    /**
     * 添加一组参数
     */
    public void put(HttpParams params) {
        if (params != null) {
            if (params.urlParams != null && !params.urlParams.isEmpty()) {
                urlParams.putAll(params.urlParams);
            }

            if (params.fileParams != null && !params.fileParams.isEmpty()) {
                fileParams.putAll(params.fileParams);
            }

            if (params.streamWrapper != null && !params.streamWrapper.isEmpty()) {
                streamWrapper.putAll(params.streamWrapper);
            }

            // A null or empty JSON string in the merged params leaves the current one in place.
            if (!TextUtils.isEmpty(params.jsonParams)) {
                jsonParams = params.jsonParams;
            }

        }
    }

    /**
     * 添加一个参数
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * 添加一个参数
     */
    public void put(String key, Object obj) {
        if (key != null && obj != null) {
            urlParams.put(key, String.valueOf(obj));
        }
    }

    /**
     * 添加一组参数
     */
    public void putParams(Map<String, String> mapParams) {
        // ConcurrentHashMap rejects null keys and values, so putAll throws if the given map holds
        // any.
        if (mapParams != null && !mapParams.isEmpty()) {
            urlParams.putAll(mapParams);
        }
    }

    /**
     * 添加一个文件参数
     */
    public void put(String key, File file) {
        // The file must not be null, since its name is read to supply the file name.
        put(key, file, file.getName());
    }

    /**
     * 添加一个文件参数
     */
    public void put(String key, File file, String fileName) {
        put(key, file, fileName, guessMediaType(fileName));
    }

    /**
     * 添加一个文件参数
     */
    public void put(String key, File file, String fileName, MediaType contentType) {
        if (key != null) {
            // A null key is ignored, and a repeated key replaces the earlier file.
            fileParams.put(key, new FileWrapper(file, contentType, fileName));
        }
    }

    /**
     * 添加一组文件参数
     */
    public void putFiles(Map<String, FileWrapper> mapFile) {
        if (mapFile != null && !mapFile.isEmpty()) {
            fileParams.putAll(mapFile);
        }
    }

    /**
     * 添加流参数
     */
    public void putStream(Map<String, StreamWrapper> streamWrapper) {
        // Unlike the other bulk puts, an empty map is passed on here; putAll on it changes
        // nothing.
        if (streamWrapper != null) {
            this.streamWrapper.putAll(streamWrapper);
        }
    }

    /**
     * 添加Json串
     */
    public void putJson(String jsonArray) {
        // A null or empty input keeps the current JSON string.
        if (!TextUtils.isEmpty(jsonArray)) {
            this.jsonParams = jsonArray;
        }
    }

    /**
     * 移除Json串
     */
    public void removeJosn() {
        this.jsonParams = null;
    }

    /**
     * 移除参数
     */
    public void removeParam(String key) {
        urlParams.remove(key);
    }

    /**
     * 移除一个文件
     */
    public void removeFile(String key) {
        fileParams.remove(key);
    }

    /**
     * 移除所有参数
     */
    public void removeAll() {
        urlParams.clear();
        fileParams.clear();
        streamWrapper.clear();
        jsonParams = null;
    }

    private MediaType guessMediaType(String fileName) {
        // Looks up the name's extension in the JDK file name map; names it does not know fall back
        // to "application/octet-stream".
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

    public static class FileWrapper implements Serializable {
        public final File file;
        public final MediaType contentType;
        public final String customFileName;

        public FileWrapper(File file, MediaType contentType, String customFileName) {
            this.file = file;
            this.contentType = contentType;
            this.customFileName = customFileName;
        }
    }

    public static class StreamWrapper implements Serializable {
        public final InputStream stream;
        public final MediaType contentType;

        public StreamWrapper(InputStream stream, MediaType contentType) {
            this.stream = stream;
            this.contentType = contentType;
        }
    }
}
