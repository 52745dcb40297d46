/*
 * Shows one home tab. The tab's number, its pager position and the home page id travel as fragment
 * arguments, initParams reads them back, and loadData asks a CategoryPresenter for the tab's
 * content. The presenter answers through onCategoryLoaded, which fills the banner and grid,
 * measures the whole page and then posts the tab, now holding its height and position, through
 * NotificationCenter.
 */
package com.android.benlai.fragment.home.tabfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.config.AppConstants;
import com.android.benlai.fragment.home.adapter.GridAdapter;
import com.android.benlai.fragment.home.model.HomeBanner;
import com.android.benlai.fragment.home.model.HomeGridItem;
import com.android.benlai.fragment.home.model.HomeTab;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.view.CommenGridView;

import java.util.ArrayList;

/**
 * 首页页卡: one top tab of the home page, its banner and its grid of products and images. Once
 * loaded it posts heightChangedAction with its HomeTab, so the home page sizes the pager to it.
 */
public class HomeTabFragment extends BasicFragment implements HomeCategoryListener {

    private static final String ARG_SYSNO = "sysno";
    private static final String ARG_POSITION = "position";
    private static final String ARG_PAGE_ID = "pageid";

    private ImageView bannerImage;
    private CommenGridView gridView;
    private CategoryPresenter presenter;
    private String sysNo;
    private String pageId;
    private int position;

    /**
     * The page of the tab at this pager position; pageId is the home page's, sent with the request.
     */
    public static HomeTabFragment newInstance(HomeTab tab, int position, String pageId) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        // The tab's sysno is stored as text, e.g. 12 becomes "12", the form loadCategory receives.
        args.putString(ARG_SYSNO, Integer.toString(tab.getSysno()));
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_PAGE_ID, pageId);
        // Kept in arguments so that initParams reads the same values when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected void initParams() {
        sysNo = getArguments().getString(ARG_SYSNO);
        position = getArguments().getInt(ARG_POSITION);
        pageId = getArguments().getString(ARG_PAGE_ID);
    }

    @Override
    protected void initView() {
        bannerImage = findView(R.id.iv_tab_banner);
        gridView = findView(R.id.gv_tab);
        // The presenter gets this fragment as its listener, so its answer comes back to
        // onCategoryLoaded.
        presenter = new CategoryPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadCategory(sysNo, pageId, false);
    }

    @Override
    public void onCategoryLoaded(HomeTab categoryBean) {
        // With no view yet, or after it is gone, there is nothing to fill, so the answer is
        // dropped and no height is posted.
        if (rootView == null) {
            return;
        }
        // final so the click listener below can capture it.
        final HomeBanner banner = categoryBean.getBanner();
        if (banner != null) {
            bannerImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, banner.getImg(), bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.route(context, banner.getType(), banner.getValue(), "", "", null);
                }
            });
        } else {
            bannerImage.setVisibility(View.GONE);
        }
        // The adapter always gets a fresh list, empty when the tab has no objList, so it never
        // receives null.
        ArrayList<HomeGridItem> items = new ArrayList<>();
        if (categoryBean.getObjList() != null) {
            items.addAll(categoryBean.getObjList());
        }
        gridView.setAdapter(new GridAdapter(context, items));

        // 页卡高度: the page at the screen's width, as tall as its content
        rootView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Height and position are both set before posting, so the posted tab carries which page
        // the height belongs to.
        categoryBean.setItemHeight(rootView.getMeasuredHeight());
        categoryBean.setCurrentItemPosition(position);
        NotificationCenter.getInstance().postNotification(AppConstants.heightChangedAction, categoryBean);
    }
}
