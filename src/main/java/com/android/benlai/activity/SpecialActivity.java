/*
 * Loads one special's subject page by page and shows its products under a header image. onCreate
 * asks for the first page with refresh set, and the scroll listener asks for the later ones. Both
 * go through loadSubject, whose shared offset, loading and hasMore fields decide where the next
 * page starts and whether another request may go out. Only a refreshing answer applies the
 * subject's title, image and colour through showSubject. Every answer appends to products and
 * tells the adapter.
 */
package com.android.benlai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.ProductGridAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.SubjectApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场: opened from the home page and from pushes with the special's "sysNo". The subject
 * (SubjectApi) gives the title, the header image and the background colour, and its products are
 * shown two to a row, paged by scrolling.
 */
public class SpecialActivity extends BasicActivity {

    /**
     * The number of items asked for per request; a page shorter than this marks the end of the
     * list.
     */
    private static final int PAGE_SIZE = 20;

    private View specialLayout;
    private ListView productList;
    private TextView emptyText;
    private ImageView headerImage;

    /**
     * loadSubject changes this list in place and then calls notifyDataSetChanged, rather than
     * giving the adapter a new list.
     */
    private List<ProductInfoByList> products = new ArrayList<>();
    private ProductGridAdapter productAdapter;
    private SubjectApi subjectApi;
    private String sysNo;

    /**
     * The number of products received so far, sent as the start of the next page; a refresh puts
     * it back to 0.
     */
    private int offset = 0;
    /**
     * True while a request is out, so scrolling near the end does not send the same page twice.
     */
    private boolean loading = false;
    /**
     * Cleared when a page comes back shorter than PAGE_SIZE; after that no page is asked for until
     * a refresh sets it again.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // loadSubject uses subjectApi and sysNo, which initData sets, so both must be in place by
        // this point.
        loadSubject(true);
    }

    @Override
    protected void initData() {
        sysNo = getIntent().getStringExtra("sysNo");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_special_title));
        cartIcon.show();
        specialLayout = findViewById(R.id.fl_special);
        productList = (ListView) findViewById(R.id.lv_products);
        emptyText = (TextView) findViewById(R.id.tv_list_empty);
        headerImage = new ImageView(this);
        headerImage.setAdjustViewBounds(true);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The header image sits in the list as its first item, so it scrolls away with the
        // products and is counted in totalItemCount.
        productList.addHeaderView(headerImage);
        subjectApi = new SubjectApi(this);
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
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header is one item, so nothing is paged while only the header is there (a
                // total of 1). Once the last item is on screen, a page is asked for only when more
                // may exist and none is loading.
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading) {
                    loadSubject(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to this screen, so a cart changed on another screen shows its
        // new count on the badge.
        CartUtils.refreshCartCount(this, false, cartIcon.badgeView);
    }

    private void loadSubject(final boolean refresh) {
        if (refresh) {
            offset = 0;
            hasMore = true;
        }
        loading = true;
        subjectApi.loadAppSubject(sysNo, offset, PAGE_SIZE, refresh, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                loading = false;
                ProductInfoByList subject = JsonUtil.parseObject(json, ProductInfoByList.class);
                // A null or unreadable answer gives no page; it then counts as 0 items, which ends
                // paging.
                List<ProductInfoByList> page = subject == null ? null : subject.getItemList();
                if (refresh && subject != null) {
                    showSubject(subject);
                }
                // The list is cleared only after the answer has come, so the old products stay on
                // screen while a refresh is loading.
                if (refresh) {
                    products.clear();
                }
                int count = page == null ? 0 : page.size();
                if (page != null) {
                    products.addAll(page);
                }
                offset += count;
                // For example, pages of 20 and then 7 give an offset of 20 and then 27, and paging
                // stops after the second. If the last page is exactly 20, one more request returns
                // 0 and stops it.
                hasMore = count >= PAGE_SIZE;
                productAdapter.notifyDataSetChanged();
                // The empty text shows only when no product at all is held, not when a later page
                // adds nothing.
                emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // loading is cleared but hasMore and offset are kept, so scrolling to the end
                // again asks for the same page once more.
                loading = false;
                bluiHandle.showToast(msg);
                emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The subject's name as the title, its header image and its background colour.
     */
    private void showSubject(ProductInfoByList subject) {
        // Each part is applied only when the subject gives it, so a missing name keeps the default
        // title set in initData.
        if (!TextUtils.isEmpty(subject.getName())) {
            navigationBar.setTitle(subject.getName());
        }
        if (!TextUtils.isEmpty(subject.getHeaderImg())) {
            ImageLoader.load(this, subject.getHeaderImg(), headerImage);
        }
        if (!TextUtils.isEmpty(subject.getBackGroundColor())) {
            specialLayout.setBackgroundColor(Color.parseColor(subject.getBackGroundColor()));
        }
    }
}
