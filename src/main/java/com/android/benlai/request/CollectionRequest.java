/*
 * Sends the user's wish-list requests through one BaseRequest: a paged GET for the list, and POSTs
 * to delete an item or to set its notices. Each call clears the shared URL parameters, sets its
 * own path and parameters, sets the progress flag and then starts the request, so each call's
 * parameters replace those of the call before.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 我的收藏：列表、删除、降价/到货通知设置
 */
public class CollectionRequest extends BaseRequest {
    public CollectionRequest(Context context) {
        super(context);
    }

    public void loadCollections(int page, int rows, boolean showProgress, RequestCallback callback) {
        // Clears params of the other calls, since all of them share mParams.
        mParams.getUrlParams().clear();
        // The path is set on every call because one instance serves three endpoints.
        setPathName("IUserHome/GetWishList");
        // Paging values go as text. For example, page 2 with rows 20 sends PageIndex=2 and
        // PageSize=20.
        mParams.put("PageIndex", page + "");
        mParams.put("PageSize", rows + "");
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    public void deleteCollection(String productSysNo, boolean showProgress, RequestCallback callback) {
        mParams.getUrlParams().clear();
        // Deletion and notice setting use POST, and the list uses GET, each on the path set just
        // before.
        setPathName("IUserHome/DeleteWish");
        mParams.put("productSysNo", productSysNo);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }

    /**
     * lowerPrice and arrivalProduct are 1 to be told, 0 not; the notice goes to cellphone.
     */
    public void setNotify(String productSysNo, int lowerPrice, int arrivalProduct, String cellphone,
                          boolean showProgress, RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName("IUserHome/SetWishNotify");
        mParams.put("productSysNo", productSysNo);
        // The ints go as text, so lowerPrice 1 with arrivalProduct 0 sends lowerprice=1 and
        // arrivalProduct=0.
        mParams.put("lowerprice", lowerPrice + "");
        mParams.put("arrivalProduct", arrivalProduct + "");
        mParams.put("cellphone", cellphone);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }
}
