// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tingyun APM agent's entry point: setLicenseKey(..).withLocationServiceEnabled(..)
 * .start(..) and setUserCrashMessage. No agent runs and nothing is sent; start only logs that the
 * agent is not present.
 */
public final class NBSAppAgent {

    private static final String TAG = "NBSAppAgent";

    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "APM agent not present, not started (location service " + locationServiceEnabled
                + ", key set " + (licenseKey != null && licenseKey.length() > 0) + ")");
    }

    /**
     * The agent would attach this pair to its crash reports; no reports are made here.
     */
    public static void setUserCrashMessage(String key, String value) {
        // No crash report is kept.
    }
}
