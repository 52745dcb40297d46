package com.android.statistics.request;

/**
 *  回调
 */

public interface BLStatRequestCallback {
    /**
     *  成功
     */
    void onSuccess(StatBasebean bean, String results);

    /**
     *  失败
     */
    void onFailure(String code, String msg, StatBasebean bean);
}
