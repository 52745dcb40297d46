// Stand-in for React Native (com.facebook.react), whose served releases lack this API and need a JS engine.
package com.facebook.react.modules.core;

/**
 * Stand-in for React Native (no JavaScript runs here): an activity that asks for permissions on
 * a module's behalf and hands the answer to its PermissionListener.
 */
public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
