/*
 * Holds shared constants for the camera code: a debug switch, request codes for storage
 * permissions and the camera, a compression quality of 90, and a file provider authority.
 */
package com.pridador.android.camera;

/**
 * 常量
 */

public final class CameraConst {
    /**
     * Compile-time constant, so branches that test it are fixed when the code is built.
     */
    public static final boolean DEBUG = true;
    /**
     * 请求读写存储卡的Request Code
     */
    public static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    public static int READ_EXTERNAL_STORAGE_REQUEST_CODE = 2;
    /**
     * 拍照的Request Code
     */
    public static final int REQUEST_CODE_CAMERA = 2;

    /**
     * 压缩质量
     */
    public static final int COMPRESS_QUALITY = 90;

    public static String PRIDADOR_FILE_PROVIDER = "com.pridador.o2o.android.fileprovider";
}
