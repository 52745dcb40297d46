/*
 * Tests the path from the main screen's category tab to ProductListActivity. The category list
 * loads, its "all of the category" row opens the fruit list, and the grid, its tags, the sort menu
 * and the add button are checked. Each test starts as a guest and reaches the list through
 * openFirstCategory. The expected lists come from the server state through productsWhere, so they
 * follow the seeded data.
 */
package com.android.benlai.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.bean.ProductModel;
import com.android.benlai.testing.Harness;
import com.android.benlai.view.pulltorefresh.BLPullGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The category tab to a product list, its category tags and its sort.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Before
    public void guest() {
        CatalogScreens.guest();
    }

    /**
     * The category tab of the main screen, and the list its "all of the category" row opens.
     */
    private static ProductListActivity openFirstCategory() {
        final MainActivity main = CatalogScreens.openCategoryTab();
        final ListView categories = (ListView) main.findViewById(R.id.lv_category);
        Harness.waitUntil("the categories", new Harness.Condition() {
            public boolean holds() {
                // Two headers (ad, all of the category), the second levels, the footer.
                return categories.getAdapter() != null && categories.getAdapter().getCount() == 5;
            }
        });
        // The first category must be fruit; its row opens the list of products with c1SysNo 1.
        assertTrue(((TextView) main.findViewById(R.id.tv_sortallcategory)).getText().toString().contains("水果"));
        main.findViewById(R.id.rl_sort_allcategory).performClick();
        return CatalogScreens.follow(main, ProductListActivity.class);
    }

    private static List<String> shown(BLPullGridView grid) {
        // Reads the grid's items from its adapter rather than its views, so rows that are not laid
        // out count too.
        List<String> sysNos = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sysNos.add(((ProductModel) grid.getAdapter().getItem(i)).getSysNo());
        }
        return sysNos;
    }

    private static double price(String sysNo) {
        return Harness.server().getState().findProduct(sysNo).getDoubleValue("price");
    }

    @Test
    public void categoryOpensItsProductsAndATagNarrowsThem() {
        ProductListActivity list = openFirstCategory();
        final BLPullGridView grid = (BLPullGridView) list.findViewById(R.id.gv_products);
        // The expected order is the server data's own order, so the grid must show the fruit
        // unsorted in that order.
        List<String> fruit = CatalogScreens.productsWhere("c1SysNo", "1");
        CatalogScreens.waitForItems("the fruit", grid, fruit.size());
        assertEquals(fruit, shown(grid));

        final RecyclerView tags = (RecyclerView) list.findViewById(R.id.rv_category_tags);
        Harness.waitUntil("the tags", new Harness.Condition() {
            public boolean holds() {
                // Two tags; layout() then gives the RecyclerView child views, so getChildAt(1)
                // finds the second tag.
                return tags.getAdapter().getItemCount() == 2;
            }
        });
        CatalogScreens.layout();
        TextView importedTag = (TextView) tags.getChildAt(1).findViewById(R.id.tv_category_tip);
        assertEquals("进口水果", importedTag.getText().toString());
        importedTag.performClick();
        // The 进口水果 tag narrows the list to the products with c2SysNo 12, in data order.
        List<String> imported = CatalogScreens.productsWhere("c2SysNo", "12");
        CatalogScreens.waitForItems("the imported fruit", grid, imported.size());
        assertEquals(imported, shown(grid));
    }

    @Test
    public void sortingByPriceChangesTheOrder() {
        ProductListActivity list = openFirstCategory();
        final BLPullGridView grid = (BLPullGridView) list.findViewById(R.id.gv_products);
        final List<String> fruit = CatalogScreens.productsWhere("c1SysNo", "1");
        CatalogScreens.waitForItems("the fruit", grid, fruit.size());
        // The dearest first.
        Collections.sort(fruit, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Comparing b before a sorts by descending price.
                return Double.compare(price(b), price(a));
            }
        });
        // The data's own order must differ from the sorted one, or the sort check below would pass
        // without any sorting.
        assertFalse(fruit.equals(shown(grid)));

        list.findViewById(R.id.tv_sort).performClick();
        CatalogScreens.layout();
        RecyclerView sorts = (RecyclerView) list.findViewById(R.id.rv_sorts);
        // The fourth option, index 3, must be the one whose label, checked below, reads price high
        // to low.
        sorts.getChildAt(3).performClick();
        Harness.waitUntil("the dearest first", new Harness.Condition() {
            public boolean holds() {
                return shown(grid).equals(fruit);
            }
        });
        assertEquals("价格从高到低", ((TextView) list.findViewById(R.id.tv_sort)).getText().toString());
        // Choosing a sort hides the menu again.
        assertEquals(View.GONE, list.findViewById(R.id.rv_sorts).getVisibility());
    }

    @Test
    public void addToCartFromTheListCountsOnTheBadge() {
        final ProductListActivity list = openFirstCategory();
        BLPullGridView grid = (BLPullGridView) list.findViewById(R.id.gv_products);
        CatalogScreens.waitForItems("the fruit", grid, CatalogScreens.productsWhere("c1SysNo", "1").size());
        CatalogScreens.layout();
        // The first row's add button; the badge has to show 1, which holds only when the guest's
        // cart had nothing in it before.
        grid.getChildAt(0).findViewById(R.id.add2cart).performClick();
        Harness.waitUntil("the cart badge", new Harness.Condition() {
            public boolean holds() {
                return list.cartIcon.badgeView.isShown() && "1".equals(list.cartIcon.badgeView.getText().toString());
            }
        });
        // Log entries hold the method and the path.
        assertTrue(Harness.server().getRequestLog().contains("POST api/ShoppingCart/AddCart"));
    }
}
