/*
 * Opens a camera and wraps it, with its facing and orientation, in a CameraInstance. A negative id
 * asks for the first back-facing camera and falls back to camera 0 when there is none. A
 * non-negative id opens that camera, or returns null when the id is out of range.
 */
package com.android.blzxing.preview.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraOpener {
    private static final String TAG = CameraOpener.class.getName();

    private CameraOpener() {
    }

    public static CameraInstance openCamera(int id) {
        int index = android.hardware.Camera.getNumberOfCameras();
        // With no cameras at all, null is returned before the id is examined.
        if (index == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        } else {
            // useBack is true only for a non-negative, explicit id; a negative id takes the search
            // branch.
            boolean useBack = id >= 0;
            android.hardware.Camera.CameraInfo cameraInfo = null;
            if (!useBack) {
                // No back-facing camera found leaves the id out of range
                id = index;
                for (int i = 0; i < index; i++) {
                    cameraInfo = new android.hardware.Camera.CameraInfo();
                    android.hardware.Camera.getCameraInfo(i, cameraInfo);
                    if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                        id = i;
                        break;
                    }
                    // Reset so that the info of a camera that did not match is never used for the
                    // result.
                    cameraInfo = null;
                }
            } else if (id < index) {
                cameraInfo = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(id, cameraInfo);
            }
            android.hardware.Camera camera;
            if (id < index) {
                Log.i(TAG, "Opening camera #" + id);
                camera = android.hardware.Camera.open(id);
            } else {
                if (useBack) {
                    Log.w(TAG, "Requested camera does not exist: " + id);
                    camera = null;
                } else {
                    // Example: with two front-facing cameras and id -1, id stays 2, so camera 0 is
                    // opened here.
                    Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                    id = 0;
                    camera = android.hardware.Camera.open(0);
                    cameraInfo = new android.hardware.Camera.CameraInfo();
                    android.hardware.Camera.getCameraInfo(0, cameraInfo);
                }
            }

            // cameraInfo is filled on every path that opens a camera, and always for the opened
            // id, so the facing and orientation match the returned Camera.
            return camera == null ? null : new CameraInstance(id, camera, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
        }
    }
}
