/*
 * Keeps the last BaseResp given to setResponse in a static field shared across the process, so
 * getResponse returns it; it is null until set.
 */
package com.android.benlai.O2O.wxapi;

import android.app.Application;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class RespData extends Application {
    private static BaseResp response;

    public static BaseResp getResponse() {
        return response;
    }

    public static void setResponse(BaseResp response) {
        RespData.response = response;
    }
}
