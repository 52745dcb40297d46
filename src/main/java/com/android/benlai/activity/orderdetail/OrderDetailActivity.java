/*
 * Shows one order and lets the user change its delivery address through OrderDetailPresenter.
 * initData reads the extras, builds the adapter on a list kept for the life of the page, and loads
 * the detail. onLoadSuccess fills every view and swaps the list contents in place. A change
 * follows a fixed order: lockCustomer; on onLockResult, the address list opens; selectAddress with
 * the chosen id reveals the submit button; then submitOrder, after which the detail is reloaded
 * and the order list is told to refresh. Any other activity result is read as a payment result.
 */
package com.android.benlai.activity.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.AddressListActivity;
import com.android.benlai.adapter.OrderDetailAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.OrderDetailBean;
import com.android.benlai.bean.SoChildProductInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.OrderStatesView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情：订单状态、收货信息、商品列表和金额；可修改时先锁定订单，再选择收货地址并提交修改。
 * 也是银联支付的宿主。
 */
public class OrderDetailActivity extends BasicActivity implements OrderDetailView {

    /**
     * 选择收货地址的请求码
     */
    private static final int REQUEST_SELECT_ADDRESS = 101;

    /**
     * 订单号，取自 extra "sysNo"
     */
    private String sysNo;
    /**
     * 订单状态为 2 时列表页带来的取消提示，取自 extra "cancelMsg"
     */
    private String cancelMsg;

