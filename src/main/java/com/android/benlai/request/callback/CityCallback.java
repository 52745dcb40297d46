/*
 * Reports the outcome of choosing a city: the chosen city, a message with a site number, or a
 * failure carrying the request tag, failure code and response bean.
 */
package com.android.benlai.request.callback;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CityChoosedInfo;

public interface CityCallback {
    /**
     * 选择城市回调函数
     */
    void onCityChosen(CityChoosedInfo cityChoosedInfo);

    void onMessage(String siteSysNo);

    /***城市选择 Failure Callback******/
    void onNoCity(String requestTag, String failureCode, Basebean basebean);
}
