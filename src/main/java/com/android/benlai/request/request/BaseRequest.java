/*
 * Base class for API calls: a subclass fills mParams, sets the path and calls one of the
 * startBL*Request methods. sendBLRequest checks connectivity, starts a statistics transaction, can
 * post "show_progress", and picks a string, stream or byte adapter. sendRequest then adds the
 * Authorization and User-Agent headers and dispatches to HttpHelper by method name. The string
 * adapter unpacks the Basebean envelope (error, message, data), completes the transaction and maps
 * the outcome to RequestCallback.onSuccess or onFailure. URL, parameters and timeouts are instance
 * state, so an instance carries them into later calls.
 */
package com.android.benlai.request.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.TokenErrorBean;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.request.callback.ApiCallback;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.Md5Util;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.statistics.StatServiceManage;
import com.android.statistics.bean.TransactionMessage;
import com.pridador.android.http.ApiConfig;
import com.pridador.android.http.callback.BaseCallback;
import com.pridador.android.http.callback.ByteCallback;
import com.pridador.android.http.callback.StreamCallback;
import com.pridador.android.http.callback.StringCallback;
import com.pridador.android.http.cookie.CookieStore;
import com.pridador.android.http.params.HttpHeaders;
import com.pridador.android.http.request.RequestUtils;

import java.io.InputStream;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.Response;

/**
 * 描述：请求基类封装。
 */
public class BaseRequest {
    
    private static final String TAG = BaseRequest.class.getSimpleName();
    
    /**
     * When set, its class name is the page id for statistics and the "pageid" common parameter.
     * The no-argument constructor leaves it null.
     */
    protected Context mContext;
    
    /**
     * Parameters passed to HttpHelper for every method; in GET mode addCommonParams also writes
     * the common fields and the sign here.
     */
    protected RequestParams mParams;// 私有参数
    
    /**
     * Common fields for non-GET requests, which addCommonParams signs and appends to mURL as a
     * query string.
     */
    protected HashMap<String, String> mPublicParams; // 公共参数

    /**
     * Full request address, set by setPathName or the three-argument constructor; addCommonParams
     * may append a query to it.
     */
    protected String mURL;
    
    /**
     * Gates both the show and the hide notification, so a request without progress posts neither.
     */
    protected boolean mShowProgress = false;

    /**
     * Sent as the request tag and the statistics URL; the value "token" switches sendRequest to
     * Basic credentials and makes the success handler pass the raw body through.
     */
    protected String pathName;
    
    //系统错误的时候返回的错误码
    public static final String NET_ERROR = "-1001";
    /**
     * Offline failures use this code and message, and so does ApiCallback's onError.
     */
    public static final String NET_ERROR_MSG = "网络不可用,请设置网络.";
    
    /**
     * Envelope error value that counts as success; any other value goes to onFailure.
     */
    public static final String ERROR_CODE_NONE = "0";
    public static final String ERROR_MSG_NETWORK = "网络请求错误";
    /**
     * The stream and byte adapters report every transport failure with this code, while the string
     * adapter reports the HTTP status instead.
     */
    public static final String ERROR_CODE_NETWORK = "200";
    
    /**
     * Used when a body is null, "{}" or empty, or cannot be parsed as a Basebean, and when stream
     * or byte data is null.
     */
    public static final String ERROR_CODE_PARSE = "-1000";
    public static final String ERROR_MSG_PARSE = "解析错误";

    /**
     * Timeouts in milliseconds, passed to HttpHelper on every request; only the four-argument
     * startBLFormRequest changes them.
     */
    private long readTime=20000;
    private long writeTime = 20000;
    private long connectionTime = 15000;

    protected BaseRequest(Context context) {
        mContext = context;
        mParams = new RequestParams();
        mPublicParams = new HashMap<>();
    }

    /**
     * Leaves mContext and mURL null, so setPathName must run before a request is started.
     */
    protected BaseRequest() {
        super();
        mParams = new RequestParams();
        mPublicParams = new HashMap<>();
    }

