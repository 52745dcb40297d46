/*
 * Displays a module as a large top image above a horizontal list of cells drawn by
 * MixedHomeAdapter, which can also handle product actions. The constructor sizes the image and
 * configures the list once. Each bindItems call reloads the banner and reparses the cells from the
 * modelSEDetail JSON. Banner clicks go to trackBannerClick, cell clicks to trackItemClick,
 * add-to-cart taps to openTab, and product taps open ProductDetailActivity.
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
import com.android.benlai.fragment.home.adapter.MixedHomeAdapter;
import com.android.benlai.fragment.home.model.HomeBanner;
import com.android.benlai.fragment.home.model.HomeCell;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.view.DividerItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 顶部大图加横向列表
 */
public class ScrollBannerHolder extends HomeItemHolder {
    private Context activity;
    private ImageView imageView;
    private RecyclerView recyclerView;

    ScrollBannerHolder(Activity activity, ViewGroup parent) {
        super(activity);
        this.activity = activity;
        // Uses item_home_19. This class overrides bindItems completely, so the base class's size
        // checks on images and placeholders do not apply.
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_home_19, parent, false);

        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        int width = ScreenUtil.getScreenWidth(this.activity);
        int padding = DensityUtils.dp2px(this.activity,8.0F);

        // The image spans the full width and is 0.55 of the screen width tall, for example 594 px
        // on a 1080 px screen, with an 8 dp bottom margin separating it from the list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.55));
        params.setMargins(0,0,0,padding);
        imageView.setLayoutParams(params);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        // The list scrolls horizontally.
        recyclerView.setLayoutManager(layoutManager);

        // Draws an 8 dp white divider between neighbouring cells.
        DividerItemDecoration decoration = new DividerItemDecoration(1);
        decoration.setDividerSize(DensityUtils.dp2px(this.activity, 8.0F));
        decoration.setColor(this.activity.getResources().getColor(R.color.bl_color_white));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void bindItems(final HomeModel model, final String positionPrefix) {
        String modelSEDetail = model.getModelSEDetail();

        final HomeBanner banner = model.getBanner();
        // Cells are parsed from the JSON detail string, not taken from model.getList(), and the
        // result may be null.
        final ArrayList<HomeCell> cells = (ArrayList<HomeCell>) JsonUtil.parseArray(modelSEDetail, HomeCell.class);

        if (banner != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, banner.getImg(), imageView);
        } else {
            // With no banner the image is hidden, so its click listener cannot fire, and
            // trackBannerClick would ignore a null banner anyway.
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

        // If parsing yields null, the list keeps any adapter set by an earlier bind.
        if (cells != null) {
            MixedHomeAdapter adapter = new MixedHomeAdapter(activity, cells, new MixedHomeAdapter.CellClickListener() {
                @Override
                public void onCellClick(HomeCell cell) {
                    // A null cell gets an empty position string, and trackItemClick then neither
                    // records nor routes anything.
                    String s = cell == null ? "" : cell.getPosition() + "";
                    String position = StringUtils.buildPosition("3", positionPrefix, s);
                    trackItemClick(model, cell, "adsClickBottom", position);
                }

                @Override
                public void onAddToCart(String productId) {
                    // Adds one unit to the cart. This needs the context to be a MainActivity,
                    // which the base constructor's cast already requires.
                    openTab(productId);
                }

                @Override
                public void onProductClick(String productId) {
                    // Opens the product page, passing an empty string as the third argument.
                    ProductDetailActivity.start(activity, productId,"");
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

}
