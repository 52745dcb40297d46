/*
 * Loads the user's orders page by page, 20 at a time, through OrderListRequest.loadOrderList, and
 * shows them in a pull-to-refresh list that has an empty view and a network-error view. Every load
 * goes through loadOrders with a mode. First load, reload and the retry taps use mode 2, pull-down
 * refresh uses mode 0, and load-more from LoadingDelegate uses mode 1. Modes 0 and 2 replace the
 * shared orders list and mode 1 appends to it, while pageIndex is the shared page cursor that each
 * path resets or advances. The orders list is created only in initData, and the response handlers
 * use it without a null check.
 */
package com.android.benlai.fragment.myorder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.OrderAdapter;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.OrderList;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.UserSession;
import com.android.benlai.request.OrderListRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.pulltorefresh.BLPullListView;
import com.android.benlai.view.pulltorefresh.BLPullListViewController;
import com.android.benlai.view.pulltorefresh.PullListCallbacks;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 我的订单-全部
 */
public class AllOrderFragment extends BasicFragment {
    /**
     * Page number of the last page requested, with 1 as the first page. Refresh, reload and the
     * retry taps set it back to 1, and loadNextPage raises it.
     */
    private int pageIndex = 1;

    private BLPullListViewController pullController;

    private BLPullListView listView;
    private TextView emptyView;
    private RelativeLayout errorView;

