/*
 * Shows a list of orders fetched through OrderListRequest.loadWaitingReview, in a pull-to-refresh
 * list. The orders are requested twenty at a time by a zero-based item offset rather than a page
 * number. Loads pass a mode through loadOrders: 2 for a full load (initView, reload, or a tap on
 * the error or empty view), 0 for a pull-down refresh, and 1 for load-more from
 * LoadingStatusDelegate. handleResult replaces the list for modes 0 and 2 and appends for mode 1.
 * With no network the state comes from updateViewState; a server failure goes to updateEmptyState.
 * The fields orders, pageNumber and orderAdapter are shared by every path, and the adapter wraps
 * orders itself, so that list is always changed in place.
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

public class WaitingReviewFragment extends BasicFragment {
    private TextView emptyView;
    private RelativeLayout netErrorLayout;

    /**
     * The adapter's backing list. It is assigned only in initData, so clearing and refilling it is
     * what the adapter sees.
     */
    private List<OrderList> orders;
    private OrderAdapter orderAdapter;

    /**
     * The items of the last parsed response, kept until they are copied into orders.
     */
    private List<OrderList> orderList;
    private BLPullListView listView;
    private BLPullListViewController refreshController;
    /**
     * Zero-based offset of the first item in the latest request. Full loads and refreshes set it
     * to 0, and each load-more adds the page size of 20.
     */
    private int pageNumber = 0;
    private LoadingStatusDelegate loadingDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected void initData() {
        orders = new ArrayList();
    }

    @Override
    protected void initView() {
        refreshController = (BLPullListViewController) findView(R.id.blController);
        emptyView = (TextView) findView(R.id.tvEmpty);
        netErrorLayout = (RelativeLayout) findView(R.id.rl_net_error);
        listView = refreshController.getListView();

        // Added as a list header, so it sits at position 0, ahead of every order row.
        View placeholder = LayoutInflater.from(context).inflate(R.layout.view_myorder_placeholder, null);
        listView.addHeaderView(placeholder);
        listView.setHeaderDividersEnabled(false);
        // Row gap of 8 dp, converted to pixels for the screen's density.
        listView.setDividerHeight(DensityUtils.dip2px(context, 8.0F));
        emptyView.setText(R.string.prd_comment_empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_empty, 0, 0);
        // Triggers the first full load (mode 2) once the views are found.
        reload();

    }

    @Override
    protected void initListener() {
        netErrorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // orderAdapter exists only after a non-empty result, so the clear is skipped
                // before then.
                if (orders != null && orderAdapter != null) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }
                // All three views are hidden during the request. The response handler chooses
                // which one to show.
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                pageNumber = 0;
                loadOrders(20, pageNumber, true, 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Retries in the same way as the error layout: offset 0, mode 2.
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
                pageNumber = 0;
                loadOrders(20, pageNumber, true, 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        refreshController.setOnRefreshListener(new PullListCallbacks.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at offset 0 in mode 0, so the result replaces the
                // list and the refresh indicator is ended.
                pageNumber = 0;
                loadOrders(20, pageNumber, false, 0);
            }
        });

        // The null check keeps exactly one delegate registered with the controller.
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
        // Returning to view always refetches from offset 0, which discards any later windows when
        // the reply succeeds.
        if (!hidden) {
            reload();
        }
    }

    /**
     * Hides both placeholders and starts a full load at offset 0. The null checks cover a call
     * made before the views are found.
     */
    public void reload() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        pageNumber = 0;
        loadOrders(20, pageNumber, true, 2);
    }

    private void loadOrders(int pageSize, int page, boolean isLoading, final int isRefresh) {
        // With no network, no request is made and only the mode's view state is applied.
        if (ScreenUtil.isNetworkAvailable(context)) {
            OrderListRequest request = new OrderListRequest(context);
            // isRefresh is final so that the callback still knows the mode when the response comes
            // back.
            request.loadWaitingReview(pageSize, page, isLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String message) {
                    handleResult(basebean, isRefresh);
                }

                @Override
                public void onFailure(String code, String discription, Basebean basebean) {
                    // An unauthorized code opens the login screen and logs the session out. No
                    // view or indicator state is touched on this path.
                    if (AppConstants.unauthorizedCode.equals(code)) {
                        LoginActivity.start(context, "MyorderAty");
                        UserSession.getInstance().logout();
                    } else {
                        // Other failures show the server's message and then the failure state for
                        // the mode, which for mode 1 also rolls the offset back by 20.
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
        // Modes 0 and 2 replace the list, and mode 1 appends to it.
        if (isRefresh == 0 || isRefresh == 2) {
            showOrders(basebean, isRefresh);
        } else {
            showOrdersPaged(basebean, isRefresh);
        }
    }

    private void showOrders(Basebean basebean, int isRefresh) {
        if (StringUtils.isNotEmpty(basebean.getData())) {
            orderList = JsonUtil.parseArray(basebean.getData(), OrderList.class);
            // Old orders are cleared whenever a result list arrives, empty or not.
            if (orderList.size() > 0) {
                // Cleared before the new rows are added, so a refresh replaces the list instead of
                // doubling it.
                orders.clear();
                prepareList(isRefresh);
                orders.addAll(orderList);
                // The first non-empty result creates the adapter over orders. After that, results
                // only notify it and scroll back to the top.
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
     * Handles load-more. Non-empty windows are appended, and the offset stays where loadNextPage
     * moved it even when the window is empty.
     */
    private void showOrdersPaged(Basebean basebean, int isRefresh) {
        if (StringUtils.isNotEmpty(basebean.getData())) {
            orderList = JsonUtil.parseArray(basebean.getData(), OrderList.class);
            // An empty next window stops load-more, and so does a missing data string.
            if (orderList.size() <= 0) {
                refreshController.setNoMoreData();
            } else {
                // In mode 1, prepareList only shows the list and leaves the pull indicators
                // untouched.
                prepareList(isRefresh);
                orders.addAll(orderList);
                orderAdapter.notifyDataSetChanged();
                refreshController.finishLoadMore();
            }
        } else {
            refreshController.setNoMoreData();
        }
    }

    private void loadNextPage(boolean isLoading) {
        // Example: after the first window at offset 0, the next requests ask for offsets 20, then
        // 40. The step equals the page size of 20, so windows neither overlap nor skip items.
        pageNumber = pageNumber + 20;
        loadOrders(20, pageNumber, isLoading, 1);
    }


    /**
     * Called when there is no network. Mode 0 resets the refresh and load-more indicators, and
     * mode 1 finishes load-more and steps the offset back.
     */
    private void updateViewState(int mode) {
        if (mode == 0) {
            // When orders are held, they stay on screen and the error layout stays hidden.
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
        } else if (mode == 1) {
            // The list stays visible if orders are held, and the error layout appears only when
            // none are.
            if (orders != null && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // Example: a failed request at offset 40 sets the offset back to 20, so the next
            // load-more asks for offset 40 again.
            pageNumber = pageNumber - 20;
            refreshController.finishLoadMore();
        } else {
            // Mode 2 shows the error layout whether or not orders are held.
            listView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The failure or empty-result state. Modes 0 and 1 match updateViewState, so an empty refresh
     * with no orders held still shows the error layout. Only mode 2 shows the empty view instead.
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
        } else if (mode == 1) {
            if (orders != null && orders.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // Undoes the 20 that loadNextPage added, so the failed window is requested again on
            // the next load-more.
            pageNumber = pageNumber - 20;
            refreshController.finishLoadMore();
        } else {
            listView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the list the visible view. For modes 0 and 2 it also ends the pull-down indicator and
     * resets load-more, clearing an earlier no-more-data mark for the new list.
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
     * Forwards the controller's load-more callback to loadNextPage and ignores the start and stop
     * notifications.
     */
    class LoadingStatusDelegate implements PullListCallbacks.OnLoadingStatusChangedDelegate {
        @Override
        public void onLoadMore() {
            // Load-more passes isLoading false, as a pull-down refresh does.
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
