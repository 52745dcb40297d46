/*
 * Builds the checkout for one store's ticked products and keeps it in step with the server. Every
 * choice on the screen sends one request with orderCallback. Its answer is the whole order again,
 * which showOrder redraws into every view and keeps in orderInfo. Until the first answer orderInfo
 * is null and onClick ignores every tap. storeNo and orderType come from the Intent and go into
 * each request. Submitting creates the order, opens SubOrderPayActivity with the new order's
 * number and closes this screen.
 */
package com.android.benlai.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.invoice.InvoiceActivity;
import com.android.benlai.adapter.CouponAdapter2;
import com.android.benlai.adapter.CouponAdapter3;
import com.android.benlai.adapter.SubOrderInnerProductAdapter;
import com.android.benlai.adapter.SubOrderProductAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CouponInfo;
import com.android.benlai.bean.CouponMoreInfo;
import com.android.benlai.bean.SubOrderInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.OrderApi;
import com.android.benlai.request.OrderCouponRequest;
import com.android.benlai.request.OrderRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: the ticked products of the cart as the server makes them an order, with the address,
 * the delivery time, coupons (usable and unusable, binding a code), points, balance and the
 * invoice; every choice goes to the server, which answers the order again with its amounts.
 * Submitting creates the order and opens its payment. Extras: "storeNo", "orderType".
 */
public class SubOrderActivity extends BasicActivity {

    /**
     * Request codes that tell onActivityResult which screen is answering.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int REQUEST_INVOICE = 2;

    private TextView contactText;
    private TextView addressText;
    private View productStrip;
    private RecyclerView innerProductList;
    private TextView quantityText;
    private RecyclerView productList;
    private TextView timeText;
    private TextView couponText;
    private CheckBox scoreCheck;
    private CheckBox balanceCheck;
    private TextView invoiceText;
    private TextView productAmountText;
    private TextView shippingText;
    private TextView discountText;
    private TextView totalText;
    private Button submitButton;

    private String storeNo;
    private int orderType;
    /**
     * The last order answered by the server; it is also what a refused request shows again.
     */
    private SubOrderInfo orderInfo;
    private OrderRequest orderRequest;
    private OrderApi orderApi;
    private OrderCouponRequest couponRequest;
    /**
     * The panel is built on the first showCoupons and reused afterwards; only its lists are filled
     * again each time.
     */
    private Dialog couponDialog;

