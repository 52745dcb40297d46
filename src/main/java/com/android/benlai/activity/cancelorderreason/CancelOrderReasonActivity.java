/*
 * Lets the user pick one reason and cancel an order with it. initData reads the order's extras and
 * asks CancelOrderPresenter for the store's reasons. Those arrive in showReasons and fill the list
 * that the adapter shares. Taps go through onCheckChanged, which keeps at most one reason checked,
 * and submit sends the first checked reason. The presenter answers through the CancelOrderView
 * methods; on success the order list is told to refresh and the screen closes with RESULT_OK.
 */
package com.android.benlai.activity.cancelorderreason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CancelOrderReasonAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CancelOrderReason;
import com.android.benlai.config.AppConstants;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 取消订单：选择一个取消原因后提交
 */
public class CancelOrderReasonActivity extends BasicActivity implements CancelOrderView,
        CancelOrderReasonAdapter.OnReasonCheckedListener {

    /**
     * 库房编号，取自 extra "storeId"
     */
    private String storeId;
    /**
     * 页面标题，取自 extra "title"
     */
    private String title;
    /**
     * 订单号，取自 extra "sysNo"
     */
    private String sysNo;
    /**
     * 订单类型，取自 extra "orderType"
     */
    private int orderType;
    /**
     * 来源页面，取自 extra "from"（订单列表传 "orderList"）
     */
    private String from;

    private ListView reasonList;
    private TextView submitButton;

    /**
     * Shared with the adapter by reference, so it is changed in place and never replaced.
     */
    private ArrayList<CancelOrderReason> reasons = new ArrayList<>();
    private CancelOrderReasonAdapter adapter;
    private CancelOrderPresenter presenter;

    public static void start(Context context, String storeId, String title, String sysNo, int orderType, String from) {
        Intent intent = new Intent(context, CancelOrderReasonActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("title", title);
        intent.putExtra("sysNo", sysNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_reason);
    }

    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");
        title = getIntent().getStringExtra("title");
        sysNo = getIntent().getStringExtra("sysNo");
        orderType = getIntent().getIntExtra("orderType", 0);
        from = getIntent().getStringExtra("from");
        navigationBar.show();
        navigationBar.setTitle(title);

        reasonList = (ListView) findViewById(R.id.lv_cancel_reason);
        submitButton = (TextView) findViewById(R.id.tv_cancel_reason_submit);
        // The activity is both the list's data host and the listener the adapter calls when a
        // reason is tapped.
        adapter = new CancelOrderReasonAdapter(this, reasons, this);
        reasonList.setAdapter(adapter);

        presenter = new CancelOrderPresenter(this);
        // The reasons requested depend only on storeId. Until an answer arrives, or if the request
        // fails, the list stays empty.
        presenter.loadReasons(storeId, CLASS_NAME, true);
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
        // The submit button uses the activity's onClick, which checks the view id.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel_reason_submit) {
            submit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submit() {
        // When nothing is checked, including when the list is empty, the user is asked to choose
        // and nothing is sent.
        for (CancelOrderReason reason : reasons) {
            if (reason.isChecked()) {
                presenter.cancelOrder(storeId, sysNo, reason.getSysNo(), reason.getReason(), CLASS_NAME, true);
                // Returns after the first checked reason, so each click sends at most one cancel
                // request.
                return;
            }
        }
        bluiHandle.showMessage(getString(R.string.bl_cancel_reason_choose));
    }

    /**
     * 单选：点中的原因切换选中状态，其余原因取消选中
     *
     * @param checked 点击前该原因的选中状态
     */
    @Override
    public void onCheckChanged(int position, boolean checked) {
        for (int i = 0; i < reasons.size(); i++) {
            // Example: with reason 2 checked, tapping reason 2 passes checked true, so every
            // reason ends up unchecked. Tapping reason 0 then leaves only reason 0 checked.
            reasons.get(i).setChecked(i == position && !checked);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReasons(ArrayList<CancelOrderReason> list) {
        // Refilled in place so the adapter's reference to the list stays valid.
        reasons.clear();
        reasons.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String message) {
        bluiHandle.showMessage(message);
    }

    @Override
    public void showCancelError(String message) {
        bluiHandle.showMessage(message);
    }

    /**
     * 取消成功：提示服务端返回的信息，通知订单列表刷新并关闭页面
     */
    @Override
    public void onCancelSuccess(Basebean response) {
        String message = response.getMessage();
        // Falls back to the local success text when the server sends no message.
        bluiHandle.showMessage(StringUtils.isEmpty(message)
                ? getString(R.string.bl_cancel_reason_success) : message);
        NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, true);
        // RESULT_OK tells a caller that started this screen for a result that the order was
        // cancelled.
        setResult(RESULT_OK);
        finish();
    }
}
