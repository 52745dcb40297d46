/*
 * Runs the start-up requests through the app's own request classes against the server that Harness
 * provides: a guest token by client credentials, the store config cached under its keys, and the
 * refusal of a token that was never issued. Each test waits on Harness.waitUntil for the
 * asynchronous answer before it asserts.
 */
package com.android.benlai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.IndexImageRequest;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.StoreConfigRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.TokenStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's requests through the app's own request classes against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApiTest {

    /**
     * Written by the recorder. Slot 0 holds "ok" or "fail"; slot 1 holds the json on success or
     * the error code on failure. The tests poll slot 0.
     */
    private final String[] result = new String[2];

    private RequestCallback recorder() {
        return new RequestCallback() {
            @Override
            public void onSuccess(Basebean returnObject, String json) {
                result[0] = "ok";
                result[1] = json;
            }

            @Override
            public void onFailure(String code, String message, Basebean basebean) {
                result[0] = "fail";
                result[1] = code;
            }
        };
    }

    @Test
    public void guestTokenThenStoreConfig() {
        new LoginRequest(BasicApplication.getThis()).loginClientCredentials(recorder());
        Harness.waitUntil("token", new Harness.Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
        assertEquals("ok", result[0]);
        // The token json from the callback is stored through TokenStorage, which the check below
        // shows writes access_token with a "Bearer " prefix.
        TokenStorage.saveToken(result[1]);
        assertTrue(DataStore.getString("access_token").startsWith("Bearer "));

        new StoreConfigRequest().fetchConfig("1", "StartApiTest");
        Harness.waitUntil("config", new Harness.Condition() {
            public boolean holds() {
                // fetchConfig reports through DataStore rather than a callback, so the wait ends
                // as soon as the config key holds any text.
                return DataStore.getString(AppConfig.buildConfigKey("1")).length() > 0;
            }
        });
        String config = DataStore.getString(AppConfig.buildConfigKey("1"));
        // The MD5 field inside the cached config must equal the value cached under the separate
        // md5 key for the same store.
        assertEquals(JSON.parseObject(config).getString("MD5"), DataStore.getString(AppConfig.buildMd5Key("1")));
        assertTrue(JSON.parseObject(config).containsKey("switches"));
    }

    @Test
    public void badTokenIsRefusedWith401() {
        // Writes a token the server never issued into the access_token slot that the start test
        // filled above.
        DataStore.put("access_token", "Bearer not-issued");
        new IndexImageRequest(BasicApplication.getThis()).loadIndexImages(false, recorder());
        Harness.waitUntil("refusal", new Harness.Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
        assertEquals("fail", result[0]);
        // The failure code arrives as a string, so the status is compared as "401".
        assertEquals("401", result[1]);
    }
}
