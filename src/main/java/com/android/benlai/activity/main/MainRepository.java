/*
 * Sends the main screen's update check and cart count requests through the shared BaseRequest
 * machinery, reusing one parameter set that each method clears first. Cart count calls are skipped
 * without a callback when no real store is selected.
 */
package com.android.benlai.activity.main;

import android.text.TextUtils;

import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 主页面Model层实现
 * 封装所有数据源访问（API请求）
 * 继承 BaseRequest，复用原有请求逻辑，通过 RequestCallback 返回结果
 */
public class MainRepository extends BaseRequest implements MainModel {

    @Override
    public void checkAppUpdate(String versionName, boolean showProgress, RequestCallback callback) {
        setPathName("api/appsupport/CheckAppUpdate");
        mShowProgress = showProgress;
        // Cleared before the common parameters are added, so values left by a cart request are not
        // sent along.
        mParams.removeAll();
        addCommonParams("GET");
        startBLGetRequest(callback);
    }

    @Override
    public void loadCartCount(String pageId, RequestCallback callback) {
        // Clearing and setting the path happen before the store check, so even a skipped call
        // resets the request state.
        mParams.removeAll();
        setPathName("api/ShoppingCart/LoadCartCount");

        String storeNo = StoreManager.getInstance().getStoreNo();
        // An empty store number or "0000" returns without sending, so the callback is never called
        // and the view keeps its previous count.
        if (TextUtils.isEmpty(storeNo) || "0000".equals(storeNo)) {
            return;
        }

        mParams.put("pageid", pageId);
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", AppConstants.CART_ORDER_TYPE);

        // The regular cart count is sent as a POST, while the Lianhua count below uses GET.
        startBLPostRequest(callback);
    }

    @Override
    public void loadCartCountLianhua(String pageId, RequestCallback callback) {
        mParams.removeAll();
        setPathName("api/ShoppingCart/GetCartCountLianhua");

        String storeNo = StoreManager.getInstance().getStoreNo();
        if (TextUtils.isEmpty(storeNo) || "0000".equals(storeNo)) {
            return;
        }

        mParams.put("pageid", pageId);
        mParams.put("storeNo", storeNo);
        mParams.put("orderType", AppConstants.LIANHUA_ORDER_TYPE);

        startBLGetRequest(callback);
    }
}
