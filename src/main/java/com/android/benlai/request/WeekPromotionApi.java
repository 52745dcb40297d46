/*
 * Fetches a sorted, paged list of weekly promotions by GET on the constructor's path. The boolean
 * parameter shadows the field of the same name, so the assignment needs this.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 每周促销接口
 *
 */
public class WeekPromotionApi extends BaseRequest {

    public WeekPromotionApi(Context context) {
        super(context, "IProductList/WeekPromotions");
    }

    public void loadWeekPromotions(int sort, int offset, int limit, boolean mShowProgress, RequestCallback callback){
        mParams.put("sort", sort);
        mParams.put("offset", offset);
        mParams.put("limit", limit);

        this.mShowProgress = mShowProgress;
        startBLGetRequest(callback);
    }
}
