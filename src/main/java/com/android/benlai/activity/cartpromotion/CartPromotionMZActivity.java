package com.android.benlai.activity.cartpromotion;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartRequest;
import com.android.benlai.adapter.CartPromotionGiftAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CartPromotionInfo;
import com.android.benlai.bean.CartPromotionProductBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.GiftCartRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * Gift choice of a cart promotion (types 2 and 4), started for a result (request code 0) from the
 * cart and the scan cart with extras "title", "sysNo" (the promotion number), "appGift" (the
 * gifts) and "orderType". A push opens it with "intentFlag" "DetailPromotionRule" and "sysNo" only,
 * and the gifts are loaded from the normal cart.
 * Confirming ticks the chosen gift in the cart and returns RESULT_OK.
 */
public class CartPromotionMZActivity extends BasicActivity {

    /**
     * The product number of the chosen gift; CartPromotionGiftAdapter writes it while binding the
     * selected row.
     */
    public String selectedProductSysNo;

    private String sysNo;
    private int orderType;
    private ListView giftList;
    private TextView confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_promotion_mz);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
        giftList = (ListView) findViewById(R.id.lvCartPromotionMzGifts);
        confirmText = (TextView) findViewById(R.id.tvCartPromotionMzConfirm);

        sysNo = getIntent().getStringExtra("sysNo");
        orderType = getIntent().getIntExtra("orderType", AppConstants.typeOne);
        List<CartPromotionProductBean.GiftProductBean> gifts =
                (List<CartPromotionProductBean.GiftProductBean>) getIntent().getSerializableExtra("appGift");
        giftList.setAdapter(new CartPromotionGiftAdapter(this, gifts));
        if (gifts == null) {
            loadPromotion();
        }
    }

    /**
     * Opened from a push, with the promotion number only: the promotion's name and gifts come
     * from the cart.
     */
    private void loadPromotion() {
        new CartRequest().loadCartInfo(StoreManager.getInstance().getStoreNo(), orderType, CLASS_NAME, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                CartPromotionInfo info = JsonUtil.parseObject(data, CartPromotionInfo.class);
                if (info == null || info.getPromotionList() == null) {
                    return;
                }
                for (CartPromotionProductBean promotion : info.getPromotionList()) {
                    if (promotion.getPromoPaperNO().equals(sysNo)) {
                        navigationBar.setTitle(promotion.getPromoTypeName());
                        giftList.setAdapter(new CartPromotionGiftAdapter(CartPromotionMZActivity.this,
                                promotion.getGiftProductList()));
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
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
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvCartPromotionMzConfirm:
                confirmGift();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Ticks the chosen gift in the cart; with no gift chosen a toast asks for one.
     */
    private void confirmGift() {
        if (StringUtils.isEmpty(selectedProductSysNo)) {
            bluiHandle.showToast(getString(R.string.bl_choose_gift));
            return;
        }
        new GiftCartRequest(this).tickGiftProduct(sysNo, selectedProductSysNo, orderType, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
            }
        });
    }
}
