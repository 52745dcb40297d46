/*
 * Drives the scan-and-go cart screen against the fake server. Each test sets store 1001, logs in,
 * opens CaptureActivity through route 5 and waits for the starting total of 25.50. It then types a
 * bar code on the screen's keypad, changes a quantity or feeds a camera frame, and checks the
 * total on screen and the cart lines on the server. Cart lines are told apart by store, product
 * and orderType, so the scan cart (typeTwo) and the normal cart (typeOne) hold separate lines for
 * the same product. Waits go through Harness.waitUntil because server answers arrive
 * asynchronously.
 */
package com.android.benlai.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.SubOrderActivity;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.PageRouter;
import com.android.blzxing.CaptureActivity;
import com.android.blzxing.preview.camera.CameraInstance;
import com.android.blzxing.preview.camera.CameraOpener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The scan-and-go cart of the seeded user in store 1001 (有机菠菜 3 at 8.50, 25.50 in all) as the
 * scan route opens it: a typed bar code adds its product, a quantity through the number keypad,
 * an unknown code, and going to the order. The camera has no frame here; a typed code runs the
 * same request as a read one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ScanCartTest {

    /**
     * Cart lines are read from the server's state under this user id.
     */
    private static final String USER = "200001";

    private CaptureActivity scan;

    @Before
    public void store() {
        // The store is set before login and before any screen opens, so every request is for store
        // 1001.
        StoreManager.getInstance().setStoreCode("1001");
        Harness.login("13800000001", "abc12345");
    }

    /** Opens the scanner by its route (PageRouter 5, the scan tab's) and waits for the total. */
    private void openScan(String total) {
        // A bare Activity is enough to route from; the intent it starts must be CaptureActivity,
        // and is taken off its queue to build the scanner.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.route(main, 5, "", "", "", null);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        scan = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        waitForTotal(total);
    }

    private void waitForTotal(final String total) {
        Harness.waitUntil("total " + total, new Harness.Condition() {
            public boolean holds() {
                // The whole text with its 合计：¥ prefix is compared, so 25.50 does not match 125.50.
                return ("合计：¥" + total).equals(text(scan, R.id.tvCaptureTotal));
            }
        });
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Null when the id is not in the activity's layout, so a missing view compares as unequal
        // instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    private static View findByText(View root, String text) {
        // Only a shown TextView with exactly this text matches; the search is depth-first and
        // returns the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View shown(final Activity activity, final String text) {
        Harness.waitUntil(text, new Harness.Condition() {
            public boolean holds() {
                return findByText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        // Searched again after the wait, since the condition only reports that a match exists.
        return findByText(activity.getWindow().getDecorView(), text);
    }

    /** The row (a parent holding the price) of a product name. */
    private static View row(View name) {
        View v = name;
        // Walks up to the first ancestor containing R.id.tv_price; the name must sit inside such a
        // row, as the loop has no other stop.
        while (v.findViewById(R.id.tv_price) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Opens the input pad and types the code on its keys, then the done key. */
    private void typeCode(String code) {
        scan.findViewById(R.id.tvCaptureInput).performClick();
        int[] keys = {R.id.tv_key_0, R.id.tv_key_1, R.id.tv_key_2, R.id.tv_key_3, R.id.tv_key_4,
                R.id.tv_key_5, R.id.tv_key_6, R.id.tv_key_7, R.id.tv_key_8, R.id.tv_key_9};
        for (char c : code.toCharArray()) {
            // c - '0' indexes the key table, so the code must hold digits only; any other
            // character falls outside 0 to 9.
            scan.findViewById(keys[c - '0']).performClick();
        }
        scan.findViewById(R.id.tv_key_sure).performClick();
    }

    private JSONObject line(String productSysNo, int orderType) {
        for (JSONObject line : Harness.server().getState().listOf("cart", USER)) {
            // A line matches on store, orderType and product together; null means the user has no
            // such line.
            if ("1001".equals(line.getString("storeNo")) && line.getIntValue("orderType") == orderType
                    && productSysNo.equals(line.getString("productSysNo"))) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void aTypedCodeAddsItsProductToTheScanCart() {
        openScan("25.50");
        // 6901234500011 is 赣南脐橙 5斤装 at 39.90, which the normal cart holds twice.
        typeCode("6901234500011");

        // 25.50 + 39.90 = 65.40; the scan cart gets its own line of 1, the normal cart's line of 2
        // is untouched, and the button counts the scan cart's 3 + 1 = 4 pieces.
        waitForTotal("65.40");
        View row = row(shown(scan, "赣南脐橙 5斤装"));
        assertEquals("¥39.90", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(1, line("10001", AppConstants.typeTwo).getIntValue("qty"));
        assertEquals(2, line("10001", AppConstants.typeOne).getIntValue("qty"));
        assertEquals("去结算(4)", text(scan, R.id.tvCaptureGoOrder));
    }

    @Test
    public void theKeypadChangesAQuantity() {
        openScan("25.50");
        // The quantity control is found by walking up from the product name; tapping it opens the
        // number keypad popup.
        View qty = row(shown(scan, "有机菠菜 300g")).findViewById(R.id.cnb_lianhua_qty);
        qty.performClick();
        PopupWindow keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keypad.isShowing());
        // The add key raises 3 to 4 and OK applies it: 4 × 8.50 = 34.00, both on the server line
        // and in the row.
        keypad.getContentView().findViewById(R.id.digitkeypad_add).performClick();
        keypad.getContentView().findViewById(R.id.digitkeypad_ok).performClick();

        waitForTotal("34.00");
        assertEquals(4, line("10004", AppConstants.typeTwo).getIntValue("qty"));
        assertEquals("4", ((TextView) row(shown(scan, "有机菠菜 300g")).findViewById(R.id.cnb_lianhua_qty))
                .getText().toString());
    }

    @Test
    public void anUnknownCodeShowsTheError() {
        openScan("25.50");
        typeCode("123456");

        // 123456 matches no product, so the error names the code and nothing is added: the total
        // stays 25.50 and there is no scan line for 10001.
        Harness.waitUntil("error", new Harness.Condition() {
            public boolean holds() {
                return scan.findViewById(R.id.tv_scan_input_error).isShown();
            }
        });
        assertEquals("未找到条码123456对应的商品", text(scan, R.id.tv_scan_input_error));
        assertEquals("合计：¥25.50", text(scan, R.id.tvCaptureTotal));
        assertNull(line("10001", AppConstants.typeTwo));
    }

    @Test
    public void goingToOrderOpensTheCheckoutOfTheScanCart() {
        openScan("25.50");
        // 智利车厘子 (69.00) and 泰国金枕榴莲 (268.00) are 2 pieces of the 满件折: 9折 on 337.00
        typeCode("6901234500028");
        // 25.50 + 69.00 = 94.50; the input is cleared before the second code is typed.
        waitForTotal("94.50");
        scan.findViewById(R.id.iv_scan_input_clear).performClick();
        typeCode("6901234500066");
        // With both fruits the discount applies: 337.00 × 0.9 = 303.30, plus 25.50 of spinach
        // makes 328.80.
        waitForTotal("328.80");
        scan.findViewById(R.id.tvCaptureGoOrder).performClick();

        Harness.waitUntil("checkout", new Harness.Condition() {
            public boolean holds() {
                // Checkout starts asynchronously; peek leaves the intent queued for
                // getNextStartedActivity below.
                return Shadows.shadowOf(scan).peekNextStartedActivity() != null;
            }
        });
        Intent intent = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals(SubOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The order screen learns which cart to check out from the orderType extra.
        assertEquals(AppConstants.typeTwo, intent.getIntExtra("orderType", 0));
        final SubOrderActivity order = Robolectric.buildActivity(SubOrderActivity.class, intent).setup().get();
        // Only the scan cart's 5 pieces go to the order, not the normal cart's, at the cart's amount.
        Harness.waitUntil("order", new Harness.Condition() {
            public boolean holds() {
                return "共5件".equals(text(order, R.id.tv_suborder_qty));
            }
        });
        assertEquals("实付：¥328.80", text(order, R.id.tv_suborder_total));
        // The scan line is still on the server after the order screen opens.
        assertNotNull(line("10004", AppConstants.typeTwo));
    }

    /**
     * A back camera turned 90 degrees, as phones have it, gives a frame holding the EAN-13 code
     * of 赣南脐橙 5斤装 lying on its side: the scanner reads it and adds the product as a typed
     * code would.
     */
    @Test
    public void aCodeInTheCameraFrameAddsItsProduct() throws Exception {
        // Camera 0 is registered and the camera permission granted before the scanner opens, so it
        // finds a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openScan("25.50");
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.svCapturePreview)).getHolder();
        // Robolectric creates no surface by itself; calling the holder's callbacks by hand starts
        // the camera preview.
        for (SurfaceHolder.Callback callback : ((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Object cameraManager = ReflectionHelpers.getField(scan, "cameraManager");
        CameraInstance camera = ReflectionHelpers.getField(cameraManager, "cameraInstance");
        // The preview size comes from the opened camera so the frame matches what the scanner
        // decodes.
        Camera.Size size = camera.getCamera().getParameters().getPreviewSize();

        // The sensor's rows run down the upright screen: a bar of the code is a row of the frame.
        BitMatrix code = new EAN13Writer().encode("6901234500011", BarcodeFormat.EAN_13, size.height, 1);
        // width × height × 3 / 2 bytes is one NV21 frame, a luma plane of width × height followed
        // by chroma; only luma is filled, and chroma stays 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Every pixel of row y takes the code's module at size.height - 1 - y, black as 0
                // and white as 255, so the code runs down the frame in reverse order.
                frame[x + y * size.width] = (byte) (code.get(size.height - 1 - y, 0) ? 0 : 255);
            }
        }
        // The shadow hands the frame to the preview callback the scanner set, as a real camera
        // would.
        Shadows.shadowOf(camera.getCamera()).invokePreviewCallback(frame);

        // The read code adds 赣南脐橙 just as the typed one does: 25.50 + 39.90 = 65.40.
        waitForTotal("65.40");
        assertEquals(1, line("10001", AppConstants.typeTwo).getIntValue("qty"));
    }

    /** A camera id beyond the device's cameras opens nothing (CameraOpener read its info first). */
    @Test
    public void aMissingCameraIdOpensNothing() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Only camera 0 is known, so id 3 gives null.
        assertNull(CameraOpener.openCamera(3));
    }
}
