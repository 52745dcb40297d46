/*
 * Fetches the user's gift card list with a GET and binds a new card by password with a POST. Each
 * method first clears the URL parameters left from earlier calls, then sets the path and its
 * values before starting the request.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 礼品卡相关请求
 */

public class GiftCardRequest extends BaseRequest {
    public GiftCardRequest(Context context) {
        super(context);
    }


    public void getGiftCardList(boolean showProgress, RequestCallback callback) {
        // Clearing first stops a pwd value from an earlier bind on this instance being sent with
        // the list request.
        mParams.getUrlParams().clear();
        setPathName("IUserHome/GiftCardList");
        this.mShowProgress = showProgress;
        startBLGetRequest(callback);
    }


    /**
     * The password is sent as the pwd parameter and the request goes out as a POST, not a GET.
     */
    public void bindGiftCard(String giftCardPwd, boolean showProgress, RequestCallback callback) {
        mParams.getUrlParams().clear();
        setPathName("IUserHome/BindGiftCard");
        mParams.put("pwd", giftCardPwd);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }
}
