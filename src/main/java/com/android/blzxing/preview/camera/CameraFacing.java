/*
 * CameraOpener indexes values() by CameraInfo.facing, so BACK must stay first.
 */
package com.android.blzxing.preview.camera;

public enum CameraFacing {
    BACK,
    FRONT
}
