/*
 * Exercises the analytics path from screen to server. startSplash opens LogoActivity and waits for
 * the stats flag; goToBackground makes the ActivityManager report the process as cached; stopping
 * the splash then leads to an upload, which runStartedUpload finds and runs on the test thread so
 * its outcome can be read from the server at once. The tests keep that order: background report,
 * then stop, then the upload. message pulls one event out of an upload, and statLogs lists the
 * files kept after failed uploads.
 */
package com.android.benlai.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.benlai.activity.logo.LogoActivity;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.FileUtils;
import com.android.statistics.MyCrashHandler;
import com.android.statistics.StatConst;
import com.android.statistics.StatServiceManage;
import com.android.statistics.service.MobstatIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

/**
 * Analytics and crash capture: what the screens record reaches the server's log collector
 * through MobstatIntentService when the app goes to the background; a failed upload is tried
 * once more, then kept in a log file; an uncaught exception is sent as a crash event.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * The collector is a process-wide static, which outlives one test's application: each test
     * starts as a fresh process does, with nothing collected yet.
     */
    @Before
    public void freshProcess() {
        StatServiceManage.clear();
    }

    /**
     * Starts the launcher as the home screen does, and waits until the splash has its token and
     * the stats config (the server's statusFlag 1 opens collection).
     */
    private ActivityController<LogoActivity> startSplash() {
        // setup() runs the splash up to resume, which sets off its token and stats config
        // requests.
        ActivityController<LogoActivity> splash = Robolectric.buildActivity(LogoActivity.class).setup();
        Harness.waitUntil("stats config", new Harness.Condition() {
            public boolean holds() {
                // The flag is read from DataStore, where the config answer leaves it.
                return DataStore.getInt(StatConst.STAT_FLAG) == StatConst.STAT_FLAG_OPEN;
            }
        });
        return splash;
    }

    /**
     * What the system reports once the user leaves the app: its process is no longer in the
     * foreground.
     */
    private void goToBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // A process entry for this app under the test's own pid.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // CACHED importance is below foreground, which is what marks the app as gone to the
        // background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the whole list, so this one entry is all the app sees.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * Runs the upload the app started, as the system runs an IntentService; it returns when the
     * upload has its outcome.
     */
    private void runStartedUpload() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        // getNextStartedService removes one recorded intent per call, so other started services
        // are skipped until the stats service appears.
        while (intent != null && !MobstatIntentService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no upload started", intent);
        // create then handleIntent runs onHandleIntent on the test thread, so the upload has its
        // outcome when this returns.
        Robolectric.buildIntentService(MobstatIntentService.class, intent).create().handleIntent();
    }

    /**
     * The message of the given type and name in an upload, or null.
     */
    private static JSONObject message(JSONObject model, String type, String name) {
        JSONArray messages = model.getJSONArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            // Both type and name must match; the first such message is returned.
            if (type.equals(message.getString("type")) && name.equals(message.getString("name"))) {
                return message;
            }
        }
        return null;
    }

    private static File[] statLogs() {
        File[] files = new File(StatConst.path).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(StatConst.LOGTYPE);
            }
        });
        // listFiles gives null when the directory does not exist, which becomes an empty array
        // here.
        return files == null ? new File[0] : files;
    }

    @Test
    public void eventsAreUploadedWhenTheAppGoesToTheBackground() {
        ActivityController<LogoActivity> splash = startSplash();
        goToBackground();
        splash.pause().stop();
        runStartedUpload();

        List<JSONObject> logs = Harness.server().getState().getReceivedLogs();
        // Exactly one upload reached the collector.
        assertEquals(1, logs.size());
        assertEquals("0", logs.get(0).getString("checkFlag"));
        // An upload's messages field is an object holding the device info and the messages array
        // that message searches.
        JSONObject model = logs.get(0).getJSONObject("messages");
        assertEquals("3", model.getJSONObject("device").getString("Source"));
        assertEquals("5f2b6c1d9a0e4b7c", logs.get(0).getJSONObject("params").getString("deviceId"));
        // The splash's page event and the transaction of its stats config request.
        // the splash is the first page, so its page event refers back to page 0
        assertEquals("0", message(model, "onCreate", LogoActivity.class.getName()).getString("referrerId"));
        JSONObject request = message(model, "url", "api/AppSupport/Statistics");
        // The request's status as recorded, 200 for the config answer.
        assertEquals("200", request.getJSONObject("userInfo").getString("status"));
    }

    @Test
    public void aFailedUploadIsTriedOnceMoreThenWrittenToALogFile() {
        ActivityController<LogoActivity> splash = startSplash();
        // Log files from earlier runs are removed, so the count below starts at zero.
        for (File old : statLogs()) {
            old.delete();
        }
        // The collector's path is gone: it answers 404.
        UrlConstants.logCollectUrl = Harness.server().getBaseUrl() + "api/AppSupport/LogCollectGone";
        goToBackground();
        splash.pause().stop();
        runStartedUpload();

        // Two posts: the first attempt and the one retry.
        assertEquals(2, Collections.frequency(Harness.server().getRequestLog(), "POST api/AppSupport/LogCollectGone"));
        assertTrue(Harness.server().getState().getReceivedLogs().isEmpty());
        File[] files = statLogs();
        assertEquals(1, files.length);
        // The file keeps the upload as a JSON string.
        String kept = JSON.parseObject(FileUtils.readFileToString(files[0]).trim(), String.class);
        assertNotNull(message(JSON.parseObject(kept), "onCreate", LogoActivity.class.getName()));
    }

    @Test
    public void anUncaughtExceptionIsSentAsACrashEvent() throws InterruptedException {
        startSplash();
        // startSplash left MyCrashHandler installed as the process's default handler.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(MyCrashHandler.getInstanceMyCrashHandler(), installed);
        // The handler the app found when it installed its own: it is handed every crash after
        // the report.
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                passedOn[0] = ex;
            }
        });
        // init runs again, so the handler now takes the recording handler as the one to pass
        // crashes on to.
        MyCrashHandler.getInstanceMyCrashHandler().init(RuntimeEnvironment.getApplication());
        try {
            // Thrown on its own thread, the exception is uncaught there and goes to the default
            // handler; join waits until that handling is done.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("worker broke");
                }
            });
            worker.start();
            worker.join();
        } finally {
            // The handler found at the start is put back even if the join fails.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        assertEquals("worker broke", passedOn[0].getMessage());

        // The crash report started an upload, which runs here.
        runStartedUpload();
        List<JSONObject> logs = Harness.server().getState().getReceivedLogs();
        assertEquals(1, logs.size());
        // Type crash, name creash; the summary carries the exception's class and message.
        JSONObject crash = message(logs.get(0).getJSONObject("messages"), "crash", "creash");
        assertTrue(crash.getJSONObject("userInfo").getString("summary").contains("IllegalStateException: worker broke"));
    }
}