    /**
     * Builds mURL from apiHost directly, without the absolute-URL check that setPathName makes.
     */
    protected BaseRequest(Context context, String pathName) {
        mContext = context;
        mURL = UrlConstants.apiHost + pathName;
        this.pathName = pathName;
        mParams = new RequestParams();
        mPublicParams = new HashMap<>();
    }

    protected void startBLGetRequest(RequestCallback callback) {
        sendBLRequest("GET", callback);
    }

    protected void startBLPostRequest(RequestCallback callback) {
        sendBLRequest("POST", callback);
    }

    /**
     * 提交json格式的数据
     */
    protected void startBLPostJsonRequest(RequestCallback callback){
        sendBLRequest("POSTJSON", callback);
    }

    protected void startBLFormRequest(RequestCallback callback) {
        sendBLRequest("FORM", callback);
    }

    /**
     * 设置超时时间后提交表单
     *
     * @param readTime       读取超时时间，单位：ms，默认20000
     * @param writeTime      写入超时时间，单位：ms，默认20000
     * @param connectionTime 连接超时时间，单位：ms，默认15000
     */
    protected void startBLFormRequest(long readTime, long writeTime, long connectionTime, RequestCallback callback) {
        // Stored on the instance, so any later request from the same object also uses these
        // timeouts.
        this.readTime = readTime;
        this.writeTime = writeTime;
        this.connectionTime = connectionTime;
        sendBLRequest("FORM", callback);
    }

    /**
     * 请求二进制流数据
     */
    protected void startBLGetStreamRequest(RequestCallback callback) {
        sendBLRequest("GETSTREAM", callback);
    }

    /**
     * 获取bytes字节流
     */
    protected void startBLGetByteRequest(RequestCallback callback) {
        sendBLRequest("BYTE", callback);
    }
    /**
     * 检查网络后按请求方式选择回调并发送请求
     */
    private void sendBLRequest(String method, RequestCallback callback) {
        // 网络不可用时直接回调失败
        if (!ScreenUtil.isNetworkAvailable(BasicApplication.getThis())) {
            // Posts "hide_progress" only when mShowProgress is set, even though nothing was shown
            // on this path.
            dismissProgress();
            if (callback != null) {
                // An ApiCallback gets onError with the code and message, and other callbacks get
                // onFailure with an empty Basebean.
                if (callback instanceof ApiCallback) {
                    ((ApiCallback) callback).onError(NET_ERROR, NET_ERROR_MSG);
                } else {
                    Basebean response = new Basebean();
                    callback.onFailure(NET_ERROR, NET_ERROR_MSG, response);
                }
            }
            // Returns before the statistics transaction starts, so offline failures are not
            // recorded.
            return;
        }

        // With no context the page id comes from the "pageid" parameter a subclass put in, such as
        // the one StoreConfigRequest sets; otherwise it is null.
        String pageId = (mContext == null) ? (String) mParams.getUrlParams().get("pageid") : mContext.getClass()
                .getName();
        // Only the string adapter completes this transaction; the stream and byte adapters never
        // receive it.
        TransactionMessage tm = StatServiceManage.setTMStart("event", "url", pathName + "", pageId, null);

        if (mShowProgress) {
            showProgress();
        }

        BaseCallback dr = null;

        // BYTE and GETSTREAM get binary adapters; GET, POST, POSTJSON and FORM all use the string
        // adapter.
        if (method.equals("BYTE")) {
            dr = generateByteCallback(callback);
        } else if (method.equals("GETSTREAM")) {
            dr = generateStreamCallback(callback);
        } else {
            dr = generateStringCallback(tm, callback);
        }

        sendRequest(method, dr);
    }


