/*
 * Loads and shows a paged product list whose source depends on intentFlag: category numbers for
 * C1, cx and sysNo for HomeHotView, a path for JPushProductList, and otherwise the search text.
 * initData reads the extras and builds the adapters. onCreate then asks for the tags and the first
 * page, and sort, tag and scroll events call loadProducts again. Every request shares sort,
 * offset, hasMore, loading and listGeneration, and listGeneration lets a new first page void older
 * answers. showPage merges each answer into products and decides whether more pages exist.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CategoryProductAdapter;
import com.android.benlai.adapter.CategoryTagAdapter;
import com.android.benlai.adapter.ProductSortAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CategoryTags;
import com.android.benlai.bean.ProductModel;
import com.android.benlai.bean.ProductSortInfo;
import com.android.benlai.callback.TextCallback;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.ProductSearchRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.view.ProductTagsPopupWindow;
import com.android.benlai.view.pulltorefresh.BLPullGridView;
import com.android.statistics.StatSearchManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: opened from the category, home, search and pushes. Extras: "name" (the title),
 * "intentFlag" (C1, HomeHotView, searchAty, JPushProductList...) and the query keys of each opener
 * (c1SysNo/c2SysNo/c3SysNo, cx and sysNo, query, urlPara). Category lists show the category's tags
 * above the products; every list can be sorted, shown as a grid or a list, and paged by scrolling.
 */
public class ProductListActivity extends BasicActivity {

    /**
     * This is also the threshold for more pages: an answer shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * CategoryProductAdapter's layout types: 1 list rows, 2 grid cells.
     */
    private static final int LAYOUT_LIST = 1;
    private static final int LAYOUT_GRID = 2;

    private String intentFlag;
    private String title;
    private String c1SysNo;
    private String c2SysNo;
    private String c3SysNo;
    /**
     * Read once from the extras and only passed to the tag request.
     */
    private boolean allSort;
    private String query;

    /**
     * Index into sorts, 0 to 3: default, sales, price up, price down.
     */
    private int sort = 0;
    /**
     * Number of products already received. It is sent as the start of the next page and reset to 0
     * on a refresh.
     */
    private int offset = 0;
    /**
     * True while a request is out, so scrolling does not send a second one for the same page.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Raised on every refresh. Each callback compares its own copy and drops its answer if a newer
     * list was started.
     */
    private int listGeneration = 0;
    private int layoutType = LAYOUT_GRID;

    private LinearLayout tagsLayout;
    private RecyclerView tagsView;
    private TextView moreTagsText;
    private TextView sortText;
    private TextView layoutSwitchText;
    private BLPullGridView productGrid;
    private TextView emptyText;
    private RecyclerView sortsView;
    private ProductTagsPopupWindow tagsPopup;

    private List<ProductModel> products = new ArrayList<>();
    private CategoryProductAdapter productAdapter;
    private List<ProductSortInfo> sorts = new ArrayList<>();
    private ProductSortAdapter sortAdapter;
    private List<CategoryTags.ChildrenBean> tags = new ArrayList<>();
    private CategoryTagAdapter tagAdapter;

    private ProductSearchRequest searchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // loadTags and loadProducts read intentFlag, the category numbers and searchRequest, so
        // they rely on initData having already run by this point.
        loadTags();
        loadProducts(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badge catches up with cart changes made
        // elsewhere.
        CartUtils.refreshCartCount(this, false, cartIcon.badgeView);
    }

