/*
 * Fetches the app configuration for one store and keeps a cached copy for offline use. The request
 * goes through BaseRequest's GET path, with the MD5 cached for the store as a parameter, or an
 * empty string when nothing is cached. On success it applies the returned JSON and posts
 * "config_changed". It then caches the store code, the JSON and the JSON's "MD5" field under keys
 * built from the store number. On failure loadWebsiteConfig applies the cached JSON and posts the
 * same notification, so listeners are notified either way.
 */
package com.android.benlai.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;

import java.util.Map;

/**
 * APP全局配置信息请求
 */
public class StoreConfigRequest extends BaseRequest {

    public StoreConfigRequest() {
        super();
    }


    public void fetchConfig(final String storeSysNo, String pageId) {
        String configMD5 = "";

        if (!TextUtils.isEmpty(DataStore.getString(AppConfig.buildMd5Key(storeSysNo)))){
            configMD5 = DataStore.getString(AppConfig.buildMd5Key(storeSysNo));
        }

        setPathName("api/Home/GetConfig");
        // Clears parameters left from an earlier fetch on this instance, so only the three entries
        // below are sent.
        mParams.removeAll();
        mParams.put("ConfigMD5", configMD5);
        mParams.put("storeSysNo", storeSysNo);
        mParams.put("pageid", pageId);
        // The anonymous callback goes to the string adapter in BaseRequest, so json is the
        // envelope's data field and not the whole response body.
        startBLGetRequest(new RequestCallback(){
            @Override
            public void onSuccess(Basebean response, String json) {
                AppConfig.getInstance().applyConfig(json);

                // 通知配置已变更
                NotificationCenter.getInstance().postNotification("config_changed", null);

                // The MD5 is read from the top-level "MD5" field of the data JSON, parsed as a
                // string map, and becomes the ConfigMD5 sent on the next fetch for this store.
                String configMD5 = JSON.parseObject(json, new TypeReference<Map<String, String>>(){}).get("MD5");
                LogUtil.warn("data","----------------data"+json);
                DataStore.putString("site_store_code", storeSysNo);
                // loadWebsiteConfig reads this entry back under the same buildConfigKey key when a
                // later fetch fails.
                DataStore.putString(AppConfig.buildConfigKey(storeSysNo), json);
                DataStore.putString(AppConfig.buildMd5Key(storeSysNo), configMD5);

            }

            // BaseRequest reports offline state, a non-zero envelope error, parse errors and HTTP
            // failures all through onFailure, so each of them falls back to the cached config.
            @Override
            public void onFailure(String errorCode, String message, Basebean response) {
                //请求失败的时候调用
                loadWebsiteConfig(storeSysNo);
            }

        });

    }

    /**
     * 获取本地存储的网站配置
     */
    private void loadWebsiteConfig(String website) {
        LogUtil.warn("website","_______website"+website);
        //设置本地门店信息
        String config=DataStore.getString(AppConfig.buildConfigKey(website));
        // When this store has nothing cached, the entry stored under the key built from an empty
        // store number is used instead.
        config=TextUtils.isEmpty(config)?DataStore.getString(AppConfig.buildConfigKey("")):config;
        AppConfig.getInstance().applyConfig(config);

        // 通知配置已变更
        NotificationCenter.getInstance().postNotification("config_changed", null);

    }



}
