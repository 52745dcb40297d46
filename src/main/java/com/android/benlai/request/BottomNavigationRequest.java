/*
 * Loads the bottom navigation bar for a store with a GET, sending the store number and the
 * navigation version stored locally for that store.
 */
package com.android.benlai.request;

import android.text.TextUtils;

import com.android.benlai.data.DataStore;
import com.android.benlai.data.DataStoreHelper;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 底部导航
 */
public class BottomNavigationRequest extends BaseRequest {
    /**
     * 获取底部导航栏
     */
    public void loadBottomNavigation(String storeNo, RequestCallback callback) {
        // With a null or empty store number nothing is sent and the callback is never called.
        if (!TextUtils.isEmpty(storeNo)) {
            int versionNumber = DataStore.toInt(DataStoreHelper.getNavigationVersion(storeNo));

            setPathName("api/Home/GetAppBottomNavigation");
            mParams.removeAll();
            mParams.put("storeSysNo", storeNo);
            mParams.put("versionNumber", versionNumber);
            startBLGetRequest(callback);
        }
    }
}
