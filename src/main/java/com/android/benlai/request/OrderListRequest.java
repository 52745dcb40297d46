/*
 * Builds GET requests for order lists, orders awaiting review and per-type order counts. Each
 * method sets its path, clears the URL parameters, puts its own values into them, and adds the
 * store number read from the StoreManager singleton at call time. Then it sets the progress flag
 * and starts the request. Because the parameters are cleared in every method here, one instance
 * can run these calls one after another without values from an earlier call leaking into the next.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.data.StoreManager;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 订单列表相关请求
 */

public class OrderListRequest extends BaseRequest {

    public OrderListRequest(Context context) {
        super(context);
    }

    /**
     * Pages by pageSize and pageIndex, with status choosing which orders the server returns.
     */
    public void loadOrderList(int status, int size, int page, boolean showProgress, RequestCallback callback) {
        setPathName("api/OrderList/LoadOrderList");
        // Clearing after setPathName still runs before any put, so only this call's values are
        // sent.
        mParams.getUrlParams().clear();
        mParams.put("status", status);
        mParams.put("pageSize", size);
        mParams.put("pageIndex", page);
        // The store number is read fresh from StoreManager on each call, so a store switch between
        // calls is picked up.
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Sends the same path and parameters as loadOrderList.
     */
    public void loadOrderListPaged(int status, int size, int page, boolean showProgress, RequestCallback callback) {
        setPathName("api/OrderList/LoadOrderList");
        mParams.getUrlParams().clear();
        mParams.put("status", status);
        mParams.put("pageSize", size);
        mParams.put("pageIndex", page);
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Sends the same path and parameters as loadOrderList.
     */
    public void loadOrderListFiltered(int status, int size, int page, boolean showProgress, RequestCallback callback) {
        setPathName("api/OrderList/LoadOrderList");
        mParams.getUrlParams().clear();
        mParams.put("status", status);
        mParams.put("pageSize", size);
        mParams.put("pageIndex", page);
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Unlike the order list methods, this one pages by limit and offset.
     */
    public void loadWaitingReview(int limit, int offset, boolean showProgress, RequestCallback callback) {
        setPathName("IOrder/Waitting_Review");
        mParams.getUrlParams().clear();
        mParams.put("limit", limit);
        mParams.put("offset", offset);
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Sends only storeNo; setting the progress flag before the put does not matter, since both are
     * done before the request starts.
     */
    public void countOrderTypes(boolean showProgress, RequestCallback callback) {
        setPathName("api/OrderList/CountOrderType");
        mParams.getUrlParams().clear();
        this.mShowProgress = showProgress;
        mParams.put("storeNo", StoreManager.getInstance().getStoreNo());
        startBLGetRequest(callback);
    }
}
