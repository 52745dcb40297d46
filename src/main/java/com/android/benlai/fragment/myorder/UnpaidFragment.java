/*
 * Shows the user's unpaid orders in a pull-to-refresh list, requested twenty at a time by a
 * one-based page number. Every load goes through loadOrders with a mode: 2 for a full load
 * (initView, reload, or a tap on the error or empty view), 0 for a pull-down refresh, and 1 for
 * load-more from LoadingStatusDelegate. A successful response goes to handleResult, which replaces
 * the list for modes 0 and 2 and appends to it for mode 1. With no network, updateViewState
 * handles the result; a server failure goes to updateEmptyState. All these paths share orders,
 * pageNumber and orderAdapter, and the adapter is bound to orders itself, so that list is cleared
 * and refilled in place.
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

public class UnpaidFragment extends BasicFragment {
    private RelativeLayout netErrorLayout;
    private TextView emptyView;


    private OrderAdapter orderAdapter;
    /**
     * The list handed to the adapter. It is assigned only in initData and is otherwise mutated in
     * place, so the adapter keeps rendering this same instance.
     */
    private List<OrderList> orders;

    /**
     * The last page parsed from the server, kept only until its items are copied into orders.
     */
    private List<OrderList> orderList;
    private BLPullListView listView;
    private BLPullListViewController refreshController;
    /**
     * One-based page of the latest request. Every full load or refresh sets it to 1, and load-more
     * adds 1.
     */
    private int pageNumber = 1;
    private LoadingStatusDelegate loadingDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected void initData() {
        orders = new ArrayList<OrderList>();
    }

    @Override
    protected void initView() {
        refreshController = (BLPullListViewController) findView(R.id.blController);
        emptyView = (TextView) findView(R.id.tvEmpty);
        netErrorLayout = (RelativeLayout) findView(R.id.rl_net_error);
        listView = refreshController.getListView();

        // Inflated without a parent and added as a list header, so it takes position 0 ahead of
        // every order row.
        View placeholder = LayoutInflater.from(context).inflate(R.layout.view_myorder_placeholder, null);
        listView.addHeaderView(placeholder);
        listView.setHeaderDividersEnabled(false);
        // Gap between rows: 8 dp converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtils.dip2px(context, 8.0F));
        emptyView.setText(R.string.bl_unpaid_empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.myorder_unpaid_empty, 0, 0);
        // Starts the first full load (mode 2) as soon as the views are bound.
        reload();
    }

    @Override
    protected void initListener() {
        netErrorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The adapter is null until the first non-empty result arrives, so there may be
                // nothing to clear yet.
                if (orders != null && orderAdapter != null) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }
                // All three views stay hidden while the request runs, and the outcome handler
                // decides which one shows again.
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                pageNumber = 1;
                loadOrders(20, pageNumber, true, 2);
                NBSEventTraceEngine.onClickEventExit();
            }

        });
       // Tapping the empty view retries in the same way as tapping the error layout: a page 1
       // reload in mode 2.
       emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (orders != null && orderAdapter != null) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                pageNumber = 1;
                loadOrders(20, pageNumber, true, 2);
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        refreshController.setOnRefreshListener(new PullListCallbacks.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1 in mode 0 with isLoading false. The result
                // replaces the list, and the refresh indicator is finished in every outcome except
                // an unauthorized response.
                pageNumber = 1;
                loadOrders(20, pageNumber, false, 0);
            }
        });

        // The null check keeps a single delegate registered even if this method runs again.
        if (loadingDelegate == null) {
            loadingDelegate = new LoadingStatusDelegate();
            refreshController.setOnLoadingStatusChangedDelegate(loadingDelegate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it reloads from page 1, which drops any
        // later pages once the reply succeeds.
        if (!hidden) {
            reload();
        }
    }

    /**
     * reload方法用于重新载入
     */
    public void reload() {
        // The null checks cover the case where the views have not been found yet.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        pageNumber = 1;
        loadOrders(20, pageNumber, true, 2);
    }

    private void loadOrders(int pageSize, int page, boolean isLoading, final int isRefresh){
        // Without a network no request is sent, and only the view state for the given mode
        // changes.
        if (ScreenUtil.isNetworkAvailable(context)) {
            OrderListRequest request = new OrderListRequest(context);
            // isRefresh is final so that the callback can read the mode when the response arrives.
            // pageSize and page are passed through unchanged.
            request.loadOrderListPaged(1, pageSize, page, isLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String message) {
                    handleResult(basebean,isRefresh);
                }

                @Override
                public void onFailure(String code, String discription, Basebean basebean) {
                    // An unauthorized code opens the login screen and ends the session. The views
                    // and the pull indicators are left as they are on this path.
                    if (AppConstants.unauthorizedCode.equals(code)) {
                        LoginActivity.start(context, "MyorderAty");
                        UserSession.getInstance().logout();
                    } else {
                       // Any other failure shows the server's description and then the failure
                       // state for the mode. For mode 1, that state also steps pageNumber back.
                       toast.show(discription);
                        updateEmptyState(isRefresh);
                    }
                }
            });
        } else {
            updateViewState(isRefresh);
        }
    }

    private void handleResult(Basebean basebean, int isRefresh) {
        // Modes 0 and 2 replace the whole list. Any other mode, which in practice is 1, appends to
        // it.
        if (isRefresh == 0 || isRefresh == 2) {
            showOrders(basebean,isRefresh);
        }else {
            showOrdersPaged(basebean,isRefresh);
        }
    }
    private void showOrders(Basebean basebean, int isRefresh){
        if (StringUtils.isNotEmpty(basebean.getData())) {
            orderList = JsonUtil.parseArray(basebean.getData(), OrderList.class);
            // Old orders are cleared whenever a result list arrives; an empty first page then
            // switches the view to the empty or error state.
            if (orderList.size() > 0) {
                // The list is cleared before prepareList and addAll, so a refresh never shows the
                // old rows twice.
                orders.clear();
                prepareList(isRefresh);
                orders.addAll(orderList);
                // The first non-empty result creates the adapter over orders. Later results only
                // notify it and jump back to the top of the list.
                if (orderAdapter == null) {
                    orderAdapter = new OrderAdapter(context, orders);
                    listView.setAdapter(orderAdapter);
                } else {
                    orderAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                }
            } else {
                orders.clear();
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
                updateEmptyState(isRefresh);
            }
        } else {
            updateEmptyState(isRefresh);
        }
    }
    /**
     * Handles load-more results. An empty or missing page marks that there is no more data and
     * leaves pageNumber on the page just requested; otherwise the rows are appended.
     */
    private void showOrdersPaged(Basebean basebean, int isRefresh){
        if (StringUtils.isNotEmpty(basebean.getData())) {
            orderList = JsonUtil.parseArray(basebean.getData(), OrderList.class);
            if (orderList.size() <= 0) {
                refreshController.setNoMoreData();
            }else {
                // For mode 1, prepareList only makes the list visible, because it resets the
                // indicators only for modes 0 and 2.
                prepareList(isRefresh);
                orders.addAll(orderList);
                orderAdapter.notifyDataSetChanged();
                refreshController.finishLoadMore();
            }
        } else {
            refreshController.setNoMoreData();
        }
    }

    private void loadNextPage(boolean isLoading){
        // Advances the page before requesting it. If that page fails, pageNumber is rolled back
        // when the mode-1 state is shown.
        pageNumber = pageNumber + 1;
        // Example: after page 1 has loaded, pageNumber becomes 2 and page 2 is requested in mode
        // 1.
        loadOrders(20,pageNumber,isLoading,1);
    }

    /**
     * Used when there is no network. Modes 0 and 1 show the error layout only when no orders are
     * held. Mode 0 resets the refresh and load-more indicators, and mode 1 finishes load-more.
     */
    private void updateViewState(int mode) {
        if (mode == 0) {
            if (orders != null && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                // With no orders to fall back on, the error layout takes the list's place so the
                // user can tap to retry.
                listView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            refreshController.finishRefresh();
            refreshController.resetLoadMore();
            refreshController.finishLoadMore();
        } else if (mode == 1) {
            pageNumber = pageNumber - 1;
            refreshController.finishLoadMore();
            if (orders != null && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // Mode 2 shows the error layout whether or not orders are held.
            listView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The failure and empty-result state. Modes 0 and 1 behave as in updateViewState, so a refresh
     * that comes back empty with no orders held still shows the error layout. Only mode 2 differs:
     * it shows the empty view rather than the error layout.
     */
    private void updateEmptyState(int mode) {
        if (mode == 0) {
            if (orders != null && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            refreshController.finishRefresh();
            refreshController.resetLoadMore();
            refreshController.finishLoadMore();
        } else if(mode == 1){
            pageNumber = pageNumber - 1;
            refreshController.finishLoadMore();
            if (orders != null && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the list and hides both placeholders. For modes 0 and 2 it also ends the pull-down
     * indicator and resets load-more, which clears any earlier no-more-data mark for the fresh
     * list.
     */
    private void prepareList(int isRefresh) {
        emptyView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        if (isRefresh == 0 || isRefresh == 2) {
            refreshController.finishRefresh();
            refreshController.resetLoadMore();
            refreshController.finishLoadMore();
        }
    }

    /**
     * Bridges the controller's load-more callback to loadNextPage and ignores the start and stop
     * notifications.
     */
    class LoadingStatusDelegate implements PullListCallbacks.OnLoadingStatusChangedDelegate{
        @Override
        public void onLoadMore() {
            // isLoading is false for load-more, the same as for a pull-down refresh.
            loadNextPage(false);
        }

        @Override
        public void onLoadingStart() {

        }

        @Override
        public void onLoadingStop() {

        }
    }

}
