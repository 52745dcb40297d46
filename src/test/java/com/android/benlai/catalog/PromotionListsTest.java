/*
 * Opens the hot-sale, week-discount and special lists through PageRouter.route from a bare host
 * activity, follows the screen the route started, and checks the list's row count and the product
 * names drawn in it. Each adapter item is a row of up to two products, so counts are rows. Names
 * are read from laid-out views with the briefName id, keeping only those shown and given width, in
 * view order.
 */
package com.android.benlai.catalog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.HotSaleActivity;
import com.android.benlai.activity.SpecialActivity;
import com.android.benlai.activity.WeekDiscountActivity;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.util.PageRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion lists as the home page's routes open them (PageRouter codes 4 and 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionListsTest {

    /**
     * Built fresh before each test; route() starts the list screen from it and follow() reads that
     * start back.
     */
    private Activity host;

    @Before
    public void guest() {
        CatalogScreens.guest();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The product names the list shows (visible and given room), in order.
     */
    private static List<String> shownNames(View root) {
        // Lays out first so widths are set, since names without width are skipped.
        CatalogScreens.layout();
        List<String> names = new ArrayList<>();
        collect(root, names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        // Three hot products fill two rows, so one slot stays empty, and the width check keeps
        // that slot's name out.
        if (view.getId() == R.id.briefName && view.isShown() && view.getWidth() > 0) {
            names.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void hotSaleShowsTheHotThenTheNewProducts() {
        // Code 4 with "4" opens the hot-sale screen, with "1" the week discount; code 3 with "501"
        // opens a special subject.
        PageRouter.route(host, 4, "4", "", "", null);
        HotSaleActivity hot = CatalogScreens.follow(host, HotSaleActivity.class);
        ListView list = (ListView) hot.findViewById(R.id.lv_products);
        // Two products a row.
        CatalogScreens.waitForItems("the hot products", list, 2);
        assertEquals("[每日坚果 30袋, 赣南脐橙 5斤装, 智利车厘子 1斤]", shownNames(list).toString());

        // The new tab reloads the same list, now one row.
        hot.findViewById(R.id.tv_tab_new).performClick();
        CatalogScreens.waitForItems("the new products", list, 1);
        assertEquals("[泰国金枕榴莲 约3kg, 有机菠菜 300g]", shownNames(list).toString());
    }

    @Test
    public void weekDiscountShowsTheWeeksPrices() {
        PageRouter.route(host, 4, "1", "", "", null);
        WeekDiscountActivity week = CatalogScreens.follow(host, WeekDiscountActivity.class);
        ListView list = (ListView) week.findViewById(R.id.lv_products);
        CatalogScreens.waitForItems("the week's products", list, 2);
        ProductInfoByList durian = (ProductInfoByList) list.getAdapter().getItem(0);
        assertEquals("10006", durian.getProductSysNo());
        // Prices are strings with two decimals: the week's 164.00 against 328.00 before.
        assertEquals("164.00", durian.getPrice());
        assertEquals("328.00", durian.getOrigPrice());
        assertEquals("[泰国金枕榴莲 约3kg, 紫薯 2斤]", shownNames(list).toString());
    }

    @Test
    public void specialShowsItsSubject() {
        PageRouter.route(host, 3, "501", "", "", null);
        SpecialActivity special = CatalogScreens.follow(host, SpecialActivity.class);
        ListView list = (ListView) special.findViewById(R.id.lv_products);
        // The header image and one row of two products.
        CatalogScreens.waitForItems("the subject", list, 2);
        // The title bar shows the subject's name.
        assertEquals("进口水果节", ((TextView) special.findViewById(R.id.tvNavigationBarTitle)).getText().toString());
        assertEquals("[智利车厘子 1斤, 泰国金枕榴莲 约3kg]", shownNames(list).toString());
    }
}
