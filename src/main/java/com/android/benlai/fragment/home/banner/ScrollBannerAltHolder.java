/*
 * Displays a module as a large top image above a horizontal list of cells rendered by
 * ImageListAdapter. The constructor sizes the image and sets up the list once. Each bindItems call
 * loads the model's banner and parses the cells from the modelSEDetail JSON. Clicks on the image
 * go to trackBannerClick and clicks on a cell go to trackItemClick, both reported as bottom ad
 * clicks.
 */
package com.android.benlai.fragment.home.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.adapter.ImageListAdapter;
import com.android.benlai.fragment.home.model.HomeBanner;
import com.android.benlai.fragment.home.model.HomeCell;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.view.DividerItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 顶部大图加横向图片列表
 */
public class ScrollBannerAltHolder extends HomeItemHolder {
    private Context activity;
    private ImageView imageView;
    private RecyclerView recyclerView;

    ScrollBannerAltHolder(Activity activity, ViewGroup parent) {
        super(activity);
        this.activity = activity;
        // Uses item_home_20. This class replaces bindItems entirely, so the base class's image and
        // placeholder lists play no part here.
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_home_20, parent, false);

        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        int width = ScreenUtil.getScreenWidth(this.activity);
        int padding = DensityUtils.dp2px(this.activity,8.0F);

        // The image spans the full width and is 0.55 of the screen width tall, for example 594 px
        // on a 1080 px screen, with an 8 dp gap beneath it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.55));
        params.setMargins(0,0,0,padding);
        imageView.setLayoutParams(params);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // Cells scroll side by side instead of stacking.
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Each gap between cells is 8 dp wide and drawn in white.
        DividerItemDecoration decoration = new DividerItemDecoration(1);
        decoration.setDividerSize(DensityUtils.dp2px(this.activity, 8.0F));
        decoration.setColor(this.activity.getResources().getColor(R.color.bl_color_white));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void bindItems(final HomeModel model, final String positionPrefix) {
        String modelSEDetail = model.getModelSEDetail();

        final HomeBanner banner = model.getBanner();
        // Cells come from the JSON string rather than from model.getList(), and the parse result
        // may be null.
        final ArrayList<HomeCell> cells = (ArrayList<HomeCell>) JsonUtil.parseArray(modelSEDetail, HomeCell.class);

        if (banner != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, banner.getImg(), imageView);
        } else {
            // Without a banner the image is hidden, so its click listener cannot fire.
            // trackBannerClick also ignores a null banner.
            imageView.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The banner is always reported at position "0".
                String position = StringUtils.buildPosition("3", positionPrefix, "0");
                trackBannerClick(model, banner, "adsClickBottom", position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // When parsing yields null, the list keeps whatever adapter it already had.
        if (cells != null) {
            ImageListAdapter adapter = new ImageListAdapter(activity, cells, new ImageListAdapter.ImageCellListener() {
                @Override
                public void onItemClick(HomeCell cell) {
                    // A null cell gets an empty position string, and trackItemClick then records
                    // and opens nothing.
                    String s = cell == null ? "" : cell.getPosition() + "";
                    String position = StringUtils.buildPosition("3", positionPrefix, s);
                    trackItemClick(model, cell, "adsClickBottom", position);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
