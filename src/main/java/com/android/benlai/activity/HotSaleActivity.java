/*
 * Shows products in two tabs, hot and new, each loaded page by page as the list is scrolled to its
 * end. showTab records the tab and starts a refresh. loadProducts picks HotProductRequest or
 * NewProductRequest by tab and asks for PAGE_SIZE items from offset. showPage appends the answer,
 * advances offset and decides from the page size whether more pages exist. The fields tab, offset,
 * loading and hasMore are paging state shared by the scroll listener, the request callbacks and
 * showPage; the cart badge is refreshed on each resume.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.ProductGridAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.request.HotProductRequest;
import com.android.benlai.request.NewProductRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类特惠: opened from the home page and from pushes, optionally with share extras shareImgUrl,
 * shareTitle and shareContent. Two pages of products, two to a row: the hot products
 * (HotProductRequest) and the new ones (NewProductRequest), paged by scrolling.
 */
public class HotSaleActivity extends BasicActivity {

    /**
     * A page shorter than this is taken as the last one; see showPage.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TAB_HOT = 0;
    private static final int TAB_NEW = 1;

    private TextView hotTab;
    private TextView newTab;
    private ListView productList;
    private TextView emptyText;

    /**
     * The one list the adapter shows for whichever tab is selected; a tab switch clears and
     * refills it.
     */
    private List<ProductInfoByList> products = new ArrayList<>();
    private ProductGridAdapter productAdapter;
    private HotProductRequest hotRequest;
    private NewProductRequest newRequest;

    private int tab = TAB_HOT;
    private int offset = 0;
    /**
     * Set while a request for the current tab is out, so scrolling does not start a second request
     * for the same page.
     */
    private boolean loading = false;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sale);
        // Uses the tab views and requests, which only initData sets.
        showTab(TAB_HOT);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_hot_sale_title));
        cartIcon.show();
        hotTab = (TextView) findViewById(R.id.tv_tab_hot);
        newTab = (TextView) findViewById(R.id.tv_tab_new);
        productList = (ListView) findViewById(R.id.lv_products);
        emptyText = (TextView) findViewById(R.id.tv_list_empty);
        hotRequest = new HotProductRequest(this);
        newRequest = new NewProductRequest(this);
        productAdapter = new ProductGridAdapter(this, products, getClass().getSimpleName());
        productList.setAdapter(productAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page once the last item is on screen. With 20 items and items 15
                // to 19 visible, 15 + 5 >= 20 triggers it. totalItemCount > 0 keeps an empty list
                // from asking for more, and hasMore and loading stop requests past the end or
                // twice at once.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading) {
                    loadProducts(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CartUtils.refreshCartCount(this, false, cartIcon.badgeView);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_tab_hot:
                showTab(TAB_HOT);
                break;
            case R.id.tv_tab_new:
                showTab(TAB_NEW);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Each call reloads from the start, even when the chosen tab is already shown.
     */
    private void showTab(int index) {
        tab = index;
        hotTab.setSelected(index == TAB_HOT);
        newTab.setSelected(index == TAB_NEW);
        hotTab.setTextColor(getResources().getColor(index == TAB_HOT ? R.color.bl_color_green : R.color.bl_color_gray1));
        newTab.setTextColor(getResources().getColor(index == TAB_NEW ? R.color.bl_color_green : R.color.bl_color_gray1));
        loadProducts(true);
    }

    private void loadProducts(final boolean refresh) {
        // A refresh starts again at offset 0 and assumes more pages until an answer shows
        // otherwise.
        if (refresh) {
            offset = 0;
            hasMore = true;
        }
        loading = true;
        // Captured so the callbacks can tell whether the user switched tabs while the request was
        // out.
        final int requestedTab = tab;
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // An answer for the page that is no longer shown is dropped.
                if (requestedTab != tab) {
                    return;
                }
                loading = false;
                List<ProductInfoByList> page = TextUtils.isEmpty(json) ? null : JsonUtil.parseArray(json, ProductInfoByList.class);
                showPage(refresh, page);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // A stale failure leaves loading alone, because the flag now belongs to the
                // request for the tab shown.
                if (requestedTab == tab) {
                    loading = false;
                }
                bluiHandle.showToast(msg);
                // Only a failed refresh clears the list. A failed next page keeps the products
                // already shown, and hasMore stays true so further scrolling retries.
                if (refresh && requestedTab == tab) {
                    showPage(true, null);
                }
            }
        };
        if (tab == TAB_HOT) {
            hotRequest.getHotProducts(0, offset, PAGE_SIZE, refresh, callback);
        } else {
            newRequest.getNewProducts(0, offset, PAGE_SIZE, refresh, callback);
        }
    }

    /**
     * Appends page, or replaces the list when refresh is true. offset grows by the page's size,
     * and hasMore is true only for a full page. From offset 20, a page of 20 gives offset 40 with
     * more to load; a page of 7 gives offset 27 and stops paging. A null page counts as 0 items
     * and also ends paging.
     */
    private void showPage(boolean refresh, List<ProductInfoByList> page) {
        if (refresh) {
            products.clear();
        }
        int count = page == null ? 0 : page.size();
        if (page != null) {
            products.addAll(page);
        }
        offset += count;
        hasMore = count >= PAGE_SIZE;
        productAdapter.notifyDataSetChanged();
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        productList.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
