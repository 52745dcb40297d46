/*
 * Shows a product's detail images as a scrolling list inside the product detail screen. The list
 * loads lazily: `onViewReady` raises `pendingLoad`, and `refreshContent` consumes it.
 * `refreshContent` is reached from `onResume` while the fragment is user-visible, or from
 * `setUserVisibleHint` when it becomes visible. It reads `productDetail` from the hosting
 * `ProductDetailActivity` and hands the first link's detail URLs to an anonymous `BaseAdapter`
 * that inflates one image row per URL.
 */
package com.android.benlai.fragment.prddetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.ProductDetailLink;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DetailFragment extends BasicFragment {

    private LinearLayout topLayout;
    private TextView detailTab;
    private TextView specTab;
    private TextView recipeTab;
    private View verticalLine;

    private ListView detailList;
    /**
     * Index of the highlighted tab (0, 1 or 2, as handled by `highlightTab`); `refreshContent`
     * only ever sets it to 0.
     */
    private int selectedTab;
    /**
     * Set when the view is ready and cleared by the first `refreshContent` that runs, so the
     * adapter is built at most once per view creation.
     */
    public boolean pendingLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prddetail_detail;
    }

    @Override
    protected void initViews() {

        topLayout = (LinearLayout) findView(R.id.llPrdDetailTop);
        detailTab = (TextView) findView(R.id.tvPrdDetailDetail);
        specTab = (TextView) findView(R.id.tvPrdDetailSpec);
        recipeTab = (TextView) findView(R.id.tvPrdDetailRecipe);
        verticalLine = findView(R.id.verticalLine);

        detailList = (ListView) findView(R.id.lv_detail);
    }

    @Override
    protected void initListeners() {
        detailTab.setOnClickListener(this);
        specTab.setOnClickListener(this);
        recipeTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume(){
        super.onResume();
        // Both this and `setUserVisibleHint(true)` can run for the same display; `pendingLoad`
        // makes whichever comes second do nothing.
        if(getUserVisibleHint()) {
            refreshContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            refreshContent();
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        pendingLoad = true;
    }

    private void refreshContent(){
        if(pendingLoad){
            // The flag is cleared before the data checks. If `productDetail` or its links are
            // still missing at this point, nothing is loaded until `onViewReady` raises the flag
            // again.
            pendingLoad = false;
            if(getProductActivity().productDetail != null){
                ArrayList<ProductDetailLink> otherContentLinks = (ArrayList<ProductDetailLink>) getProductActivity().productDetail.getOtherContentLinks();
                // A null or empty link list leaves the tab bar visible and the list without an
                // adapter.
                if(otherContentLinks != null && otherContentLinks.size() > 0){
                    topLayout.setVisibility(View.GONE);
                    // 默认显示详情
                    selectedTab = 0;
                    highlightTab(selectedTab);

                    // With `selectedTab` at 0 this shows `otherContentLinks.get(0).getDetail()`,
                    // the first link's URL list.
                    showDetailImages(otherContentLinks.get(selectedTab).getDetail());
                }
            }
        }
    }

    /**
     * Replaces any earlier adapter. A null `urls` gives a count of 0 and therefore an empty list;
     * otherwise there is one row per URL, in list order.
     */
    protected void showDetailImages(final List<String> urls){
        //适配图片列表
        detailList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when `ListView` supplies one, and only inflates
                // `item_detail_img` when it does not.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.item_detail_img, null);
                }
                ImageView detailIv = (ImageView) convertView.findViewById(R.id.iv_detail);
                ImageLoader.displayDetailImage(getActivity(), urls.get(position), detailIv);
                return convertView;
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            default:
                NBSEventTraceEngine.onClickEventExit();
                return;
        }
    }

    /**
     * Resets all three tabs to the gray colour first, so exactly one tab is highlighted for 0, 1
     * or 2. Any other value leaves all three gray.
     */
    private void highlightTab(int tab){
        detailTab.setTextColor(getResources().getColor(R.color.bl_color_gray1));
        specTab.setTextColor(getResources().getColor(R.color.bl_color_gray1));
        recipeTab.setTextColor(getResources().getColor(R.color.bl_color_gray1));

        switch (tab){
            case 0:
                detailTab.setTextColor(getResources().getColor(R.color.bl_color_green));
                break;

            case 1:
                specTab.setTextColor(getResources().getColor(R.color.bl_color_green));
                break;

            case 2:
                recipeTab.setTextColor(getResources().getColor(R.color.bl_color_green));
                break;
        }
    }

    private ProductDetailActivity getProductActivity(){
        // Casts the inherited `activity` field, so the fragment must be hosted by a
        // `ProductDetailActivity`; otherwise the cast throws `ClassCastException`.
        return (ProductDetailActivity) activity;
    }
}