    private TextView statusText;
    private OrderStatesView statesView;
    private TextView cancelMsgText;
    private TextView sysNoText;
    private TextView createTimeText;
    private TextView receiverText;
    private TextView addressText;
    private TextView payTypeText;
    private TextView amountText;
    private TextView modifyButton;
    private TextView submitButton;
    private ListView productList;

    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private List<SoChildProductInfo> products = new ArrayList<>();
    private OrderDetailAdapter adapter;
    private OrderDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initData() {
        // Null when "sysNo" is missing; it is passed on to the load and lock requests as is.
        sysNo = getIntent().getStringExtra("sysNo");
        cancelMsg = getIntent().getStringExtra("cancelMsg");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_order_detail_title));

        statusText = (TextView) findViewById(R.id.tv_orderdetail_status);
        statesView = (OrderStatesView) findViewById(R.id.osv_orderdetail_states);
        cancelMsgText = (TextView) findViewById(R.id.tv_orderdetail_cancel_msg);
        sysNoText = (TextView) findViewById(R.id.tv_orderdetail_sysno);
        createTimeText = (TextView) findViewById(R.id.tv_orderdetail_create_time);
        receiverText = (TextView) findViewById(R.id.tv_orderdetail_receiver);
        addressText = (TextView) findViewById(R.id.tv_orderdetail_address);
        payTypeText = (TextView) findViewById(R.id.tv_orderdetail_pay_type);
        amountText = (TextView) findViewById(R.id.tv_orderdetail_amount);
        modifyButton = (TextView) findViewById(R.id.tv_orderdetail_modify);
        submitButton = (TextView) findViewById(R.id.tv_orderdetail_submit);
        productList = (ListView) findViewById(R.id.lv_orderdetail_products);

        // The cancel note stays hidden unless the list page passed one.
        if (cancelMsg != null) {
            cancelMsgText.setText(cancelMsg);
            cancelMsgText.setVisibility(View.VISIBLE);
        }

        adapter = new OrderDetailAdapter(this, products, CLASS_NAME);
        productList.setAdapter(adapter);

        presenter = new OrderDetailPresenter(this);
        // The load starts only after the adapter is in place, so onLoadSuccess always finds it.
        loadDetail();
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
        modifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_orderdetail_modify:
                // The order is locked first; the address list opens once the lock succeeds.
                presenter.lockCustomer(sysNo, CLASS_NAME, true);
                break;
            case R.id.tv_orderdetail_submit:
                // The submit carries no order number or address; it only follows the earlier lock
                // and selectAddress steps.
                presenter.submitOrder(CLASS_NAME, true);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadDetail() {
        // The detail is requested with the current store's number together with the order number.
        presenter.getOrderDetail(StoreManager.getInstance().getStoreNo(), sysNo, CLASS_NAME, true);
    }

    /**
     * 显示订单详情（加载或选择地址后返回的订单数据）
     */
    @Override
    public void onLoadSuccess(String orderDetail) {
        OrderDetailBean detail = JsonUtil.parseObject(orderDetail, OrderDetailBean.class);
        // An unparsable reply leaves the screen as it was.
        if (detail == null) {
            return;
        }
        statusText.setText(detail.getStatusText());
        // 2 paid, 3 on its way and 4 delivered light their step
        statesView.setState(detail.getStatus());
        sysNoText.setText(getString(R.string.bl_order_detail_sysno, detail.getSysNo()));
        createTimeText.setText(getString(R.string.bl_order_detail_create_time, detail.getCreateTime()));
        // Two spaces separate the receiver's name from the phone number.
        receiverText.setText(detail.getReceiveContect() + "  " + detail.getReceiveCellPhone());
        addressText.setText(detail.getReceiveAddress());
        payTypeText.setText(detail.getPayTypeText());
        amountText.setText(getString(R.string.bl_order_detail_amount, detail.getNeedPayAmt()));
        // A reload that says the order cannot be modified hides the button again.
        modifyButton.setVisibility(detail.isCouldModify() ? View.VISIBLE : View.GONE);

        // Cleared and refilled in place so the adapter's reference stays valid; a null product
        // list leaves the list empty.
        products.clear();
        if (detail.getProducts() != null) {
            products.addAll(detail.getProducts());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailure(String msg) {
        bluiHandle.showMessage(msg);
    }

    /**
     * 订单已锁定，打开收货地址列表选择新地址
     */
    @Override
    public void onLockResult(Basebean orderDetail) {
        // The passed bean is not read; the lock only gates opening the address list.
        Intent intent = new Intent(this, AddressListActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
    }

    @Override
    public void onLockFailure(String msg) {
        bluiHandle.showMessage(msg);
    }

    /**
     * 修改已提交：提示结果，刷新详情和订单列表
     */
    @Override
    public void onSubmitSuccess(String backInfo) {
        bluiHandle.showMessage(backInfo);
        // Hiding the button keeps the same change from being submitted twice; it shows again only
        // after another address is picked.
        submitButton.setVisibility(View.GONE);
        // The order list refresh action is posted with true.
        NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
        loadDetail();
    }

    @Override
    public void onSubmitFailure(String msg) {
        bluiHandle.showMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address pick returns early, so its result intent is never read as a payment result.
        if (requestCode == REQUEST_SELECT_ADDRESS) {
            // The chosen address is applied to the locked order; the reply is the updated detail,
            // and the change is sent with the submit button.
            if (resultCode == RESULT_OK && data != null) {
                // A cancelled pick or a result without data sends nothing and keeps the submit
                // button hidden.
                presenter.selectAddress(data.getStringExtra("addressId"), CLASS_NAME, true);
                // The button appears as soon as the request is sent, before the updated detail
                // arrives.
                submitButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // 银联支付结果：extra "pay_result" 为 success、fail 或 cancel
        if (data == null || data.getExtras() == null) {
            // Without extras there is no payment result to read.
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        // Matching ignores case, so "SUCCESS" also counts; a value other than the three shows
        // nothing.
        if ("success".equalsIgnoreCase(payResult)) {
            bluiHandle.showMessage(getString(R.string.bl_pay_success));
            NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
            // A successful payment reloads the detail and refreshes the order list, the same as a
            // submitted change.
            loadDetail();
        } else if ("fail".equalsIgnoreCase(payResult)) {
            bluiHandle.showMessage(getString(R.string.bl_pay_fail));
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            bluiHandle.showMessage(getString(R.string.bl_pay_cancel));
        }
    }
}
