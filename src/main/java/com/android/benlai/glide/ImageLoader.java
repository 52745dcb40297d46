/*
 * Sends image loads to Glide. The many named entry points all end in two load methods: a plain
 * one, and one whose single drawable serves as both the placeholder and the error image. init
 * registers OkHttp as Glide's network loader.
 */
package com.android.benlai.glide;

import android.content.Context;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    /**
     * Type for loadImageWithType: a user's avatar, which shows the default portrait meanwhile.
     */
    private static final int TYPE_AVATAR = 1;

    /**
     * Makes Glide fetch network images through OkHttp.
     */
    public static void init(Context context) {
        // Each call builds a new OkHttpClient, which the factory shares among every loader it
        // builds.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient()));
    }

    public static void load(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so loads stop with the
        // screen that started them.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading and when loading fails.
     */
    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        // One drawable serves both cases, e.g. an avatar shows portrait_default during the load
        // and again if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        // Same as the overload above, with the last two arguments swapped.
        load(context, url, placeholder, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, placeholder, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadListImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void displayDetailImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Type 1 is an avatar (default portrait as placeholder); any other type (2: product tag and
     * property icons) loads plainly.
     */
    public static void loadImageWithType(Context context, String url, ImageView imageView, int type) {
        // Trace: type 1 loads with R.drawable.portrait_default; type 2, 0 or any other value loads
        // with no placeholder.
        if (type == TYPE_AVATAR) {
            load(context, url, R.drawable.portrait_default, imageView);
        } else {
            load(context, url, imageView);
        }
    }
}
