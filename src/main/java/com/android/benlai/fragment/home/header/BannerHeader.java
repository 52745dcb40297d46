/*
 * Inflates the carousel banner layout, appends it to the pull-to-refresh list as a header, and
 * binds a home model's banners through a loop banner binder. onBindView casts the bound data to a
 * HomeModel and hands it to addBanner. Later refreshes go through setData, and setActive switches
 * the binder's visibility. A null model hides the loop view instead of binding.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.BaseHomeBinder;
import com.android.benlai.fragment.home.banner.LoopBannerBinder;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.view.LoopView;
import com.android.benlai.view.pulltorefresh.BLPullListView;

/***
 * 轮播图广告
 */
public class BannerHeader extends BaseHomeBinder {
    /**
     * Both fields are set only in addBanner, so setData and setActive must not be called
     * before the header has been bound.
     */
    private LoopView loopView;
    private LoopBannerBinder bannerController;

    @Override
    protected void onBindView(Object data, BLPullListView target) {
        addBanner((HomeModel)data, target);
    }

    public BannerHeader(Activity activity) {
        super(activity);
    }

    protected void addBanner(HomeModel model, BLPullListView l) {
        // Passing false inflates with the list's layout params but leaves attaching the view to
        // addHeaderView below.
        View v = inflater.inflate(R.layout.header_home_banner, l, false);
        loopView = (LoopView) v.findViewById(R.id.view_loop);
        bannerController = new LoopBannerBinder(activity, loopView);
        showBanner(model);
        l.addHeaderView(v);
    }

    private void showBanner(HomeModel model) {
        if (model != null) {
            loopView.setVisibility(View.VISIBLE);
            bannerController.bindBanners(model);
        } else {
            loopView.setVisibility(View.GONE);
        }
    }

    public void setData(HomeModel model) {
        showBanner(model);
    }

    public void setActive(boolean enabled) {
        bannerController.setVisible(enabled);
    }
}
