/*
 * Loads site data by GET: a recommended city from stored location values, the full site list, or
 * sites matching a keyword. Each method clears the URL parameters first. The recommendation call
 * hides progress, while both list calls show it.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.data.DataStore;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 类描述：站点
 *
 */
public class SiteApi extends BaseRequest {

    public SiteApi(Context context) {
        super(context);
    }

    public void loadRecommendationCity(RequestCallback callback) {
        setPathName("IAccount/GetRecommendationCityInfoNew2");
        mParams.getUrlParams().clear();
        // City code and current recommendation are added only when DataStore returns a non-null
        // value. Longitude and latitude below are put without that check.
        if (null != DataStore.getStringValue("city_name")) {
            mParams.put("CityCode", DataStore.getStringValue("city_name"));
        }

        if (null != DataStore.getStringValue("curRecommendation")) {
            mParams.put("curRecommendation", DataStore.getStringValue("curRecommendation"));
        }

        mParams.put("longitude", DataStore.getStringValue("longitude"));
        mParams.put("latitude", DataStore.getStringValue("latitude"));
        mShowProgress = false;
        startBLGetRequest(callback);
    }

    public void loadSiteList(RequestCallback callback) {
        setPathName("IHome/SiteList");
        mParams.getUrlParams().clear();
        mShowProgress = true;
        startBLGetRequest(callback);
    }

    /**
     * Uses the same path as loadSiteList; only the added KeyWord parameter makes it a search.
     */
    public void searchSites(String searchText, RequestCallback callback) {
        setPathName("IHome/SiteList");
        mParams.getUrlParams().clear();
        mParams.put("KeyWord", searchText);
        mShowProgress = true;
        startBLGetRequest(callback);
    }
}