   /**
    * Authorization is chosen in this order: Basic credentials from ApiConfig for the "token" path,
    * then the stored access_token sent verbatim if non-empty, otherwise no header. The method name
    * picks the HttpHelper call: GET, GETSTREAM and BYTE use get, POST uses post, FORM uses
    * postForm and POSTJSON uses postJson. Any other name sends nothing and no callback fires.
    */
   protected void sendRequest(String method, BaseCallback dr) {
       String accessToken = DataStore.getString("access_token");
       HttpHeaders headers = new HttpHeaders();
       if("token".equals(pathName)){
           headers.put("Authorization", Credentials.basic(ApiConfig.platform, ApiConfig.apiKey));
       }else if(!TextUtils.isEmpty(accessToken)){
           headers.put("Authorization", accessToken);
       }
       headers.put("User-Agent", "shopapp-android/" + ScreenUtil.getVersionName());
       if(method== "GET"){
           HttpHelper.get(mURL,pathName,mParams,headers,readTime,writeTime,connectionTime,dr);
       }else if(method == "POST"){
           HttpHelper.post(mURL,pathName,mParams,headers,readTime,writeTime,connectionTime,dr);
       }else if(method == "FORM"){
           HttpHelper.postForm(mURL,pathName,mParams,headers,readTime,writeTime,connectionTime,dr);
       }else if(method =="GETSTREAM"){
           HttpHelper.get(mURL,pathName,mParams,headers,readTime,writeTime,connectionTime,dr);
       }else if(method =="BYTE"){
           HttpHelper.get(mURL,pathName,mParams,headers,readTime,writeTime,connectionTime,dr);
       }else if(method =="POSTJSON"){
           HttpHelper.postJson(mURL,pathName,mParams,headers,readTime,writeTime,connectionTime,dr);
       }

    }
   

    /**
     * Posts without checking mShowProgress; sendBLRequest calls it only when the flag is set.
     */
    protected void showProgress() {
        NotificationCenter.getInstance().postNotification("show_progress", true);
    }

    protected void dismissProgress() {
        if (mShowProgress) {
            NotificationCenter.getInstance().postNotification("hide_progress", true);
        }
    }
    
    /**
     * 设置请求地址，参数如果是连接必须以http:// 或 https://
     *
     * @param pathName
     */
    protected void setPathName(String pathName) {
        try {
            if (StringUtils.isNotEmpty(pathName)
                    && (pathName.startsWith("http://") || pathName.startsWith("https://"))) {
                mURL = pathName;
                this.pathName=pathName;
            } else {
                mURL = UrlConstants.apiHost + pathName;
                this.pathName=pathName;
            }
        } catch (Exception e) {
        }
    }
    
