/*
 * Appends a thumbnail query with the given width to an image URL; empty input yields "".
 */
package com.android.benlai.util;

import android.text.TextUtils;

/**
 * 针对七牛的图片地址的拼接表
 */

public class ImageUrlUtil {
    public static String buildThumbnailUrl(String url, int width) {
        if (TextUtils.isEmpty(url))
            return "";
        return url + "?imageView2/0/ignore-error/1/w/" + width;
    }
}
