/*
 * Chooses the preview size once, in the constructor, for the camera it is given, and keeps it so
 * frame dimensions can be reported.
 */
package com.android.blzxing.preview;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the camera preview size for the screen and remembers it, so each preview frame can be
 * read with the width and height it was taken at.
 */
public final class CameraConfigurationManager {
    private static final String TAG = CameraConfigurationManager.class.getSimpleName();
    private final Point cameraResolution;

    /**
     * Chooses the supported preview size whose shape is closest to the screen's (the larger one on
     * a tie) and sets it on the opened camera. Camera sizes are landscape, so a portrait screen is
     * compared turned on its side.
     */
    public CameraConfigurationManager(Context context, Camera camera) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        // Divides the long side by the short one, so the ratio is at least 1 whichever way the
        // screen is held. Example: 1080x1920 gives 1.778.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);

        Camera.Parameters parameters = camera.getParameters();
        // The camera's current size is kept when the list is null.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Example for a 1.778 screen: 640x480 differs by 0.444 while 1280x720 and
                // 1920x1080 both differ by 0, and 1920x1080 then wins on area.
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                // bestDiff starts at Float.MAX_VALUE, so the first listed size always replaces the
                // camera's current one.
                if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        // Stored as width by height in the camera's landscape terms, not the screen's.
        cameraResolution = new Point(best.width, best.height);
        Log.i(TAG, "Screen " + screen.x + "x" + screen.y + ", preview " + best.width + "x" + best.height);
    }

    /**
     * The preview size set on the camera, in pixels.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }
}
