/*
 * Escapes a string byte by byte so that it can be used as an HTTP header value.
 */
package com.pridador.android.http.util;

import java.nio.charset.Charset;

/**
 * <p>描述：请求头编码</p>
 */
public class EncodeUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Percent-encodes the UTF-8 bytes of every character outside printable ASCII, so the value may
     * be sent as an HTTP header. For example, "ab中" becomes "ab%E4%B8%AD".
     */
    public static String encode(String value) {
        byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0 to 255; for example, the first UTF-8 byte of
            // "é" is -61 and becomes 0xC3.
            int c = b & 0xff;
            if (c >= 0x20 && c < 0x7f) {
                sb.append((char) c);
            } else {
                // High nibble, then low nibble, so 0xC3 gives "%C3". Tab and DEL are outside the
                // printable range, so they are escaped too.
                sb.append('%').append(HEX[c >> 4]).append(HEX[c & 0x0f]);
            }
        }
        return sb.toString();
    }
}
