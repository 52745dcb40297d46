// Stand-in for an obfuscated Facebook common-library class that the code calls by name.
package com.facebook.common.e;

import android.util.Log;

/**
 * Stand-in for the Facebook common-library logger that the code calls by its obfuscated name:
 * c(tag, message) logs a warning.
 */
public final class a_2 {

    private a_2() {
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }
}
