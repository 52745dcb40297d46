/*
 * Loads a filtered list of the user's orders, 20 per page, through
 * OrderListRequest.loadOrderListFiltered with a first argument of 2, and shows it in a
 * pull-to-refresh list that has empty and network-error views. Loads go through loadOrders with a
 * mode: 2 for first load, reload and retry taps, 0 for pull-down refresh, and 1 for load-more
 * through LoadingDelegate. Modes 0 and 2 replace the shared orders list and mode 1 appends to it.
 * A failed or unsent load-more is rolled back inside loadOrders, so restoreViewState and
 * showErrorState change only the views and the controller. The orders list is created only in
 * initData, and the handlers use it without a null check.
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
 * Class: 我的订单-配送中
 */
public class DistributionFragment extends BasicFragment {
    /**
     * Page number of the last page requested, starting at 1. Reset by refresh, reload and the
     * retry taps, raised by loadNextPage, and lowered in loadOrders when a mode 1 load fails or
     * cannot be sent.
     */
    private int pageIndex = 1;

    private BLPullListViewController pullController;

    private BLPullListView listView;
    private TextView emptyView;
    private RelativeLayout errorView;

    /**
     * Null until the first non-empty mode 0 or 2 response; the tap handlers and the empty-page
     * branch of renderOrders check it before notifying.
     */
    private OrderAdapter adapter;
    private List<OrderList> orderList;
    /**
     * Passed to the OrderAdapter when it is created; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<OrderList> orders;
    /**
     * Registered with the controller only once, because of the null check in initListener.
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

    @Override
    protected void initView() {
        pullController = (BLPullListViewController) findView(R.id.blController);
        emptyView = (TextView) findView(R.id.tvEmpty);
        errorView = (RelativeLayout) findView(R.id.rl_net_error);

        listView = pullController.getListView();
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_myorder_placeholder, null);
        // The header sits above the orders, so setSelection(0) in renderOrders scrolls to the very
        // top.
        listView.addHeaderView(inflate);
        listView.setHeaderDividersEnabled(false);
        // Orders are separated by 8 dp, converted to pixels for the device density.
        listView.setDividerHeight(DensityUtils.dp2px(context, 8.0F));

        emptyView.setText(R.string.bl_distribution_order_empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.myorder_paid_empty, 0, 0);

        // The first load starts as soon as the views exist, in mode 2 with a loading indicator.
        reload();
    }

    @Override
    protected void initListener() {
        // Retry from the error view clears the shown orders, hides all three views and reloads
        // page 1 in mode 2. The response or the no-network path then decides which view comes
        // back.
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

        // The empty view gives the same retry as the error view.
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

        // Refresh asks for page 1 without the loading dialog; the shown orders stay until the
        // response arrives.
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
     * Hands the controller's load-more callback to loadNextPage; the start and end callbacks are
     * empty.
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
     * Each time the fragment is shown again, it reloads from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reload();
        }
    }

    /**
     * The null checks let it run before the views are found.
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
        // The pageIndex parameter shadows the field, so the rollbacks below name the field
        // explicitly. Without a connection no request is sent and restoreViewState sets the views.
        if (ScreenUtil.isNetworkAvailable(context)) {
            new OrderListRequest(context).loadOrderListFiltered(2, pageSize, pageIndex, showLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean result, String msg) {
                    handleResponse(result, mode);
                }

                @Override
                public void onFailure(String code, String msg, Basebean errorResult) {
                    // A failed load-more undoes the increment from loadNextPage first, so the
                    // rollback also happens for an unauthorized code. Example: a failed request
                    // for page 3 puts the field back to 2.
                    if (mode == 1) {
                        DistributionFragment.this.pageIndex -= 1;
                    }
                    // An unauthorized code opens login and ends the session without updating the
                    // views.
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
            // A load-more that cannot be sent is rolled back in the same way.
            if (mode == 1) {
                this.pageIndex -= 1;
            }
            restoreViewState(mode);
        }
    }

    /**
     * Modes 0 and 2 replace the list; mode 1 appends.
     */
    private void handleResponse(Basebean result, int mode) {
        if (mode == 0 || mode == 2) {
            renderOrders(result, mode);
        } else {
            appendOrders(result, mode);
        }
    }

    /**
     * A non-empty page empties orders, shows the list and fills it with that page. Missing data
     * goes straight to showErrorState and keeps the old entries.
     */
    private void renderOrders(Basebean result, int mode) {
        if (StringUtils.isNotEmpty(result.getData())) {
            this.orderList = JsonUtil.parseArray(result.getData(), OrderList.class);
            if (this.orderList.size() > 0) {
                orders.clear();
                showListView(mode);
                orders.addAll(this.orderList);
                // The first successful load attaches the adapter; later loads notify it and scroll
                // back to the top.
                if (adapter == null) {
                    adapter = new OrderAdapter(context, orders);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                }
            } else {
                // An empty page clears the old entries; a failed refresh keeps them.
                orders.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // For mode 2 this shows the empty view. For mode 0 the list was just cleared, so
                // the error view appears instead of the old orders.
                showErrorState(mode);
            }
        } else {
            showErrorState(mode);
        }
    }

    /**
     * Example: 20 orders plus a full second page gives 40 and ends the load-more state. An empty
     * page or missing data calls showNoMoreData, and pageIndex keeps its raised value.
     */
    private void appendOrders(Basebean result, int mode) {
        if (StringUtils.isNotEmpty(result.getData())) {
            this.orderList = JsonUtil.parseArray(result.getData(), OrderList.class);
            if (this.orderList.size() <= 0) {
                pullController.showNoMoreData();
            } else {
                showListView(mode);
                orders.addAll(this.orderList);
                adapter.notifyDataSetChanged();
                pullController.finishLoadMore();
            }
        } else {
            pullController.showNoMoreData();
        }
    }

    private void loadNextPage(boolean showDialog) {
        // Raised before the request; rolled back when the request fails, not when the page is empty.
        this.pageIndex += 1;
        // Example: after page 1 is shown, pageIndex becomes 2, and page 2 is requested in mode 1
        // without a dialog.
        loadOrders(20, pageIndex, showDialog, 1);
    }

    /**
     * Runs when no request was sent. Modes 0 and 1 keep the list if orders has entries and
     * otherwise show the error view, and mode 0 also stops the refresh and resets load-more.
     * pageIndex is not touched here because loadOrders already lowered it.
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
            pullController.finishLoadMore();
        } else {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Matches restoreViewState for modes 0 and 1. For any other mode, a failed or empty load shows
     * the empty view, which doubles as a retry button, instead of the error view.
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
            pullController.finishLoadMore();
        } else {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modes 0 and 2 also stop the refresh and reset load-more. In mode 1 appendOrders calls
     * finishLoadMore itself.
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
