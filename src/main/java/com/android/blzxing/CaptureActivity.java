/*
 * Ties camera, decoder and cart together. Surface creation and onResume open the camera once
 * permission is granted and start the decoder. Every code, read or typed, goes through addProduct.
 * Its answer redraws the cart, and after SCAN_PAUSE_MS resumeScan lets the decoder ask for frames
 * again. onPause cancels that pending resume, stops the decoder and closes the camera. hasSurface
 * gates opening, the input pad's visibility decides whether the decoder runs, and cartInfo holds
 * the last cart shown.
 */
package com.android.blzxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.SubOrderActivity;
import com.android.benlai.adapter.CartItemActionListener;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.bean.CartPromotionInfo;
import com.android.benlai.bean.CartPromotionProductBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.LianhuaCartRequest;
import com.android.benlai.request.PriceBuyCartRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.view.ScanInputView;
import com.android.benlai.view.ZxingCartScrollView;
import com.android.blzxing.preview.CameraManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan and go: products are added to the in-store ("lianhua") cart, orderType typeTwo, by their
 * bar code, read from the camera's preview or typed in the input pad; both run the same request.
 * The cart lies over the preview in a ZxingCartScrollView and takes the changes through
 * CartActionListener; the bottom bar ticks all and goes to the order. The gift and trade-up
 * screens are started for a result with request code 0, and the cart reloads when they return.
 */
public class CaptureActivity extends BasicActivity implements CartItemActionListener.CartActionListener {

    /**
     * Request code of the camera permission question, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * After a code was read the camera rests this long, so the same code is not added again at
     * once.
     */
    private static final long SCAN_PAUSE_MS = 1500;

    private ScanInputView scanInput;
    private ZxingCartScrollView cartScroll;
    private View previewSpace;
    private TextView hintText;
    private TextView emptyText;
    private RecyclerView cartRecycler;
    private CartItemActionListener cartAdapter;
    private View bottomBar;
    private ImageView tickAllImage;
    private TextView totalText;
    private TextView goOrderText;
    private SurfaceView previewView;
    private CameraManager cameraManager;
    private BarcodeDecoder decoder;
    /**
     * True between surfaceCreated and surfaceDestroyed; the camera is opened only while true,
     * because the preview needs a surface.
     */
    private boolean hasSurface;
    /**
     * Kept only in this instance, so a recreated activity asks again.
     */
    private boolean cameraPermissionAsked;
    /**
     * The cart last shown, which the tick-all control reads.
     */
    private CartPromotionInfo cartInfo;