    /**
     * Stays null until the first non-empty mode 0 or 2 response creates it, which is why the tap
     * handlers check it before notifying.
     */
    private OrderAdapter adapter;
    /**
     * Reassigned on every successful parse; only orders is handed to the adapter.
     */
    private List<OrderList> orderList;// 每一页的数据
    /**
     * Passed to the OrderAdapter when the adapter is created; each change to it is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<OrderList> orders;// 全部的数据
    /**
     * Created and registered with the controller once, guarded by the null check in initListener.
     */
    private LoadingDelegate loadingDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
    }

    /**
     * The list view comes from the pull controller, not from the layout, so the controller must be
     * found first.
     */
    @Override
    protected void initView() {
        pullController = (BLPullListViewController) findView(R.id.blController);
        emptyView = (TextView) findView(R.id.tvEmpty);
        errorView = (RelativeLayout) findView(R.id.rl_net_error);

        listView = pullController.getListView();
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_myorder_placeholder, null);
        // The placeholder header sits above the orders, so setSelection(0) in renderOrders scrolls
        // to that header, the very top of the list.
        listView.addHeaderView(inflate);
        listView.setHeaderDividersEnabled(false);
        // Gap between orders is 8 dp, converted to pixels for the device density.
        listView.setDividerHeight(DensityUtils.dp2px(context, 8.0F));
        emptyView.setText(R.string.bl_all_order_empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.myorder_finished_empty, 0, 0);

        // The first load starts as soon as the views exist, in mode 2 with the loading indicator.
        reload();
    }

    @Override
    protected void initListener() {
        // A tap on the error view clears the shown orders, hides all three views and starts again
        // from page 1 in mode 2. Nothing is visible until a response or the no-network path shows
        // one of the views again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (orders != null && adapter != null) {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                pageIndex = 1;
                loadOrders(20, pageIndex, true, 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // A tap on the empty view gives the same retry as the error view.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (orders != null && adapter != null) {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                pageIndex = 1;
                loadOrders(20, pageIndex, true, 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Refresh asks for page 1 in mode 0 without the loading dialog; the old orders stay on
        // screen until a non-empty page replaces them.
        pullController.setOnRefreshListener(new PullListCallbacks.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadOrders(20, pageIndex, false, 0);
            }
        });

        if (loadingDelegate == null) {
            loadingDelegate = new LoadingDelegate();
            pullController.setOnLoadingStatusChangedDelegate(loadingDelegate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hands the controller's load-more callback to loadNextPage; the start and end callbacks do
     * nothing.
     */
    class LoadingDelegate implements PullListCallbacks.OnLoadingStatusChangedDelegate {
        @Override
        public void onLoadMore() {
            loadNextPage(false);
        }

        @Override
        public void onLoadingStart() {
        }

        @Override
        public void onLoadingEnd() {
        }
    }

    /**
     * Each time the fragment is shown again, the list is reloaded from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reload();
        }
    }

    /**
     * The null checks let it run before the views are found; pageIndex is reset so the request is
     * for the first page.
     */
    public void reload() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        pageIndex = 1;
        loadOrders(20, pageIndex, true, 2);
    }

    // mode: 0 下拉刷新, 1 加载更多, 2 首次加载/重新加载
    private void loadOrders(int pageSize, final int pageIndex, final boolean showLoading, final int mode) {
        // Without a connection no request is sent, and restoreViewState sets the views for the
        // mode. The pageIndex parameter shadows the field, so the request uses the value passed
        // in, while the state methods change the field itself.
        if (ScreenUtil.isNetworkAvailable(context)) {
            new OrderListRequest(context).loadOrderList(0, pageSize, pageIndex, showLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean result, String msg) {
                    handleResponse(result, mode);
                }

                @Override
                public void onFailure(String code, String msg, Basebean errorResult) {
                    // An unauthorized code opens login and ends the session; the views are not
                    // updated, so no error or empty view is shown.
                    if (AppConstants.unauthorizedCode.equals(code)) {
                        LoginActivity.start(context, "MyorderAty");
                        UserSession.getInstance().logout();
                    } else {
                        toast.show(msg);
                        showErrorState(mode);
                    }
                }
            });
        } else {
            restoreViewState(mode);
        }
    }


    /**
     * Modes 0 and 2 replace the list; any other mode, which is 1 here, appends to it.
     */
    private void handleResponse(Basebean result, int mode) {
        if (mode == 0 || mode == 2) {
            renderOrders(result, mode);
        } else {
            appendOrders(result, mode);
        }
    }

    /**
     * A non-empty page empties orders, shows the list and fills it with that page. An empty page
     * or missing data leaves orders as it was and goes to showErrorState, which for mode 2 shows
     * the empty view and for mode 0 keeps the old list when it has entries.
     */
    private void renderOrders(Basebean result, int mode) {
        if (StringUtils.isNotEmpty(result.getData())) {
            this.orderList = JsonUtil.parseArray(result.getData(), OrderList.class);
            if (this.orderList.size() > 0) {
                orders.clear();
                showListView(mode);
                orders.addAll(this.orderList);
                // The first successful load attaches the adapter; later loads only notify it and
                // scroll back to the top.
                if (adapter == null) {
                    adapter = new OrderAdapter(context, orders);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                }
            } else {
                showErrorState(mode);
            }
        } else {
            showErrorState(mode);
        }
    }

    /**
     * Example: with 20 orders shown, a second page of 20 brings orders to 40 and ends the
     * load-more state with finishLoadMore. An empty page or missing data calls showNoMoreData
     * instead, and pageIndex keeps its raised value.
     */
    private void appendOrders(Basebean result, int mode) {
        if (StringUtils.isNotEmpty(result.getData())) {
            this.orderList = JsonUtil.parseArray(result.getData(), OrderList.class);
            if (this.orderList != null && this.orderList.size() > 0) {
                showListView(mode);
                orders.addAll(this.orderList);
                adapter.notifyDataSetChanged();
                pullController.finishLoadMore();
            } else {
                pullController.showNoMoreData();
            }
        } else {
            pullController.showNoMoreData();
        }
    }


    private void loadNextPage(boolean showDialog) {
        // pageIndex is raised before the request is sent and lowered again if that request fails.
        this.pageIndex += 1;
        // Example: after page 1 is shown, pageIndex becomes 2, and page 2 is requested in mode 1
        // without a dialog.
        loadOrders(20, pageIndex, showDialog, 1);
    }


    /**
     * Runs when no network is available. Modes 0 and 1 keep the list if orders has entries and
     * otherwise show the error view. Mode 0 also stops the refresh and resets load-more, and mode
     * 1 lowers pageIndex by one. Any other mode shows the error view.
     */
    private void restoreViewState(int mode) {
        if (mode == 0) {
            if (null != orders && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            pullController.stopRefresh();
            pullController.resetLoadMore();
            pullController.finishLoadMore();
        } else if (mode == 1) {
            if (null != orders && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            pageIndex -= 1;
            pullController.finishLoadMore();
        } else {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Matches restoreViewState for modes 0 and 1, including the pageIndex decrement for mode 1.
     * For any other mode, a failed or empty load shows the empty view, which also serves as a
     * retry button, instead of the error view.
     */
    private void showErrorState(int mode) {
        if (mode == 0) {
            if (null != orders && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            pullController.stopRefresh();
            pullController.resetLoadMore();
            pullController.finishLoadMore();
        } else if (mode == 1) {
            if (null != orders && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            pageIndex -= 1;
            pullController.finishLoadMore();
        } else {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modes 0 and 2 also stop the refresh and reset the load-more state. Mode 1 leaves the
     * controller to appendOrders, which calls finishLoadMore itself.
     */
    private void showListView(int mode) {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (mode == 0 ||
                mode == 2) {
            pullController.stopRefresh();
            pullController.resetLoadMore();
            pullController.finishLoadMore();
        }
    }
}
