/*
 * Requests the hot-product list with a GET. The path is fixed in the constructor, so each call
 * only adds sort, offset, limit and the progress flag.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 获取热销商品相关请求
 */

public class HotProductRequest extends BaseRequest {

    public HotProductRequest(Context context) {
        super(context, "IProductList/ProductHotList");
    }

    /**
     * Offset and limit page through results; sort is passed on as an opaque int.
     */
    public void getHotProducts(int sort, int offset, int limit, boolean showProgress,RequestCallback callback) {
        mParams.put("sort", sort);
        mParams.put("offset", offset);
        mParams.put("limit", limit);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

}
