/*
 * Fetches merge-order candidates for the cart with a paged GET on a fixed path. The caller passes
 * a price level, a type, a sort order and an offset/limit window, and each is put into mParams
 * before the request starts.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class CartMergeApi extends BaseRequest {

    public CartMergeApi(Context context) {
        super(context, "ICart/MergeOrder");
    }

    public void loadMergeOrders(int priceLevel, int type, int sort, int offset, int limit, boolean showProgress, RequestCallback callback){
        mParams.put("PriceLevel", priceLevel);
        mParams.put("Type", type);
        mParams.put("sort", sort);
        mParams.put("offset", offset);
        mParams.put("limit", limit);

        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

}
