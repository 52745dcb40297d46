/*
 * Adapts OkHttp to Glide. The Factory, registered by ImageLoader.init, builds loaders around one
 * shared call factory, and each image request gets its own OkHttpStreamFetcher over that factory
 * and the requested url.
 */
package com.android.benlai.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Loads Glide's urls through OkHttp, one {@link OkHttpStreamFetcher} per image.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Any Call.Factory works here, not only OkHttpClient, and nothing here closes it.
     */
    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // width and height are not passed on; only the client and the url reach the fetcher.
        return new OkHttpStreamFetcher(client, model);
    }

    /**
     * Registered with Glide for GlideUrl to InputStream; every loader it builds shares its client.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final Call.Factory client;

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // context and factories are not used, and every loader gets the same client.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // The client is shared and stays open.
        }
    }
}
