/*
 * Switches the delivery site with a GET and turns the response into a CityCallback outcome: a
 * message, a chosen city, or no city. A wrapping RequestCallback checks the response, parses its
 * data into CityChoosedInfo and routes the result. Missing fields, a null or city-less parse
 * result and request failures end in onNoCity with empty arguments.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CityChoosedInfo;
import com.android.benlai.request.callback.CityCallback;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.JsonUtil;

/**
 * 类描述：定位接口（更换站点）
 *
 */
public class SiteChangedApi extends BaseRequest {

    public SiteChangedApi(Context context) {
        super(context, "IHome/SiteChanged");
    }

    public void changeSite(String cityName, String curRecommendation, boolean show, final CityCallback cityCallback) {
        mParams.put("deliverySysNo", cityName);
        mParams.put("Recommendation", curRecommendation);

        this.mShowProgress = show;
        // The caller's CityCallback is adapted to RequestCallback here. It is declared final so
        // this anonymous class can capture it.
        startBLGetRequest(new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String responseString) {
                try {
                    if (cityCallback != null) {

                        // Response, error and data must all be non-null before either branch runs.
                        // Otherwise the call falls through to onNoCity.
                        if (response != null && response.getError() != null &&
                                response.getData() != null) {
                            // error 为空时回调 message，否则解析返回的城市信息
                            if (response.getError().equals("")) {
                                cityCallback.onMessage(response.getMessage());
                            } else {
                                CityChoosedInfo cityBean = JsonUtil.parseObject(response.getData(), CityChoosedInfo.class);
                                // A null parse result, or an object whose city is null, is treated
                                // the same as no city.
                                if (cityBean == null || cityBean.getCity() == null) {
                                    cityCallback.onNoCity("", "", null);
                                    return;
                                }
                                cityCallback.onCityChosen(cityBean);
                            }
                        } else {
                            cityCallback.onNoCity("", "", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errcode, String errmsg, Basebean response) {
                if (cityCallback != null) {
                    cityCallback.onNoCity("", "", null);
                }
            }
        });
    }
}
