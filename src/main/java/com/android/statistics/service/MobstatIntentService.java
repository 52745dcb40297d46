/*
 * Sends tracking data in the background: three static starters wrap a payload in an explicit
 * Intent with one of three actions, and each intent is handed to a new MobstatThread. That thread
 * prepares a Looper, starts the request matching the action, then loops until a request callback
 * quits the looper. New-style and old-style posts differ only in the checkFlag sent; both retry
 * once and append the payload to a timestamped log file if the retry fails too. Search tracking is
 * a single GET with no retry or file.
 */
package com.android.statistics.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.request.request.RequestParams;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.JsonUtil;
import com.android.statistics.request.BLStatRequestCallback;
import com.android.statistics.request.StatBasebean;
import com.android.statistics.request.StatRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 埋点服务
 */
public class MobstatIntentService extends IntentService {

    private static final String ACTION_POST = "com.android.benlai.mobstat.action.POST";
    private static final String ACTION_POST_OLD = "com.android.benlai.mobstat.action.POSTOLD";
    private static final String ACTION_POST_SEARCH = "com.android.benlai.mobstat.action.SEARCH";

    private static final String EXTRA_PARAM1 = "com.android.benlai.mobstat.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.android.benlai.mobstat.extra.PARAM2";
    private static final String EXTRA_PARAM3 = "com.android.benlai.mobstat.extra.PARAM3";

    /**
     * With 1 each post is tried at most twice: the first attempt runs with count 1, the retry with
     * count 0, and a failure at 0 goes to the file.
     */
    private static final int Request_Count = 1;//重试次数

    public MobstatIntentService() {
        super("MobstatIntentService");
    }

    public static void startActionPost(Context context, String param1) {
        Intent intent = new Intent(context, MobstatIntentService.class);
        intent.setAction(ACTION_POST);
        intent.putExtra(EXTRA_PARAM1, param1);
        // Starts from the given Context, whereas the other two starters use the application from
        // BasicApplication.getThis().
        context.startService(intent);
    }


    public static void startActionPostOld(String param2) {
        Intent intent = new Intent(BasicApplication.getThis(), MobstatIntentService.class);
        intent.setAction(ACTION_POST_OLD);
        intent.putExtra(EXTRA_PARAM2, param2);
        BasicApplication.getThis().startService(intent);
    }

    /**
     * 查询统计。   get请求
     */
    public static void startActionSearch(RequestParams param3) {
        Intent intent = new Intent(BasicApplication.getThis(), MobstatIntentService.class);
        intent.setAction(ACTION_POST_SEARCH);
        // The params travel as a Serializable extra and are read back with getSerializableExtra,
        // so RequestParams must stay Serializable.
        intent.putExtra(EXTRA_PARAM3, param3);
        BasicApplication.getThis().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on the IntentService worker; the work moves to its own thread so
        // that thread can own the Looper the callbacks quit.
        MobstatThread thread = new MobstatThread(intent);
        thread.start();
        try {
            // Waits at most 10 000 ms; after that onHandleIntent returns and the service goes on
            // to the next intent, even if the thread is still looping.
            thread.join(10000);
        } catch (InterruptedException e) {
        }
    }

    private class MobstatThread extends Thread {

        private Intent intent;

        public MobstatThread(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // loop() below needs a prepared looper on this thread, and the callbacks end that loop
            // through Looper.myLooper().
            Looper.prepare();
            if (intent != null) {
                final String action = intent.getAction();
                if (ACTION_POST.equals(action)) {
                    final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                    handleActionPost(param1, Request_Count);
                } else if (ACTION_POST_OLD.equals(action)) {
                    final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                    handleActionPostOld(param2, Request_Count);
                } else if (ACTION_POST_SEARCH.equals(action)) {
                    final RequestParams param3 = (RequestParams) intent.getSerializableExtra(EXTRA_PARAM3);
                    handleActionPostSearch(param3);
                }
            }
            // The posts quit this looper once they have their outcome (sent, or written to a
            // file), and a search track once it is answered or fails, so loop() returns then.
            Looper.loop();
        }
    }

    /**
     * 新版埋点
     *
     * @param param1
     * @param count
     */
    private void handleActionPost(final String param1, final int count) {
        // Sends with checkFlag "0"; each failure calls this method again with count one lower, so
        // the payload is retried before it is stored.
        new StatRequest(BasicApplication.getThis()).postStatData("0",param1, new BLStatRequestCallback() {
            @Override
            public void onSuccess(StatBasebean national, String results) {
                Looper.myLooper().quit();
            }

            @Override
            public void onFailure(String code, String msg, StatBasebean b) {
                //失败存文件到本地
                if (count > 0) {
                    handleActionPost(param1, count - 1);
                } else {
                    // After the last failure the payload is turned into JSON and appended through
                    // FileUtils under a name from getFileName, then the looper is quit so the
                    // thread can end.
                    FileUtils.appendLog(JsonUtil.toJson(param1),getFileName());
                    Looper.myLooper().quit();
                }
            }
        });
    }

    /**
     * 旧版埋点
     *
     * @param param2
     * @param count
     */
    private void handleActionPostOld(final String param2, final int count) {
        // Same flow as handleActionPost, but with checkFlag "1".
        new StatRequest(BasicApplication.getThis()).postStatData("1",param2, new BLStatRequestCallback() {
            @Override
            public void onSuccess(StatBasebean national, String results) {
                Looper.myLooper().quit();
            }
            @Override
            public void onFailure(String code, String msg, StatBasebean b) {
                //失败存文件到本地
                if (count > 0) {
                    handleActionPostOld(param2, count - 1);
                } else {
                    FileUtils.appendLog(JsonUtil.toJson(param2), getFileName());
                    Looper.myLooper().quit();
                }
            }
        });
    }

    /**
     * 查询统计。get请求
     *
     * @param param3
     */
    private void handleActionPostSearch(RequestParams param3) {
        // No retry and no file here; postSearchTrack quits the looper itself on either outcome.
        new StatRequest(BasicApplication.getThis()).postSearchTrack(param3);
    }

    /**
     * Builds "A", then the local time to the second as yyyyMMddHHmmss, then ".log", so each name
     * carries 14 digits and failures within the same second get the same name.
     */
    private static synchronized String getFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return "A" + date + ".log";
    }
}
