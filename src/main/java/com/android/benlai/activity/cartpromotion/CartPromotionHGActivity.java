/*
 * Shows the trade-up products of a cart promotion and adds the chosen one to the cart. initData
 * keeps the promotion number and order type from the intent, and initOthers loads the products
 * into a CartPromotionAdapter2. The confirm button reads the adapter's selected position and sends
 * that product to addPriceBuyProduct. The load callback and confirmProduct share the products and
 * adapter fields. Confirming before a load has succeeded therefore only shows the choose prompt.
 */
package com.android.benlai.activity.cartpromotion;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CartPromotionAdapter2;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CartPromotionListBean;
import com.android.benlai.request.PriceBuyCartRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * Trade-up products of a cart promotion (type 6), started for a result (request code 0) from the
 * cart and the scan cart, whose list refreshes on return. Extras "sysNo" (the promotion number),
 * "title" and "orderType". The products come from PriceBuyCartRequest.loadCartPromotionProduct;
 * confirming puts the chosen one with its quantity in the cart and returns RESULT_OK.
 */
public class CartPromotionHGActivity extends BasicActivity {

    /**
     * Promotion number from extra "sysNo", sent with both the product load and the add.
     */
    private String sysNo;
    /**
     * Order type from extra "orderType", 0 when absent, sent with both requests.
     */
    private int orderType;
    private ListView productList;
    private CartPromotionAdapter2 adapter;
    /**
     * The same list the adapter was built with, so a position reported by the adapter indexes it
     * directly.
     */
    private List<CartPromotionListBean.ProductsBean> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_promotion_hg);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
        productList = (ListView) findViewById(R.id.lvCartPromotionHgProducts);
        sysNo = getIntent().getStringExtra("sysNo");
        orderType = getIntent().getIntExtra("orderType", 0);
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
        // The activity itself receives the confirm click in onClick.
        findViewById(R.id.tvCartPromotionHgConfirm).setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
        new PriceBuyCartRequest(this).loadCartPromotionProduct(sysNo, orderType, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                CartPromotionListBean bean = JsonUtil.parseObject(data, CartPromotionListBean.class);
                // With an unparsable reply, products becomes null and the adapter receives null.
                products = bean == null ? null : bean.getProducts();
                // Both fields are replaced together on every successful load, keeping the selected
                // position and the list in step.
                adapter = new CartPromotionAdapter2(CartPromotionHGActivity.this, products);
                productList.setAdapter(adapter);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvCartPromotionHgConfirm:
                confirmProduct();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Adds the chosen trade-up product with its quantity; with none chosen a toast asks for one.
     */
    private void confirmProduct() {
        // adapter is null until the first load succeeds. In that case -1 stands for nothing
        // chosen, the same as a negative selection reported by the adapter.
        int position = adapter == null ? -1 : adapter.getSelectedPosition();
        if (position < 0) {
            bluiHandle.showToast(getString(R.string.bl_choose_trade_up));
            return;
        }
        // The position is an index into products; for example, the third row gives 2 and so
        // products.get(2).
        CartPromotionListBean.ProductsBean product = products.get(position);
        // The quantity sent is the qty held in the product bean from the load, together with the
        // promotion number and order type.
        new PriceBuyCartRequest(this).addPriceBuyProduct(sysNo, product.getProductSysNo(), product.getQty(), orderType,
                true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String data) {
                        // Only a successful add sets RESULT_OK; leaving by the back arrow finishes
                        // with the default RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        // On failure the screen stays open, so the user can confirm again or
                        // choose another product.
                        bluiHandle.showToast(msg);
                    }
                });
    }
}