    /**
     * Every cart request answers with the whole cart, which is drawn again; a failure shows the
     * server's message, and the cart when the answer carries it.
     */
    private RequestCallback cartCallback = new RequestCallback() {
        @Override
        public void onSuccess(Basebean basebean, String data) {
            showCart(basebean);
        }

        @Override
        public void onFailure(String code, String msg, Basebean basebean) {
            bluiHandle.showToast(msg);
            // A failure that still carries a cart redraws it, so the list stays in line with the
            // server's state.
            if (basebean != null) {
                showCart(basebean);
            }
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Only the first creation after a destroy opens the camera; onResume covers a surface
            // that outlived a pause.
            if (!hasSurface) {
                hasSurface = true;
                startCamera();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is not closed here; onPause closes it.
            hasSurface = false;
        }
    };

    private final Runnable resumeScan = new Runnable() {
        @Override
        public void run() {
            // The pad may have opened during the pause, so its visibility is checked when the
            // delay ends. showInput(false) restarts the decoder itself.
            if (scanInput.getVisibility() != View.VISIBLE) {
                decoder.requestFrame();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_capture_title));
        scanInput = (ScanInputView) findViewById(R.id.sivCaptureInput);
        cartScroll = (ZxingCartScrollView) findViewById(R.id.zsvCaptureCart);
        previewSpace = findViewById(R.id.vCapturePreviewSpace);
        hintText = (TextView) findViewById(R.id.tvCaptureHint);
        emptyText = (TextView) findViewById(R.id.tvCaptureEmpty);
        bottomBar = findViewById(R.id.llCaptureBottom);
        tickAllImage = (ImageView) findViewById(R.id.ivCaptureTickAll);
        totalText = (TextView) findViewById(R.id.tvCaptureTotal);
        goOrderText = (TextView) findViewById(R.id.tvCaptureGoOrder);
        bottomBar.setVisibility(View.GONE);
        cartRecycler = (RecyclerView) findViewById(R.id.rvCaptureCart);
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        cartRecycler.setNestedScrollingEnabled(false);
        // The activity is both the context and the CartActionListener that receives each row's
        // changes.
        cartAdapter = new CartItemActionListener(this, null, this);
        cartRecycler.setAdapter(cartAdapter);
        previewView = (SurfaceView) findViewById(R.id.svCapturePreview);
        cameraManager = new CameraManager(getApplicationContext());
        // The decoder reports on the main thread, so addProduct runs there, as it does for a typed
        // code.
        decoder = new BarcodeDecoder(cameraManager, new BarcodeDecoder.OnDecodedListener() {
            @Override
            public void onDecoded(String text) {
                addProduct(text);
            }
        });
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
        scanInput.setInputScanDoneListener(new ScanInputView.OnInputDoneListener() {
            @Override
            public void onDone(String value) {
                // Typed codes are trimmed; codes read by the camera are passed as read.
                addProduct(value.trim());
            }
        });
        scanInput.setInputScanCloseListener(new ScanInputView.OnInputCloseListener() {
            @Override
            public void onClose() {
                showInput(false);
            }
        });
        cartScroll.setScrollListener(new ZxingCartScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int scrollY, int scrollX) {
                // The hint fades as the cart is pulled up over the preview.
                int space = previewSpace.getHeight();
                // Example: with a space of 400, scrollY 100 gives alpha 0.75, and 400 or more
                // gives 0. A zero height, before layout, keeps the hint fully shown and avoids
                // dividing by zero.
                hintText.setAlpha(space == 0 ? 1f : Math.max(0f, 1f - (float) scrollY / space));
            }

            @Override
            public void onScrollStop(int scrollY, int scrollX) {
                // The cart rests either down, below the preview, or pulled up over it.
                int space = previewSpace.getHeight();
                // Only stops strictly inside the preview snap. With a space of 400, a stop at 150
                // goes back to 0 and a stop at 250 goes to 400.
                if (scrollY > 0 && scrollY < space) {
                    cartScroll.smoothScrollTo(0, scrollY < space / 2 ? 0 : space);
                }
            }
        });
        // These three clicks reach onClick because this activity is their listener.
        findViewById(R.id.tvCaptureInput).setOnClickListener(this);
        findViewById(R.id.llCaptureTickAll).setOnClickListener(this);
        goOrderText.setOnClickListener(this);
        previewView.getHolder().addCallback(surfaceCallback);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvCaptureInput:
                showInput(true);
                break;
            case R.id.llCaptureTickAll:
                // Unticks everything when all is ticked, otherwise ticks everything.
                int isTick = allTicked() ? 0 : 1;
                new LianhuaCartRequest().tickAllLianhuaProducts(getStoreNo(), AppConstants.typeTwo, isTick, true,
                        cartCallback);
                break;
            case R.id.tvCaptureGoOrder:
                goOrder();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void initOthers() {
        // The cart is loaded once here. After that it changes through each request's answer and
        // the reload in onActivityResult.
        loadCart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume there is no surface yet, so surfaceCreated opens the camera. Later
        // resumes reopen it here when the surface survived the pause.
        if (hasSurface) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        // The pending resume and the decoder are stopped before the camera closes, so no frame is
        // requested from a released camera.
        cartScroll.removeCallbacks(resumeScan);
        decoder.stop();
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasSurface) {
                    startCamera();
                }
            } else {
                showNoCamera();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so the cart also reloads when those screens are left without a
        // change.
        if (requestCode == 0) {
            loadCart();
        }
    }

    /**
     * Opens the camera onto the preview and starts reading codes, once the camera may be used;
     * without a camera the codes are typed.
     */
    private void startCamera() {
        // Nothing opens without permission. The answer comes to onRequestPermissionsResult, which
        // calls back here if the surface still exists.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asked once per screen: a refusal leaves the input pad, not the question again.
            if (cameraPermissionAsked) {
                showNoCamera();
            } else {
                cameraPermissionAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        try {
            // false means no camera was found. An IOException comes from attaching the preview to
            // the surface.
            if (!cameraManager.openDriver(previewView.getHolder())) {
                showNoCamera();
                return;
            }
            cameraManager.startPreview();
        } catch (IOException e) {
            showNoCamera();
            return;
        } catch (RuntimeException e) {
            // Camera.open throws when the camera is held by another app or the service fails.
            showNoCamera();
            return;
        }
        // While the pad is shown the camera previews but does not read; closing the pad starts the
        // decoder through showInput.
        if (scanInput.getVisibility() != View.VISIBLE) {
            decoder.start();
        }
    }

    private void showNoCamera() {
        hintText.setText(R.string.bl_capture_no_camera);
        showInput(true);
    }

    /**
     * The input pad replaces the camera while it is shown; closing it lets the camera read again.
     */
    private void showInput(boolean show) {
        scanInput.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            decoder.stop();
        } else if (cameraManager.isOpen()) {
            decoder.start();
        }
    }

    private String getStoreNo() {
        return StoreManager.getInstance().getStoreNo();
    }

    private void loadCart() {
        new LianhuaCartRequest().loadLianhuaCart(getStoreNo(), AppConstants.typeTwo, true, cartCallback);
    }

    /**
     * Adds the product of a bar code, typed or read by the camera; a refused code is shown under
     * the input, or as a toast while the camera reads. The camera reads again a while after the
     * answer.
     */
    private void addProduct(String code) {
        // Done stays disabled until the answer arrives, so the same typed code cannot be sent
        // twice; both answers enable it again.
        scanInput.setDoneEnable(false);
        new LianhuaCartRequest().addLianhuaCart(getStoreNo(), code, AppConstants.typeTwo, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                scanInput.setDoneEnable(true);
                scanInput.hideError();
                showCart(basebean);
                // The decoder stopped asking for frames after this code. resumeScan asks again
                // after the pause, and does nothing if the pad is shown.
                cartScroll.postDelayed(resumeScan, SCAN_PAUSE_MS);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                scanInput.setDoneEnable(true);
                // The error goes where the user is looking: under the pad if it is open, otherwise
                // as a toast.
                if (scanInput.getVisibility() == View.VISIBLE) {
                    scanInput.showError(msg);
                } else {
                    bluiHandle.showToast(msg);
                }
                cartScroll.postDelayed(resumeScan, SCAN_PAUSE_MS);
            }
        });
    }

    /**
     * The server accepted the ticked products for an order: the checkout screen opens on the scan
     * cart.
     */
    private void goOrder() {
        new LianhuaCartRequest().goLianhuaOrder(getStoreNo(), AppConstants.typeTwo, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                SubOrderActivity.start(CaptureActivity.this, getStoreNo(), AppConstants.typeTwo);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
            }
        });
    }

    /**
     * Shows the cart carried in the answer's data, with the totals of its ticked products; an
     * answer without a cart changes nothing.
     */
    private void showCart(Basebean basebean) {
        CartPromotionInfo info = JsonUtil.parseObject(basebean.getData(), CartPromotionInfo.class);
        if (info == null) {
            return;
        }
        // Stored before the counts below, because products() and allTicked read cartInfo.
        cartInfo = info;
        cartAdapter.updatePromotionInfo(info);
        boolean empty = products().isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Follows allTicked, so an empty cart shows unticked.
        tickAllImage.setBackgroundResource(allTicked() ? R.drawable.cart_selected : R.drawable.cart_unselected);
        // The total amount and count come from the server's answer, not from summing the rows.
        totalText.setText(getString(R.string.bl_capture_total, info.getTotalAmt()));
        goOrderText.setText(getString(R.string.bl_capture_go_order, info.getTotalCount()));
    }

    /**
     * Every product of the cart shown, alone or in a promotion.
     */
    private List<CartNormalProductBean> products() {
        List<CartNormalProductBean> products = new ArrayList<>();
        // Loose products come first, then each promotion's products in order; null lists are
        // skipped.
        if (cartInfo != null && cartInfo.getProductList() != null) {
            products.addAll(cartInfo.getProductList());
        }
        if (cartInfo != null && cartInfo.getPromotionList() != null) {
            for (CartPromotionProductBean promotion : cartInfo.getPromotionList()) {
                if (promotion.getProductList() != null) {
                    products.addAll(promotion.getProductList());
                }
            }
        }
        return products;
    }

    /**
     * Whether the cart has products and every one of them is ticked.
     */
    private boolean allTicked() {
        List<CartNormalProductBean> products = products();
        for (CartNormalProductBean product : products) {
            // Only select 1 counts as ticked.
            if (product.getSelect() != 1) {
                return false;
            }
        }
        return !products.isEmpty();
    }

    @Override
    public void deleteProduct(String cartSysNo) {
        // cartSysNo names the cart row; the answer redraws the whole cart.
        new LianhuaCartRequest().clearLianhuaCartProduct(getStoreNo(), cartSysNo, AppConstants.typeTwo, true,
                cartCallback);
    }

    /**
     * select is the row's current state: a ticked row is unticked and the other way round.
     */
    @Override
    public void updateSelect(String cartSysNo, int select) {
        // Example: select 1 gives isTick 0, which unticks; select 0 gives isTick 1.
        int isTick = select == 1 ? 0 : 1;
        new LianhuaCartRequest().tickLianhuaProduct(getStoreNo(), cartSysNo, AppConstants.typeTwo, isTick, true,
                cartCallback);
    }

    @Override
    public void changeQty(String qty, String cartSysNo) {
        // qty is passed on as the string the row gives; a refusal shows its message and any cart
        // the answer carries.
        new LianhuaCartRequest().updateLianhuaCart(getStoreNo(), cartSysNo, AppConstants.typeTwo, qty, true,
                cartCallback);
    }

    /**
     * Removes the trade-up products of the promotion from the cart.
     */
    @Override
    public void removeGift(String paperNo) {
        // Uses another request class, but the same callback redraws the cart.
        new PriceBuyCartRequest(this).delPriceBuyProduct(paperNo, AppConstants.typeTwo, true, cartCallback);
    }
}
