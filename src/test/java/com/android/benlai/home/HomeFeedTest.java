/*
 * Runs MainActivity's home tab against the test server. A guest token is fetched and stored first,
 * and the activity starts at a longitude and latitude written where the location helper keeps
 * them. The helpers wait for the asynchronous answers. waitForContent counts the content rows
 * without the footers, waitForBanners waits for the banner pager's adapter, and countRequests
 * counts matching lines of the server's request log, so a test can tell how often the home content
 * was fetched. Tests change the server's home section before or during a run, or stop the server,
 * to check what the screen shows after a refresh, without a server, or at a point no store
 * delivers to.
 */
package com.android.benlai.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.TokenStorage;
import com.android.benlai.view.BannerPager;
import com.android.benlai.view.CustomGridView;
import com.android.benlai.view.HomeCountdownImg;
import com.android.benlai.view.pulltorefresh.BLPullListViewController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The home tab of MainActivity: the delivery check by the located point, then the banners,
 * channels and content of the store that delivers there, pull to refresh, a tap that routes to a
 * product, and the not-delivering state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * This is the activity under test. startAt replaces it and the cache test rebuilds it, so the
     * helpers always read the current one.
     */
    private MainActivity activity;

    @Before
    public void guestToken() {
        // A one-slot array lets the anonymous callback hand its answer out. null means no answer
        // yet, and a failure also fills the slot, so the wait below always ends.
        final String[] token = new String[1];
        new LoginRequest(BasicApplication.getThis()).loginClientCredentials(new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String json) {
                token[0] = json;
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                token[0] = "";
            }
        });
        // The login callback runs asynchronously, so the test polls until one of the two branches
        // has filled the slot.
        Harness.waitUntil("guest token", new Harness.Condition() {
            public boolean holds() {
                return token[0] != null;
            }
        });
        // The stored token is saved before any screen starts, so the home requests made on create
        // go out with it.
        TokenStorage.saveToken(token[0]);
    }

    /** Starts the main screen with the point the location helper would have stored. */
    private void startAt(String longitude, String latitude) {
        // These values are written before the activity is built, so the delivery check made on
        // create reads this point rather than a real location.
        DataStore.putString("longitude", longitude);
        DataStore.putString("latitude", latitude);
        DataStore.putString("gps_address", "静安寺");
        // setup runs the activity through create, start and resume, which sends off the delivery
        // check.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ListView contentList() {
        return (ListView) activity.findViewById(R.id.listView);
    }

    private void waitForContent(final int rows) {
        Harness.waitUntil("home content", new Harness.Condition() {
            public boolean holds() {
                // Footer rows are subtracted so that rows counts only content items. A missing
                // list or adapter just means the content has not come yet, and the condition stays
                // false.
                return contentList() != null && contentList().getAdapter() != null
                        && contentList().getAdapter().getCount() - contentList().getFooterViewsCount() == rows;
            }
        });
    }

    /** Waits for the banners' own answer: the banner pager gets its pages from it. */
    private BannerPager waitForBanners() {
        // The pager is fetched once, outside the condition. Only its adapter is polled, because
        // the banner answer sets the adapter when it arrives.
        final BannerPager pager = (BannerPager) activity.findViewById(R.id.view_pager);
        Harness.waitUntil("banners", new Harness.Condition() {
            public boolean holds() {
                return pager.getAdapter() != null;
            }
        });
        return pager;
    }

    private int countRequests(String path) {
        int n = 0;
        for (String line : Harness.server().getRequestLog()) {
            // The match ignores case and looks for the path anywhere in the logged line, so a
            // logged line that also holds the method or a query string still counts.
            if (line.toLowerCase().contains(path.toLowerCase())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void feedShowsTheDeliveringStoresBannersChannelsAndContent() {
        startAt("121.45", "31.23");
        // 2 floors the Jing'an store sells, its promotion and the tab grid
        waitForContent(4);
        // The delivery check must have picked store 1001 for this point. The content rows checked
        // above belong to that store.
        assertEquals("1001", StoreManager.getInstance().getStoreCode());
        BannerPager pager = waitForBanners();
        // two banners for this store, padded with a copy at each end
        assertEquals(4, pager.getAdapter().getCount());
        // the channels come in their own answer
        final CustomGridView channels = (CustomGridView) activity.findViewById(R.id.gv_homechannel);
        // The channels come in a separate answer from the content, so their adapter is waited for
        // on its own.
        Harness.waitUntil("channels", new Harness.Condition() {
            public boolean holds() {
                return channels.getAdapter() != null;
            }
        });
        assertEquals(View.VISIBLE, channels.getVisibility());
        assertEquals(4, channels.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_not_delivery).getVisibility());
        assertEquals("静安寺", ((android.widget.TextView) activity.findViewById(R.id.tv_gps_address)).getText().toString());
        // the float shows the server's float
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivFloat).getVisibility());
    }

    /**
     * Searches the view tree depth first for the first HomeCountdownImg whose countdown row is
     * visible. Countdown images with a hidden countdown are passed over. Returns null when none is
     * found.
     */
    private static HomeCountdownImg countingDown(View view) {
        if (view instanceof HomeCountdownImg && ((HomeCountdownImg) view).getLlCountdown().getVisibility() == View.VISIBLE) {
            return (HomeCountdownImg) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HomeCountdownImg found = countingDown(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pullToRefreshReloadsTheContent() {
        // The test changes the server's live home section in place, so later requests see the
        // changes.
        JSONObject home = Harness.server().getState().getSection("home");
        // The top ad is taken out before the first load, so the first feed has none. The object is
        // kept so it can be put back before the refresh.
        Object topAd = home.remove("topAd");
        startAt("121.45", "31.23");
        waitForContent(4);
        waitForBanners();
        // The baseline is taken after both first answers, content and banners, have come. The
        // refresh is then measured against it.
        int before = countRequests("GetAPPHomePageO2O");
        // the server drops a floor and starts a top ad; a pull shows both
        home.getJSONArray("floors").remove(1);
        home.put("topAd", topAd);
        View controller = activity.findViewById(R.id.pull_controller);
        // Sends a synthetic drag on the pull controller: down at y 10, moves to 200 and 1500, and
        // up, 10 ms apart in event time. The release is what starts the refresh.
        long t = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 1500, 0));
        // Three rows now, because the server dropped one of the two floors and the row count went
        // from 4 to 3.
        waitForContent(3);
        // the new ad counts its two hours down in its own view, not in the promotion's
        Harness.waitUntil("top ad countdown", new Harness.Condition() {
            public boolean holds() {
                // Searches from the window's decor view, so a running countdown anywhere on screen
                // counts. The hour must read 01, which a countdown started at two hours shows once
                // any time has passed.
                HomeCountdownImg first = countingDown(activity.getWindow().getDecorView());
                return first != null && "01".equals(first.getTvHour().getText().toString());
            }
        });
        // banners and content asked again
        assertEquals(before + 2, countRequests("GetAPPHomePageO2O"));
    }

    @Test
    public void bannerAndFloatTapsRouteToTheirProducts() {
        startAt("121.45", "31.23");
        waitForContent(4);
        BannerPager pager = waitForBanners();
        // page 0 is the copy of the last banner (坚果满减, product 10003)
        pager.setCurrentItem(0, false);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View copy = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager holds several page views. The child whose left edge equals the pager's
            // scroll offset is the page on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                copy = pager.getChildAt(i);
            }
        }
        copy.performClick();
        // getNextStartedActivity takes the intent off the queue, so the float check below reads a
        // fresh one.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", next.getStringExtra("sysNo"));

        // a tap on the float routes to its product
        View floatImage = activity.findViewById(R.id.ivFloat);
        long t = SystemClock.uptimeMillis();
        // A down and up at the same point, 10 ms apart, are sent as touch events, so the float's
        // own touch handling sees a tap.
        floatImage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floatImage.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("sysNo"));
    }

    /** The tab grids (gv_tab) of the pages the pager holds. */
    private List<GridView> tabGrids() {
        // Only pages that already have a gv_tab grid with an adapter are returned. Pages not yet
        // bound are left out.
        List<GridView> grids = new ArrayList<>();
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.vp_home_tab);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.gv_tab);
            if (grid != null && grid.getAdapter() != null) {
                grids.add(grid);
            }
        }
        return grids;
    }

    private GridView waitForTabGrid(final int items) {
        final GridView[] found = new GridView[1];
        Harness.waitUntil("tab page of " + items, new Harness.Condition() {
            public boolean holds() {
                for (GridView grid : tabGrids()) {
                    // When several grids have the count, the last one wins. The condition holds
                    // once any page shows that many items.
                    if (grid.getAdapter().getCount() == items) {
                        found[0] = grid;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The products of a top category in the server's order. */
    private List<String> productsOf(String c1SysNo) {
        List<String> sysNos = new ArrayList<>();
        // Filters the server's product list by top category, so the expected items and their order
        // come from the same data the server answers with.
        for (JSONObject product : Harness.server().getState().getProducts()) {
            if (c1SysNo.equals(product.getString("c1SysNo"))) {
                sysNos.add(product.getString("sysNo"));
            }
        }
        return sysNos;
    }

    @Test
    public void topTabsShowTheirCategoryPagesAndATabTapTurnsThePage() {
        startAt("121.45", "31.23");
        waitForContent(4);
        // scrolled down to the tabs: the first page (水果) shows the products of its category
        ListView list = ((BLPullListViewController) activity.findViewById(R.id.pull_controller)).getListView();
        // Selecting the last row scrolls the content list down to the tab pager at its end, so the
        // pager builds its pages.
        list.setSelection(list.getCount() - 1);
        // Category "1" is the first tab's category. Its product count is the grid size the first
        // page must reach.
        waitForTabGrid(productsOf("1").size());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_home_tab);
        assertEquals(0, pager.getCurrentItem());

        // the pinned grid's second tab (蔬菜) turns the page. While the grid is open and the tab
        // header is on screen, HomeFragment's onScroll expands the header's grid at every layout of
        // the list, and that grid's layout asks for the next frame: the looper is run until the
        // grid shows, never until no frame is left.
        activity.findViewById(R.id.img_top_open).performClick();
        final GridView tabs = (GridView) activity.findViewById(R.id.gv_top);
        Harness.waitUntil("the open tab grid", new Harness.Condition() {
            public boolean holds() {
                // Three laid-out children mean every tab cell of the open grid is on screen before
                // one is clicked.
                return tabs.isShown() && tabs.getChildCount() == 3;
            }
        });
        assertEquals(3, tabs.getAdapter().getCount());
        // Position 1 is the second tab. The page turns right away and the pinned grid closes, both
        // checked without a wait.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_top_grid).getVisibility());
        // Category "2" belongs to the second tab. Its products, in the server's order, are what
        // the turned page must show.
        final List<String> vegetables = productsOf("2");
        final GridView grid = waitForTabGrid(vegetables.size());
        // The adapter count can match before the grid has laid out its cells, so the test waits
        // for one child per product before clicking the first.
        Harness.waitUntil("tab grid laid out", new Harness.Condition() {
            public boolean holds() {
                return grid.getChildCount() == vegetables.size();
            }
        });
        // a product of the page opens its detail
        grid.getChildAt(0).findViewById(R.id.tvTitle).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vegetables.get(0), next.getStringExtra("sysNo"));
    }

    @Test
    public void lastFeedOfTheStoreShowsFromItsCacheWhenTheServerIsGone() {
        startAt("121.45", "31.23");
        // both the content and the banners answered, so both are cached for store 1001
        waitForContent(4);
        waitForBanners();
        // Once the server is stopped, the new activity's delivery check fails. The screen then
        // falls back to what it cached for store 1001.
        Harness.server().stop();
        // A fresh MainActivity reads the same stored point and token as the first one.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitUntil("delivery check failed", new Harness.Condition() {
            public boolean holds() {
                return activity.findViewById(R.id.rl_not_delivery).getVisibility() == View.VISIBLE;
            }
        });
        // banners and content of store 1001, read back under the keys they were saved under
        assertEquals(4, ((BannerPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The cached content gives 4 rows again, the same count the live feed showed.
        assertEquals(4, contentList().getAdapter().getCount() - contentList().getFooterViewsCount());
    }

    @Test
    public void pointNoStoreDeliversToShowsNotDelivering() {
        // A point that no store in the server's data delivers to.
        startAt("100.00", "20.00");
        Harness.waitUntil("not delivering", new Harness.Condition() {
            public boolean holds() {
                return activity.findViewById(R.id.rl_not_delivery).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.view_home_search).getVisibility());
        // With no delivering store, the store code is "0000" and the home content is never
        // requested.
        assertEquals("0000", StoreManager.getInstance().getStoreCode());
        assertEquals(0, countRequests("GetAPPHomePageO2O"));

        // an address change, as a login posts it, keeps the bar of a place no store delivers to
        NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
        assertEquals(View.GONE, activity.findViewById(R.id.view_home_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not_delivery).getVisibility());
    }
}
