/*
 * Data source the presenter fetches home content from: each fetch takes its request parameters and
 * a RequestCallback that later gets the outcome, while the city code and name are returned
 * directly. HomePresenterImpl uses a HomeRequest for it.
 */
package com.android.benlai.fragment.home;

import com.android.benlai.request.callback.RequestCallback;

public interface HomeRepository {
    void fetchGpsDeliver(String longitude, String latitude, boolean isRefreshCache, RequestCallback callback);

    void fetchUserAddress(RequestCallback callback);

    void fetchBanner(String longitude, String latitude, String cityCode, boolean isRefreshCache, RequestCallback callback);



    void fetchProductList(String longitude, String latitude, String cityCode, boolean isRefreshCache, RequestCallback callback);

    void fetchChannels(String longitude, String latitude, boolean isRefreshCache, RequestCallback callback);

    void fetchMarquee(String longitude, String latitude, boolean isRefreshCache, RequestCallback callback);

    String getCityCode();
    String getCityName();



}
