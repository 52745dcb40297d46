/*
 * Reads and writes string values in the private "o2o_sp" SharedPreferences file, using the
 * application context taken from HttpManager.
 */
package com.pridador.android.http.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridador.android.http.HttpManager;

public class PrefsHelper {
    /**
     * Read once, when the class is first loaded, so HttpManager must already hold its context by
     * then.
     */
    private static Context context = HttpManager.getInstance().getAppContext();
    private static final String APP_NAME = "o2o_sp";
    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // commit writes to disk synchronously before it returns.
        editor.commit();
    }
}
