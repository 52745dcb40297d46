/*
 * Forwards one camera preview frame to a registered Handler as a message whose arg1 and arg2 are
 * the configured preview width and height and whose object is the frame bytes. After a delivery
 * the handler is cleared, so setHandler must be called again before another frame is passed on.
 */
package com.android.blzxing.preview;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

final class PreviewCallbackHandler implements Camera.PreviewCallback {
    private static final String TAG = PreviewCallbackHandler.class.getSimpleName();
    private final CameraConfigurationManager configManager;
    private Handler handler;
    private int messageWhat;

    PreviewCallbackHandler(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = this.configManager.getCameraResolution();
        // Copied into a local so that the null check and the send use the same reference.
        Handler handler = this.handler;
        if (cameraResolution != null && handler != null) {
            handler.obtainMessage(this.messageWhat, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            // Clearing here makes each registration one-shot; later frames are only logged until a
            // new handler is set.
            this.handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }

    }
}
