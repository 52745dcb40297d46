package com.android.blzxing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CartItemActionListener;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CartPromotionInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.LianhuaCartRequest;
import com.android.benlai.request.PriceBuyCartRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.view.ScanInputView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Scan and go: products are added to the in-store ("lianhua") cart, orderType typeTwo, by their
 * bar code, typed in the input pad, and the cart below takes the changes through
 * CartActionListener. The gift and trade-up screens are started for a result with request code
 * 0, and the cart reloads when they return.
 */
public class CaptureActivity extends BasicActivity implements CartItemActionListener.CartActionListener {

    private ScanInputView scanInput;
    private RecyclerView cartRecycler;
    private CartItemActionListener cartAdapter;

    /**
     * Every cart request answers with the whole cart, which is drawn again; a failure shows the
     * server's message.
     */
    private RequestCallback cartCallback = new RequestCallback() {
        @Override
        public void onSuccess(Basebean basebean, String data) {
            showCart(basebean);
        }

        @Override
        public void onFailure(String code, String msg, Basebean basebean) {
            bluiHandle.showToast(msg);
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
        navigationBar.setTitle(getString(R.string.screens3_capture_title));
        scanInput = (ScanInputView) findViewById(R.id.sivCaptureInput);
        cartRecycler = (RecyclerView) findViewById(R.id.rvCaptureCart);
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CartItemActionListener(this, null, this);
        cartRecycler.setAdapter(cartAdapter);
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
                addProduct(value);
            }
        });
        scanInput.setInputScanCloseListener(new ScanInputView.OnInputCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
    }

    @Override
    protected void initOthers() {
        loadCart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            loadCart();
        }
    }

    /**
     * A plain View, so that the result can be passed where both a View and an IBinder overload are
     * open, as PopupWindow.showAtLocation is for the number keypad.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private String getStoreNo() {
        return StoreManager.getInstance().getStoreNo();
    }

    private void loadCart() {
        new LianhuaCartRequest().loadLianhuaCart(getStoreNo(), AppConstants.typeTwo, true, cartCallback);
    }

    /**
     * Adds the product of the typed bar code; a refused code is shown under the input.
     */
    private void addProduct(String code) {
        new LianhuaCartRequest().addLianhuaCart(getStoreNo(), code, AppConstants.typeTwo, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                scanInput.hideError();
                showCart(basebean);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                scanInput.showError(msg);
            }
        });
    }

    private void showCart(Basebean basebean) {
        CartPromotionInfo info = JsonUtil.parseObject(basebean.getData(), CartPromotionInfo.class);
        cartAdapter.updatePromotionInfo(info);
    }

    @Override
    public void deleteProduct(String cartSysNo) {
        new LianhuaCartRequest().clearLianhuaCartProduct(getStoreNo(), cartSysNo, AppConstants.typeTwo, true,
                cartCallback);
    }

    /**
     * select is the row's current state: a ticked row is unticked and the other way round.
     */
    @Override
    public void updateSelect(String cartSysNo, int select) {
        int isTick = select == 1 ? 0 : 1;
        new LianhuaCartRequest().tickLianhuaProduct(getStoreNo(), cartSysNo, AppConstants.typeTwo, isTick, true,
                cartCallback);
    }

    @Override
    public void changeQty(String qty, String cartSysNo) {
        new LianhuaCartRequest().updateLianhuaCart(getStoreNo(), cartSysNo, AppConstants.typeTwo, qty, true,
                cartCallback);
    }

    /**
     * Removes the trade-up products of the promotion from the cart.
     */
    @Override
    public void removeGift(String paperNo) {
        new PriceBuyCartRequest(this).delPriceBuyProduct(paperNo, AppConstants.typeTwo, true, cartCallback);
    }
}
