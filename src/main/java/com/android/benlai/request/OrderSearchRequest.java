/*
 * Searches the user's orders by a key with a GET. The path is fixed at construction, and each call
 * adds offset, limit and the search key.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 搜索订单的请求
 */

public class OrderSearchRequest extends BaseRequest {
    public OrderSearchRequest(Context context) {
        super(context, "IOrder/OrderListSearch");
    }

    /**
     * The search key is put as given, without trimming or encoding here.
     */
    public void searchOrders(int offset, int limit, String searchKey, boolean showProgress, RequestCallback callback) {
        mParams.put("limit", limit);
        mParams.put("offset", offset);
        mParams.put("searchKey", searchKey);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

}
