/*
 * Reads and submits customer feedback through GET requests. Loading sends a page number and a page
 * size. Submitting sends the advice text with a page size and lets the caller choose whether
 * progress is shown.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 获取用户意见相关接口
 *
 */
public class CustomerAdviceApi extends BaseRequest {

    public CustomerAdviceApi(Context context) {
        super(context);
    }

    public void loadCustomerAdvice(int pageNum, int pageCount, RequestCallback callback) {
        setPathName("IUserHome/GetCustomerAdvice");
        mParams.put("PageNum", pageNum);
        mParams.put("PageCount", pageCount);
        startBLGetRequest(callback);
    }

    /**
     * Submission also goes through startBLGetRequest, and the page count is sent alongside the
     * advice text.
     */
    public void addCustomerAdvice(String advice, int pageCount, boolean show, RequestCallback callback) {
        setPathName("IUserHome/AddCustomerAdvice");
        this.mShowProgress = show;
        mParams.put("adviceContent", advice);
        mParams.put("PageCount", pageCount);
        startBLGetRequest(callback);
    }
}
