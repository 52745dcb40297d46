/*
 * Connects order-detail screen actions to network calls: each method creates a new
 * OrderDetailRequest, starts it, and sends the callback outcome to the OrderDetailView held from
 * construction. Loading the detail and selecting an address report through the same pair of view
 * callbacks, so the view gets a raw response body in both cases and cannot tell which call
 * produced it. Locking hands the whole Basebean to the view, while submission passes only its
 * message.
 */
package com.android.benlai.activity.orderdetail;

import com.android.benlai.bean.Basebean;
import com.android.benlai.request.callback.RequestCallback;

public class OrderDetailPresenter implements OrderDetailApi{
    /**
     * Receives every result; set once in the constructor and never replaced.
     */
    private OrderDetailView view;

    public OrderDetailPresenter(OrderDetailView v) {
        this.view = v;
    }

    @Override
    public void getOrderDetail(String storeNo, String orderSysNo, String pageid,
        boolean showLoading) {
        // Success passes the raw body string to the view; failure passes only the error message,
        // and the code is dropped.
        new OrderDetailRequest().requestOrderDetail(storeNo, orderSysNo, pageid,
            showLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String body) {
                    view.onLoadSuccess(body);
                }

                @Override
                public void onFailure(String code, String errMsg, Basebean body) {
                    view.onLoadFailure(errMsg);
                }
            });
    }

    @Override
    public void lockCustomer(String orderSysNo, String pageid,
        boolean showLoading) {
        new OrderDetailRequest().requestLockCustomer(orderSysNo, pageid,
            showLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String body) {
                    view.onLockResult(basebean);
                }

                @Override
                public void onFailure(String code, String errMsg, Basebean body) {
                    view.onLockFailure(errMsg);
                }
            });
    }

    @Override
    public void selectAddress(String sysno, String pageid, boolean showLoading) {
        // Reports through onLoadSuccess and onLoadFailure, exactly like getOrderDetail, so the
        // view handles the address response as if it were order detail.
        new OrderDetailRequest().requestSelectAddress(sysno, pageid,
            showLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String body) {
                    view.onLoadSuccess(body);
                }

                @Override
                public void onFailure(String code, String errMsg, Basebean body) {
                    view.onLoadFailure(errMsg);
                }
            });
    }

    @Override
    public void submitOrder(String pageid, boolean showLoading) {
        new OrderDetailRequest().requestSubmitOrder(pageid,
            showLoading, new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String body) {
                    // A success with a null Basebean makes no view call, so the view receives
                    // neither onSubmitSuccess nor onSubmitFailure.
                    if (basebean != null) {
                        view.onSubmitSuccess(basebean.getMessage());
                    }
                }

                @Override
                public void onFailure(String code, String errMsg, Basebean body) {
                    view.onSubmitFailure(errMsg);
                }
            });
    }
}
