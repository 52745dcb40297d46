/*
 * Builds and sends the GET requests behind the order-detail presenter, one method per endpoint.
 * Each method sets the endpoint path, clears the URL parameters left by any earlier call on this
 * object, adds its own keys, stores the progress flag, then starts the request with the caller's
 * callback.
 */
package com.android.benlai.activity.orderdetail;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class OrderDetailRequest extends BaseRequest {

    public void requestOrderDetail(String storeNo, String orderSysNo, String pageid,
        boolean showProgress, RequestCallback requestCallback) {
        setPathName("api/OrderDetail/GetOrderDetail");

        // Clearing before adding keeps keys from an earlier call on the same object, such as
        // storeNo, from being sent with this one.
        mParams.getUrlParams().clear();
        mParams.put("sysno", orderSysNo);
        mParams.put("storeNo", storeNo);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(requestCallback);
    }
    public void requestLockCustomer(String orderSysNo, String pageid,
        boolean showProgress, RequestCallback requestCallback) {
        setPathName("IOrder/CustomerLock");

        mParams.getUrlParams().clear();
        // The order number goes out as soSysNo here but as sysno in requestOrderDetail.
        mParams.put("soSysNo", orderSysNo);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(requestCallback);
    }
    public void requestSelectAddress(String sysno, String pageid,
        boolean showProgress, RequestCallback requestCallback) {
        setPathName("IOrder/AppOrderSelectAddress");

        mParams.getUrlParams().clear();
        mParams.put("AddressSysNo", sysno);
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(requestCallback);
    }
    public void requestSubmitOrder(String pageid,
        boolean showProgress, RequestCallback requestCallback) {
        setPathName("IOrder/AppOrderSubmit");

        mParams.getUrlParams().clear();
        mParams.put("pageid", pageid);
        mShowProgress = showProgress;
        startBLGetRequest(requestCallback);
    }
}