    /***
     * 添加公共参数
     */
    protected void addCommonParams(String httpMethod) {

        // In GET mode the common fields go into mParams, and the sign covers every URL parameter,
        // including those a subclass added. Other methods put them into mPublicParams, sign only
        // those, and append them to mURL. Parameters added after this call are not covered by the
        // sign.
        if (httpMethod == "GET") {
            mParams.put("source", "3");
            mParams.put("version", ScreenUtil.getVersionName());
            mParams.put("nativeVersion", ScreenUtil.getNativeVersion());
            mParams.put("phoneModel", ScreenUtil.getPhoneModel());
            mParams.put("systemVersion", ScreenUtil.getSystemVersion());

            mParams.put("channel", ScreenUtil.getChannel());
            mParams.put("deviceId", ScreenUtil.getDeviceId());
            if (mContext != null) {
                mParams.put("pageid", mContext.getClass().getName().trim());  //页面参数
            }

            // A millisecond timestamp, so the sign differs on each call even when the other values
            // are unchanged.
            mParams.put("t", System.currentTimeMillis() + "");

            // The sign is computed before the "sign" entry is added, so it never covers itself.
            String sign = createSign(mParams.getUrlParams(), "YOUR_SIGN_KEY", true);
            mParams.put("sign", sign);
        } else if (httpMethod == "POST") {
            mPublicParams.put("source", "3");
            mPublicParams.put("version", ScreenUtil.getVersionName());
            mPublicParams.put("nativeVersion", ScreenUtil.getNativeVersion());
            mPublicParams.put("phoneModel", ScreenUtil.getPhoneModel());
            mPublicParams.put("systemVersion", ScreenUtil.getSystemVersion());

            mPublicParams.put("channel", ScreenUtil.getChannel());
            mPublicParams.put("deviceId", ScreenUtil.getDeviceId());
            if (mContext != null) {
                mPublicParams.put("pageid", mContext.getClass().getName().trim());  //页面参数
            }

            mPublicParams.put("t", System.currentTimeMillis() + "");

            String sign = createSign(mPublicParams, "YOUR_SIGN_KEY", true);
            mPublicParams.put("sign", sign);

            mURL = appendParams(mURL, mPublicParams);
        } else {
            mPublicParams.put("source", "3");
            mPublicParams.put("version", ScreenUtil.getVersionName());
            mPublicParams.put("nativeVersion", ScreenUtil.getNativeVersion());
            mPublicParams.put("phoneModel", ScreenUtil.getPhoneModel());
            mPublicParams.put("systemVersion", ScreenUtil.getSystemVersion());

            mPublicParams.put("channel", ScreenUtil.getChannel());
            mPublicParams.put("deviceId", ScreenUtil.getDeviceId());
            if (mContext != null) {
                mPublicParams.put("pageid", mContext.getClass().getName().trim());  //页面参数
            }

            mPublicParams.put("t", System.currentTimeMillis() + "");

            String sign = createSign(mPublicParams, "YOUR_SIGN_KEY", true);
            mPublicParams.put("sign", sign);

            mURL = appendParams(mURL, mPublicParams);
        }

    }

