/*
 * Declares the four order-detail operations; each takes a page id and a flag that is passed on as
 * the request's progress setting.
 */
package com.android.benlai.activity.orderdetail;

public interface OrderDetailApi {
    void getOrderDetail(String storeNo, String orderSysNo,
        String pageid, boolean showLoading);

    void lockCustomer(String orderSysNo,
        String pageid, boolean showLoading);

    void selectAddress(String sysno, String pageid, boolean showLoading);

    void submitOrder(String pageid, boolean showLoading);

}
