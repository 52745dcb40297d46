/*
 * Shows the member's identity code as a number and as a barcode. `initData` finds the two views
 * and calls `loadCode`. A successful answer is parsed into `AccessPayCodeBean`, and `showCode`
 * writes the text and draws the barcode with ZXing. Tapping either the barcode or the number
 * requests a fresh code. The shown code changes only when an answer with a non-null code arrives.
 */
package com.android.benlai.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.AccessPayCodeBean;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.IdentityCodeApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 会员付款码：服务端发的身份码，以条形码和数字显示；点击刷新
 */
public class UserAccessCodeActivity extends BasicActivity {

    private ImageView barcodeImage;
    private TextView codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_access_code);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_user_access_code_title));

        barcodeImage = (ImageView) findViewById(R.id.iv_access_code_barcode);
        codeText = (TextView) findViewById(R.id.tv_access_code);
        // The views are found before the request so that the callback has both of them to write
        // into.
        loadCode();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The activity itself is the click listener; both views route to `onClick` below.
        barcodeImage.setOnClickListener(this);
        codeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both ids fall through to the same reload; any other id does nothing.
            case R.id.iv_access_code_barcode:
            case R.id.tv_access_code:
                loadCode();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadCode() {
        new IdentityCodeApi(this).loadIdentityCode(new RequestCallback() {
            @Override
            public void onSuccess(Basebean result, String response) {
                AccessPayCodeBean bean = JsonUtil.parseObject(response, AccessPayCodeBean.class);
                // A missing bean or code leaves the previous code on screen unchanged.
                if (bean != null && bean.getIdentityCode() != null) {
                    showCode(bean.getIdentityCode());
                }
            }

            @Override
            public void onFailure(String code, String message, Basebean result) {
                // On failure only a toast appears; the old code and barcode stay.
                bluiHandle.showToast(message);
            }
        });
    }

    private void showCode(String identityCode) {
        // The number is set first, so if encoding throws, the text shows the new code while the
        // image keeps the previous barcode.
        codeText.setText(identityCode);
        try {
            barcodeImage.setImageBitmap(createBarcode(identityCode));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * A CODE_128 barcode of the code: black bars on a clear ground.
     */
    private Bitmap createBarcode(String contents) throws WriterException {
        // Asks for a 1000 by 100 matrix; the width and height read back below size the bitmap, not
        // these two numbers.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, 1000, 100);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: with width 1000, the pixel at x 5, y 2 sits at index 2
            // * 1000 + 5 = 2005.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and the rest fully transparent, so whatever is
                // behind the image shows between the bars.
                pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0x00000000;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
