/*
 * Turns a numeric component code, such as a code from server-arranged home page entries, into
 * navigation: routeWithShare switches on the code, fills one shared Intent with the extras that
 * target expects, and starts it, while unknown codes do nothing. Codes that need a user pass
 * through checkLogin, which opens the login screen instead and stops the route. Codes 111, 112 and
 * 114 choose between a React Native screen and a web page through a remote switch. handleLogin
 * completes a login: it saves the customer ID and broadcasts a login change, then either sends the
 * user to phone binding and finishes the current screen, or broadcasts the logged-in state, saves
 * IDs, shows a toast and finishes activities through the stack manager.
 */
package com.android.benlai.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.AboutBenLaiActivity;
import com.android.benlai.activity.BindPhoneActivity;
import com.android.benlai.activity.GiftExchangeActivity;
import com.android.benlai.activity.HotSaleActivity;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.SpecialActivity;
import com.android.benlai.activity.UserManageActivity;
import com.android.benlai.activity.UserSuggestionsActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.WeekDiscountActivity;
import com.android.benlai.activity.logo.LogoActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.productcomment.ProductCommentAllActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.activity.usercollection.CollectionActivity;
import com.android.benlai.basic.ActivityStackManager;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.UserInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.react.ReactNativeMainActivity;
import com.android.benlai.react.loader.ReactViewCache;
import com.android.blzxing.CaptureActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面路由控制器.
 */
public class PageRouter {


    public static void route(Context context, int componentNumber,
                             String componentDetail, String title, String params,
                             Bundle bundle) {
        // Empty share fields fail every isNotEmpty check below, so a route made this way never
        // adds share extras.
        routeWithShare(context, componentNumber, componentDetail, title, params, bundle, "", "", "");
    }