    /**
     * Puts the two extras that initData reads back into fields.
     */
    public static void start(Context context, String storeNo, int orderType) {
        Intent intent = new Intent(context, SubOrderActivity.class);
        intent.putExtra("storeNo", storeNo);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order);
        loadOrderInfo();
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_suborder_title));
        storeNo = getIntent().getStringExtra("storeNo");
        // Without the extra, the order type falls back to AppConstants.typeOne.
        orderType = getIntent().getIntExtra("orderType", AppConstants.typeOne);
        contactText = (TextView) findViewById(R.id.tv_suborder_contact);
        addressText = (TextView) findViewById(R.id.tv_suborder_address);
        productStrip = findViewById(R.id.ll_suborder_strip);
        innerProductList = (RecyclerView) findViewById(R.id.rv_suborder_inner);
        // The horizontal strip of product pictures, shown in place of the full rows when there is
        // more than one product.
        innerProductList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        quantityText = (TextView) findViewById(R.id.tv_suborder_qty);
        productList = (RecyclerView) findViewById(R.id.rv_suborder_products);
        productList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for the full rows, so they do not dispatch nested scroll
        // events to a scrolling parent.
        productList.setNestedScrollingEnabled(false);
        timeText = (TextView) findViewById(R.id.tv_suborder_time);
        couponText = (TextView) findViewById(R.id.tv_suborder_coupon);
        scoreCheck = (CheckBox) findViewById(R.id.cb_suborder_score);
        balanceCheck = (CheckBox) findViewById(R.id.cb_suborder_balance);
        invoiceText = (TextView) findViewById(R.id.tv_suborder_invoice);
        productAmountText = (TextView) findViewById(R.id.tv_suborder_product_amount);
        shippingText = (TextView) findViewById(R.id.tv_suborder_shipping);
        discountText = (TextView) findViewById(R.id.tv_suborder_discount);
        totalText = (TextView) findViewById(R.id.tv_suborder_total);
        submitButton = (Button) findViewById(R.id.btn_suborder_submit);
        orderRequest = new OrderRequest(this);
        orderApi = new OrderApi(this);
        couponRequest = new OrderCouponRequest(this);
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
        // This activity is the click listener for these rows and buttons; its onClick tells them
        // apart by view id.
        findViewById(R.id.ll_suborder_address).setOnClickListener(this);
        productStrip.setOnClickListener(this);
        findViewById(R.id.ll_suborder_time).setOnClickListener(this);
        findViewById(R.id.ll_suborder_coupon).setOnClickListener(this);
        findViewById(R.id.ll_suborder_invoice).setOnClickListener(this);
        // The check boxes take click listeners, not checked-change listeners, so setChecked in
        // showOrder does not send a request again.
        scoreCheck.setOnClickListener(this);
        balanceCheck.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Taps are dropped until the first order answer has arrived; chooseDeliveryTime relies on
        // this, as it reads orderInfo directly.
        if (orderInfo != null) {
            switch (v.getId()) {
                case R.id.ll_suborder_address:
                    startActivityForResult(new Intent(this, AddressListActivity.class), REQUEST_ADDRESS);
                    break;
                case R.id.ll_suborder_strip:
                    // The strip of pictures opens into the full rows.
                    productStrip.setVisibility(View.GONE);
                    productList.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_suborder_time:
                    chooseDeliveryTime();
                    break;
                case R.id.ll_suborder_coupon:
                    loadCoupons();
                    break;
                case R.id.ll_suborder_invoice:
                    startActivityForResult(new Intent(this, InvoiceActivity.class), REQUEST_INVOICE);
                    break;
                case R.id.cb_suborder_score:
                    // The values go by position: store, order type, then whether points are used.
                    orderApi.useScore(storeNo, orderType, scoreCheck.isChecked() ? 1 : 0, true, orderCallback);
                    break;
                case R.id.cb_suborder_balance:
                    // Unlike useScore, this takes no store and puts the flag first.
                    orderApi.useBalance(balanceCheck.isChecked() ? 1 : 0, orderType, true, orderCallback);
                    break;
                case R.id.btn_suborder_submit:
                    createOrder();
                    break;
                default:
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, such as leaving the address list with back, leaves the order as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS && data != null) {
            // The chosen address goes by its "addressId", and the server answers with the order
            // for that address.
            orderRequest.changeOrderAddress(storeNo, data.getStringExtra("addressId"), "", orderType, true, orderCallback);
        } else if (requestCode == REQUEST_INVOICE) {
            // The invoice screen returns no data here, so the whole order is loaded again to show
            // the invoice text the server now holds.
            loadOrderInfo();
        }
    }

    /**
     * Every request of this screen answers the order again; a refusal leaves the shown order as it
     * was (a click on a check box is undone by showing the order again).
     */
    private final RequestCallback orderCallback = new RequestCallback() {
        @Override
        public void onSuccess(Basebean basebean, String data) {
            showOrder(JsonUtil.parseObject(data, SubOrderInfo.class));
        }

        @Override
        public void onFailure(String code, String msg, Basebean basebean) {
            bluiHandle.showToast(msg);
            // orderInfo is null only before the first answer, so a refused first load leaves the
            // views empty.
            if (orderInfo != null) {
                showOrder(orderInfo);
            }
        }
    };

    private void loadOrderInfo() {
        // This is also used after an invoice change and after binding a coupon, and each time it
        // redraws the whole order.
        orderRequest.loadOrderInfo(storeNo, "", "", orderType, true, orderCallback);
    }

    private void showOrder(SubOrderInfo info) {
        // The answer is stored first, so later taps and a refused request work from it.
        orderInfo = info;
        contactText.setText(getString(R.string.bl_suborder_contact, info.getContact(), info.getMobile()));
        // An order without an address number shows the no-address text instead of an address.
        addressText.setText(TextUtils.isEmpty(info.getAddressSysNo()) ? getString(R.string.bl_suborder_no_address) : info.getAddress());

        // A missing product list is treated as empty, so both adapters still get a list.
        List<SubOrderInfo.ProductListBean> products = info.getProductList() == null
                ? new ArrayList<SubOrderInfo.ProductListBean>() : info.getProductList();
        // Both adapters are made anew for each answer, so the rows always match the latest order.
        productList.setAdapter(new SubOrderProductAdapter(this, products));
        innerProductList.setAdapter(new SubOrderInnerProductAdapter(this, products));
        quantityText.setText(getString(R.string.bl_suborder_qty, info.getTotalQty()));
        // One product shows as its row; more show as a strip of pictures until it is opened.
        if (products.size() > 1 && productList.getVisibility() != View.VISIBLE) {
            productStrip.setVisibility(View.VISIBLE);
        } else {
            productStrip.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
        }

        // The text is cleared first so an order with no chosen time shows nothing; if several
        // times are marked chosen, the last one wins.
        timeText.setText("");
        if (info.getDeliveryTimes() != null) {
            for (SubOrderInfo.DeliveryTimeBean time : info.getDeliveryTimes()) {
                if (time.getIsSelected()) {
                    timeText.setText(time.getText());
                }
            }
        }
        // Without a coupon code in use, the row shows how many coupons there are; with one, it
        // shows that coupon's name and amount.
        if (TextUtils.isEmpty(info.getCouponCode())) {
            couponText.setText(getString(R.string.bl_suborder_coupon_count, info.getCouponCount()));
        } else {
            couponText.setText(getString(R.string.bl_suborder_coupon_used, info.getCouponName(), info.getCouponAmount()));
        }
        scoreCheck.setText(getString(R.string.bl_suborder_score, info.getScore(), info.getScoreAmount()));
        // Only 1 counts as in use; any other value leaves the box unticked.
        scoreCheck.setChecked(info.getIsUseScore() == 1);
        balanceCheck.setText(getString(R.string.bl_suborder_balance, info.getBalance(), info.getBalanceAmount()));
        balanceCheck.setChecked(info.getIsUseBalance() == 1);
        invoiceText.setText(TextUtils.isEmpty(info.getInvoiceText()) ? getString(R.string.bl_invoice_none) : info.getInvoiceText());
        productAmountText.setText(getString(R.string.bl_amount, info.getProductAmount()));
        shippingText.setText(getString(R.string.bl_amount, info.getShippingFee()));
        discountText.setText(getString(R.string.bl_discount, info.getCouponAmount()));
        // The amount to pay is the server's figure; nothing is added up on the phone.
        totalText.setText(getString(R.string.bl_suborder_total, info.getPayAmount()));
    }

    private void chooseDeliveryTime() {
        // The list is captured once, so the dialog works on it as it was when opened, even if
        // another answer replaces orderInfo meanwhile.
        final List<SubOrderInfo.DeliveryTimeBean> times = orderInfo.getDeliveryTimes();
        if (times == null || times.isEmpty()) {
            return;
        }
        String[] texts = new String[times.size()];
        // This stays -1 when no time is marked chosen, which opens the list with nothing ticked;
        // with several marked, the last one is ticked.
        int checked = -1;
        for (int i = 0; i < times.size(); i++) {
            texts[i] = times.get(i).getText();
            if (times.get(i).getIsSelected()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.bl_suborder_time_title)
                .setSingleChoiceItems(texts, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the first pick; the screen changes only when the
                        // server's answer comes back through orderCallback.
                        dialog.dismiss();
                        // The values go by position: the store, the order type, the time chosen.
                        orderApi.selectShipTime(storeNo, orderType, times.get(which).getShipTimeId(), 0, true, orderCallback);
                    }
                })
                .show();
    }

    /**
     * Opens the coupon panel with the coupons the server sorts for this order.
     */
    private void loadCoupons() {
        // A refused list shows the message, and the panel does not open.
        couponRequest.loadOrderCouponList(storeNo, orderType, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                showCoupons(JsonUtil.parseObject(data, CouponMoreInfo.class));
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
            }
        });
    }

    private void showCoupons(CouponMoreInfo coupons) {
        // The bind button and its code field are wired only on the first build; later calls just
        // fill the lists again.
        if (couponDialog == null) {
            couponDialog = new Dialog(this);
            couponDialog.setContentView(R.layout.dialog_suborder_coupon);
            final EditText codeEdit = (EditText) couponDialog.findViewById(R.id.et_suborder_coupon_code);
            couponDialog.findViewById(R.id.btn_suborder_coupon_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    bindCoupon(codeEdit.getText().toString().trim());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Missing lists count as empty; usable is final because the item listener below reads it.
        final List<CouponInfo> usable = coupons.getCanUseCoupon() == null ? new ArrayList<CouponInfo>() : coupons.getCanUseCoupon();
        List<CouponInfo> unusable = coupons.getNotUseCoupon() == null ? new ArrayList<CouponInfo>() : coupons.getNotUseCoupon();
        ListView usableList = (ListView) couponDialog.findViewById(R.id.lv_suborder_coupon_usable);
        usableList.setAdapter(new CouponAdapter2(this, usable));
        // The listener is set again on each call, so a position always indexes the list now shown.
        // Tapping applies that coupon by its number, and the answer is the order.
        usableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                couponDialog.dismiss();
                couponRequest.useOrderCoupon(storeNo, orderType, usable.get(position).getCouponNO(), true, orderCallback);
            }
        });
        ((ListView) couponDialog.findViewById(R.id.lv_suborder_coupon_unusable)).setAdapter(new CouponAdapter3(this, unusable));
        ((TextView) couponDialog.findViewById(R.id.tv_suborder_coupon_unusable)).setText(
                getString(R.string.bl_coupon_unusable, unusable.size()));
        // Calling show while the panel is already open keeps it open with the new lists, which is
        // how a bound code refreshes it in place.
        couponDialog.show();
    }

    private void bindCoupon(String code) {
        // The caller trims the code, so a code of only spaces also stops here without a request.
        if (TextUtils.isEmpty(code)) {
            bluiHandle.showToastById(R.string.bl_coupon_code_empty);
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                // A bind answers with the coupon lists, not the order. The panel is filled again,
                // and the order is loaded so its coupon line shows the new count.
                showCoupons(JsonUtil.parseObject(data, CouponMoreInfo.class));
                loadOrderInfo();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
            }
        };
        if (orderType == AppConstants.typeTwo) {
            couponRequest.bindLotusCoupon(storeNo, orderType, true, code, callback);
        } else {
            couponRequest.bindOrderCoupon(storeNo, orderType, true, code, callback);
        }
    }

    private void createOrder() {
        // No pay password is asked here: the first value (sent hashed) stays empty.
        orderApi.createOrder("", storeNo, orderType, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                // The new order's number comes from the answer's "sysNo"; if the key is missing,
                // String.valueOf gives the text "null".
                String sysNo = String.valueOf(JsonUtil.parseMap(data).get("sysNo"));
                SubOrderPayActivity.start(SubOrderActivity.this, orderType, sysNo, "SubOrder");
                // Finishing removes the checkout, so going back from payment does not return to an
                // order already made.
                finish();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A refused submit leaves this screen open with the order as shown.
                bluiHandle.showToast(msg);
            }
        });
    }
}
