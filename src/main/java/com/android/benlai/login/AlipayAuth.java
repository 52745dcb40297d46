/*
 * Starts a third-party login chosen by loginType and carries the Alipay path through to account
 * binding. startLogin hands types 0 and 1 to helper objects, opens a web view for type 3 with
 * request code 200, and runs startAlipayAuth for type 4. That path asks the server for an auth
 * string, runs the Alipay SDK AuthTask on a worker thread and posts the result to resultHandler.
 * On success it submits the auth code, and the returned user info is either posted as
 * ThirdAccountBindData when bindOnly is set or passed to bindAccount. bindOnly changes only
 * through bindObserver, which is registered on the thirdAliAction notification.
 */
package com.android.benlai.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.AlipayUserInfo;
import com.android.benlai.bean.AuthResult;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ThirdAccountBindData;
import com.android.benlai.config.AppConstants;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.request.AuthRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.share.ChannelShareTask;
import com.android.benlai.share.QqLoginHelper;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.toast.ToastFactory;

import java.util.Observable;
import java.util.Observer;

/**
 * 支付宝授权登录
 */
public class AlipayAuth
{
    private BasicActivity activity;

    public AuthCallback callback;

    /**
     * Chooses the startLogin branch; any value other than 0, 1, 3 or 4 makes startLogin do
     * nothing.
     */
    private int loginType = -1;

    /**
     * realName, userId and bindType are filled in from the Alipay user info once the auth code has
     * been submitted successfully.
     */
    public String realName = "";

    public String userId = "";

    public String bindType = "";

    /**
     * 是否只做绑定操作
     */
    private boolean bindOnly = false;

    public interface AuthCallback
    {
    }

    /**
     * Only a Boolean payload changes bindOnly. A null or non-Boolean payload leaves the previous
     * value in place.
     */
    Observer bindObserver = new Observer()
    {
        @Override
        public void update(Observable observable, Object data)
        {
            try {
                if (data!=null&&data instanceof Boolean)
                    bindOnly= (boolean) data;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public AlipayAuth(BasicActivity activity, int loginType, AuthCallback callback)
    {
        this.activity = activity;
        this.loginType = loginType;
        this.callback = callback;
    }

    private ChannelShareTask sdkLogin;

    private QqLoginHelper wxLogin;

    /**
     * Returns null until startLogin has run with loginType 0, and after that returns the helper
     * from the most recent such run.
     */
    public QqLoginHelper getWxLogin()
    {
        return wxLogin;
    }

    public void setLoginType(int loginType)
    {
        this.loginType = loginType;
    }

    public void startLogin()
    {
        switch (loginType)
        {
            case 0:
                wxLogin = new QqLoginHelper(activity);
                wxLogin.toggleLogin();
                break;
            case 1:
                sdkLogin = new ChannelShareTask(activity);
                sdkLogin.start();
                break;
            case 3 : // qq微博
                // The result goes to the activity's onActivityResult with request code 200, not to
                // this class.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", UrlConstants.removeQqWeiboUrl);
                intent.putExtra("title", "腾讯微博授权登录");
                activity.startActivityForResult(intent, 200);
                break;
            case 4: //支付宝
                startAlipayAuth();
                break;
            default:
                break;
        }
    }

    private void startAlipayAuth()
    {
        // Registered before the request is sent, so a bind-only flag posted while authorization is
        // in progress reaches bindObserver before the success callback reads it.
        NotificationCenter.getInstance().addObserver(AppConstants.thirdAliAction,bindObserver);
        AuthRequest authRequest = new AuthRequest(activity);
        authRequest.requestAliAuth(false, new RequestCallback()
        {
            @Override
            public void onSuccess(Basebean bean, String requestData)
            {
                // An empty data field ends the flow with no auth attempt and no message to the
                // user.
                if (!TextUtils.isEmpty(bean.getData()))
                {
                    final String authInfo = bean.getData();
                    Runnable authRunnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            com.alipay.sdk.app.AuthTask alipay = new com.alipay.sdk.app.AuthTask(
                                    activity);
                            // AuthTask.auth blocks until the user finishes in the SDK, which is
                            // why it runs on its own thread rather than in this callback.
                            String result = alipay.auth(authInfo, true);
                            Message msg = Message.obtain();
                            msg.what = 4;
                            msg.obj = result;
                            // what = 4 matches the only case resultHandler acts on. The handler
                            // moves the result back to its own Looper thread.
                            resultHandler.sendMessage(msg);
                        }
                    };

                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }

            }

            @Override
            public void onFailure(String errorCode, String message, Basebean bean)
            {
                activity.bluiHandle.showMessage(message);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs AlipayAuth.
     */
    Handler resultHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 4:
                    AuthResult result = new AuthResult((String) msg.obj);
                    String resultStatus = result.getResultStatus();
                    String authCode = result.getAuthCode();
                    String aliResultCode = result.getResultCode();
                    // Both checks must pass: status "9000" together with result code "200" submits
                    // the auth code, while status "9000" with any other result code falls through
                    // to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(result.getResultCode(), "200"))
                    {
                        AuthRequest authRequest = new AuthRequest(activity);
                        authRequest.submitAuthCode(aliResultCode, authCode, true, new RequestCallback()
                        {
                            @Override
                            public void onSuccess(Basebean bean, String requestData)
                            {
                                // The user info is parsed from the raw requestData string rather
                                // than from the bean.
                                AlipayUserInfo info = JSON.parseObject(requestData, AlipayUserInfo.class);
                                userId = info.getUserId();
                                realName = info.getRealName();
                                bindType = "3";
                                if (bindOnly){
                                    ThirdAccountBindData data=new ThirdAccountBindData();
                                    data.setUserId(userId);
                                    data.setNickName(realName);
                                    // The bind-only notification carries type "5", whereas
                                    // bindAccount below is given "3".
                                    data.setType(String.valueOf(5));
                                    NotificationCenter.getInstance().postNotification(AppConstants.thirdDataAction,data);
                                }else
                                    bindAccount(userId, "", realName, "3");
                            }
                            @Override
                            public void onFailure(String errorCode, String message, Basebean bean)
                            {
                                activity.bluiHandle.showMessage(message);

                            }
                        });
                    }
                    else
                    {
                        // The SDK's memo text is appended to the failure message; if the memo is
                        // null, the string "null" is appended.
                        ToastFactory.make(activity, "授权失败" + result.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Forwards to sendUnionLoginRequest only when the activity is a LoginActivity or
     * WebViewActivity; for any other activity nothing happens.
     */
    public void bindAccount(String otherUserId, String otherID, String nickName, String type)
    {
        if (activity instanceof LoginActivity)
            ((LoginActivity) activity).sendUnionLoginRequest(otherUserId, otherID, nickName, type);
        else if (activity instanceof WebViewActivity)
            ((WebViewActivity) activity).sendUnionLoginRequest(otherUserId, otherID, nickName, type);
    }
}
