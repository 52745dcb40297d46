/*
 * Loads the products of one cart promotion once and shows them in a read-only list. initData sets
 * the title from the intent and finds the list view. initOthers reads the promotion number and
 * order type, requests the products, and installs a ProductPromotionAdapter when the reply
 * arrives. The back arrow only finishes.
 */
package com.android.benlai.activity.cartpromotion;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.ProductPromotionAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CartPromotionListBean;
import com.android.benlai.request.PriceBuyCartRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Products of a cart promotion (type 5), opened from the cart and the scan cart with extras
 * "sysNo" (the promotion number), "title" and "orderType". The products come from
 * PriceBuyCartRequest.loadCartPromotionProduct and are listed read-only; a row opens the product.
 */
public class CartPromotionActivity extends BasicActivity {

    private ListView productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_promotion);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
        productList = (ListView) findViewById(R.id.lvCartPromotionProducts);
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
    }

    @Override
    protected void initOthers() {
        // When "sysNo" is absent, null is passed on; orderType falls back to 0 when "orderType" is
        // missing.
        String sysNo = getIntent().getStringExtra("sysNo");
        int orderType = getIntent().getIntExtra("orderType", 0);
        new PriceBuyCartRequest(this).loadCartPromotionProduct(sysNo, orderType, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                // The reply is copied into a fresh list so the adapter always gets a non-null
                // list: an unparsable reply or a bean without products gives an empty list.
                CartPromotionListBean bean = JsonUtil.parseObject(data, CartPromotionListBean.class);
                ArrayList<CartPromotionListBean.ProductsBean> products = new ArrayList<>();
                if (bean != null && bean.getProducts() != null) {
                    products.addAll(bean.getProducts());
                }
                // The adapter is set only once the reply has arrived; until then the list has no
                // adapter and shows nothing.
                productList.setAdapter(new ProductPromotionAdapter(CartPromotionActivity.this, products));
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // On failure the list keeps no adapter, so apart from the toast the screen stays
                // empty.
                bluiHandle.showToast(msg);
            }
        });
    }
}
