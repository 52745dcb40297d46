/*
 * Feeds a module's ad images into a LoopView carousel and reports the carousel's clicks and page
 * views. bindBanners passes the trimmed image URLs together with a callback that maps a carousel
 * position back to the ad at that index. setVisible controls whether page changes are counted as
 * shows.
 */
package com.android.benlai.fragment.home.banner;

import android.content.Context;
import android.graphics.Rect;

import com.android.benlai.bean.AdvertiseBean;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播
 */
public class LoopBannerBinder extends AdStatsReporter {
    private LoopView loopView;
    /**
     * Set by setVisible. While it is false, page changes send no show event.
     */
    private boolean visible;

    public LoopBannerBinder(Context context,LoopView loopView) {
        super(context);
        this.loopView = loopView;
    }

    public void bindBanners(final HomeModel model) {
        if (model == null) {
            return;
        }

        final List<AdvertiseBean> banners = model.getList();
        // A missing or empty list leaves the LoopView untouched.
        if (banners == null || banners.size() < 1) {
            return;
        }

        // 设置轮播信息
        ArrayList<String> imgUrls = new ArrayList<>();
        for (int i=0; i<banners.size(); i++) {
            imgUrls.add(banners.get(i).getImg().trim());
        }

        loopView.setData(imgUrls, true, new LoopView.LoopCallback() {
            @Override
            public void onItemClick(int position) {
                // Positions past the end of the list are ignored.
                if (position <= banners.size() - 1) {
                    AdvertiseBean banner = banners.get(position);
                    // Positions sent to stats are one-based, so the first slide, at position 0, is
                    // reported as "1".
                    String positionStr = StringUtils.buildPosition("1", "1", (position+1)+"");
                    trackClickAndOpen(model, banner, "adsClickTop", positionStr);
                }
            }

            @Override
            public void onPageChanged(int position) {
                // A show is counted only while the binder is marked visible, the view is shown and
                // at least part of it is on screen.
                if (visible && loopView.isShown() && loopView.getGlobalVisibleRect(new Rect())) {
                    AdvertiseBean banner = banners.get(position);
                    String positionStr = StringUtils.buildPosition("1", "1", (position+1)+"");
                    trackShow(model, banner, "adsShowTop", positionStr);
                }
            }
        });

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
