/*
 * Implements HomeRepository on BaseRequest: two getters read cached JSON under a key made of a
 * prefix plus the current store code, and each fetch method sets an API path, clears the shared
 * mParams, adds its query values, sets the progress flag and starts a GET with the caller's
 * callback. Path, params and progress flag are instance state that each fetch overwrites, so every
 * call replaces the previous call's settings.
 */
package com.android.benlai.fragment.home;

import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class HomeRequest extends BaseRequest implements HomeRepository {
    @Override
    public String getCityName() {
        // Returns the cached banner JSON of the current store; changing the store code makes it
        // read another entry.
        return DataStore.readCache(AppConstants.homeBannerKey + StoreManager.getInstance().getStoreCode());
    }

    @Override
    public String getCityCode() {
        return DataStore.readCache(AppConstants.homeContentKey + StoreManager.getInstance().getStoreCode());
    }

    @Override
    public void fetchGpsDeliver(String lon, String lat, boolean showProgress, RequestCallback callback) {
        setPathName("api/Position/GetInfoByLongitude");
        // Cleared first so values from an earlier fetch on this instance are not sent.
        mParams.removeAll();
        mParams.put("longitude", lon);
        mParams.put("latitude", lat);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    @Override
    public void fetchUserAddress(RequestCallback callback) {
        setPathName("api/Address/GetRecentlyDeliveryAddress");
        mParams.removeAll();
        startBLGetRequest(callback);
    }

    @Override
    public void fetchBanner(String lotType, String webSiteNo, String pageid, boolean showProgress, RequestCallback callback) {
        // Same endpoint as fetchProductList; the two differ only in the lotType the caller passes.
        setPathName("api/Home/GetAPPHomePageO2O");
        mParams.removeAll();
        mParams.put("lotType", lotType);
        mParams.put("webSite", webSiteNo);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    @Override
    public void fetchChannels(String webSiteNo, String pageid, boolean showProgress, RequestCallback callback) {
        setPathName("api/Home/GetAppHomeEntryConfig");
        mParams.removeAll();
        mParams.put("webSiteNo", webSiteNo);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    @Override
    public void fetchMarquee(String storeSysNo, String pageid, boolean showProgress, RequestCallback callback) {
        setPathName("api/home/GetScrollingAdvertise");
        mParams.removeAll();
        mParams.put("storeSysNo", storeSysNo);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    @Override
    public void fetchProductList(String lotType, String webSiteNo, String pageid, boolean showProgress, RequestCallback callback) {
        setPathName("api/Home/GetAPPHomePageO2O");
        mParams.removeAll();
        mParams.put("lotType", lotType);
        mParams.put("webSite", webSiteNo);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }
}
