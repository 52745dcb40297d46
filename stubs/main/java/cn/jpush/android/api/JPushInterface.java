// Stand-in for the JPush Android SDK, which no registry serves.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK: the push service is not rebuilt. It keeps one registration id per
 * install (made up on first use and kept in SharedPreferences), tells the app's receiver about
 * it once with ACTION_REGISTRATION_ID, and answers setAliasAndTags with success (0) on the main
 * thread. No messages arrive; the action and extra names are the ones the app's receiver and
 * manifest use.
 */
public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    private static final String PREFS_NAME = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode = false;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Makes this install's registration id on the first start and tells the app's receiver.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            String regId = getRegistrationID(context);
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, regId);
            context.sendBroadcast(intent);
        }
        log("init, registration id " + getRegistrationID(context));
    }

    /**
     * The id this install keeps; made on first use.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (regId == null) {
            // The id is made here from a random UUID, whereas JPush has its server assign it.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, regId).commit();
        }
        return regId;
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity.getClass().getName());
    }

    /**
     * Answers the callback with success (0) on the main thread, as the push service would once
     * it had set the alias or tags.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        log("setAliasAndTags alias=" + alias + " tags=" + tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always code 0 with the alias and tags as given; JPush answers with an error code
                // when it cannot set them.
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /**
     * This stub only logs, whereas JPush reports the opened notification to its server.
     */
    public static void reportNotificationOpened(Context context, String msgId) {
        log("notification opened, msg id " + msgId);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
