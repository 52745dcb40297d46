/*
 * Drives the delivery-place chooser, the city list inside it and the site screen it opens, against
 * the server behind Harness. Each test seeds a cached fix in DataStore, builds screens through
 * build, clicks views, then waits on what the app changes: the store code in StoreManager, a
 * toast, an adapter's row count, the city in UserSession. Those singletons and DataStore carry
 * over between tests, so each test sets the store code or fix it relies on before building its
 * first screen.
 */
package com.android.benlai.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.ChooseGpsAddressActivity;
import com.android.benlai.activity.SiteChooseActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.bean.SiteAreaInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.DataStoreHelper;
import com.android.benlai.data.StoreManager;
import com.android.benlai.data.UserSession;
import com.android.benlai.fragment.gps.ChooseGpsCityFragment;
import com.android.benlai.testing.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The delivery place chosen by position (home's address bar, the places near the cached fix, the
 * delivery check that sets the store) and the city (site) choice opened beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPlaceTest {

    /** The screens a test built, destroyed afterwards so that none stays observing. */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void logIn() {
        // Every test runs as a logged-in user, so the screens open with a session already in
        // place.
        Harness.login("13800000001", "abc12345");
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : built) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are laid out and clickable on return; adding the controller to built is what lets
        // destroyScreens find it later.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /** What LocationHelper stores when a fix arrives; under Robolectric none comes. */
    private static void cachedFix(String longitude, String latitude, String address) {
        // Longitude and latitude are kept as strings; gps_address is the text the chooser shows as
        // its current place, as the out-of-delivery test checks.
        DataStore.putString("longitude", longitude);
        DataStore.putString("latitude", latitude);
        DataStore.putString("gps_address", address);
    }

    private ChooseGpsAddressActivity openChooser() {
        return build(ChooseGpsAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseGpsAddressActivity.class));
    }

    @Test
    public void choosingANearbyPlaceSetsTheStoreShownOnTheHomeTab() {
        // A fix near the Jing'an store, so the home screen's first delivery check ends with store
        // 1001.
        cachedFix("121.45", "31.23", "静安寺");
        // No store yet, as at a first start: the wait below then ends on the home's answer, not on
        // a store left by an earlier test, and that answer cannot follow the chooser's.
        StoreManager.getInstance().setStoreCode("");
        final MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Harness.waitUntil("the Jing'an store", new Harness.Condition() {
            public boolean holds() {
                return "1001".equals(StoreManager.getInstance().getStoreCode());
            }
        });
        // A new fix near the Xihu store, then the home's address bar opens the chooser.
        cachedFix("120.0", "30.0", "城中");
        main.findViewById(R.id.tv_gps_address).performClick();
        // Robolectric records a started activity instead of launching it, so the test reads the
        // intent back and builds the chooser from it.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseGpsAddressActivity.class.getName(), next.getComponent().getClassName());
        final ChooseGpsAddressActivity chooser = build(ChooseGpsAddressActivity.class, next);
        final RecyclerView places = (RecyclerView) chooser.findViewById(R.id.rv_bound);
        // The nearby places are fetched for the cached fix 120.0, 30.0, so the list fills only
        // after the screen opens.
        Harness.waitUntil("nearby places", new Harness.Condition() {
            public boolean holds() {
                return places.getAdapter() != null && places.getAdapter().getItemCount() > 0;
            }
        });
        // Rather than relying on layout, row 0 is created and bound by hand, giving a title view
        // that can be clicked.
        RecyclerView.ViewHolder first = places.getAdapter().createViewHolder(places, 0);
        places.getAdapter().bindViewHolder(first, 0);
        TextView title = (TextView) first.itemView.findViewById(R.id.tv_bound_address);
        assertEquals("锦绣花园", title.getText().toString());
        // Clicking the title starts the delivery check for that place; the chooser finishing is
        // the sign the check has answered.
        title.performClick();
        Harness.waitUntil("chooser closes", new Harness.Condition() {
            public boolean holds() {
                return chooser.isFinishing();
            }
        });
        // The chosen place belongs to store 3001, and its title is kept under lastGpsTitleKey.
        assertEquals("3001", StoreManager.getInstance().getStoreCode());
        assertEquals("锦绣花园", DataStore.getString(AppConstants.lastGpsTitleKey));
        Harness.waitUntil("home shows the place", new Harness.Condition() {
            public boolean holds() {
                return "锦绣花园".equals(((TextView) main.findViewById(R.id.tv_gps_address)).getText().toString());
            }
        });
        // The main screen reloads its bar for the new store; the test ends once that answer is in,
        // so it cannot reach a later test after the screen is gone.
        Harness.waitUntil("the new store's bar", new Harness.Condition() {
            public boolean holds() {
                // A non-empty value under the config key for store 3001 shows the reload has
                // stored its answer.
                return DataStore.getString(DataStoreHelper.configKey("3001")).length() > 0;
            }
        });
    }

    @Test
    public void aPlaceOutsideDeliveryShowsTheNotDeliveringState() {
        // A store already chosen; the refused check below must leave it at 1001.
        StoreManager.getInstance().setStoreCode("1001");
        cachedFix("110.0", "25.0", "远郊");
        final ChooseGpsAddressActivity chooser = openChooser();
        assertEquals("远郊", ((TextView) chooser.findViewById(R.id.tv_current_location)).getText().toString());
        // Tapping the current-location row runs the delivery check for the cached fix rather than
        // for a listed place.
        chooser.findViewById(R.id.rl_current_location).performClick();
        Harness.waitUntil("not-delivering message", new Harness.Condition() {
            public boolean holds() {
                return "该地址不在配送范围内".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On a refusal the chooser stays open and the store is not switched, so the user can still
        // pick another place.
        assertFalse(chooser.isFinishing());
        assertEquals("1001", StoreManager.getInstance().getStoreCode());
    }

    @Test
    public void choosingACityChangesTheSite() {
        cachedFix("120.0", "30.0", "城中");
        ChooseGpsAddressActivity chooser = openChooser();
        // The right-hand navigation button opens the site screen for a result, which is why the
        // intent is read with getNextStartedActivityForResult.
        chooser.findViewById(R.id.tvNavigationBarRight).performClick();
        Intent next = Shadows.shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(SiteChooseActivity.class.getName(), next.getComponent().getClassName());
        final SiteChooseActivity sites = build(SiteChooseActivity.class, next);
        final ListView list = (ListView) sites.findViewById(R.id.lv_site);
        // location, hot cities, "all cities", then 4 letters with one city each
        Harness.waitUntil("site list", new Harness.Condition() {
            public boolean holds() {
                // 11 rows: 1 location row, 1 hot-cities row, 1 all-cities row, and 4 letter
                // headers each followed by 1 city, so 3 + 4 × 2 = 11.
                return list.getAdapter() != null && list.getAdapter().getCount() == 11;
            }
        });
        int hangzhou = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SiteAreaInfo row = (SiteAreaInfo) list.getAdapter().getItem(i);
            // Only a row with areaNo 0 naming 杭州 counts; if several match, the loop keeps the last
            // one.
            if (row.getAreaNo() == 0 && "杭州".equals(row.getCityInfo().getCityName())) {
                hangzhou = i;
            }
        }
        // performItemClick wants the row's view, so getView builds one with no view to recycle;
        // position and id are both the row index.
        list.performItemClick(list.getAdapter().getView(hangzhou, null, list), hangzhou, hangzhou);
        Harness.waitUntil("site changed", new Harness.Condition() {
            public boolean holds() {
                return sites.isFinishing();
            }
        });
        // Choosing the city sets it in the session and stores its site number, 3, under
        // webSiteSysNo.
        assertEquals("杭州", UserSession.getInstance().getCity());
        assertEquals("3", DataStore.getString("webSiteSysNo"));
        // The site screen's result is handed back to the chooser by hand, with RESULT_OK on the
        // same intent; the chooser then shows the new city.
        Shadows.shadowOf(chooser).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("杭州", ((TextView) chooser.findViewById(R.id.tv_choose_gps_city)).getText().toString());
    }

    @Test
    public void choosingADeliveryCityShowsItAndGoesBackToTheAddresses() {
        final ChooseGpsAddressActivity chooser = openChooser();
        TextView city = (TextView) chooser.findViewById(R.id.tv_choose_gps_city);
        // Tapping the city label shows the city list inside the chooser, the ChooseGpsCityFragment
        // that the last assert expects hidden again.
        city.performClick();
        final RecyclerView cities = (RecyclerView) chooser.findViewById(R.id.rv_city_list);
        // one row per city with a store: 上海, 北京, 杭州
        Harness.waitUntil("delivery cities", new Harness.Condition() {
            public boolean holds() {
                return cities.getAdapter().getItemCount() == 3;
            }
        });
        RecyclerView.ViewHolder third = cities.getAdapter().createViewHolder(cities, 0);
        // Position 2 is the third city in the order above, 杭州; as with the places list, the row is
        // created and bound by hand.
        cities.getAdapter().bindViewHolder(third, 2);
        third.itemView.findViewById(R.id.tv_city_name).performClick();
        // Idling the main looper runs the work the click posted, such as the fragment change,
        // before the label is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("杭州", city.getText().toString());
        for (Fragment page : chooser.getSupportFragmentManager().getFragments()) {
            // For each fragment, being hidden must equal being the city fragment: the city list is
            // hidden and the address pages are shown again.
            assertEquals(page instanceof ChooseGpsCityFragment, page.isHidden());
        }
    }
}