    @Override
    protected void initData() {
        // A missing extras bundle is replaced by an empty one, so every field below gets its
        // default instead of failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        intentFlag = extras.getString("intentFlag", "");
        title = extras.getString("name", "");
        c1SysNo = extras.getString("c1SysNo", "");
        c2SysNo = extras.getString("c2SysNo", "");
        c3SysNo = extras.getString("c3SysNo", "");
        allSort = extras.getBoolean("allSort", false);
        query = extras.getString("query", "");

        navigationBar.show();
        navigationBar.setTitle(title);
        cartIcon.show();

        tagsLayout = (LinearLayout) findViewById(R.id.ll_category_tags);
        tagsView = (RecyclerView) findViewById(R.id.rv_category_tags);
        moreTagsText = (TextView) findViewById(R.id.tv_tags_more);
        sortText = (TextView) findViewById(R.id.tv_sort);
        layoutSwitchText = (TextView) findViewById(R.id.tv_layout_switch);
        productGrid = (BLPullGridView) findViewById(R.id.gv_products);
        emptyText = (TextView) findViewById(R.id.tv_list_empty);
        sortsView = (RecyclerView) findViewById(R.id.rv_sorts);
        tagsPopup = (ProductTagsPopupWindow) findViewById(R.id.ptw_tags);

        searchRequest = new ProductSearchRequest(this);

        productAdapter = new CategoryProductAdapter(this, products, layoutType, new TextCallback() {
            @Override
            public void onItemClick(String dest, int index) {
                StatSearchManage.onDetailInfo(dest, query, intentFlag);
            }

            @Override
            public String getSource() {
                return intentFlag;
            }
        });
        productGrid.setAdapter(productAdapter);
        showLayoutType();

        int[] sortNames = {R.string.bl_sort_default, R.string.bl_sort_sales, R.string.bl_sort_price_asc, R.string.bl_sort_price_desc};
        for (int i = 0; i < sortNames.length; i++) {
            ProductSortInfo info = new ProductSortInfo();
            info.setSortName(getString(sortNames[i]));
            info.setPosition(i);
            // Position equals the array index, which is also the sort value sent with each
            // request. Only the current sort, 0 at start, is checked.
            info.setSortChecked(i == sort);
            sorts.add(info);
        }
        sortText.setText(sorts.get(sort).getSortName());
        sortAdapter = new ProductSortAdapter(this, sorts);
        sortsView.setLayoutManager(new LinearLayoutManager(this));
        sortsView.setAdapter(sortAdapter);

        tagAdapter = new CategoryTagAdapter(this, tags);
        tagsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagsView.setAdapter(tagAdapter);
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
        sortText.setOnClickListener(this);
        layoutSwitchText.setOnClickListener(this);
        moreTagsText.setOnClickListener(this);

        sortAdapter.setClickListener(new ProductSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, List<ProductSortInfo> sortList) {
                for (ProductSortInfo info : sortList) {
                    // Exactly one entry stays checked: the one whose position matches the tap.
                    info.setSortChecked(info.getPosition() == position);
                }
                sortAdapter.notifyDataSetChanged();
                sortsView.setVisibility(View.GONE);
                sortText.setText(sortList.get(position).getSortName());
                // Choosing the sort already in use only closes the menu. A new sort restarts the
                // list from the first page.
                if (sort != sortList.get(position).getPosition()) {
                    sort = sortList.get(position).getPosition();
                    loadProducts(true);
                }
            }
        });
        tagAdapter.setOnTagClickListener(new CategoryTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View v, int position) {
                chooseTag(position);
            }
        });
        tagsPopup.setOnItemClickListener(new ProductTagsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The popup is hidden first, then the tag is applied the same way as a tap in the
                // tag bar.
                tagsPopup.setVisibility(View.GONE);
                chooseTag(i);
            }
        });
        tagsPopup.setOnDismissListener(new ProductTagsPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                view.setVisibility(View.GONE);
            }
        });
        productGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last item comes into view.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading) {
                    // hasMore and loading keep the repeated onScroll calls from sending more than
                    // one request per page, and totalItemCount > 0 keeps an empty grid from asking
                    // at all.
                    loadProducts(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_sort:
                // Toggles the sort menu; picking a sort also closes it.
                sortsView.setVisibility(sortsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_layout_switch:
                // Flips between the two layouts without a request; the same products are shown
                // again.
                layoutType = layoutType == LAYOUT_GRID ? LAYOUT_LIST : LAYOUT_GRID;
                showLayoutType();
                break;
            case R.id.tv_tags_more:
                // The popup gets the current tags each time it opens, so it reflects the latest
                // selection.
                tagsPopup.setTags(tags);
                tagsPopup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Grid: two columns of cells; list: one column of rows. The switch names the other layout.
     */
    private void showLayoutType() {
        productAdapter.setLayoutType(layoutType);
        // Example: LAYOUT_GRID gives 2 columns, and the switch label then offers the list.
        productGrid.setNumColumns(layoutType == LAYOUT_GRID ? 2 : 1);
        // The adapter is set again after the column count changes, so the shown cells are built
        // again with the new layout type.
        productGrid.setAdapter(productAdapter);
        layoutSwitchText.setText(layoutType == LAYOUT_GRID ? R.string.bl_layout_list : R.string.bl_layout_grid);
    }

    /**
     * A tag narrows the list to its category; the tag already chosen goes back to the list the
     * screen was opened with.
     */
    private void chooseTag(int position) {
        CategoryTags.ChildrenBean tag = tags.get(position);
        Bundle extras = getIntent().getExtras();
        // A tag already selected (isSelected 1) is being unchosen. Example: with A selected,
        // tapping B chooses B and takes its category numbers. Tapping B again clears every tag and
        // restores the numbers from the extras.
        boolean choose = tag.getIsSelected() != 1;
        if (!choose) {
            // The opener's numbers are restored from the intent, not the previous tag's.
            c1SysNo = extras.getString("c1SysNo", "");
            c2SysNo = extras.getString("c2SysNo", "");
            c3SysNo = extras.getString("c3SysNo", "");
        } else {
            c1SysNo = tag.getC1SysNo();
            c2SysNo = tag.getC2SysNo();
            c3SysNo = tag.getC3SysNo();
        }
        for (CategoryTags.ChildrenBean each : tags) {
            // At most one tag ends up selected, and none after an unchoose.
            each.setIsSelected(each == tag && choose ? 1 : 0);
        }
        tagAdapter.notifyDataSetChanged();
        // Only the products reload; the tag list itself is not asked for again.
        loadProducts(true);
    }

    /**
     * The category lists' tags: the children of the category the list was opened with.
     */
    private void loadTags() {
        // Only category lists have tags; for other openers the tag bar is left untouched.
        if (!"C1".equals(intentFlag)) {
            return;
        }
        new ProductSearchRequest(this).getCategoryTip(StoreManager.getInstance().getStoreNo(), c1SysNo,
                c2SysNo, c3SysNo, allSort, false, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean data, String json) {
                        CategoryTags categoryTags = JsonUtil.parseObject(json, CategoryTags.class);
                        tags.clear();
                        // A null answer or null children leaves the list empty, which hides the
                        // bar below.
                        if (categoryTags != null && categoryTags.getChildren() != null) {
                            tags.addAll(categoryTags.getChildren());
                        }
                        tagAdapter.notifyDataSetChanged();
                        tagsLayout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean data) {
                        tagsLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Asks for the first page again (a new sort or tag) or for the next one.
     */
    private void loadProducts(final boolean refresh) {
        if (refresh) {
            // A refresh starts again at offset 0 with paging reopened, and a new generation voids
            // answers still on the way.
            offset = 0;
            hasMore = true;
            listGeneration++;
        }
        // Each request keeps the generation it was sent in. A later refresh changes
        // listGeneration, not this copy.
        final int generation = listGeneration;
        loading = true;
        String storeNo = StoreManager.getInstance().getStoreNo();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // Example: page 2 is loading in generation 1 when the sort changes. The new
                // request makes it 2, so page 2's answer returns here and is not appended to the
                // new list. loading is left to the newer request.
                if (generation != listGeneration) {
                    return;
                }
                loading = false;
                // An empty body is treated as an empty page rather than parsed.
                List<ProductModel> page = TextUtils.isEmpty(json) ? null : JsonUtil.parseArray(json, ProductModel.class);
                showPage(refresh, page);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                if (generation != listGeneration) {
                    return;
                }
                loading = false;
                bluiHandle.showToast(msg);
                // A failed first page clears the old list and shows the empty text. A failed later
                // page keeps the list and hasMore, so scrolling to the end tries again.
                if (refresh) {
                    showPage(true, null);
                }
            }
        };
        // searchAty and any unknown flag fall through to the search by query, which is an empty
        // string when none was passed.
        if ("C1".equals(intentFlag)) {
            searchRequest.searchProductsByCategory(storeNo, c1SysNo, c2SysNo, c3SysNo, sort, PAGE_SIZE, offset, 0, refresh, callback);
        } else if ("HomeHotView".equals(intentFlag)) {
            Bundle extras = getIntent().getExtras();
            // cx and sysNo are read from the intent each time, not kept in fields.
            searchRequest.searchProductsByParam(storeNo, extras.getString("cx"), extras.getString("sysNo"), sort, PAGE_SIZE, offset, 0, refresh, callback);
        } else if ("JPushProductList".equals(intentFlag)) {
            searchRequest.searchProductsByPath(storeNo, getIntent().getStringExtra("urlPara"), sort, PAGE_SIZE, offset, 0, refresh, callback);
        } else {
            searchRequest.searchProductsByKey(storeNo, query, sort, PAGE_SIZE, offset, 0, refresh, callback);
        }
    }

    private void showPage(boolean refresh, List<ProductModel> page) {
        if (refresh) {
            // The old list is dropped only once the new first page arrives, so it stays visible
            // while loading.
            products.clear();
        }
        int count = page == null ? 0 : page.size();
        if (page != null) {
            products.addAll(page);
        }
        offset += count;
        // Example: answers of 20 then 7 give offset 20 then 27. hasMore is true after the first
        // and false after the second, so scrolling stops asking.
        hasMore = count >= PAGE_SIZE;
        productAdapter.notifyDataSetChanged();
        if (refresh) {
            // A new first page scrolls back to the top.
            productGrid.setSelection(0);
            if ("searchAty".equals(intentFlag)) {
                // Only the first page of a search is reported, with its item count.
                StatSearchManage.onSearchInfo(query, count);
            }
        }
        // The empty text and the grid are always opposite: exactly one is visible.
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        productGrid.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
