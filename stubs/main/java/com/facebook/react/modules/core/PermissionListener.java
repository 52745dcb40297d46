// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.modules.core;

/**
 * Stand-in for React Native (no JavaScript runs here): the answer to a permission request.
 * Returns true when the listener is done and can be dropped.
 */
public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
