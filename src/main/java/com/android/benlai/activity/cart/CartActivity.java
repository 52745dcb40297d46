/*
 * Shows the current store's cart and sends every change the user makes to CartPresenter. The
 * presenter answers through the CartView methods, and nearly every answer ends in bindCart.
 * bindCart parses the response's data into cartInfo, redraws the bottom bar and fills the list
 * adapter. The adapter reports taps through the CartPromotionListener methods. Those become
 * presenter calls carrying the store number, order type typeOne and the class name as page id. The
 * tick-all control works from cartInfo, so it reflects the cart as last received.
 */
package com.android.benlai.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.SubOrderActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionMZActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.adapter.CartPromotionAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.bean.CartPromotionInfo;
import com.android.benlai.bean.CartPromotionProductBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart of the current store (orderType typeOne): whole-store promotions, promotion
 * groups and plain products, each change sent through CartPresenter. The gift and trade-up
 * screens are started for a result with request code 0, and the cart reloads when they return.
 */
public class CartActivity extends BasicActivity implements CartView, CartPromotionAdapter.CartPromotionListener {

    /**
     * Created in initData and used by every action afterwards.
     */
    private CartPresenter presenter;
    /**
     * Null until the first cart arrives. bindCart creates it once and reuses it for every later
     * answer.
     */
    private CartPromotionAdapter adapter;
    private ListView cartList;
    private View bottomBar;
    private ImageView tickAllImage;
    private TextView totalText;
    private TextView discountText;
    private TextView goOrderText;
    /**
     * The cart last shown, which the tick-all control reads.
     */
    private CartPromotionInfo cartInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_cart_title));
        cartList = (ListView) findViewById(R.id.lvCart);
        // The empty view takes the list's place while there is no adapter or the adapter has no
        // rows.
        cartList.setEmptyView(findViewById(R.id.tvCartEmpty));
        bottomBar = findViewById(R.id.llCartBottom);
        tickAllImage = (ImageView) findViewById(R.id.ivCartTickAll);
        totalText = (TextView) findViewById(R.id.tvCartTotal);
        discountText = (TextView) findViewById(R.id.tvCartDiscount);
        goOrderText = (TextView) findViewById(R.id.tvCartGoOrder);
        // Hidden until a non-empty cart has been shown.
        bottomBar.setVisibility(View.GONE);
        navigationBar.setRightText(getString(R.string.bl_cart_clear));
        navigationBar.showRightText();
        // The activity is passed twice, once as the context and once as the CartView that receives
        // the answers.
        presenter = new CartPresenter(this, this);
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
        navigationBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                confirmClear();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The tick-all row and the checkout text both go through the activity's onClick.
        findViewById(R.id.llCartTickAll).setOnClickListener(this);
        goOrderText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.llCartTickAll:
                // Unticks everything when all is ticked, otherwise ticks everything.
                int isTick = allTicked() ? 0 : 1;
                // Example: three products, all with select 1, send isTick 0 to untick everything.
                // If one has 0, isTick is 1.
                presenter.tickAllProducts(getStoreNo(), AppConstants.typeOne, isTick, getPageId(), true);
                break;
            case R.id.tvCartGoOrder:
                // The checkout screen opens only after the server accepts, in onGoOrderSuccess.
                presenter.goOrder(getStoreNo(), AppConstants.typeOne, getPageId(), true);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Asks before emptying the whole cart of the store (isAll 1).
     */
    private void confirmClear() {
        bluiHandle.showTrueFalseDialog(getString(R.string.bl_cart_clear_confirm), R.string.bl_confirm,
                R.string.bl_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        bluiHandle.dismissDialog();
                        // Only the confirm button sends the clear. Both buttons close the dialog
                        // first.
                        presenter.clearCart(getStoreNo(), 1, AppConstants.typeOne, getPageId(), true);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        bluiHandle.dismissDialog();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    /**
     * Whether the cart has products and every one of them, alone or in a promotion, is ticked.
     */
    private boolean allTicked() {
        // Products on their own and those inside every promotion group are gathered into one list
        // before checking.
        List<CartNormalProductBean> products = new ArrayList<>();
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
        for (CartNormalProductBean product : products) {
            // Any select value other than 1 counts as unticked.
            if (product.getSelect() != 1) {
                return false;
            }
        }
        // An empty cart does not count as all ticked, so tick-all on it sends isTick 1.
        return !products.isEmpty();
    }

    @Override
    protected void initOthers() {
        loadCart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return for request code 0 reloads the cart, whatever its resultCode.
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

    private void loadCart() {
        presenter.loadCartInfo(getStoreNo(), AppConstants.typeOne, getPageId(), true);
    }

    private String getStoreNo() {
        return StoreManager.getInstance().getStoreNo();
    }

    /**
     * The page id sent with every request is the full class name.
     */
    private String getPageId() {
        return getClass().getName();
    }

    /**
     * Shows the cart carried in the response's data; the list is created on the first answer and
     * refilled afterwards.
     */
    private void bindCart(Basebean response) {
        // cartInfo is replaced before showTotals runs, because showTotals calls allTicked, which
        // reads the field.
        CartPromotionInfo info = JsonUtil.parseObject(response.getData(), CartPromotionInfo.class);
        cartInfo = info;
        showTotals(info);
        if (adapter == null) {
            adapter = new CartPromotionAdapter(this, info);
            adapter.setListener(this);
            cartList.setAdapter(adapter);
        } else {
            // Later answers reuse the adapter, and open swipe states are cleared before the new
            // rows are drawn.
            adapter.setPromotionInfo(info);
            adapter.resetSwipeStates();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The bottom bar: the tick-all state, the server's total of the ticked products, the
     * discount and shipping, and the ticked count on the checkout button; hidden on an empty cart.
     */
    private void showTotals(CartPromotionInfo info) {
        // A null info counts as an empty cart, as does one whose product and promotion lists are
        // both null or empty.
        boolean empty = info == null || (isEmpty(info.getProductList()) && isEmpty(info.getPromotionList()));
        bottomBar.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // All figures come from the server's answer; nothing is summed here.
        tickAllImage.setBackgroundResource(allTicked() ? R.drawable.cart_selected : R.drawable.cart_unselected);
        totalText.setText(getString(R.string.bl_cart_total, info.getTotalAmt()));
        discountText.setText(getString(R.string.bl_cart_discount, info.getDisCountAmt(), info.getShipPrice()));
        goOrderText.setText(getString(R.string.bl_cart_go_order, info.getTotalCount()));
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    ///////////////////////////////////////////////////////////////////////////
    // CartView
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showCart(Basebean response) {
        bindCart(response);
    }

    /**
     * The failed change's message; the cart is redrawn from the server's state when the answer
     * carries one.
     */
    @Override
    public void showUpdateError(Basebean response, String message) {
        bluiHandle.showToast(message);
        // A null response only shows the message and leaves the cart as it was drawn.
        if (response != null) {
            bindCart(response);
        }
    }

    @Override
    public void showError(String code, String message) {
        bluiHandle.showToast(message);
    }

    @Override
    public void showCartInfo(Basebean response) {
        bindCart(response);
    }

    @Override
    public void showToast(String message) {
        bluiHandle.showToast(message);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * The server accepted the ticked products for an order: the checkout screen opens on them.
     */
    @Override
    public void onGoOrderSuccess() {
        // Opens checkout for the same store and order type the cart was loaded with.
        SubOrderActivity.start(this, getStoreNo(), AppConstants.typeOne);
    }

    ///////////////////////////////////////////////////////////////////////////
    // CartPromotionListener
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Ticks an unticked product and unticks a ticked one.
     */
    @Override
    public void onProductSelected(CartNormalProductBean item) {
        // Example: select 1 sends isTick 0. A select of 0, or any other value, sends 1.
        int isTick = item.getSelect() == 1 ? 0 : 1;
        presenter.tickProduct(getStoreNo(), item.getNo(), AppConstants.typeOne, isTick, getPageId(), true);
    }

    @Override
    public void onProductDelete(String productCode) {
        // Removes one product by its code from the current store's cart.
        presenter.clearCartProduct(getStoreNo(), productCode, AppConstants.typeOne, getPageId(), true);
    }

    /**
     * Opens the gift choice of the promotion for a result (request code 0).
     */
    @Override
    public void onGiftSelected(String title, String promoNo,
                               List<CartPromotionProductBean.GiftProductBean> giftProductList) {
        Intent intent = new Intent(this, CartPromotionMZActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sysNo", promoNo);
        // The cast throws ClassCastException if the list object is not Serializable.
        intent.putExtra("appGift", (Serializable) giftProductList);
        intent.putExtra("orderType", AppConstants.typeOne);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onQuantityChanged(String newQty, String sapNo, String productCode) {
        // newQty must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException and no update is sent. Unlike the other calls, no store number is
        // passed.
        presenter.updateCart(sapNo, productCode, AppConstants.typeOne, Integer.parseInt(newQty), getPageId(), true);
    }

    @Override
    public void onPromotionClick(String productNo) {
        ProductDetailActivity.start(this, productNo, "");
    }

    /**
     * Removes the trade-up products of the promotion from the cart.
     */
    @Override
    public void onGiftDelete(String promoNo) {
        presenter.loadRecommend(promoNo);
    }
}
