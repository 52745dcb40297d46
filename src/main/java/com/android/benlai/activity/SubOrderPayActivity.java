/*
 * Carries one order from loading its pay page to the success screen. onCreate asks
 * PayTypeListRequest for the page, and showPayPage then goes straight to success, shows the
 * overtime tip, or starts the countdown and lists the pay types. pay marks paying and hands off to
 * PayManager. Whichever answer comes back goes to onPayAnswer, and onRestart polls the status
 * while paying is still set. successOpened makes openSuccess run once even when several answers
 * arrive, and onDestroy removes the Alipay observer and calls the React Native callback.
 */
package com.android.benlai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.PayTypeAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.OrderPayBean;
import com.android.benlai.bean.PayResultModel;
import com.android.benlai.bean.PayStatusBean;
import com.android.benlai.bean.PayTypeBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.pay.PayManager;
import com.android.benlai.request.PayStatusRequest;
import com.android.benlai.request.PaySuccessRequest;
import com.android.benlai.request.PayTypeListRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.OrderPayCountDown;
import com.facebook.react.bridge.Callback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.unionpay.UPPayAssistEx;

import java.util.Observable;
import java.util.Observer;

/**
 * Payment of an order, opened from the checkout, the order list and React Native pages. Extras:
 * "sysNo" (the order), "orderType", "price" (from React Native) and "from" (SubOrder, MyOrder, RN).
 *
 * <p>Shows the order's amount, the time left to pay (OrderPayCountDown) and the pay types of
 * PayTypeListRequest (PayTypeAdapter); a pay type goes to its client through PayManager.goPay. The
 * Alipay client answers on aliClientPayStatusAction, UnionPay through onActivityResult, and a web
 * payment by coming back to this screen. A paid answer is reported (PaySuccessRequest) and the
 * server's pay status (PayStatusRequest) decides: paid opens SubOrderSuccessActivity; any other
 * answer is shown here and the order stays to be paid.</p>
 */
public class SubOrderPayActivity extends BasicActivity {

    /**
     * The React Native page's callback: a JavaScript function cannot travel in an Intent, so it
     * waits here and is called once when this screen closes.
     */
    private static Callback rnCallback;

    private TextView orderNoText;
    private TextView amountText;
    private TextView tipText;
    private TextView resultText;
    private OrderPayCountDown countDown;
    private RecyclerView payTypeList;

    private String sysNo;
    private int orderType;
    /**
     * This starts as the React Native "price" extra and is replaced by the server's total once the
     * page loads; it is passed on to the success screen.
     */
    private String amount;
    /**
     * True from handing the order to a pay client until an answer or a status is read; onRestart
     * checks the status only while it is set.
     */
    private boolean paying;
    /**
     * Keeps openSuccess to one run, since the Alipay answer, onRestart and the page load can each
     * reach it.
     */
    private boolean successOpened;

