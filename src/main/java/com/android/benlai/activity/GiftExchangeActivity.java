/*
 * Shows the products that can be exchanged for points in one list, with an empty-state text.
 * onCreate loads the list once through a new GiftExchangeRequest. The JSON array answer is parsed
 * as ProductInfoByList into products, the list GiftExchangeAdapter was given in initData.
 * showProducts then refreshes the adapter and switches between the list and the empty text. There
 * is no paging and no manual reload.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.GiftExchangeAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.request.GiftExchangeRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换: the products the user can have for points (GiftExchangeRequest), listed by
 * GiftExchangeAdapter.
 */
public class GiftExchangeActivity extends BasicActivity {

    private ListView productList;
    private TextView emptyText;

    private List<ProductInfoByList> products = new ArrayList<>();
    private GiftExchangeAdapter productAdapter;

    /**
     * start and launch open the same screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GiftExchangeActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_exchange);
        // Relies on productAdapter from initData, because the callback refreshes it.
        loadProducts();
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_gift_exchange_title));
        productList = (ListView) findViewById(R.id.lv_gift_exchange);
        emptyText = (TextView) findViewById(R.id.tv_gift_exchange_empty);
        productAdapter = new GiftExchangeAdapter(this, products);
        productList.setAdapter(productAdapter);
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

    private void loadProducts() {
        new GiftExchangeRequest(this).loadProducts(true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // An empty body is parsed as no products, so the list is emptied.
                List<ProductInfoByList> page = TextUtils.isEmpty(json) ? null : JsonUtil.parseArray(json, ProductInfoByList.class);
                products.clear();
                if (page != null) {
                    products.addAll(page);
                }
                showProducts();
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // On failure products is left as it was and only the views are refreshed; on the
                // first load that means the empty text shows.
                bluiHandle.showToast(msg);
                showProducts();
            }
        });
    }

    /**
     * Exactly one of productList and emptyText is visible afterwards, chosen by whether products
     * is empty.
     */
    private void showProducts() {
        productAdapter.notifyDataSetChanged();
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        productList.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
