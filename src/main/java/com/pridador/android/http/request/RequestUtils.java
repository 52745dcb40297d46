/*
 * Form-style UTF-8 URL encoding for text put into a url by hand; for example, "a b&c" becomes
 * "a+b%26c".
 */
package com.pridador.android.http.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>描述：请求相关的工具方法</p>
 */
public class RequestUtils {

    /**
     * URL编码(UTF-8)，空格编码为"+"
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new AssertionError(e);
        }
    }
}
