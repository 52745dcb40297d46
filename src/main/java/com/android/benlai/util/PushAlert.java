/*
 * Decides how a pushed message with up to two buttons is shown. show() copies the message into
 * fields, sends page "1" to the home flow and everything else to the other flow. Each flow skips a
 * message whose finished mark falls in the current day. It then either shows the dialog at once,
 * when the current screen fits, or saves the message under jpush* keys in DataStore and raises a
 * flag. showDialog() builds the dialog through the hosting BasicActivity's bluiHandle and wires
 * each button to an optional web page.
 */
package com.android.benlai.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.data.DataStore;
import com.pridador.android.http.cookie.CookieStore;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.net.HttpCookie;
import java.util.List;

public class PushAlert {

    private Context context;
    /**
     * Message fields set by show(); when jpushHomePageAfter is set, showDialog() overwrites them
     * from DataStore.
     */
    private String title, message, textLeft, textRight, urlLeft, urlRight, titleLeft, titleRight;
    private int msgType;

    public PushAlert(Context context) {
        this.context = context;
    }

    /**
     * 显示推送弹出框
     */
    public void show(String page, String title, int msgType, String message,
                     String textLeft, String textRight, String urlLeft, String urlRight,
                     String titleLeft, String titleRight) {
        this.title = title;
        this.msgType = msgType;
        this.message = message;
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.urlLeft = urlLeft;
        this.urlRight = urlRight;
        this.titleLeft = titleLeft;
        this.titleRight = titleRight;

        // Only the exact string "1" takes the home flow; null or any other value goes to
        // alertAnything.
        if ("1".equals(page)) {
            alertHomePage(page);
        } else {
            alertAnything(page);
        }
    }

    private void alertHomePage(String page) {
        // Once the home alert is flagged finished, it is shown again only when it was finished
        // before today. Otherwise the alert is dropped.
        if (DataStore.getBoolean("jpushFinishedHome", false)) {
            // A missing timestamp is read as 0, so the unboxing cannot throw.
            Long finishedAt = DataStore.get("jpushFinishedHomeTime");
            boolean tag = DateUtil.isInCurrentDay(finishedAt == null ? 0 : finishedAt);
            LogUtil.warn("JPush", "alertPage...1:" + page + "inCurrentDay...:" + tag);
            if (!tag) {
                LogUtil.warn("JPush", "alertPage...1:showHomeDialog");
                DataStore.putBoolean("jpushFinishedHome", false);
                saveHomeAlert();
            } else {
                LogUtil.warn("JPush", "alertPage...1 CurrentDay");
            }
        } else {
            saveHomeAlert();
        }
    }

    /**
     * 保存数据
     */
    public void saveHomeAlert() {

        DataStore.putString("jpushTitle", title);
        DataStore.putInt("jpushMsgType", msgType);
        DataStore.putString("jpushMessage", message);
        DataStore.putString("jpushTextLeft", textLeft);
        DataStore.putString("jpushTextRight", textRight);
        DataStore.putString("jpushUrlLeft", urlLeft);
        DataStore.putString("jpushUrlRight", urlRight);
        DataStore.putString("jpushTitleLeft", titleLeft);
        DataStore.putString("jpushTitleRight", titleRight);

        // jpushHomePageNow is raised whenever the host is MainActivity; the dialog appears now
        // only if the home fragment is the one showing, otherwise jpushHomePageAfter is set
        // instead.
        if (context instanceof MainActivity){
            LogUtil.warn("JPush", "JpushHomePageNow");
            DataStore.putBoolean("jpushHomePageNow", true);
            if (((MainActivity) context).currentFragment == ((MainActivity) context).homeFragment) {
                showDialog(1);
            } else {
                DataStore.putBoolean("jpushHomePageAfter", true);
            }
        } else {
            LogUtil.warn("JPush", "JpushHomePageAfter");
            DataStore.putBoolean("jpushHomePageAfter", true);
        }
    }

    private void alertAnything(String page) {
        // The same daily gate as the home flow, with its own flag and timestamp keys.
        if (DataStore.getBoolean("jpushFinishedAnything", false)) {
            Long finishedAt = DataStore.get("jpushFinishedAnythingTime");
            boolean tag = DateUtil.isInCurrentDay(finishedAt == null ? 0 : finishedAt);
            LogUtil.warn("JPush", "alertPage...2:" + page + "inCurrentDay...:" + tag);
            if (!tag) {
                DataStore.putBoolean("jpushFinishedAnything", false);
                alertActivity();
            } else {
                LogUtil.warn("JPush", "alertPage...2 CurrentDay");
            }
        } else {
            alertActivity();
        }
    }

