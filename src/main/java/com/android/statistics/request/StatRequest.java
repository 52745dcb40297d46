/*
 * Sends tracking requests through BaseRequest: fetching the tracking configuration, posting
 * batches of tracking data, and a GET to the search-tracking address. Each call sets its path
 * first, then fills mParams and sends. getStatConfig hands its result to
 * StatServiceManage.setStatConfig, and postStatData turns the raw response into onSuccess or
 * onFailure on a BLStatRequestCallback. postSearchTrack reports nothing back and quits the current
 * thread's Looper on either outcome.
 */
package com.android.statistics.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.benlai.bean.Basebean;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.request.RequestParams;
import com.android.benlai.util.JsonUtil;
import com.android.statistics.StatServiceManage;
import com.android.statistics.bean.StatConfigInfo;
import com.pridador.android.http.callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 埋点请求
 */

public class StatRequest extends BaseRequest {

    //查询统计
    private final static String STAT_SEARCH = "http://searchtracking.example/search.ico";

    //内置
    private final static String STAT_CONFIG = "api/AppSupport/Statistics";

    public StatRequest(Context context) {
        super(context);
    }

    public void getStatConfig(){
        setPathName(STAT_CONFIG);
        // The config request is skipped entirely when the stored stat_flag is -1, so no config is
        // passed on in that case.
        if(-1!=DataStore.getInt("stat_flag")){
            startBLPostRequest(new RequestCallback() {
                @Override
                public void onSuccess(Basebean baseModel, String results) {
                    // The result string is parsed straight into StatConfigInfo and passed on with
                    // "1".
                    StatConfigInfo bean = JsonUtil.parseObject(results,StatConfigInfo.class);
                    StatServiceManage.setStatConfig(bean,"1");
                }

                @Override
                public void onFailure(String code, String msg, Basebean national) {
                    // A failed request still passes a config on, with status flag 0 and the
                    // default interval and counts.
                    StatServiceManage.setStatConfig(new StatConfigInfo(0),"1");
                }
            });
        }
    }

    /**
     *  埋点数据发送
     * @param checkFlag  1 老版  0 新版
     * @param bodyStr
     */
    public void postStatData(final String checkFlag,final String bodyStr,final BLStatRequestCallback callback){
        // Read when sending, since AppConfig switches it between the http and https collectors.
        setPathName(UrlConstants.logCollectUrl);
        // Both values go into mParams before addCommonParams, so the common fields are sent
        // alongside them.
        mParams.put("checkFlag",checkFlag);
        mParams.put("model",bodyStr);
        addCommonParams("POST");
        sendRequest("POST", new ResponseCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                try {
                    if (callback != null) {
                        // Null, empty and "{}" bodies all count as a parse error with code -1000
                        // and never reach JsonUtil.
                        if (response == null || TextUtils.equals("{}", response) || TextUtils.equals("", response)) {
                            callback.onFailure("-1000", "解析错误", null);
                            return;
                        }
                        StatBasebean bean = JsonUtil.parseObject(response, StatBasebean.class);
                        if (bean == null) {
                            //数据格式异常
                            callback.onFailure("-1000", "解析错误", null);
                            return;
                        }
                        String code = bean.getCode();
                        String msg = bean.getMsg();
                        // Only code "0" is success; any other code, including null, goes to
                        // onFailure with the server's code and message.
                        if ("0".equals(code)) {
                            callback.onSuccess(bean, "");
                        } else {
                            callback.onFailure(code, msg, null);
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown while parsing or by the callback itself is only printed
                    // here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, int statusCode, Call call, Exception e) {
                if (callback != null) {
                    // Transport failures are reported with code "200" and a fixed message, not
                    // with the status code received.
                    callback.onFailure("200", "网络请求错误", null);
                }
            }
        });
    }

    /**
     * 查询统计。get请求
     * @param params
     */
    public void postSearchTrack(RequestParams params){
        setPathName(STAT_SEARCH);
       // The caller's params replace mParams as a whole, so nothing put into it earlier is sent.
       this.mParams = params;
        // Either outcome ends the service thread's looper, as the posts' outcomes do.
        sendRequest("GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                Looper.myLooper().quit();
            }

            @Override
            public void onFailure(String message, int statusCode, Call call, Exception e) {
                Looper.myLooper().quit();
            }
        });
    }
}
