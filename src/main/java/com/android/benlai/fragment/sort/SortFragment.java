/*
 * Shows the category page: a left list of first-level categories and a right list of second-level
 * categories with an ad header and an "all products" header. loadCategory first looks for cached
 * JSON under the key store number plus selected category number, and renders it; if nothing is
 * cached, requestCategory fetches from the server, renders, and then caches the result under that
 * same key. renderCategory fills the three backing lists in place, because the adapters and the ad
 * header hold references to them; adapters, headers and footers are created only on the first
 * render. Choosing a menu item changes the selected category and reloads. A site-change
 * notification registered in loadData and removed in onDestroy reloads too, and unhiding the
 * fragment always goes to the network.
 */
package com.android.benlai.fragment.sort;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CategoryMenuAdapter;
import com.android.benlai.adapter.CategoryAdapter;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.search.SearchActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CategoryFragmentBean;
import com.android.benlai.request.CategoryApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.data.StoreManager;
import com.android.benlai.data.DataStore;
import com.android.benlai.config.AppConstants;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.CategoryAdView;
import com.android.benlai.view.SortAllCategoryView;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 分类页
 */
@NBSInstrumented
public class SortFragment extends BasicFragment {
    private View barBg;// 顶部搜索栏
    private TextView contentText;
    private ListView menuListView;// 一级分类listView
    private ListView categoryListView;// 二级分类（带商品）listView

    private MainActivity mainActivity;// 主页面
    private CategoryMenuAdapter menuAdapter;// 一级分类适配器
    private ArrayList<CategoryFragmentBean.MenuBean> menuItems;

    private CategoryAdapter categoryAdapter;// 二级分类适配器
    private List<CategoryFragmentBean.CategoryBean> categoryList; // 二级分类列表

    private ArrayList<CategoryFragmentBean.AdBean> adItems;
    private CategoryAdView adHeaderView;
    private SortAllCategoryView categoryHeaderView;

    /**
     * Starts empty, so the first load uses the bare store number as the cache key and lets the
     * server choose the selected category.
     */
    private String selectedSysNo = "";

    private CategoryFragmentBean categoryBean;

    private RelativeLayout errorLayout;

