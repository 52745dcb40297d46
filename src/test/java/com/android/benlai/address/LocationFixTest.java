/*
 * Hands LocationHelper two fixes by hand while a chooser is open and an observer listens on
 * gpsChangedAction. A failed fix must leave the stored address alone and post nothing; a good one
 * is saved to DataStore, posted as an AMapLocationInfo and shown in the chooser's current-place
 * label. NotificationCenter and LocationHelper are reached through getInstance, so the observer is
 * removed and the screen destroyed before the test ends.
 */
package com.android.benlai.address;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.ChooseGpsAddressActivity;
import com.android.benlai.bean.AMapLocationInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.LocationHelper;
import com.android.benlai.util.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A location fix as AMap hands it to LocationHelper (none comes under Robolectric, so the test
 * gives one): it is stored, posted with its provider, and shown as the chooser's current place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationFixTest {

    @Test
    public void aFixIsStoredPostedAndShownAsTheCurrentPlace() {
        Harness.login("13800000001", "abc12345");
        // An old address, so the test can see that the failed fix leaves it in place.
        DataStore.putString("gps_address", "旧地址");
        ActivityController<ChooseGpsAddressActivity> controller = Robolectric.buildActivity(ChooseGpsAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseGpsAddressActivity.class)).setup();
        ChooseGpsAddressActivity chooser = controller.get();
        // A one-element array lets the anonymous observer hand back what was posted; it stays null
        // until a post arrives.
        final AMapLocationInfo[] posted = new AMapLocationInfo[1];
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                posted[0] = (AMapLocationInfo) arg;
            }
        };
        NotificationCenter.getInstance().addObserver(AppConstants.gpsChangedAction, observer);

        // a failed fix, which AMap hands over at 0,0 with an error code, is neither stored nor posted
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        // The listener method is called directly, as AMap would call it.
        LocationHelper.getInstance().onLocationChanged(failed);
        assertNull(posted[0]);
        assertEquals("旧地址", DataStore.getString("gps_address"));

        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(120.0);
        fix.setLatitude(30.0);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setAoiName("城中公园");
        LocationHelper.getInstance().onLocationChanged(fix);
        // Removed right after the good fix, so only posts from this test land in posted.
        NotificationCenter.getInstance().removeObserver(AppConstants.gpsChangedAction, observer);

        assertEquals("gps", posted[0].getProvider());
        assertEquals("浙江省", posted[0].getProvince());
        assertEquals("120.0", DataStore.getString("longitude"));
        assertEquals("30.0", DataStore.getString("latitude"));
        assertEquals("杭州市", DataStore.getString("gps_city"));
        // The label is read straight after onLocationChanged returns, with no wait in between.
        assertEquals("城中公园", ((TextView) chooser.findViewById(R.id.tv_current_location)).getText().toString());
        controller.pause().stop().destroy();
    }
}
