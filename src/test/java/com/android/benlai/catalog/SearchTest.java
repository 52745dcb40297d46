/*
 * Drives the search screen reached from the category tab against the test server. A submitted
 * keyword opens the product list. A later visit to the search lists past keywords newest first, a
 * tap on one searches again, and clearing empties and hides that list. A keyword with no match
 * shows the empty view. openSearch and search move from screen to screen by building the activity
 * each screen started, so one test can chain several screens.
 */
package com.android.benlai.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.search.SearchActivity;
import com.android.benlai.bean.ProductModel;
import com.android.benlai.testing.Harness;
import com.android.benlai.view.pulltorefresh.BLPullGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search from the category tab's search box: the products found and the history kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Every test starts as a guest, set up by CatalogScreens before any screen is built.
     */
    @Before
    public void guest() {
        CatalogScreens.guest();
    }

    private static SearchActivity openSearch() {
        // The category tab must show its items before the bar is tapped. Otherwise the tap would
        // reach a screen whose list has not come yet.
        MainActivity main = CatalogScreens.openCategoryTab();
        // Two headers (ad, all of the category), the second levels, the footer.
        CatalogScreens.waitForItems("the category tab", (ListView) main.findViewById(R.id.lv_category), 5);
        // The tap on the search bar starts the search screen. follow builds that started activity
        // so the test can drive it.
        main.findViewById(R.id.viewBarBg).performClick();
        return CatalogScreens.follow(main, SearchActivity.class);
    }

    /**
     * Types the keyword, presses search and returns the product list the button started. The
     * search activity stays alive, so the same instance can be used for a second search.
     */
    private static ProductListActivity search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.btn_search).performClick();
        // Only the started ProductListActivity is returned. The caller waits for its items,
        // because the search answer comes asynchronously.
        return CatalogScreens.follow(search, ProductListActivity.class);
    }

    @Test
    public void searchShowsMatchingProductsAndIsKeptInHistory() {
        SearchActivity search = openSearch();
        ProductListActivity list = search(search, "榴莲");
        BLPullGridView grid = (BLPullGridView) list.findViewById(R.id.gv_products);
        CatalogScreens.waitForItems("the durian", grid, 1);
        // Item 0 of the grid's adapter must be the one product the server matches for the first
        // keyword.
        assertEquals("10006", ((ProductModel) grid.getAdapter().getItem(0)).getSysNo());

        // The list this second search opens is not checked. The search only has to happen so that
        // the history holds two keywords for the order check below.
        search(search, "橙");
        // A later visit of the search shows both, the latest first; a tap searches again.
        SearchActivity again = openSearch();
        ListView history = (ListView) again.findViewById(R.id.lv_search_history);
        // The history adapter is read directly, so position 0 must be the latest keyword. With the
        // second search made last, 0 is the second keyword and 1 is the first.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("橙", history.getAdapter().getItem(0));
        assertEquals("榴莲", history.getAdapter().getItem(1));
        // Position 1 is the older keyword. A null view is enough, because only the list's item
        // click listener is exercised.
        history.performItemClick(null, 1, 1);
        ProductListActivity fromHistory = CatalogScreens.follow(again, ProductListActivity.class);
        // The repeated search carries the keyword in its intent under "query".
        assertEquals("榴莲", fromHistory.getIntent().getStringExtra("query"));

        again.findViewById(R.id.tv_clear_history).performClick();
        // The list's adapter is fetched again after the clear, so whichever adapter the list now
        // holds must be empty.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, again.findViewById(R.id.rl_search_history).getVisibility());
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyState() {
        ProductListActivity list = search(openSearch(), "火龙果");
        final View empty = list.findViewById(R.id.tv_list_empty);
        // The empty view is polled for, because it only turns visible once the search answer
        // arrives.
        Harness.waitUntil("the empty state", new Harness.Condition() {
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // The request log shows that the empty state followed a real search request and not a
        // request that never went out.
        assertTrue(Harness.server().getRequestLog().contains("GET api/Product/Search"));
        assertEquals(View.GONE, list.findViewById(R.id.gv_products).getVisibility());
    }
}
