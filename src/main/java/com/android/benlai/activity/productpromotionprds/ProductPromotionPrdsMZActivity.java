/*
 * Does the same load as ProductPromotionPrdsHGActivity, with a gift list added. The intent's
 * "sysNo" and the store number go to ProductPromotionRequest, and a parsed answer is handed to
 * showPromotion. showPromotion fills the description, the gift list and the product list. All four
 * views are found in initData before loadProducts runs, because the callback writes into them.
 */
package com.android.benlai.activity.productpromotionprds;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.PromotionGiftAdapter;
import com.android.benlai.adapter.PromotionProductAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductPromotionPrd;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.ProductPromotionRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Products of a gift promotion (types 0, 1 and 6) opened from the product detail page with
 * extras "title" and "sysNo": the promotion's words, its gifts and its products.
 */
public class ProductPromotionPrdsMZActivity extends BasicActivity {

    private TextView descText;
    private TextView giftsTitleText;
    private ListView giftListView;
    private ListView productListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_promotion_prds_mz);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
        descText = (TextView) findViewById(R.id.tvPromotionDesc);
        giftsTitleText = (TextView) findViewById(R.id.tvPromotionGiftsTitle);
        giftListView = (ListView) findViewById(R.id.lvPromotionGifts);
        productListView = (ListView) findViewById(R.id.lvPromotionProducts);
        // This is the last step of initData, after every view field has been assigned.
        loadProducts();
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
        new ProductPromotionRequest(this).getPromotionProducts(getIntent().getStringExtra("sysNo"),
                StoreManager.getInstance().getStoreNo(), true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String data) {
                        ProductPromotionPrd promotion = JsonUtil.parseObject(data, ProductPromotionPrd.class);
                        // A body that parses to null skips showPromotion, so both lists stay
                        // without adapters and the description stays empty.
                        if (promotion != null) {
                            showPromotion(promotion);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        // A failure only toasts the server message, and nothing on screen changes.
                        bluiHandle.showToast(msg);
                    }
                });
    }

    /**
     * Copies each nullable list into a fresh ArrayList, so the adapters always get a non-null
     * list. For example, null gifts and two products give a hidden gift title, an empty gift list
     * and two product rows.
     */
    private void showPromotion(ProductPromotionPrd promotion) {
        descText.setText(promotion.getPromotionDesc());
        ArrayList<ProductPromotionPrd.GiftsBean> gifts = new ArrayList<>();
        if (promotion.getGifts() != null) {
            gifts.addAll(promotion.getGifts());
        }
        // Without gifts the gift title goes too.
        giftsTitleText.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter is set even when gifts is empty, so a later call replaces any earlier gift
        // rows.
        giftListView.setAdapter(new PromotionGiftAdapter(this, gifts));
        ArrayList<ProductPromotionPrd.ProductListBean> products = new ArrayList<>();
        if (promotion.getProductList() != null) {
            products.addAll(promotion.getProductList());
        }
        // Like the gift list, this always gets a new adapter, built over the copied list.
        productListView.setAdapter(new PromotionProductAdapter(this, products));
    }
}
