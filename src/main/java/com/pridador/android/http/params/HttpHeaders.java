/*
 * Thread-safe map from request header names to values. The put methods skip nulls, which
 * ConcurrentHashMap would reject, and merging another set overwrites headers that have the same
 * name.
 */
package com.pridador.android.http.params;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>描述：请求头参数的封装</p>
 */
public class HttpHeaders implements Serializable {

    /**
     * Public and final, so callers may read or change its entries directly but can never swap the
     * map itself.
     */
    public final ConcurrentHashMap<String, String> header = new ConcurrentHashMap<>();

    public void put(HttpHeaders httpHeaders) {
        if (httpHeaders != null) {
            if (httpHeaders.header != null && !httpHeaders.header.isEmpty())
                header.putAll(httpHeaders.header);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            header.put(key, value);
        }
    }

    public String get(String key) {
        return header.get(key);
    }

    public String remove(String key) {
        return header.remove(key);
    }

    public void clear() {
        header.clear();
    }
}
