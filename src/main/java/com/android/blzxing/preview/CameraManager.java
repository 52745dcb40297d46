/*
 * Owns the one open camera and its preview state behind synchronized methods. requestPreviewFrame
 * is called from the decode thread, while opening, closing and the preview calls come from the
 * main thread. openDriver must run before startPreview. requestPreviewFrame acts only between
 * startPreview and stopPreview. closeDriver stops the preview and releases the camera, after which
 * openDriver can open it again.
 */
package com.android.blzxing.preview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.android.blzxing.preview.camera.CameraInstance;
import com.android.blzxing.preview.camera.CameraOpener;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opened through CameraOpener (the first back camera), its preview sized by
 * CameraConfigurationManager and shown on a surface; single preview frames are handed to a
 * handler through PreviewCallbackHandler, one per requestPreviewFrame call.
 */
public final class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();
    private final Context context;
    private CameraInstance cameraInstance;
    private PreviewCallbackHandler previewCallback;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera, when it is not open yet, and shows its preview on the holder's surface.
     *
     * @return false when the device has no camera
     */
    public synchronized boolean openDriver(SurfaceHolder holder) throws IOException {
        if (cameraInstance == null) {
            CameraInstance opened = CameraOpener.openCamera(-1);
            // Nothing is stored on null, so a later call tries to open again.
            if (opened == null) {
                return false;
            }
            cameraInstance = opened;
            Camera camera = opened.getCamera();
            // The configuration sets the preview size before the preview starts, and the callback
            // keeps that size to report each frame's dimensions.
            previewCallback = new PreviewCallbackHandler(new CameraConfigurationManager(context, camera));
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera supports it; otherwise its default
            // focus stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The screen stays upright, so the sensor's own turn is the preview's.
            camera.setDisplayOrientation(opened.getOrientation());
            Log.i(TAG, "Opened " + opened);
        }
        // Runs on every call, so a new surface is attached even when the camera was already open.
        cameraInstance.getCamera().setPreviewDisplay(holder);
        return true;
    }

    public synchronized boolean isOpen() {
        return cameraInstance != null;
    }

    /**
     * The sensor's turn against the upright screen, in degrees (0, 90, 180, 270).
     */
    public synchronized int getOrientation() {
        // 0 while closed, which BarcodeDecoder treats as upright.
        return cameraInstance == null ? 0 : cameraInstance.getOrientation();
    }

    public synchronized void closeDriver() {
        if (cameraInstance != null) {
            // The preview stops before release, so the one-shot callback and its handler are
            // cleared first.
            stopPreview();
            cameraInstance.getCamera().release();
            cameraInstance = null;
            previewCallback = null;
        }
    }

    public synchronized void startPreview() {
        // A second call while previewing does nothing.
        if (cameraInstance != null && !previewing) {
            cameraInstance.getCamera().startPreview();
            previewing = true;
        }
    }

    /**
     * Stops the preview; a frame asked for and not yet taken is not delivered.
     */
    public synchronized void stopPreview() {
        if (cameraInstance != null && previewing) {
            cameraInstance.getCamera().setOneShotPreviewCallback(null);
            cameraInstance.getCamera().stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as a message of the given what, with the width in
     * arg1, the height in arg2 and the YUV bytes in obj. Nothing happens while there is no preview.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (cameraInstance != null && previewing) {
            // The handler is set before the callback is registered, so the frame, when taken, goes
            // to it. The callback fires once, so each frame needs a new call, which matches
            // BarcodeDecoder's one-request-per-frame loop.
            previewCallback.setHandler(handler, message);
            cameraInstance.getCamera().setOneShotPreviewCallback(previewCallback);
        }
    }
}
