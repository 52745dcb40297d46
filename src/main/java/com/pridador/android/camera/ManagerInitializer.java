/*
 * Single-instance enum whose init builds the module's shared FileProvider authority from the app's
 * package name.
 */
package com.pridador.android.camera;

import android.content.Context;

/**
 * 摄像头模块初始化（单例）
 */
public enum ManagerInitializer {
    i;

    /**
     * Points the module's FileProvider authority at this app: "<package name>.fileprovider".
     */
    public void init(Context context) {
        CameraConst.PRIDADOR_FILE_PROVIDER = context.getPackageName() + ".fileprovider";
    }
}