    /**
     * 判断页面跳转
     */
    private void alertActivity() {
        // Hosts that are neither ProductListActivity nor MainActivity get nothing: no dialog and
        // nothing stored. In ProductListActivity the dialog shows without the message being saved
        // first.
        if (context instanceof ProductListActivity) {
            LogUtil.warn("JPush", "alertPage...2:showPushMessageDialog...ProductListActivity");
            showDialog(2);
        } else if (context instanceof MainActivity) {
            LogUtil.warn("JPush", "alertPage...2：sortfragment,newprd");
            saveAnythingAlert();
        }
    }

    public void saveAnythingAlert() {
        DataStore.putString("jpushTitle", title);
        DataStore.putInt("jpushMsgType", msgType);
        DataStore.putString("jpushMessage", message);
        DataStore.putString("jpushTextLeft", textLeft);
        DataStore.putString("jpushTextRight", textRight);
        DataStore.putString("jpushUrlLeft", urlLeft);
        DataStore.putString("jpushUrlRight", urlRight);
        DataStore.putString("jpushTitleLeft", titleLeft);
        DataStore.putString("jpushTitleRight", titleRight);
        LogUtil.warn("JPush", "JpushAnythingNow");
        // The message is always stored; it is shown only when MainActivity displays the sort
        // fragment, or the new-product fragment with newProductSortEnabled true.
        if (context instanceof MainActivity) {
            if (((MainActivity) context).currentFragment == ((MainActivity) context).sortFragment
                    || (((MainActivity) context).currentFragment == ((MainActivity) context).newProductFragment && ((MainActivity) context).newProductSortEnabled)) {
                LogUtil.warn("JPush", "sortFragment...");
                showDialog(2);
            }
        }
    }

    public void showDialog(int position) {
        // When this flag is set, the fields passed to show() give way to whatever was last stored,
        // so a dialog raised without a save shows the last stored message.
        if (DataStore.getBoolean("jpushHomePageAfter", false)) {
            title = DataStore.getString("jpushTitle");
            msgType = DataStore.getInt("jpushMsgType");
            message = DataStore.getString("jpushMessage");
            textLeft = DataStore.getString("jpushTextLeft");
            textRight = DataStore.getString("jpushTextRight");
            urlLeft = DataStore.getString("jpushUrlLeft");
            urlRight = DataStore.getString("jpushUrlRight");
            titleLeft = DataStore.getString("jpushTitleLeft");
            titleRight = DataStore.getString("jpushTitleRight");
        }
        //显示弹出框
        ((BasicActivity) context).bluiHandle.initPushDialog(msgType, message, textRight, textLeft, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler opens its page only when the URL is non-empty, then dismisses the
                // dialog either way; the trace enter and exit calls wrap the body.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (StringUtils.isNotEmpty(urlRight))
                    openWebView(urlRight, titleRight);
                ((BasicActivity) context).bluiHandle.dismissPushDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (StringUtils.isNotEmpty(urlLeft))
                    openWebView(urlLeft, titleLeft);
                ((BasicActivity) context).bluiHandle.dismissPushDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ((BasicActivity) context).bluiHandle.showPushDialog(position);
    }


    /**
     * 打开Webview
     */
    private void openWebView(String url, String title) {
        // Passes url and title as extras to WebViewActivity, started from the stored context.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * 获取Cookie里的webSiteSysNo
     */
    public static String getWebSiteSysNo(Context context) {
        CookieStore cookieStore = new CookieStore(context);
        List<HttpCookie> cookies = cookieStore.getCookies();
        // Defaults to "1" when no WebSiteSysNo cookie exists; with duplicates the last one wins,
        // so values 3 then 5 give "5".
        String webSiteSysNo = "1";
        if (!cookies.isEmpty()) {
            for (HttpCookie cookie : cookies) {
                String name = cookie.getName();
                String value = cookie.getValue();
                if ("WebSiteSysNo".equals(name)) {
                    webSiteSysNo = value;
                }
            }
        }
        return webSiteSysNo;
    }

}
