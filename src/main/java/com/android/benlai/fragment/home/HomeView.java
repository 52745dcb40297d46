/*
 * Screen side of the home presenter: one show method per kind of loaded data and one error or hide
 * method per failure, which the presenter calls from request callbacks. Products arrive as the raw
 * response body for the view to parse.
 */
package com.android.benlai.fragment.home;

import com.android.benlai.bean.GpsDeliverBean;
import com.android.benlai.bean.HomeChannel;
import com.android.benlai.bean.MarqueeBean;
import com.android.benlai.fragment.home.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public interface HomeView {
    void showGpsDeliver(boolean isDeliver, List<GpsDeliverBean> message);

    void showAddress(String address);

    void showBanners(List<HomeModel> banners);


    void showChannels(ArrayList<HomeChannel> channels);

    void showProducts(String body);

    void showMarquee(List<MarqueeBean> marqueeBeans);

    void showGpsError(String msg);

    void showAddressError(String s);

    void showBannerError();



    void showChannelError();

    void hideMarquee();

    void showProductError();
}
