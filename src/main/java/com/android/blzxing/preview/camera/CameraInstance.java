/*
 * Immutable record of an opened camera: the id it was opened with, the Camera object, the
 * direction it faces and its orientation, as read from CameraInfo by CameraOpener.
 */
package com.android.blzxing.preview.camera;

import android.hardware.Camera;

public final class CameraInstance {
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public CameraInstance(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public CameraFacing getFacing() {
        return this.facing;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public String toString() {
        // For example, camera 0 facing BACK with orientation 90 prints "Camera #0 : BACK,90".
        return "Camera #" + this.cameraId + " : " + this.facing + ',' + this.orientation;
    }
}
