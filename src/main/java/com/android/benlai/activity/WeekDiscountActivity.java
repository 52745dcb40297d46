/*
 * Lists the week's promotion products and loads more as the user scrolls to the end. loadProducts
 * asks WeekPromotionApi for PAGE_SIZE items starting at offset. Its callback fills the products
 * list that the adapter shares, replacing it on a refresh and appending otherwise, then moves
 * offset on and decides hasMore. The loading flag stops the scroll listener from starting a second
 * request while one is in flight.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.ProductListAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.request.WeekPromotionApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 每周五折: opened from the home page and from pushes, optionally with share extras shareImgUrl,
 * shareTitle and shareContent. The week's promotion products (WeekPromotionApi) as a list, paged by
 * scrolling.
 */
public class WeekDiscountActivity extends BasicActivity {

    /**
     * A page shorter than this is taken to be the last one.
     */
    private static final int PAGE_SIZE = 20;

    private ListView productList;
    private TextView emptyText;

    /**
     * Shared with the adapter by reference, so it is only ever changed in place.
     */
    private List<ProductInfoByList> products = new ArrayList<>();
    private ProductListAdapter productAdapter;
    private WeekPromotionApi weekPromotionApi;

    /**
     * How many products have been received so far, which is also where the next request starts. It
     * goes back to 0 on a refresh.
     */
    private int offset = 0;
    private boolean loading = false;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_discount);
        loadProducts(true);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_week_discount_title));
        productList = (ListView) findViewById(R.id.lv_products);
        emptyText = (TextView) findViewById(R.id.tv_list_empty);
        weekPromotionApi = new WeekPromotionApi(this);
        productAdapter = new ProductListAdapter(this, products);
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
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. totalItemCount > 0 keeps it from firing on
                // an empty list, so the first page only ever comes from onCreate. Example: 20
                // rows, first visible 12, 8 visible gives 20 >= 20, which loads the next page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading) {
                    loadProducts(false);
                }
            }
        });
    }

    private void loadProducts(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at offset 0 and allows paging again.
            offset = 0;
            hasMore = true;
        }
        loading = true;
        weekPromotionApi.loadWeekPromotions(0, offset, PAGE_SIZE, refresh, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                loading = false;
                // An empty body counts as an empty page and is not parsed.
                List<ProductInfoByList> page = TextUtils.isEmpty(json) ? null : JsonUtil.parseArray(json, ProductInfoByList.class);
                if (refresh) {
                    // Old rows are dropped only once the new page has arrived, so the list stays
                    // filled while a refresh is running.
                    products.clear();
                }
                int count = page == null ? 0 : page.size();
                if (page != null) {
                    products.addAll(page);
                }
                offset += count;
                // Example: a full page of 20 moves offset from 0 to 20 and keeps hasMore. A page
                // of 7 moves it to 27 and stops further loads until a refresh.
                hasMore = count >= PAGE_SIZE;
                productAdapter.notifyDataSetChanged();
                emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // loading is cleared while offset and hasMore stay unchanged, so the next scroll
                // to the end retries the same page.
                loading = false;
                bluiHandle.showToast(msg);
                emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
