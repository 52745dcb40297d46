/*
 * Builds GET requests for product search and category tips. Each method clears the URL parameters
 * left on the instance, sets its path, then adds the store ID, the paging and sort values, and
 * whatever filter its search uses: a keyword, category IDs, a caller-named parameter, or a
 * caller-given path. It sets the progress flag last and starts the request.
 */
package com.android.benlai.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.StringUtils;

import java.net.URLEncoder;

/**
 * 产品搜索的相关请求
 */

public class ProductSearchRequest extends BaseRequest {

    public ProductSearchRequest(Context context) {
        super(context);
    }

    /**
     * Searches by keyword. Sort, limit, offset and filterType are sent as given after the key.
     */
    public void searchProductsByKey(String storeId, String key, int sort, int limit, int offset, int filterType,boolean showProgress,RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName("api/Product/Search");
        mParams.put("StoreSysNO", storeId);
        try {
            // An empty or null keyword is sent as an empty key instead of being encoded.
            if (TextUtils.isEmpty(key)) {
                mParams.put("key", "");
            } else {
                // The keyword is URL-encoded as UTF-8 before it is put, so "a b" is sent as "a+b".
                mParams.put("key", URLEncoder.encode(key, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParams.put("sort", sort);
        mParams.put("limit", limit);
        mParams.put("offset", offset);
        mParams.put("filterType", filterType);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Searches by category. C1 and C2 are always sent, and C3 is added only when it has a real
     * value.
     */
    public void searchProductsByCategory(String storeId, String c1_id, String c2_id, String c3_id, int sort, int limit, int offset, int filterType,boolean showProgress,RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName("api/Product/Search");
        mParams.put("C1SysNo", c1_id);
        mParams.put("C2SysNo", c2_id);
        // A C3 ID of "-1" or empty is treated as absent, so the search covers every third-level
        // category under C2.
        if (StringUtils.isNotEmpty(c3_id) && !"-1".equals(c3_id)) {
            mParams.put("C3SysNo", c3_id);
        }
        mParams.put("StoreSysNO", storeId);
        mParams.put("sort", sort);
        mParams.put("limit", limit);
        mParams.put("offset", offset);
        mParams.put("filterType", filterType);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Here key is the parameter name and paramR its value, so a call with "brand" and "7" adds
     * brand=7.
     */
    public void searchProductsByParam(String storeId, String key, String paramR, int sort, int limit, int offset, int filterType, boolean showProgress,RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName("api/Product/Search");
        mParams.put("StoreSysNO", storeId);
        mParams.put(key, paramR);
        mParams.put("sort", sort);
        mParams.put("limit", limit);
        mParams.put("offset", offset);
        mParams.put("filterType", filterType);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * The caller supplies the path itself, and it replaces api/Product/Search for this call.
     */
    public void searchProductsByPath(String storeId, String path, int sort, int limit, int offset, int filterType, boolean showProgress,RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName(path);
        mParams.put("StoreSysNO", storeId);
        mParams.put("sort", sort);
        mParams.put("limit", limit);
        mParams.put("offset", offset);
        mParams.put("filterType", filterType);
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * Fetches the tip for a category. c2 and c3 are always sent, and c1 only when c2IsGiven is
     * true.
     */
    public void getCategoryTip(String storeId, String c1_Id, String c2_Id, String c3_Id, boolean c2IsGiven, boolean showProgress, RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName("api/Category/CategoryTip");
        mParams.put("storeNo", storeId);
        // With c2IsGiven false, the c1 ID is dropped even if it is non-empty.
        if (c2IsGiven) {
            mParams.put("c1", c1_Id);
        }
        mParams.put("c2", c2_Id);
        mParams.put("c3", c3_Id);
        this.mShowProgress=showProgress;
        startBLGetRequest(callback);
    }

}
