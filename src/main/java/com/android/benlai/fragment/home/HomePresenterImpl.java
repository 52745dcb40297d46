/*
 * Loads each part of the home screen through a HomeRepository and hands each result, parsed from
 * JSON where needed, to the HomeView. Every load method passes the repository a callback whose
 * success branch shows data and whose failure or empty branch calls the matching error or hide
 * method. Loading the user address leads through refreshLocation into a delivery lookup, falling
 * back to stored coordinates. Delivery lookups snapshot a shared cancel counter, so
 * cancelLocationRequest silences any lookup begun before it.
 */
package com.android.benlai.fragment.home;

import android.text.TextUtils;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.GpsDeliverBean;
import com.android.benlai.bean.HomeChannel;
import com.android.benlai.bean.MarqueeBean;
import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl implements HomePresenter {
    private HomeView view;
    private HomeRepository repository;
    // Raised by cancelLocationRequest; a delivery lookup started before a raise is dropped.
    private int locationCancelCount;

    /**
     * The repository is fixed to a new HomeRequest, and the view given here receives every
     * callback result.
     */
    public HomePresenterImpl(HomeView view) {
        this.view = view;
        repository = new HomeRequest();
    }

    /**
     * City name and code are read from the repository as is, with no caching here.
     */
    @Override
    public String getCityName() {
        return repository.getCityName();
    }

    @Override
    public String getCityCode() {
        return repository.getCityCode();
    }
    /**
     * Records the start time and the cancel counter before the fetch. Both callbacks compare the
     * snapshot with the live counter and return silently when it has moved, so neither
     * showGpsDeliver nor showGpsError runs for a cancelled lookup.
     */
    @Override
    public void loadGpsDeliver(final boolean isDeliver, String longitude, String latitude, boolean isRefreshCache) {
        final long startTime = System.currentTimeMillis();
        final int cancelCount = locationCancelCount;
        repository.fetchGpsDeliver(longitude, latitude, isRefreshCache, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                // Example: the lookup starts with the counter at 0, cancelLocationRequest raises
                // it to 1, then the response arrives; 0 differs from 1, so the result is dropped.
                if (cancelCount != locationCancelCount) {
                    return;
                }
                // Each load logs its round-trip time in milliseconds under the statTime tag.
                LogUtil.warn("statTime", "requestForGps onSuccess:" + (System.currentTimeMillis() - startTime)
                );
                // The parsed list goes to the view together with the isDeliver flag the caller
                // passed, unchanged.
                List<GpsDeliverBean> gpsDeliverBeans = JsonUtil.parseArray(body, GpsDeliverBean.class);
                view.showGpsDeliver(isDeliver, gpsDeliverBeans);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                if (cancelCount != locationCancelCount) {
                    return;
                }
                view.showGpsError(msg);
            }
        });
    }

    /**
     * A lookup started before this call no longer reaches the view, so a stale location cannot
     * switch the store or reload the home data.
     */
    @Override
    public void cancelLocationRequest() {
        locationCancelCount++;
    }

    @Override
    public void loadUserAddress() {
        // A parsed address drives the delivery lookup with its own coordinates. Without one, the
        // last stored GPS title and coordinates are used, and with no stored title the lookup
        // falls back to refreshLocation's defaults.
        repository.fetchUserAddress(new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                UserAddressInfo userAddress = JsonUtil.parseObject(body, UserAddressInfo.class);
                if (userAddress != null) {
                    refreshLocation(userAddress.getLongitude(), userAddress.getLatitude());
                    // Shown after refreshLocation, so this detail address replaces any fallback
                    // address refreshLocation may have shown.
                    view.showAddress(userAddress.getDetailAddress());
                } else {
                    String address = DataStore.getString(AppConstants.lastGpsTitleKey);
                    if (TextUtils.isEmpty(address)) {
                        // No stored title: refreshLocation(null, null) takes the default
                        // coordinates and shows the stored GPS address itself.
                        refreshLocation(null, null);
                        return;
                    }
                    String longitude = DataStore.getString(AppConstants.lastGpsLongitudeKey);
                    String latitude = DataStore.getString(AppConstants.lastGpsLatitudeKey);
                    // Shown before refreshLocation, so if the stored coordinates are empty the
                    // fallback address shown there replaces this one.
                    view.showAddress(address);
                    refreshLocation(longitude, latitude);
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // The failure message is not passed on; the view gets an empty string.
                view.showAddressError("");
            }
        });
    }

    /**
     * An empty or null value in either coordinate swaps both for the values stored under the
     * default keys and shows the stored GPS address. The lookup then always runs with isDeliver
     * false and without refreshing the cache.
     */
    public void refreshLocation(String longitude, String latitude) {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = DataStore.getString("longitude");
            latitude = DataStore.getString("latitude");
            view.showAddress(DataStore.getString("gps_address"));
        }
        loadGpsDeliver(false, longitude, latitude, false);
    }

    @Override
    public void loadBanner(String longitude, String latitude, String cityCode, boolean isRefreshCache) {
        final long startTime = System.currentTimeMillis();
        repository.fetchBanner(longitude, latitude, cityCode, isRefreshCache, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                LogUtil.warn("statTime", "requestForBanner onSuccess:" + (System.currentTimeMillis() - startTime)
                );
                // The raw body is cached under the banner key plus the StoreManager's current city
                // code, not the cityCode argument, before parsing.
                DataStore.saveString(body, AppConstants.homeBannerKey + StoreManager.getInstance().getCityCode());
                List<HomeModel> banners = JsonUtil.parseArray(body, HomeModel.class);
                view.showBanners(banners);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                view.showBannerError();
            }
        });
    }

    @Override
    public void loadChannels(String longitude, String latitude, boolean isRefreshCache) {
        final long startTime = System.currentTimeMillis();
        repository.fetchChannels(longitude, latitude, isRefreshCache, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                LogUtil.warn("statTime", "requestForChannel onSuccess:" + (System.currentTimeMillis() - startTime)
                );
                // A null body, a null parse result or an empty list all end in showChannelError,
                // as a request failure does.
                if (body != null) {
                    ArrayList<HomeChannel> homeChannels = (ArrayList<HomeChannel>) JsonUtil.parseArray(body, HomeChannel.class);
                    if (homeChannels != null && homeChannels.size() > 0) {
                        view.showChannels(homeChannels);
                    } else {
                        view.showChannelError();
                    }
                } else {
                    view.showChannelError();
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                view.showChannelError();
            }
        });
    }

    @Override
    public void loadMarquee(String longitude, String latitude, boolean isRefreshCache) {
        // When the stored marquee flag is true, no request is made and the marquee is hidden
        // straight away.
        if (!DataStore.getBoolean(AppConstants.homeMarqueeKey)) {
            final long startTime = System.currentTimeMillis();
            repository.fetchMarquee(longitude, latitude, isRefreshCache, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String body) {
                    LogUtil.warn("statTime", "requestForMarquee onSuccess:" + (System.currentTimeMillis() - startTime)
                    );
                    List<MarqueeBean> marqueeBeans = JsonUtil.parseArray(body, MarqueeBean.class);
                    // A null or empty list hides the marquee rather than showing an empty one.
                    if (marqueeBeans != null && marqueeBeans.size() > 0) {
                        view.showMarquee(marqueeBeans);
                    } else {
                        view.hideMarquee();
                    }
                }

                @Override
                public void onFailure(String code, String msg, Basebean basebean) {
                    view.hideMarquee();
                }
            });
        } else {
            view.hideMarquee();
        }
    }

    @Override
    public void loadProductList(String longitude, String latitude, String cityCode, boolean isRefreshCache) {

        final long startTime = System.currentTimeMillis();
        repository.fetchProductList(longitude, latitude, cityCode, isRefreshCache, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                LogUtil.warn("statTime", "requestForList onSuccess:" + (System.currentTimeMillis() - startTime)
                );
                // The body goes to the view unparsed, so parsing the product list is the view's
                // job.
                view.showProducts(body);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                view.showProductError();
            }
        });
    }
}
