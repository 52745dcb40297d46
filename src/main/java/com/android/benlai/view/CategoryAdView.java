/*
 * Custom header that inflates a single ad image into itself. Given a list of ads, it shows the
 * first one, logs a show event, and opens that ad's link in WebViewActivity when tapped. A null or
 * empty list hides the image instead. Show and click events both go to StatServiceManage under the
 * category page, with the same bundle keys and only the event name differing.
 */
package com.android.benlai.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.bean.CategoryFragmentBean;
import com.android.benlai.glide.ImageLoader;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class CategoryAdView extends RelativeLayout {
    private Context context;
    private ImageView adImage;

    public CategoryAdView(Context context) {
        this(context, null);
    }

    public CategoryAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_header_category_ad,this);
        adImage = (ImageView)view.findViewById(R.id.iv_category);
    }

    /**
     * Records the impression with a fixed position and advert type plus the given ids; the page
     * name comes from the class name of the hosting context.
     */
    private void trackAdShow(String advertId, String tempId, String tempType) {
        Bundle bundle = new Bundle();
        bundle.putString("absolutePosition", "5-1");
        bundle.putString("vtAdvertId", advertId);
        bundle.putString("vtTempId", tempId);
        bundle.putString("vtAdvertType", "6");
        bundle.putString("vtTempType", tempType);
        StatServiceManage.setEventMessageInfo(context, "event", "category", "adsShowCategory", context.getClass().getName(), bundle);
    }

    /**
     * Builds the same bundle as trackAdShow, under the click event.
     */
    private void trackAdClick(String advertId, String tempId, String tempType) {
        Bundle bundle = new Bundle();
        bundle.putString("absolutePosition", "5-1");
        bundle.putString("vtAdvertId", advertId);
        bundle.putString("vtTempId", tempId);
        bundle.putString("vtAdvertType", "6");
        bundle.putString("vtTempType", tempType);
        StatServiceManage.setEventMessageInfo(context, "event", "category", "adsClickCategory", context.getClass().getName(), bundle);
    }

    /**
     * Only the first element is displayed and any others are ignored. Each non-empty call replaces
     * the image's click listener, so a tap opens the link from the most recent non-empty list.
     */
    public void setAds(ArrayList<CategoryFragmentBean.AdBean> ads) {
        if (ads != null && ads.size() > 0) {
            adImage.setVisibility(VISIBLE);
            // Declared final so the click listener below can read its link when tapped.
            final CategoryFragmentBean.AdBean ad = ads.get(0);
            ImageLoader.load(context, ad.getImgUrl(), adImage);
            trackAdShow("", "", "");
            adImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    trackAdClick("", "", "");
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The link travels under the "url" extra, and the activity is started from the
                    // context given at construction.
                    intent.putExtra("url", ad.getLink());
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // The image goes GONE so it takes no space while there is no ad.
            adImage.setVisibility(GONE);
        }
    }
}
