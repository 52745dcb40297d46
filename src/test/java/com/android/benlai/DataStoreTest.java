/*
 * Checks what DataStore returns for a key that was never written, and the argument order and
 * object identity its callers depend on.
 */
package com.android.benlai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.benlai.data.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;

/**
 * The defaults and argument orders the callers of DataStore rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void missingValuesGiveTheDefaultsCallersTest() {
        // The three getters disagree on a missing key, so a caller that needs to tell absence
        // apart must use getStringValue.
        assertEquals("", DataStore.getString("never_written"));
        assertNull(DataStore.getStringValue("never_written"));
        assertEquals(-2, DataStore.getInt("never_written"));
    }

    @Test
    public void cacheTakesValueThenKeyAndGetGivesBackObjects() {
        // cache takes the value first and the key second, and the value reads back through
        // getString.
        DataStore.cache("[{\"sysNo\":1}]", "category_cache");
        assertEquals("[{\"sysNo\":1}]", DataStore.getString("category_cache"));

        Timestamp installTime = new Timestamp(1000L);
        DataStore.put("installTime", installTime);
        // assertSame proves that get returns the very object put stored, not a copy.
        assertSame(installTime, DataStore.get("installTime"));

        DataStore.remove("installTime");
        assertNull(DataStore.get("installTime"));
    }
}