    /***
     * 在请求地址后添加公共参数
     */
    protected String appendParams(String url, Map<String, String> params) {
        // Adds "&" after a URL that already has a query, otherwise "?", and then adds each key and
        // its URL-encoded value; keys are not encoded. Example: "h/p?a=1" with {x:"1"} builds
        // "h/p?a=1&x=1&", and the final character is removed to give "h/p?a=1&x=1". Pairs follow
        // the map's iteration order.
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isNotEmpty(url) && url.contains("?")) {
            sb.append(url + "&");
        } else {
            sb.append(url + "?");
        }
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(RequestUtils.urlEncode(params.get(key)))
                        .append("&");
            }
        }

        // Removes the trailing "&". When there are no parameters it removes the "?" or "&" just
        // added, so "h/p" with an empty map stays "h/p".
        return sb.deleteCharAt(sb.length() - 1).toString();
    }
    
    /**
     * md5 签名
     * 
     * @param params
     *            公共请求参数
     * @param key
     *            签名key
     * @param isHasKeyLast
     *            签名时，key是否放字符串最后
     * @return
     */
    @SuppressLint("DefaultLocale")
    private String createSign(Map<String, String> params, String key, boolean isHasKeyLast) {
        // Copies the parameters into a TreeMap so the keys are sorted, then joins each key with
        // its value without separators, adds the key last when asked, and returns the upper-case
        // MD5. For example, {t:"5", a:"1"} hashes "a1t5" followed by the key. Null params give an
        // empty sign.
        String sign = "";
        Map<String, String> newTreeMap = new TreeMap<String, String>();
        StringBuffer sb = new StringBuffer();
        if (params != null) {
            Iterator<Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, String> kv = iter.next();
                newTreeMap.put(kv.getKey(), kv.getValue());
            }

            Iterator<String> keys = newTreeMap.keySet().iterator();
            while (keys.hasNext()) {
                String k = (String) keys.next();
                sb.append(k).append(newTreeMap.get(k));
            }
            if (isHasKeyLast) {
                sb.append(key);
            }

            sign = Md5Util.md5(sb.toString()).toUpperCase();

            LogUtil.warn(TAG, "sign after...:" + sign);
        }
        return sign;
    }

    /****
     * 响应结果为string时，code，msg所做的数据解析
     */
    private BaseCallback generateStringCallback(final TransactionMessage tm, final RequestCallback callback) {
        // One Bundle per request, shared by the success and failure handlers; each handler fills
        // it just before completing the statistics transaction.
        final Bundle extras = new Bundle();
        return new StringCallback() {
            public void onSuccess(String obj, Call call, Response response) {
                handleStringSuccess(obj, call, response);
            }

            public void onFailure(String asc, int code, Call call, Exception e) {
                handleStringFailure(asc, code, call, e);
            }

            private void handleStringSuccess(String obj, Call call, Response response) {

                String data = null;
                try {
                    if (callback != null) {
                        // A null, "{}" or empty body counts as a parse error; this branch does not
                        // complete the statistics transaction.
                        if (obj == null || TextUtils.equals("{}",obj) || TextUtils.equals("",obj)) {
                            callback.onFailure(ERROR_CODE_PARSE, ERROR_MSG_PARSE, null);
                            dismissProgress();
                        }else if(response!=null && response.code() == 200  && "token".equals(response.request().tag())){
                            callback.onSuccess(null, obj);
                            dismissProgress();
                        } else{
                            final Basebean retParams = JsonUtil.parseObject(obj, Basebean.class);
							/*
                             * 解析错误，回调callback.onFailure并关闭进度框
							 */
                            if (retParams == null) {
                                callback.onFailure(ERROR_CODE_PARSE, ERROR_MSG_PARSE, null);
                                dismissProgress();
                                extras.putString("url", call.request().url().toString());
                                extras.putString("status", response == null ? "" :response.code()+"");
                                extras.putString("error", ERROR_CODE_PARSE);
                                extras.putString("message", ERROR_MSG_PARSE);
                                StatServiceManage.setTMComplete(mContext, tm, extras);
                            } else {
                                String code = retParams.getError();
                                String msg = retParams.getMessage();
                                extras.putString("url", call.request().url().toString());
                                extras.putString("status",  response == null ? "" :response.code()+"");
                                extras.putString("error", code);
                                extras.putString("message", msg);
                                StatServiceManage.setTMComplete(mContext, tm, extras);
                                // Success needs the envelope error to equal "0". Data that is null
                                // or "[]" is passed on as a null json string, while other data is
                                // passed as it is.
                                if (ERROR_CODE_NONE.equals(code)) {
                                    if (retParams.getData() != null && !retParams.getData().equals("[]")) {
                                        callback.onSuccess(retParams, retParams.getData());
                                    } else {
                                        callback.onSuccess(retParams, data);
                                    }
                                    dismissProgress();
                                } else {
                                    // The envelope's own code and message reach the caller,
                                    // together with the parsed bean.
                                    callback.onFailure(code, msg, retParams);
                                    dismissProgress();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside the callbacks also land here; they are printed,
                    // progress is hidden and the caller gets no further callback.
                    e.printStackTrace();
                    dismissProgress();
                }
            }

            // Always records the failure in statistics with an empty status and the HTTP code as
            // the error. Then, if a 400 body parses as a TokenErrorBean, its error and description
            // go to onFailure; otherwise onFailure gets the code and the network message.
            private void handleStringFailure(String msg, int code, Call call, Exception e) {
                extras.putString("url", call.request().url().toString());
                extras.putString("status","");
                extras.putString("error", code + "");
                extras.putString("message", ERROR_MSG_NETWORK);
                StatServiceManage.setTMComplete(mContext, tm, extras);
                if (callback != null) {
                    // 网络请求错误，回调callback.onFailure并关闭进度框
                    if(code == 400 && !TextUtils.isEmpty(msg)){
                        TokenErrorBean tokenErrorBean = JsonUtil.parseObject(msg,TokenErrorBean.class);
                        if(tokenErrorBean!=null){
                            callback.onFailure(tokenErrorBean.getError()+"", tokenErrorBean.getError_description(), null);
                            dismissProgress();
                            return;
                        }
                    }
                    // For example, HTTP 500 yields onFailure("500", "网络请求错误", null).
                    callback.onFailure(code + "", ERROR_MSG_NETWORK, null);
                }
                dismissProgress();
            }
        };
    }

    /**
     * 请求结果为二进制流
     */
    private StreamCallback generateStreamCallback(final RequestCallback callback) {
        return new StreamCallback() {
            @Override
            public void onSuccess(InputStream obj, Call call, Response response) {
                handleStreamSuccess(obj, call, response);
            }

            @Override
            public void onFailure(InputStream obj, int code, Call call, Exception e) {
                handleStreamFailure(obj, code, call, e);
            }

            // The stream is wrapped in a new Basebean's obj, and the json argument is an empty
            // string.
            private void handleStreamSuccess(InputStream data, Call call, Response response) {
                if (callback != null) {
                    // 解析错误，回调callback.onFailure并关闭进度框
                    if (data == null) {
                        callback.onFailure(ERROR_CODE_PARSE, ERROR_MSG_PARSE, null);
                        dismissProgress();
                    } else {
                    	Basebean response1 = new Basebean();
                    	response1.setObj(data);
                        callback.onSuccess(response1, "");
                        dismissProgress();
                    }
                }
            }

            // Every stream failure reaches the caller as code "200", whatever the HTTP status was.
            private void handleStreamFailure(InputStream msg, int code, Call call, Exception e) {
                if (callback != null) {
                    // 网络请求错误，回调callback.onFailure并关闭进度框
                    callback.onFailure(ERROR_CODE_NETWORK, ERROR_MSG_NETWORK, null);
                }
                dismissProgress();
            }
        };
    }
    
    
    /**
     * 请求结果为bytes
     */
    private ByteCallback generateByteCallback(final RequestCallback callback) {
        return new ByteCallback() {
            @Override
            public void onSuccess(byte[] obj, Call call, Response response) {
                handleByteSuccess(obj, call, response);
            }

            @Override
            public void onFailure(byte[] obj, int code, Call call, Exception e) {
                handleByteFailure(obj, code, call, e);
            }

            // The byte array is wrapped in a new Basebean's obj, as in the stream adapter.
            private void handleByteSuccess(byte[] data, Call call, Response response) {
                if (callback != null) {
                    if (data == null) {
                        callback.onFailure(ERROR_CODE_PARSE, ERROR_MSG_PARSE, null);
                        dismissProgress();
                    } else {
                        Basebean response1 = new Basebean();
                        response1.setObj(data);
                        callback.onSuccess(response1, "");
                        dismissProgress();
                    }
                }

            }

            // Byte failures also collapse to code "200" and the network message.
            private void handleByteFailure(byte[] msg, int code, Call call, Exception e) {
                if (callback != null) {
                    // 网络请求错误，回调callback.onFailure并关闭进度框
                    callback.onFailure(ERROR_CODE_NETWORK, ERROR_MSG_NETWORK, null);
                }
                dismissProgress();
            }
        };
    }


    /**
     * Joins every stored cookie whose name and value are both non-empty as "name=value;". For
     * example, cookies a=1 and b with an empty value give "a=1;". On an exception it returns the
     * exception's text.
     */
    public String readCookie(String url) {
        CookieStore cookieStore = null;
        try {
            cookieStore = new CookieStore(BasicApplication.getThis());
            List<HttpCookie> cookies = cookieStore.getCookies();
            StringBuffer cookieID = new StringBuffer();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                String key = cookie.getName();
                String value = cookie.getValue();
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    cookieID.append(key + "=");
                    cookieID.append(value + ";");
                }
            }
            return cookieID.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

}