    /**
     * Registered for the site-changed notification; it reloads through the cache, whose key then
     * begins with the new store number.
     */
    Observer categoryObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            onCategoryUpdated();
        }
    };

    private String selectedName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initData() {
        // These lists are created once and handed to the adapters, so later renders must clear and
        // refill them rather than assign new lists.
        menuItems = new ArrayList<>();
        categoryList = new ArrayList<>();
        adItems = new ArrayList<>();
    }

    @Override
    protected void initView() {
        KeyWordSplitUtil.init();
        // The fragment must be hosted by MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) mActivity;
        barBg = findView(R.id.viewBarBg);
        contentText = (TextView) findView(R.id.tvContent);
        menuListView = (ListView) findView(R.id.lv_category_menu);
        categoryListView = (ListView) findView(R.id.lv_category);
        errorLayout = (RelativeLayout) findView(R.id.rl_net_error);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again skips the cache and always requests fresh data for the current
        // selection, with the progress indicator shown.
        if (!hidden) {
            requestCategory(selectedSysNo, true);
        }
    }

    /**
     * 请求分类数据
     */
    private void requestCategory(final String selectedSysNo, final boolean showProgress) {
        //请求 一级分类属性
        CategoryApi categoryApi = new CategoryApi(mainActivity);
        // The parameter selectedSysNo shadows the field, so the callback uses the value captured
        // when the request started even if the user picks another item before the response
        // arrives.
        categoryApi.loadCategories(selectedSysNo, StoreManager.getInstance().getStoreNo(), showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                renderCategory(json);
                // The JSON is cached only after it renders, under a key such as "21" + "100" =
                // "21100" for store "21" and category "100", so the next loadCategory for that
                // pair renders from cache without a request.
                DataStore.cache(json, StoreManager.getInstance().getStoreNo() + selectedSysNo);
            }

            @Override
            public void onFailure(String reqCode, String resDesc, Basebean oriData) {
                uiHandle.showToast(resDesc);
                //已有数据则保留界面
                if (categoryBean != null) {
                    errorLayout.setVisibility(View.GONE);
                    menuListView.setVisibility(View.VISIBLE);
                    categoryListView.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    menuListView.setVisibility(View.GONE);
                    categoryListView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 刷新分类
     */
    private void refreshCategory() {
        requestCategory(selectedSysNo, true);
    }

    public void onCategoryUpdated() {
        loadCategory(true);
    }

    private void reportCategoryClick(String name) {
        Bundle extra = new Bundle();
        extra.putString("c1_name", name);
        StatServiceManage.setEventMessageInfo(getActivity(), "event", "category", "c1", this.getClass().getName(), extra);
    }

    @Override
    protected void initListener() {
        barBg.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The footer is added without data, so tapping it gives a null item, which this
                // check ignores.
                CategoryFragmentBean.MenuBean item = ((CategoryFragmentBean.MenuBean) parent.getItemAtPosition(position));
                if (null == item) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // Tapping the category that is already selected does nothing, which avoids a
                // redundant reload.
                if (item.isSelected()) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                reportCategoryClick(item.getName());
                // The field must be set before loadCategory, because the cache key and the request
                // both read it.
                selectedSysNo = item.getSysNo();
                selectedName = item.getName();

                loadCategory(true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the error layout repeats the request for the current selection.
            case R.id.rl_net_error:  // 网络出错，刷新请求
                refreshCategory();
                break;
            case R.id.viewBarBg:// 搜索框
                if (null != mActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "category");

                    StatServiceManage.setEventMessageInfo(mActivity, "event", "search", "startSearch", getClass().getName(), bundle);
                    Intent intent = new Intent(mActivity, SearchActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void loadData() {
        // Loads the first view, then subscribes to site changes; onDestroy removes this same
        // observer.
        loadCategory(true);
        NotificationCenter.getInstance().addObserver(AppConstants.siteChangedAction, categoryObserver);
    }

    private void renderCategory(String json) {
        errorLayout.setVisibility(View.GONE);
        menuListView.setVisibility(View.VISIBLE);
        categoryListView.setVisibility(View.VISIBLE);
        // If parsing fails, categoryBean is null, the three lists keep their previous contents,
        // and the views are still made visible.
        categoryBean = JsonUtil.parseObject(json, CategoryFragmentBean.class);

        if (categoryBean != null) {
            List<CategoryFragmentBean.MenuBean> menuBeen = categoryBean.getMenu();
            List<CategoryFragmentBean.AdBean> ads = categoryBean.getAdList();
            List<CategoryFragmentBean.CategoryBean> categories = categoryBean.getCategory();

            menuItems.clear();
            if (menuBeen != null) {
                menuItems.addAll(menuBeen);
            }
            adItems.clear();
            if (ads != null) {
                adItems.addAll(ads);
            }

            categoryList.clear();
            if (categories != null) {
                categoryList.addAll(categories);
            }
        }

        // Only the first menu item is checked; if the data marks it selected, its number and name
        // replace the current selection, which is how the first load with an empty selection
        // learns its category.
        if (menuItems.size() > 0) {
            CategoryFragmentBean.MenuBean selectedItem = menuItems.get(0);
            if (selectedItem != null && selectedItem.isSelected()) {
                selectedSysNo = selectedItem.getSysNo();
                selectedName = selectedItem.getName();
            }
        }

        // Adapters, headers and footers are built on the first render only, so repeated renders
        // never stack extra headers or footers.
        if (menuAdapter == null) {
            menuAdapter = new CategoryMenuAdapter(mainActivity, menuItems);
            menuListView.setAdapter(menuAdapter);

            View footerView = View.inflate(getActivity(), R.layout.category_footer, null);
            menuListView.addFooterView(footerView);
        } else {
            menuAdapter.notifyDataSetChanged();
        }

        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(mainActivity, categoryList);
            adHeaderView = new CategoryAdView(mainActivity);
            categoryHeaderView = new SortAllCategoryView(mainActivity);
            // Both headers are added before setAdapter, so the second-level rows start at list
            // position 2.
            categoryListView.addHeaderView(adHeaderView);
            categoryListView.addHeaderView(categoryHeaderView);

            categoryListView.setAdapter(categoryAdapter);

            View footerView = View.inflate(getActivity(), R.layout.category_footer, null);
            categoryListView.addFooterView(footerView);
        } else {
            categoryAdapter.notifyDataSetChanged();
            // On a refresh the right list scrolls back to its top, so the new category's content
            // is not shown mid-scroll.
            categoryListView.setSelection(0);
        }

        // These run on every render; the headers always exist here because the first render
        // created them above.
        categoryAdapter.setCategoryName(selectedName);
        adHeaderView.setAds(adItems);

        // The listener reads the selectedName field when clicked, not when bound, so it opens the
        // product list for the current selection.
        categoryHeaderView.bind(selectedName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openProductList();
                reportCategoryClick(selectedName);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void openProductList() {
        Intent intent = new Intent(mActivity, ProductListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intentFlag", "C1");
        // The list screen is opened as "C1" with allSort set, so it shows every product under the
        // selected first-level category.
        bundle.putString("c1SysNo", selectedSysNo);
        bundle.putBoolean("allSort", true);
        bundle.putString("c1Name", selectedName);
        bundle.putString("name", selectedName);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the observer registered in loadData, so site changes no longer reach this
        // destroyed fragment.
        NotificationCenter.getInstance().removeObserver(AppConstants.siteChangedAction, categoryObserver);
        super.onDestroy();
    }

    public void loadCategory(boolean showProgress) {
        // The key joins the store number and the selected category number with no separator, the
        // same form requestCategory uses when it writes the cache.
        String content = DataStore.getString(StoreManager.getInstance().getStoreNo() + selectedSysNo);
        if (content.length() > 0) {
            renderCategory(content);
        } else {
            requestCategory(selectedSysNo, showProgress);
        }
    }
}
