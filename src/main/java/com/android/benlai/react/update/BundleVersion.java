/*
 * Holds one version string, exposed read-only through getVersion.
 */
package com.android.benlai.react.update;

public class BundleVersion {
    private String version;

    public String getVersion() {
        return version;
    }
}
