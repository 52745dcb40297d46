/*
 * Contract for the home-screen presenter: load calls that take coordinates and, for most, a city
 * code or cache-refresh flag, city lookups, and a way to drop delivery lookups still in flight.
 */
package com.android.benlai.fragment.home;

public interface HomePresenter {
    void loadGpsDeliver(boolean isCart, String longitude, String latitude, boolean isRefreshCache);

    void loadUserAddress();

    void loadBanner(String longitude, String latitude, String cityCode, boolean isRefreshCache);



    void loadProductList(String longitude, String latitude, String cityCode, boolean isRefreshCache);

    void loadChannels(String longitude, String latitude, boolean isRefreshCache);

    void loadMarquee(String longitude, String latitude, boolean isRefreshCache);

    String getCityCode();
    String getCityName();

    /**
     * Drops the results of delivery lookups still under way.
     */
    void cancelLocationRequest();

}
