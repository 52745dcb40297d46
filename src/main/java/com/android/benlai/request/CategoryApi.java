/*
 * Loads the categories under a parent number for a given store, using a GET on the path fixed in
 * the constructor. Each call clears earlier parameters before adding its own.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class CategoryApi extends BaseRequest {

    public CategoryApi(Context context) {
        super(context, "api/category/list");
    }

    public void loadCategories(String parentNo, String StoreNo, boolean show, RequestCallback callback) {
        mParams.removeAll();
        mParams.put("", parentNo);
        mParams.put("StoreNO", StoreNo);
        mShowProgress = show;
        startBLGetRequest(callback);
    }
}
