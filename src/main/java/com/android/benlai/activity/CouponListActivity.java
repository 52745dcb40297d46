/*
 * Shows the user's coupons by state in three tabs, and binds a coupon code that the user types in.
 * Choosing a tab sets state, recolors the tabs and loads the first page for that state. Each
 * answer is applied only if its state is still the current one, and showCoupons switches between
 * the list and the empty text. A successful bind clears the code field and switches back to the
 * usable tab, which reloads it.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CouponAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CouponInfo4Center;
import com.android.benlai.request.CouponBindRequest;
import com.android.benlai.request.CouponListRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the coupons of one state per tab (usable, used, expired; the state is also the
 * CouponAdapter's mode), and a coupon code to bind, after which the usable tab is shown again.
 */
public class CouponListActivity extends BasicActivity {

    /**
     * Coupon states, sent as CouponListRequest's status and used as CouponAdapter's mode.
     */
    private static final int STATE_USABLE = 1;
    private static final int STATE_USED = 2;
    private static final int STATE_EXPIRED = 3;
    /**
     * Only page 1 is ever requested, so at most 50 coupons of a state are shown.
     */
    private static final int PAGE_SIZE = 50;

    private EditText codeEdit;
    private Button bindButton;
    private TextView usableTab;
    private TextView usedTab;
    private TextView expiredTab;
    private ListView couponList;
    private TextView emptyText;

    private CouponAdapter couponAdapter;
    private CouponListRequest listRequest;
    private CouponBindRequest bindRequest;
    /**
     * This holds the tab now on screen, and loadCoupons compares each answer against it.
     */
    private int state = STATE_USABLE;

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as start: both open the screen with no extras.
     */
    public static void launch(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        showState(STATE_USABLE);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_coupon_list_title));
        codeEdit = (EditText) findViewById(R.id.et_coupon_code);
        bindButton = (Button) findViewById(R.id.btn_coupon_bind);
        usableTab = (TextView) findViewById(R.id.tv_coupon_usable);
        usedTab = (TextView) findViewById(R.id.tv_coupon_used);
        expiredTab = (TextView) findViewById(R.id.tv_coupon_expired);
        couponList = (ListView) findViewById(R.id.lv_coupons);
        emptyText = (TextView) findViewById(R.id.tv_coupon_empty);
        couponAdapter = new CouponAdapter(this);
        couponList.setAdapter(couponAdapter);
        listRequest = new CouponListRequest(this);
        bindRequest = new CouponBindRequest(this);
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
        bindButton.setOnClickListener(this);
        usableTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_coupon_bind:
                bindCoupon();
                break;
            case R.id.tv_coupon_usable:
                showState(STATE_USABLE);
                break;
            case R.id.tv_coupon_used:
                showState(STATE_USED);
                break;
            case R.id.tv_coupon_expired:
                showState(STATE_EXPIRED);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showState(int newState) {
        state = newState;
        // newState matches only one constant, so exactly one tab turns green and the other two
        // turn gray.
        usableTab.setTextColor(getResources().getColor(newState == STATE_USABLE ? R.color.bl_color_green : R.color.bl_color_gray1));
        usedTab.setTextColor(getResources().getColor(newState == STATE_USED ? R.color.bl_color_green : R.color.bl_color_gray1));
        expiredTab.setTextColor(getResources().getColor(newState == STATE_EXPIRED ? R.color.bl_color_green : R.color.bl_color_gray1));
        // Every call reloads, including a tap on the tab already shown.
        loadCoupons();
    }

    private void loadCoupons() {
        // Example: tapping used (2) and then expired (3) sends two requests. If the answer for 2
        // arrives after state has become 3, it is dropped, and only the answer for 3 is shown.
        final int requestedState = state;
        listRequest.loadCouponList(1, PAGE_SIZE, requestedState, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // An answer for a tab that is no longer shown is dropped.
                if (requestedState != state) {
                    return;
                }
                // An empty body becomes null without going through the parser, and showCoupons
                // turns that null into an empty list.
                List<CouponInfo4Center.CouponItemInfo4Center> coupons = TextUtils.isEmpty(json) ? null
                        : JsonUtil.parseArray(json, CouponInfo4Center.CouponItemInfo4Center.class);
                showCoupons(coupons);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // The failure message is shown for any tab, but the list is emptied only when the
                // failed request belongs to the tab on screen.
                bluiHandle.showToast(msg);
                if (requestedState == state) {
                    showCoupons(null);
                }
            }
        });
    }

    private void showCoupons(List<CouponInfo4Center.CouponItemInfo4Center> coupons) {
        if (coupons == null) {
            // Null becomes an empty list, so the adapter always gets a list and the empty text
            // appears.
            coupons = new ArrayList<>();
        }
        // The state is passed along with the data, so the adapter draws the items in that tab's
        // mode.
        couponAdapter.setData(coupons, state);
        // The empty text and the list are always shown opposite each other.
        emptyText.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        couponList.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindCoupon() {
        String code = codeEdit.getText().toString().trim();
        // An empty or blank code shows a message and sends no request.
        if (TextUtils.isEmpty(code)) {
            bluiHandle.showToastById(R.string.bl_coupon_code_empty);
            return;
        }
        hideSoftInput();
        bindRequest.bindCoupon(code, "1", true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // The server's message is shown only when there is one; a success without a
                // message is silent.
                if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                    bluiHandle.showToast(data.getMessage());
                }
                codeEdit.setText("");
                // A bound coupon is usable, so its tab is shown with the new list.
                showState(STATE_USABLE);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // On failure the typed code stays in the field, so it can be corrected and sent
                // again.
                bluiHandle.showToast(msg);
            }
        });
    }
}
