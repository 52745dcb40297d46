/*
 * Screen-side callbacks for order-detail results; each of the three successes is paired with a
 * failure that carries a message.
 */
package com.android.benlai.activity.orderdetail;

import com.android.benlai.bean.Basebean;

public interface OrderDetailView {
    void onLoadSuccess(String orderDetail);

    void onLoadFailure(String msg);

    void onLockResult(Basebean orderDetail);

    void onLockFailure(String msg);

    void onSubmitSuccess(String backInfo);

    void onSubmitFailure(String msg);
}
