/*
 * Reads bar codes on a dedicated HandlerThread, one frame at a time. requestFrame asks
 * CameraManager to deliver the next preview frame as a MSG_FRAME message to the decode handler,
 * and handleMessage decodes it. If no code is found it asks again; if one is found it posts the
 * text to the main thread and stops asking. start and stop create and tear down the thread and
 * handler, and requestFrame does nothing between stop and start. The MultiFormatReader is
 * configured once and then used only on the decode thread.
 */
package com.android.blzxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.blzxing.preview.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Reads bar codes from the camera's preview frames on a thread of its own: a frame that holds a
 * code is reported to the listener on the main thread, a frame without one asks the camera for
 * the next. After a report no frame is asked for until requestFrame is called again.
 */
final class BarcodeDecoder implements Handler.Callback {
    /**
     * The what of the only message the camera delivers; handleMessage refuses any other.
     */
    private static final int MSG_FRAME = 1;

    /**
     * Receives the text of each code read, on the main thread.
     */
    interface OnDecodedListener {
        void onDecoded(String text);
    }

    private final CameraManager cameraManager;
    private final OnDecodedListener listener;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread thread;
    private Handler decodeHandler;

    BarcodeDecoder(CameraManager cameraManager, OnDecodedListener listener) {
        this.cameraManager = cameraManager;
        this.listener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Naming these formats lets the reader skip every other format on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /**
     * Starts the decoding thread and asks for the first frame.
     */
    void start() {
        // A second start while running only asks for another frame, so the caller can use it to
        // resume after a report.
        if (thread == null) {
            thread = new HandlerThread("BarcodeDecoder");
            thread.start();
            decodeHandler = new Handler(thread.getLooper(), this);
        }
        requestFrame();
    }

    /**
     * Asks the camera for the next frame; nothing while the thread is stopped.
     */
    void requestFrame() {
        if (decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_FRAME);
        }
    }

    void stop() {
        if (thread != null) {
            // Drops frames already queued so none is decoded after stop, then ends the looper.
            // Clearing decodeHandler makes later requestFrame calls do nothing.
            decodeHandler.removeCallbacksAndMessages(null);
            thread.quit();
            thread = null;
            decodeHandler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_FRAME) {
            return false;
        }
        final String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2, cameraManager.getOrientation());
        if (text == null) {
            // No code in this frame, so ask at once for the next; the loop runs until a code is
            // found or stop is called.
            requestFrame();
        } else {
            // No new frame is requested on this path, so reading pauses until requestFrame or
            // start is called.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDecoded(text);
                }
            });
        }
        return true;
    }

    /**
     * The text of the code in a YUV frame, or null. A sensor turned a quarter against the upright
     * screen gives frames lying on their side: the luminance plane is turned back first, so that a
     * bar code held upright in the viewfinder is read across its bars.
     */
    private String decode(byte[] data, int width, int height, int orientation) {
        if (orientation == 90 || orientation == 270) {
            // Turns the luminance plane a quarter clockwise: pixel (x, y) goes to row x, column
            // height-1-y of a frame that is height pixels wide. Example with width 4 and height 2:
            // pixel (0,0) goes to index 0*2+2-0-1 = 1, and pixel (3,1) goes to 3*2+2-1-1 = 6. Only
            // the first width*height bytes, the luminance, are copied.
            byte[] turned = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = turned;
            int w = width;
            width = height;
            height = w;
        }
        // The whole frame is the crop area, and false means it is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState keeps the hints set in the constructor, whereas
            // MultiFormatReader.decode(image) would set them back to none first.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after every frame, read or not, so no reader state carries over into the next
            // frame.
            reader.reset();
        }
    }
}
