/*
 * Keeps one StubApiServer for the tests in a static field and points every host in UrlConstants,
 * log uploads included, at its base URL. startServer must run before server(), login or any
 * launch. login goes through the app's own request code and then waits, like the tests, with
 * waitUntil. waitUntil pumps Robolectric's main looper by hand, because the app's http callbacks
 * are delivered there.
 */
package com.android.benlai.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.TokenStorage;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import stubserver.StubApiServer;

/**
 * What the job tests share: the stand-in API server on this machine's loopback, the app's hosts
 * pointed at it, and a wait that lets the main looper run until the app has its answer.
 */
public final class Harness {

    /**
     * Replaced on each startServer call, and null until the first one.
     */
    private static StubApiServer server;

    private Harness() {
    }

    /**
     * Starts a fresh server (fresh state from the seed data) and points every host of the app at it.
     */
    public static synchronized StubApiServer startServer() {
        // The old server is stopped first, so neither its port nor its state carries over into the
        // next run.
        if (server != null) {
            server.stop();
        }
        server = new StubApiServer();
        try {
            server.start();
        } catch (IOException e) {
            // A server that cannot start fails setup at once, rather than leaving the app's
            // requests pointed at no server.
            throw new IllegalStateException(e);
        }
        String base = server.getBaseUrl();
        UrlConstants.apiHost = base;
        UrlConstants.apiHostBackup = base;
        UrlConstants.apiHostTest = base;
        UrlConstants.mobileBaseUrl = base;
        UrlConstants.mobileHttpsUrl = base;
        UrlConstants.mobileHomeUrl = base;
        // The log collection URLs are full endpoints, so the API path is added to the base here.
        UrlConstants.logCollectUrl = base + "api/AppSupport/LogCollect";
        UrlConstants.logCollectUrlBackup = UrlConstants.logCollectUrl;
        UrlConstants.logCollectUrlTest = UrlConstants.logCollectUrl;
        UrlConstants.backToAppUrl = base + "backtoapp";
        return server;
    }

    public static StubApiServer server() {
        return server;
    }

    /**
     * Logs a seeded user in the way the password login screen does on success: the password grant
     * through the app's LoginRequest, then TokenStorage keeps the tokens.
     */
    public static void login(String phone, String password) {
        // Written by the callback on the main looper: [0] is "ok" or "fail", and [1] holds the
        // answer JSON or the code and message.
        final String[] answer = new String[2];
        new LoginRequest(BasicApplication.getThis()).loginByPassword(phone, password, "", false, new RequestCallback() {
            @Override
            public void onSuccess(Basebean returnObject, String json) {
                answer[0] = "ok";
                answer[1] = json;
            }

            @Override
            public void onFailure(String code, String message, Basebean basebean) {
                answer[0] = "fail";
                answer[1] = code + " " + message;
            }
        });
        waitUntil("login", new Condition() {
            public boolean holds() {
                return answer[0] != null;
            }
        });
        // A refused login fails the test, so a test that logs in never goes on signed out.
        if (!"ok".equals(answer[0])) {
            fail("login refused: " + answer[1]);
        }
        // TokenStorage is handed the raw answer JSON, as the login screen does after success.
        TokenStorage.saveToken(answer[1]);
    }

    /**
     * Runs the main looper until the condition holds; the app's http callbacks arrive there. The
     * looper's due tasks run one at a time and the condition is asked at least every 100 ms, so a
     * screen that asks for frame after frame cannot hold the wait: a condition that never comes
     * fails the test within its 10 seconds.
     */
    public static void waitUntil(String what, Condition condition) {
        // The deadline is wall-clock time, not looper time, because http answers come from real
        // threads that need real time to arrive.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // Each slice ends at most 100 ms from now and never after the deadline; with 50 ms
            // left, for example, the slice is 50 ms.
            long slice = Math.min(end, System.currentTimeMillis() + 100);
            while (!looper.isIdle() && System.currentTimeMillis() < slice) {
                looper.runOneTask();
            }
            if (condition.holds()) {
                return;
            }
            try {
                // The sleep gives the network threads time to post their callbacks between slices.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop is left, which falls through to the
                // failure.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    public interface Condition {
        boolean holds();
    }
}