    /**
     * This start gives no "price", so the amount stays blank until the server's page arrives.
     */
    public static void start(Context context, int orderType, String sysNo, String from) {
        Intent intent = new Intent(context, SubOrderPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("sysNo", sysNo);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Opened from React Native with the order's number and price; callback is called when the
     * screen closes.
     */
    public static void start(Activity activity, String orderId, String price, String from, Callback callback) {
        // A single static slot: a later start replaces a callback that has not been called yet.
        rnCallback = callback;
        // No "orderType" extra is given here, so initData falls back to AppConstants.typeOne.
        Intent intent = new Intent(activity, SubOrderPayActivity.class);
        intent.putExtra("sysNo", orderId);
        intent.putExtra("price", price);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order_pay);
        loadPayTypes();
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_order_pay_title));
        sysNo = getIntent().getStringExtra("sysNo");
        orderType = getIntent().getIntExtra("orderType", AppConstants.typeOne);
        amount = getIntent().getStringExtra("price");
        orderNoText = (TextView) findViewById(R.id.tv_pay_order_no);
        amountText = (TextView) findViewById(R.id.tv_pay_amount);
        tipText = (TextView) findViewById(R.id.tv_pay_tip);
        resultText = (TextView) findViewById(R.id.tv_pay_result);
        countDown = (OrderPayCountDown) findViewById(R.id.ocd_pay_countdown);
        payTypeList = (RecyclerView) findViewById(R.id.rv_pay_types);
        payTypeList.setLayoutManager(new LinearLayoutManager(this));
        orderNoText.setText(getString(R.string.bl_pay_order_no, sysNo));
        // Only the React Native start gives a price; otherwise the amount waits for showPayPage.
        if (!TextUtils.isEmpty(amount)) {
            amountText.setText(getString(R.string.bl_pay_amount, amount));
        }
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
        // When the time to pay runs out, the pay types are hidden, the same as for a page the
        // server marks over time.
        countDown.setListener(new OrderPayCountDown.CountDownListener() {
            @Override
            public void onFinished() {
                showOverTime(getString(R.string.bl_pay_over_time));
            }
        });
    }

    @Override
    protected void initOthers() {
        // Paired with removeObserver in onDestroy.
        NotificationCenter.getInstance().addObserver(AppConstants.aliClientPayStatusAction, aliPayObserver);
    }

    private void loadPayTypes() {
        new PayTypeListRequest(this).loadPayTypes(String.valueOf(orderType), sysNo, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                showPayPage(JsonUtil.parseObject(data, OrderPayBean.class));
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A refused page load leaves no pay types on screen; the user can only go back.
                bluiHandle.showToast(msg);
            }
        });
    }

    private void showPayPage(OrderPayBean page) {
        // The amount is set before the branches, so openSuccess passes on the server's amount even
        // for an order already paid.
        amount = page.getTotalAmt();
        amountText.setText(getString(R.string.bl_pay_amount, amount));
        tipText.setText(page.getTip());
        // A payStatus of 1 means the order is already paid, so the success screen opens without
        // showing the pay types.
        if (page.getPayStatus() == 1) {
            openSuccess();
            return;
        }
        if (page.getIsOverTime() == 1) {
            showOverTime(page.getOverTimeTip());
            return;
        }
        // The countdown starts from the server's overTime, read as a long.
        countDown.startCountDown(Long.parseLong(page.getOverTime()));
        PayTypeAdapter adapter = new PayTypeAdapter(this, page.getPayList());
        adapter.setOnPayTypeClickListener(new PayTypeAdapter.OnPayTypeClickListener() {
            @Override
            public void onPayTypeClick(View view, PayTypeBean typeBean) {
                pay(typeBean.getPayTypeID());
            }
        });
        payTypeList.setAdapter(adapter);
    }

    /**
     * The tip text replaces the pay types; the amount stays shown, and only paying is taken away.
     */
    private void showOverTime(String tip) {
        payTypeList.setVisibility(View.GONE);
        countDown.setVisibility(View.GONE);
        tipText.setText(tip);
    }

    private void pay(String payTypeId) {
        // When this check returns true, the payment is not started and paying stays as it was.
        if (checkUnionPayPermission(this, payTypeId)) {
            return;
        }
        resultText.setText("");
        // paying is set before the hand-off, so coming back from a web page or another client
        // makes onRestart ask the server for the status.
        paying = true;
        PayManager.getInstance().goPay(this, sysNo, String.valueOf(orderType), payTypeId);
    }

    /**
     * The Alipay client's answer: a PayResultModel, or null when it could not be read.
     */
    private final Observer aliPayObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // Only a result whose code equals AppConstants.alipaySuccessCode counts as paid;
            // otherwise its message is shown.
            PayResultModel result = (PayResultModel) data;
            if (result == null) {
                onPayAnswer(false, getString(R.string.bl_pay_failed));
            } else {
                onPayAnswer(AppConstants.alipaySuccessCode.equals(result.getPayResultCode()), result.getPayResultMsg());
            }
        }
    };

    /**
     * UnionPay answers here with "pay_result": success, fail or cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and an answer without data, are ignored here.
        if (requestCode == UPPayAssistEx.REQUEST_CODE && data != null) {
            String result = data.getStringExtra("pay_result");
            // The result is compared without regard to case; a missing "pay_result" reads as null,
            // matches neither, and counts as failed.
            if ("success".equalsIgnoreCase(result)) {
                onPayAnswer(true, null);
            } else if ("cancel".equalsIgnoreCase(result)) {
                onPayAnswer(false, getString(R.string.bl_pay_cancelled));
            } else {
                onPayAnswer(false, getString(R.string.bl_pay_failed));
            }
        }
    }

    /**
     * Back from a web payment page or another client: the server says whether it was paid.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A refused or cancelled answer has already cleared paying, so returning after it asks
        // nothing.
        if (paying) {
            checkPayStatus();
        }
    }

    private void onPayAnswer(boolean paid, String msg) {
        if (!paid) {
            paying = false;
            resultText.setText(msg);
            bluiHandle.showToast(msg);
            return;
        }
        // The status is read whether the report is accepted or refused, so even a refused report
        // ends in the server's answer on the payment.
        RequestCallback reported = new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                checkPayStatus();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
                checkPayStatus();
            }
        };
        // typeTwo orders report through reportLotusPaySuccess, which takes no order type.
        if (orderType == AppConstants.typeTwo) {
            new PaySuccessRequest(this).reportLotusPaySuccess(sysNo, true, reported);
        } else {
            new PaySuccessRequest(this).reportAppPaySuccess(orderType, sysNo, true, reported);
        }
    }

    private void checkPayStatus() {
        new PayStatusRequest(this).getPayStatus(sysNo, String.valueOf(orderType), true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                PayStatusBean status = JsonUtil.parseObject(data, PayStatusBean.class);
                // paying is cleared only when a status arrives; a refused status request leaves it
                // set, so the next onRestart asks again.
                paying = false;
                // The status is compared as the text "1"; any other status text shows the unpaid
                // message and keeps the pay types.
                if ("1".equals(status.getPayStatus())) {
                    openSuccess();
                } else {
                    resultText.setText(getString(R.string.bl_pay_unpaid));
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showToast(msg);
            }
        });
    }

    private void openSuccess() {
        if (successOpened) {
            return;
        }
        successOpened = true;
        // Tells order lists listening on myOrderRefreshAction to load again, since this order has
        // changed.
        NotificationCenter.getInstance().postNotification(AppConstants.myOrderRefreshAction, null);
        SubOrderSuccessActivity.start(this, sysNo, orderType, amount);
        // Closing this screen takes it off the back stack, so going back from the success screen
        // skips the payment.
        finish();
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.getInstance().removeObserver(AppConstants.aliClientPayStatusAction, aliPayObserver);
        // The callback is called with no arguments whether or not the order was paid, then emptied
        // so a later screen cannot call it again.
        if (rnCallback != null) {
            rnCallback.invoke();
            rnCallback = null;
        }
        super.onDestroy();
    }
}
