/*
 * Applies a binary diff patch to an old APK to build a new APK through a native bspatch routine.
 */
package com.android.benlai.bsdiff;

public class BsPatch {
    public native static int bspatch(String oldApk, String newApk, String patch);

    static {
        // Runs when the class loads, so the library is in place before any native call.
        System.loadLibrary("BsPatch");
    }

    public static int applyPatch(String oldApk, String newApk, String patch) {
        return bspatch(oldApk, newApk, patch);
    }
}
