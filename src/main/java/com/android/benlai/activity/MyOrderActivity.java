/*
 * Order list with four tabs: all orders, unpaid, in delivery and waiting for review, each a
 * fragment placed in one container. The tab to open comes from the "tab" extra through tabIndex.
 * selectTab adds a fragment the first time it is chosen and afterwards only hides and shows,
 * keeping the visible one in currentIndex. A refresh observer registered in initOthers and removed
 * in onDestroy, and a successful payment result, both reload only the fragment at currentIndex.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.config.AppConstants;
import com.android.benlai.fragment.myorder.AllOrderFragment;
import com.android.benlai.fragment.myorder.DistributionFragment;
import com.android.benlai.fragment.myorder.UnpaidFragment;
import com.android.benlai.fragment.myorder.WaitingReviewFragment;
import com.android.benlai.util.NotificationCenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Observable;
import java.util.Observer;

/**
 * 我的订单：全部、待付款、配送中、待评价四个页签；也是银联支付的宿主
 */
public class MyOrderActivity extends BasicActivity {

    /**
     * 打开时选中的页签，"1" 至 "4" 依次对应四个页签，取自 extra "tab"
     */
    private String tab;

    /**
     * 来源标记，取自 int extra "from"（React Native 页面传 -1）
     */
    private int from;

    /**
     * tabViews[i] is the tab for fragments[i]; both arrays follow the order of the index tabIndex
     * returns.
     */
    private TextView[] tabViews;
    private Fragment[] fragments;
    /**
     * Stays -1 until the first selectTab, meaning no fragment is shown yet.
     */
    private int currentIndex = -1;

    private AllOrderFragment allOrderFragment;
    private UnpaidFragment unpaidFragment;
    private DistributionFragment distributionFragment;
    private WaitingReviewFragment waitingReviewFragment;

    /**
     * 登录成功或订单取消后收到 myOrderRefreshAction，刷新当前页签
     */
    private Observer refreshObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            reloadCurrent();
        }
    };

    public static void start(Context context, String tab) {
        start(context, tab, new Bundle());
    }

    public static void launch(Context context, String tab) {
        start(context, tab);
    }

    /**
     * @param tab    选中的页签
     * @param extras 一并带给页面的其他 extra
     */
    public static void start(Context context, String tab, Bundle extras) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        // Extras are put before "tab", so a "tab" inside extras is overwritten by the tab
        // argument.
        intent.putExtras(extras);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void initData() {
        tab = getIntent().getStringExtra("tab");
        // Defaults to 0 when the extra is missing.
        from = getIntent().getIntExtra("from", 0);
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_my_order_title));

        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tv_myorder_tab_all),
                (TextView) findViewById(R.id.tv_myorder_tab_unpaid),
                (TextView) findViewById(R.id.tv_myorder_tab_distribution),
                (TextView) findViewById(R.id.tv_myorder_tab_review)};

        allOrderFragment = new AllOrderFragment();
        unpaidFragment = new UnpaidFragment();
        distributionFragment = new DistributionFragment();
        waitingReviewFragment = new WaitingReviewFragment();
        fragments = new Fragment[]{allOrderFragment, unpaidFragment, distributionFragment, waitingReviewFragment};

        // Must come after fragments is built, because tabIndex checks the index against its
        // length.
        selectTab(tabIndex(tab));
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
        // All four tabs are handled by view id in this activity's onClick.
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    protected void initOthers() {
        NotificationCenter.getInstance().addObserver(AppConstants.myOrderRefreshAction, refreshObserver);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_myorder_tab_all:
                selectTab(0);
                break;
            case R.id.tv_myorder_tab_unpaid:
                selectTab(1);
                break;
            case R.id.tv_myorder_tab_distribution:
                selectTab(2);
                break;
            case R.id.tv_myorder_tab_review:
                selectTab(3);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * "1" 至 "4" 转为页签下标 0 至 3；其他值打开第一个页签
     */
    private int tabIndex(String tab) {
        try {
            // "3" gives 2. "0" gives -1 and "7" gives 6; both are out of range, so the result is
            // 0. Null or non-numeric text throws NumberFormatException, which is caught and also
            // gives 0.
            int index = Integer.parseInt(tab) - 1;
            if (index >= 0 && index < fragments.length) {
                return index;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each fragment is added the first time its tab is chosen and shown or hidden afterwards; the
     * fragments reload themselves when shown again.
     */
    private void selectTab(int index) {
        // Choosing the tab already shown does nothing, so that tab is not reloaded.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, while currentIndex is still -1.
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_myorder_container, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index
                    ? R.color.bl_color_orange : R.color.bl_color_gray_dark1));
        }
        // Updated last, after the transaction has used the old index to hide the previous
        // fragment.
        currentIndex = index;
    }

    private void reloadCurrent() {
        // Does nothing while currentIndex is -1. Each case calls reload through a typed field,
        // because fragments holds them as plain Fragment.
        switch (currentIndex) {
            case 0:
                allOrderFragment.reload();
                break;
            case 1:
                unpaidFragment.reload();
                break;
            case 2:
                distributionFragment.reload();
                break;
            case 3:
                waitingReviewFragment.reload();
                break;
        }
    }

    /**
     * 银联支付结果：extra "pay_result" 为 success、fail 或 cancel
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no intent or no extras are ignored.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        // Case is ignored, so "SUCCESS" also matches; any other value shows nothing. Only a
        // success reloads the current tab.
        if ("success".equalsIgnoreCase(payResult)) {
            bluiHandle.showMessage(getString(R.string.bl_pay_success));
            reloadCurrent();
        } else if ("fail".equalsIgnoreCase(payResult)) {
            bluiHandle.showMessage(getString(R.string.bl_pay_fail));
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            bluiHandle.showMessage(getString(R.string.bl_pay_cancel));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with addObserver in initOthers, so myOrderRefreshAction no longer reaches
        // reloadCurrent once the screen is destroyed.
        NotificationCenter.getInstance().removeObserver(AppConstants.myOrderRefreshAction, refreshObserver);
        super.onDestroy();
    }
}