    public static void routeWithShare(Context context, int componentNumber,
                                      String componentDetail, String title, String params,
                                      Bundle bundle,
                                      String shareImgUrl, String shareTitle, String shareContent) {
        // One Intent serves every branch; checkLogin receives it but only reads the component
        // number.
        Intent intent = new Intent();
        Bundle rnBundle = new Bundle();

        switch (componentNumber) {
            case 1:// 商品详情页
                LogUtil.warn("statTime", "switchClick ProductDetailActivity:" + System.currentTimeMillis());
                ProductDetailActivity.start(context, componentDetail, "");
                break;
            case 2:// 自编排首页热销跳转商品列表详情
                intent.setClass(context, ProductListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", params);
                // componentDetail is expected as two parts joined by "_", for example "a_123"
                // gives cx "a" and sysNo "123"; a value without "_" gives a one-element array, and
                // cxs[1] then throws ArrayIndexOutOfBoundsException.
                String[] cxs = componentDetail.split("_");
                bundle1.putString("cx", cxs[0]);
                bundle1.putString("sysNo", cxs[1]);
                bundle1.putString("url", "");
                bundle1.putString("intentFlag", "HomeHotView");
                intent.putExtras(bundle1);
                context.startActivity(intent);
                break;
            case 3:// 自编排首页专场跳转
                intent.setClass(context, SpecialActivity.class);
                intent.putExtra("sysNo", componentDetail);
                context.startActivity(intent);
                break;
            case 4: // 自编排首页特卖跳转
                if (!TextUtils.isEmpty(componentDetail)) {
                    // A non-numeric detail throws NumberFormatException; numeric values other than
                    // 1 and 4 open nothing.
                    int type = Integer.parseInt(componentDetail);
                    switch (type) {
                        case 1:// 每周五折
                            intent.setClass(context, WeekDiscountActivity.class);
                            // Share extras are added only when all three share values are
                            // non-empty, so the target never gets a partial share set.
                            if (StringUtils.isNotEmpty(shareImgUrl) && StringUtils.isNotEmpty(shareTitle) && StringUtils.isNotEmpty(shareContent)) {
                                intent.putExtra("shareImgUrl", shareImgUrl);
                                intent.putExtra("shareTitle", shareTitle);
                                intent.putExtra("shareContent", shareContent);
                            }
                            context.startActivity(intent);
                            break;
                        case 4: // 品类特惠
                            intent.setClass(context, HotSaleActivity.class);
                            if (StringUtils.isNotEmpty(shareImgUrl) && StringUtils.isNotEmpty(shareTitle) && StringUtils.isNotEmpty(shareContent)) {
                                intent.putExtra("shareImgUrl", shareImgUrl);
                                intent.putExtra("shareTitle", shareTitle);
                                intent.putExtra("shareContent", shareContent);
                            }
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 5: // 启动二维码扫描页
                Intent intent1 = new Intent(context,
                        CaptureActivity.class);
                context.startActivity(intent1);
                break;
            case 6: // 跳转Url
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", componentDetail);
                intent.putExtra("title", title);
                if (StringUtils.isNotEmpty(shareImgUrl) && StringUtils.isNotEmpty(shareTitle) && StringUtils.isNotEmpty(shareContent)) {
                    intent.putExtra("shareImgUrl", shareImgUrl);
                    intent.putExtra("shareTitle", shareTitle);
                    intent.putExtra("shareContent", shareContent);
                }
                // Marks web pages opened from the launch screen, which is the only case where
                // isLoGo is sent.
                if (context instanceof LogoActivity) {
                    intent.putExtra("isLoGo", true);
                }
                context.startActivity(intent);
                break;
            case 8: // 搜索
                Bundle bundle2 = new Bundle();
                bundle2.putString("intentFlag", "searchAty");
                bundle2.putString("name", componentDetail);
                bundle2.putString("url", " ");
                bundle2.putString("query", componentDetail);
                intent.putExtras(bundle2);
                intent.setClass(context, ProductListActivity.class);
                context.startActivity(intent);
                break;
            // Codes 9, 13 and 101 all open orders, but checkLogin exempts 9 and 13, so only 101
            // needs a login; an empty detail defaults to order tab "1".
            case 9:// 全部订单
            case 13:
            case 101:
                if (checkLogin(context, intent, componentNumber)) {
                    MyOrderActivity.start(context, TextUtils.isEmpty(componentDetail) ? "1" : componentDetail);
                }
                break;
            // 10 is exempt from login, while 102 must be logged in; the same split holds for 11
            // and 104 below.
            case 10:// 评论
            case 102:
                if (checkLogin(context, intent, componentNumber)) {
                    intent.setClass(context, ProductCommentAllActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 11:// 收藏
            case 104:
                if (checkLogin(context, intent, componentNumber)) {
                    intent.setClass(context, CollectionActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 12:// 水果
                intent.setClass(context, ProductListActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("intentFlag", "searchAty");

                bundle3.putString("url", " ");
                bundle3.putString("query", "水果");
                bundle3.putString("name", "水果");

                intent.putExtras(bundle3);
                context.startActivity(intent);
                break;

            case 103://用户管理
                if (checkLogin(context, intent, componentNumber)) {
                    intent.setClass(context, UserManageActivity.class);
                    context.startActivity(intent);
                }
                break;

            case 105://关于本来生鲜
                intent.setClass(context, AboutBenLaiActivity.class);
                context.startActivity(intent);
                break;

            case 106://用户建议
                if (checkLogin(context, intent, componentNumber)) {
                    intent.setClass(context, UserSuggestionsActivity.class);
                    // This is the only branch that forwards the caller's bundle as extras.
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case 107:// 积分兑换
                if (checkLogin(context, intent, componentNumber)) {
                    GiftExchangeActivity.start(context);
                }
                break;

            case 109://呼叫客服电话
                // Code 109 requires the context to be MainActivity, since the dialog helper comes
                // from it; any other context throws ClassCastException. The variable is final so
                // that both dialog listeners can use it.
                final MainActivity activity = (MainActivity) context;
                activity.bluiHandle.showConfirmDialog(context.getResources().getString(R.string.bl_to_call_customerService)
                        + "\n" + AppConstants.servicePhone, R.string.bl_true, R.string.bl_false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                activity.bluiHandle.dismissDialog();
                                // The dialog is dismissed before dialling, so it is gone when the
                                // call screen opens.
                                PageRouter.dialPhone(activity, AppConstants.servicePhone);
                                NBSEventTraceEngine.onClickEventExit();
                            }

                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                activity.bluiHandle.dismissDialog();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                break;
            case 110://在线客服
                // The online service URL comes from remote config rather than from
                // componentDetail.
                String url = AppConfig.getInstance().getServiceConfig().getOnlineServiceUrl();
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromKeFu", true);
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;
            case 111: //我的社区
                routeToReactOrWeb(context, intent, componentNumber, componentDetail, title, rnBundle);
                break;
            case 112://我的钱包
                routeToReactOrWeb(context, intent, componentNumber, componentDetail, title, rnBundle);
                break;
            case 114://签到领红包
                // Only 114 passes data into the React Native launch options; 111 and 112 send just
                // the component number.
                rnBundle.putString("orderInfo", componentDetail);
                routeToReactOrWeb(context, intent, componentNumber, componentDetail, title, rnBundle);
                break;
            default:
                break;
        }
    }

    /**
     * rn开关打开时跳rn，否则跳h5。
     */
    private static void routeToReactOrWeb(Context context, Intent intent, int componentNumber, String componentDetail, String title, Bundle rnBundle) {
        // The switch counts as on only when AppConfig exists and rnModuleOn is exactly 1;
        // otherwise the web page opens.
        Boolean enable = AppConfig.getInstance() != null && AppConfig.getInstance().getSwitchConfig().getRnModuleOn() == 1;
        if (enable) {
            // Login is checked only on the React Native path; the web fallback below opens without
            // a login check.
            if (checkLogin(context, intent, componentNumber)) {
                rnBundle.putInt("componentNumber", componentNumber);
                // The React Native options go through ReactViewCache under the component name, not
                // through the intent, which carries no extras here.
                ReactViewCache.setLaunchOptions(ReactNativeMainActivity.COMPONENT_NAME, rnBundle);
                intent.setClass(context, ReactNativeMainActivity.class);
                context.startActivity(intent);
            }
        } else {
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", componentDetail);
            intent.putExtra("title", title);
            intent.putExtra("fromKeFu", true);
            context.startActivity(intent);

        }
    }


    /**
     * 拨打客服电话
     *
     * @param activity
     * @param num
     */
    private static void dialPhone(MainActivity activity, String num) {
        // An empty or null number does nothing; otherwise a tel: URI with ACTION_VIEW opens the
        // dialer with the number filled in but does not place the call.
        if (!StringUtils.isEmpty((Object) num)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + num));
            // If no app can handle the tel: intent, a toast is shown instead, so startActivity
            // never meets a missing handler.
            if (ScreenUtil.isIntentAvailable(intent)) {
                activity.startActivity(intent);
            } else {
                activity.bluiHandle.showToast("没有拨打电话功能");
            }
        }
    }

    /**
     * 检查是否登录，9、10、11、13 无需登录
     */
    private static boolean checkLogin(Context context, Intent intent, int componentNumber) {
        // Codes 9, 10, 11 and 13 always pass; any other code passes only when logged in, and
        // otherwise the login screen opens and false tells the caller to skip navigation.
        if (componentNumber != 9 && componentNumber != 10 && componentNumber != 11 && componentNumber != 13 && !UserSession.getInstance().isLoggedIn()) {
            LoginActivity.start(context, "CenterFragment");
            return false;
        }
        return true;
    }


    /**
     * 判断是否需要绑定手机号码，bindPhoneTipType 为 2 或 3 时需要
     *
     * @param context
     * @param bindPhoneTipType
     */
    public static boolean needsBindPhone(Context context, int bindPhoneTipType) {

        LogUtil.warn("loginSucc", "bindPhoneTipType:" + bindPhoneTipType);

        // Only tip types 2 and 3 ask for phone binding; the context argument is not used.
        boolean isShow = bindPhoneTipType == 2 || bindPhoneTipType == 3;

        return isShow;
    }



    //用户登录成功后的相关处理
    public static void onLoginSuccess(Context context, UserInfo userInfo, String status) {
        // Passes false as hasFinish, which goes through to finishActivitiesOfClasses.
        handleLogin(context, userInfo, false , status);
    }

    public static void handleLogin(Context context, UserInfo userInfo, boolean hasFinish, String status) {
        int bindPhoneTipType = userInfo.getBindPhoneTipType();
        String customerID = userInfo.getCustomerID();
        String cusToken = userInfo.getCusToken();
        String sysNo = userInfo.getSysNo();

        // The ID is saved and the first login-change notice, carrying the bare ID string, is
        // posted before the binding check, so observers get it on both branches.
        DataStore.put("CustomerID", customerID);

        NotificationCenter.getInstance().postNotification(
                AppConstants.loginChangedAction,
                customerID);

        LogUtil.warn("loginSucc", "bindPhoneTipType:" + bindPhoneTipType);
        boolean showBind = needsBindPhone(context, bindPhoneTipType);

        LogUtil.warn("loginSucc", "checkBindPhone...:" + showBind);
        if (showBind) {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("bindPhoneTipType", bindPhoneTipType);
            intent.putExtra("account", customerID);
            intent.putExtra("cusToken", cusToken);
            intent.putExtra("status", status);
            // The context must be a BasicActivity, since it is cast both here and for the toast
            // below; starting the binding screen then finishing the current one leaves the binding
            // screen on top.
            context.startActivity(intent);
            ((BasicActivity) context).finish();
        } else {
            UserSession.getInstance().clear();
            Map<String, Object> params = new HashMap<>();
            params.put("isLogin", true);
            // This second login-change notice carries a map with isLogin true instead of the ID
            // string, so observers can tell the completed login from the earlier notice.
            NotificationCenter.getInstance().postNotification(AppConstants.loginChangedAction, params);
            NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, (Boolean) true);
            // loginID and loginSysNo are saved only on this branch, so a login that goes to phone
            // binding does not record them here.
            DataStore.put("loginID", customerID);
            DataStore.put("loginSysNo", sysNo);
            ((BasicActivity) context).bluiHandle.showToast(R.string.bl_login_successful);
            NBSAppAgent.setUserCrashMessage("uid", customerID);
            ActivityStackManager.getInstance().finishActivitiesOfClasses(hasFinish);
        }
    }
}
