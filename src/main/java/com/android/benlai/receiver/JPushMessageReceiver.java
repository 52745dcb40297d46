/*
 * Receives JPush broadcasts, logs each one, and acts on custom messages and opened notifications.
 * A custom message posts an "update_pushmessage" event to NotificationCenter and rebroadcasts its
 * parsed payload under an app-specific action. An opened notification posts the same event, routes
 * to a screen, and then reports the open back to JPush. The screen is picked from the "type",
 * "para1" and "para2" keys of the extra JSON. A missing or unknown payload, or a missing
 * parameter, falls back to bringing the app forward, and only when it is not already in the
 * foreground.
 */
package com.android.benlai.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.benlai.activity.HotSaleActivity;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.SpecialActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.WeekDiscountActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionMZActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.bean.JpushMessage;
import com.android.benlai.bean.PushMessageInfo;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.StringUtils;

import java.util.List;

/**
 * 自定义接收器
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle reads every key, so the full extras are logged before any branch runs.
        LogUtil.warn("JPush", "[JPushMessageReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.warn("JPush", "[JPushMessageReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            LogUtil.warn("JPush", "[JPushMessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //服务端推送过来的消息

            updatePushMessage(context, bundle);
            // The event is posted before parsing, so listeners hear about every custom message,
            // even one whose payload turns out empty.
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.warn("JPush", "[JPushMessageReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.warn("JPush", "[JPushMessageReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // Received notifications are only logged; nothing is posted or opened until the user
            // taps one.
            handleNotificationReceived(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.warn("JPush", "[JPushMessageReceiver] 用户点击打开了通知");
            // This runs before routing, so the update event goes out even when the open falls back
            // to launching the app.
            updatePushMessage(context, bundle);
            handleNotificationOpened(context, bundle);
            // The open is reported after the screen has been started, using the message ID that
            // JPush put in the extras.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.warn("JPush", "[JPushMessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.warn("JPush", "[JPushMessageReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.warn("JPush", "[JPushMessageReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a message key by joining "marketingsysno" from the extra JSON with this device's
     * registration ID. For example, "123" and "abc" give "123abc". With no extra, marketingsysno
     * stays "" and the key is just the registration ID.
     */
    private void updatePushMessage(Context context, Bundle bundle) {
        String marketingsysno = "";
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (StringUtils.isNotEmpty(extra)) {
            if (extra.length() > 0) {
                JSONObject resultJson = JSON.parseObject(extra);
                marketingsysno = resultJson.getString("marketingsysno");
            }
        }
        String jpushId = JPushInterface.getRegistrationID(context);
        LogUtil.warn("JPush", "  marketingSysno=" + marketingsysno
                + "  \n jpushid :" + jpushId);
        PushMessageInfo pushMessageInfo = new PushMessageInfo();
        pushMessageInfo.setPushMessageId(marketingsysno + jpushId);
        NotificationCenter.getInstance().postNotification("update_pushmessage", pushMessageInfo);
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        LogUtil.warn("JPush", "processCustomMessage title:" + title);
        LogUtil.warn("JPush", "processCustomMessage message:" + message);
        LogUtil.warn("JPush", "processCustomMessage extras:" + extras);

        // The extra JSON is mapped onto JpushMessage; title and message travel separately as plain
        // strings.
        JpushMessage jpushMessage = JsonUtil.parseObject(extras, JpushMessage.class);

        // Stops without broadcasting when the parsed message is judged empty by StringUtils.
        if (!StringUtils.isNotEmpty(jpushMessage)) {
            return;
        }

        // Any receiver registered for this action gets the parsed object under "JpushMessage" plus
        // the raw title and message.
        Intent msgIntent = new Intent("com.android.benlai.basic.jpushMessageReceiver");
        msgIntent.putExtra("JpushMessage", jpushMessage);
        msgIntent.putExtra("title", title);
        msgIntent.putExtra("message", message);
        context.sendBroadcast(msgIntent);
    }

    private void handleNotificationReceived(Context context, Bundle bundle) {

        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        LogUtil.warn("JPush", "receivingNotification title:" + title);
        LogUtil.warn("JPush", "receivingNotification message:" + message);
        LogUtil.warn("JPush", "receivingNotification extras:" + extras);

    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtil.warn("switchNotificationOpen", "bundle" + bundle + " extra" + extra + " len" + (extra == null ? 0 : extra.length()));

        // An extra of two characters or fewer, such as "{}", is treated as carrying no routing
        // data.
        if (!StringUtils.isNotEmpty(extra) || (extra.length() <= 2)) {
            launchAppIfBackground(context);
            return;
        }

        JSONObject extraJson = JSON.parseObject(extra);
        String typeStr = extraJson.getString("type");
        final String para1 = extraJson.getString("para1");
        String para2 = extraJson.getString("para2");

        // Only the exact strings "1001" through "1008" pass. This keeps Integer.parseInt in
        // routeToPage from failing and means the switch always matches a case.
        if (!StringUtils.matches(typeStr, "^100[1-8]$")) {
            launchAppIfBackground(context);
            return;
        }
        routeToPage(context, typeStr, para1, para2);
    }

    private void launchAppIfBackground(Context context) {
        // When the app is already in the foreground, nothing is started, so the user stays on the
        // current screen.
        if (isAppInBackground(context)) {
            //在后台，启动
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // getLaunchIntentForPackage can return null when the package has no launcher activity,
            // hence the check.
            if (launch != null) {
                context.startActivity(launch);
            }
        }
    }

    /**
     * Maps a notification type to a screen. Types 1001 and 1007 need both parameters, and 1003,
     * 1006 and 1008 need para1. When a required parameter is empty, the method falls back to
     * launchAppIfBackground instead of opening the screen.
     */
    private void routeToPage(Context context, String typeStr, String para1, String para2) {
        int type = Integer.parseInt(typeStr);
        Intent it = new Intent();
        // The context here belongs to a receiver, not an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (type) {
            case 1001:
                if (!StringUtils.isNotEmpty(para1) || !StringUtils.isNotEmpty(para2)) {
                    launchAppIfBackground(context);
                    return;
                }
                Bundle bundle = new Bundle();
                // para1 goes in as "urlPara" and para2 as "name", tagged with "JPushProductList"
                // so ProductListActivity can tell the source.
                bundle.putString("urlPara", para1);
                bundle.putString("name", para2);
                bundle.putString("intentFlag", "JPushProductList");
                it.putExtras(bundle);
                it.setClass(context, ProductListActivity.class);
                context.startActivity(it);
                break;
            case 1002:
                it.setClass(context, MainActivity.class);
                // The new-product case opens MainActivity with a flag instead of a dedicated
                // screen, so no parameters are needed.
                it.putExtra("intentFlag", "JPushNewProduct");
                context.startActivity(it);
                break;
            case 1003:
                if (!StringUtils.isNotEmpty(para1)) {
                    launchAppIfBackground(context);
                    return;
                }
                it.setClass(context, SpecialActivity.class);
                it.putExtra("sysNo", para1);
                context.startActivity(it);
                break;
            case 1004:
                it.setClass(context, HotSaleActivity.class);
                context.startActivity(it);
                break;
            case 1005:
                it.setClass(context, WeekDiscountActivity.class);
                context.startActivity(it);
                break;
            case 1006:
                if (!StringUtils.isNotEmpty(para1)) {
                    launchAppIfBackground(context);
                    return;
                }
                // ProductDetailActivity is started through its own launch helper with para1 as the
                // product ID, so the prepared intent and its flag are not used.
                ProductDetailActivity.launch(context, para1, "");
                break;
            case 1007:
                if (!StringUtils.isNotEmpty(para1) || !StringUtils.isNotEmpty(para2)) {
                    launchAppIfBackground(context);
                    return;
                }
                it.setClass(context, WebViewActivity.class);
                // para1 is the page URL and para2 the title shown for it.
                it.putExtra("url", para1);
                it.putExtra("title", para2);
                context.startActivity(it);
                break;
            case 1008:
                if (!StringUtils.isNotEmpty(para1)) {
                    launchAppIfBackground(context);
                    return;
                }
                it.setClass(context, CartPromotionMZActivity.class);
                // para1 is passed as "sysNo" with the "DetailPromotionRule" flag.
                it.putExtra("intentFlag", "DetailPromotionRule");
                it.putExtra("sysNo", para1);
                context.startActivity(it);
                break;
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification ID is stored as an int and the connection state as a boolean, so they
        // are read with matching getters; Bundle.getString returns null for values of other types.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Returns false when this package is found in the foreground, and true otherwise.
     */
    private boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above KitKat, the method looks for a foreground process whose package list includes this
        // package.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        } else {
            // On KitKat and below, only the top activity of the most recent task is checked.
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskList.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
