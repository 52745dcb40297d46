/*
 * Bridges React Native JS to server requests through FaqApi, PresentApi and PayPasswordRequest.
 * Each method starts one request and takes a success and a failure callback. Most pass the raw
 * response string to the first callback and the failure description to the second; SubmitOrder and
 * IsSetPwd shape their results differently, as noted at those methods. No state is kept between
 * calls, and each call builds a new API object.
 */
package com.android.benlai.react.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.FaqApi;
import com.android.benlai.request.PayPasswordRequest;
import com.android.benlai.request.PresentApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.StringUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 服务器请求
 *
 */

public class HttpRequestModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "HttpRequest";

    public HttpRequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    //客服接口

    @ReactMethod
    public void getFAQList(final Callback successCallback, final Callback failCallback){
        // The response is forwarded as an unparsed string, so JS does the parsing; on failure only
        // desc is sent, and errorInfo and basebean are dropped.
        new FaqApi().loadCatalog(new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void getFAQDetail(final int catalogId , final int contentId, final Callback successCallback, final Callback failCallback){
        // Both ids are forwarded unchanged to FaqApi.loadContent, with the same pass-through of
        // response or desc.
        new FaqApi().loadContent(catalogId,contentId, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void setFAQFeedack(final int identify , final int checkStatus, final Callback successCallback, final Callback failCallback){
        // identify and checkStatus go to FaqApi.submitFeedback as given.
        new FaqApi().submitFeedback(identify,checkStatus, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    //有赠APi

    @ReactMethod
    public void LoadPresentOrder(final String key, final Callback successCallback, final Callback failCallback) {
        // The key string is forwarded as is; success gets the raw response.
        new PresentApi().loadPresentOrder(key, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void AddProductQty(final String productId, final int num, final Callback successCallback, final Callback failCallback){
        // Forwards productId and num to PresentApi.addProductQty.
        new PresentApi().addProductQty(productId,num, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void AddBuyNum(final int num, final Callback successCallback, final Callback failCallback){
        // Forwards num to PresentApi.addBuyNum with the usual response or desc pass-through.
        new PresentApi().addBuyNum( num, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void ModifyPayType(final String payType, final Callback successCallback, final Callback failCallback){
        // payType is a string here, forwarded to PresentApi.modifyPayType.
        new PresentApi().modifyPayType( payType, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void UseScore(final int score, final Callback successCallback, final Callback failCallback){
        // Forwards score to PresentApi.useScore.
        new PresentApi().useScore( score, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void UseBalance(final int useBalance, final Callback successCallback, final Callback failCallback){
        // Forwards useBalance to PresentApi.useBalance.
        new PresentApi().useBalance(useBalance, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void UseGiftCard(final int useCard, final Callback successCallback, final Callback failCallback){
        // Forwards useCard to PresentApi.useGiftCard.
        new PresentApi().useGiftCard( useCard, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void BindGiftCard(final String cardNo, final String cardPwd, final Callback successCallback, final Callback failCallback){
        // Card number and password go to PresentApi.bindGiftCard as given.
        new PresentApi().bindGiftCard(cardNo, cardPwd, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void SubmitOrder(final String receiverId, final String payPassword, final String invoice, final Callback successCallback, final Callback failCallback){
        // receiverId is a string here, unlike the int used by getOrderDetail.
        new PresentApi().submitOrder(receiverId, payPassword, invoice, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                // An empty response invokes neither callback, so JS gets no answer for that call.
                if(StringUtils.isNotEmpty(response)) {
                    successCallback.invoke(response);
                }
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                // Unlike the other methods, failure sends the whole basebean serialized by
                // fastjson, not just desc.
                failCallback.invoke(JSON.toJSONString(basebean));
            }
        });
    }

    @ReactMethod
    public void IsNeedPwd(final Callback successCallback, final Callback failCallback){
        // Success gets PresentApi.checkIsNeedPayPwd's raw response; failure gets desc.
        new PresentApi().checkIsNeedPayPwd(new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void IsSetPwd(final Callback successCallback, final Callback failCallback){
        // Success sends only the IsSet field as a string; a null parse result or a parse exception
        // sends "-1" instead. For example {"IsSet":"1"} gives "1", while text that is not JSON
        // gives "-1". A response without IsSet sends null, because fastjson getString returns null
        // for a missing key.
        new PayPasswordRequest(getCurrentActivity()).hasPayPassword(false, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                try{
                    JSONObject json=JSONObject.parseObject(response);
                    if(json!=null){
                        successCallback.invoke(json.getString("IsSet"));
                    }
                    else{
                        successCallback.invoke("-1");
                    }
                }
                catch (Exception e){
                    successCallback.invoke("-1");
                }

            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                // Failure also sends "-1", so JS can tell the outcomes apart only by which
                // callback fires.
                failCallback.invoke("-1");
            }
        });
    }

    @ReactMethod
    public void getOrderList(final int pageIndex, final int pageSize, final Callback successCallback, final Callback failCallback){
        // Paging arguments go through unchanged to PresentApi.myPresentOrderList.
        new PresentApi().myPresentOrderList(pageIndex, pageSize, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void getOrderDetail(final int receiverId , final Callback successCallback, final Callback failCallback){
        // Forwards receiverId to PresentApi.loadPresentOrderDetail.
        new PresentApi().loadPresentOrderDetail(receiverId, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void cancelOrder(final int orderId , final Callback successCallback, final Callback failCallback){
        // JS cancelOrder maps to PresentApi.abandonPresentOrder with the given orderId.
        new PresentApi().abandonPresentOrder(orderId, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

    @ReactMethod
    public void getReceiveLog(final int payType,final int receiverId , final int pageIndex, final Callback successCallback, final Callback failCallback){
        // All three ints go to PresentApi.loadPresentReceiveLog in the same order.
        new PresentApi().loadPresentReceiveLog(payType,receiverId, pageIndex, new RequestCallback() {
            @Override
            public void onSuccess(Basebean taskCallBackData, String response) {
                successCallback.invoke(response);
            }

            @Override
            public void onFailure(String errorInfo, String desc, Basebean basebean) {
                failCallback.invoke(desc);
            }
        });
    }

}
