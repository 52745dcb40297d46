package com.android.benlai.request.callback;

import com.android.benlai.bean.Basebean;

/**
 * RequestCallback: 回调类
 */
public interface RequestCallback {
    /**
     * 请求成功返回对象
     * @param returnObject
     * @param requestTag
     */
    void onSuccess(Basebean returnObject, String requestTag);
    /**
     * 请求失败
     * @param requestTag
     * @param failureCode
     * @param basebean 接口有可能返回错误对象
     */
    void onFailure(String requestTag, String failureCode, Basebean basebean);
}
