/*
 * Base class for home-page module rows. Subclass constructors inflate a layout, fill imageViews
 * and set placeholderIds. bindItems then loads each ad image, wires its click to trackClickAndOpen
 * and hooks the image into the MainActivity countdown. getViewType maps a lotType to a view type
 * and createCell builds the matching subclass, so the two must change together. The activity
 * passed in must be a MainActivity.
 */
package com.android.benlai.fragment.home.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.bean.AdvertiseBean;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.HomeCountdownImg;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeItemHolder extends AdStatsReporter {
    protected ViewGroup rootView;
    protected MainActivity mainActivity;
    /**
     * Filled by subclass constructors in the same order as the model's list and placeholderIds.
     */
    ArrayList<HomeCountdownImg> imageViews;
    /**
     * Holds one drawable per image view, index-aligned with imageViews.
     */
    int[] placeholderIds;
    int cellIndex = 0;

    HomeItemHolder(Activity activity) {
        super(activity);
        mainActivity = (MainActivity) activity;
        imageViews = new ArrayList<>();
    }

    public void bindItems(final HomeModel model, final String positionPrefix) {
        List<AdvertiseBean> homeCells = model.getList();
        // Binds nothing unless the counts of ads, views and placeholders are all equal. For
        // example, a three-view row holder ignores a model listing two ads.
        if (homeCells == null || imageViews.size() != homeCells.size() || imageViews.size() != placeholderIds.length) {
            return;
        }

        for (int i=0; i<homeCells.size(); i++) {
            final int index = i;

            int placeholder = placeholderIds[i];
            String url = homeCells.get(i).getImg();
            HomeCountdownImg img = imageViews.get(i);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The ad is read from the model when the click happens, not captured at bind
                    // time.
                    AdvertiseBean homeCell = model.getList().get(index);
                    String position = StringUtils.buildPosition("3", positionPrefix, homeCell.getPosition() + "");
                    trackClickAndOpen(model, homeCell,"adsClickBottom", position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            ImageLoader.loadWithPlaceholder(mainActivity, url, placeholder, img.getImageView());
            // Each image is registered on every bind, but the countdown itself is started only
            // below.
            mainActivity.registerCountdown(img);
            // Times are multiplied by 1000, treated as seconds and turned into milliseconds, so a
            // start of 5 becomes 5000.
            long start = 1000L * homeCells.get(i).getStartTime();
            long end = 1000L * homeCells.get(i).getEndTime();

            // A zero start or end means no countdown, and an image that is already counting is not
            // restarted.
            if (start != 0 && end != 0 && !img.isStartCount()) {
                mainActivity.startCountdown(start, end, img);
            }
        }
    }

    /**
     * 根据 lotType 返回视图类型，未知类型返回 0
     */
    public static int getViewType(HomeModel model) {
        // For example, lotType 19 gives 5, which createCell turns into a ScrollBannerHolder. A
        // result of 0 has no matching holder.
        int type = 0;
        if (model != null) {
            int lotType = model.getLotType();
            if (lotType == 2) {
                type = 1;
            } else if (lotType == 3) {
                type = 2;
            } else if (lotType == 4) {
                type = 3;
            } else if (lotType == 5) {
                type = 4;
            } else if (lotType == 19) {
                type = 5;
            } else if (lotType == 20) {
                type = 6;
            }
        }
        return type;
    }

    public static HomeItemHolder createCell(Activity activity, ViewGroup parent, int viewType) {
        // viewType must come from getViewType, 1 to 6. Any other value returns null.
        return (viewType == 1) ? new CountdownGridHolder(activity, parent) :
                 (viewType == 2) ? new CountdownSingleHolder(activity, parent) :
                 (viewType == 3) ? new CountdownRowHolder(activity, parent) :
                 (viewType == 4) ? new CountdownPairHolder(activity, parent) :
                 (viewType == 5) ? new ScrollBannerHolder(activity, parent) :
                 (viewType == 6) ? new ScrollBannerAltHolder(activity, parent) : null;
    }

    public View getView() {
        return rootView;
    }

}
