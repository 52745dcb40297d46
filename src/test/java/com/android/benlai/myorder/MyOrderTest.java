/*
 * Exercises a signed-in user's order screens against the test server. It covers the all and unpaid
 * tabs of MyOrderActivity, paging in the all tab, the order detail, cancelling with a reason, the
 * tracking steps, and the move to login once the server ends the session. Each test signs in
 * first, then myOrders goes from the user centre to the order screen and waits until the all tab
 * shows the expected number of rows. Order numbers are never read off the rows. sysNos clicks each
 * row's header and reads the sysNo extra of the detail it starts, and order reads the server's own
 * copy of an order to see what a cancel changed.
 */
package com.android.benlai.myorder;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.OrderFlowInfoActivity;
import com.android.benlai.activity.cancelorderreason.CancelOrderReasonActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.orderdetail.OrderDetailActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.fragment.myorder.AllOrderFragment;
import com.android.benlai.fragment.myorder.UnpaidFragment;
import com.android.benlai.request.OrderApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.android.benlai.myorder.MyOrderScreens.count;
import static com.android.benlai.myorder.MyOrderScreens.findByText;
import static com.android.benlai.myorder.MyOrderScreens.fragment;
import static com.android.benlai.myorder.MyOrderScreens.orderList;
import static com.android.benlai.myorder.MyOrderScreens.row;
import static com.android.benlai.myorder.MyOrderScreens.started;
import static com.android.benlai.myorder.MyOrderScreens.text;
import static com.android.benlai.myorder.MyOrderScreens.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders from the user centre: the lists by state with paging, the detail, cancelling with a
 * reason and tracking, over the seeded orders of user 13800000001 (900002 unpaid, 900003 and
 * 900001 delivered) and one placed through the checkout's create-order call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MyOrderTest {

    /**
     * Every test signs in first, so the user centre and the order lists load for that account.
     */
    @Before
    public void login() {
        Harness.login("13800000001", "abc12345");
    }

    /** The user centre's "my orders" opens the all tab, shown once its first page came. */
    private MyOrderActivity myOrders(int expected) {
        MainActivity main = MyOrderScreens.centre();
        main.findViewById(R.id.rl_center_order_all).performClick();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                started(main, MyOrderActivity.class)).setup().get();
        waitForCount("the all tab", orderList(fragment(orders, AllOrderFragment.class)), expected);
        return orders;
    }

    /** The order numbers of the rows, read from the detail each row's header opens. */
    private static List<String> sysNos(MyOrderActivity activity, ListView list) {
        List<String> sysNos = new ArrayList<>();
        // Each header click starts an intent, and started takes it off the queue right away. The
        // loop therefore reads one intent per row and leaves none behind for later checks.
        for (int i = 0; i < count(list); i++) {
            row(list, i).findViewById(R.id.rlParentOrderHeader).performClick();
            sysNos.add(started(activity, OrderDetailActivity.class).getStringExtra("sysNo"));
        }
        return sysNos;
    }

    /** The row of an order in the list. */
    private static View rowOf(MyOrderActivity activity, ListView list, String sysNo) {
        // Finds the row through sysNos, so it also clicks every header and takes one detail intent
        // per row.
        return row(list, sysNos(activity, list).indexOf(sysNo));
    }

    private static JSONObject order(String sysNo) {
        // Reads the orders the server holds for the seeded user and returns the matching one, or
        // null when none has that number.
        for (JSONObject order : Harness.server().getState().listOf("orders", MyOrderScreens.USER)) {
            if (sysNo.equals(order.getString("orderSysNo"))) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void theOrdersShowUnderAllAndTheUnpaidUnderUnpaid() {
        // An order placed from the ticked cart of store 1001, as the checkout places it.
        final String[] created = new String[1];
        // The order is placed through OrderApi with store 1001 before any screen opens, so it is
        // already on the server when the list first loads.
        new OrderApi(RuntimeEnvironment.getApplication()).createOrder(null, "1001", 1, false, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String body) {
                created[0] = JSONObject.parseObject(body).getString("sysNo");
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A failure stores a marked message instead of leaving the slot null. The wait
                // ends, and the list check below then fails showing the message.
                created[0] = "failed: " + msg;
            }
        });
        Harness.waitUntil("the new order", new Harness.Condition() {
            public boolean holds() {
                return created[0] != null;
            }
        });

        // Four rows: the created order plus the three seeded ones.
        MyOrderActivity orders = myOrders(4);
        ListView all = orderList(fragment(orders, AllOrderFragment.class));
        // Newest first, so the order created during the test leads the list.
        assertEquals(Arrays.asList(created[0], "900002", "900003", "900001"), sysNos(orders, all));
        View newest = row(all, 0);
        assertEquals("待付款", text(newest, R.id.tvParentOrderState));
        assertEquals("立即支付", text(newest, R.id.tvParentOrderBtn3));
        // A delivered order can be tracked but no longer cancelled.
        View delivered = row(all, 3);
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.tvParentOrderBtn1).getVisibility());
        assertEquals(View.GONE, delivered.findViewById(R.id.tvParentOrderBtn2).getVisibility());

        orders.findViewById(R.id.tv_myorder_tab_unpaid).performClick();
        // The tab click adds the unpaid fragment. Idling the looper lets its view exist before
        // fragment looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView unpaid = orderList(fragment(orders, UnpaidFragment.class));
        waitForCount("the unpaid tab", unpaid, 2);
        // Two unpaid orders: the created one and the seeded unpaid one.
        assertEquals(Arrays.asList(created[0], "900002"), sysNos(orders, unpaid));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() {
        List<JSONObject> seeded = Harness.server().getState().listOf("orders", MyOrderScreens.USER);
        // Twenty copies of the first seeded order go into the server's live list, numbered 800100
        // to 800119 and created one day apart in ascending order. That makes 23 orders, more than
        // the first page holds.
        for (int i = 0; i < 20; i++) {
            JSONObject copy = (JSONObject) seeded.get(0).clone();
            copy.put("orderSysNo", String.valueOf(800100 + i));
            copy.put("createTime", "2026-10-" + (10 + i) + " 08:00:00");
            seeded.add(copy);
        }
        // The first page shows 20 rows, which leaves 3 orders for the second page.
        MyOrderActivity orders = myOrders(20);
        final ListView all = orderList(fragment(orders, AllOrderFragment.class));

        // With no network the next page fails; once the network is back the same page is asked for.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept for later. Setting the active network to null makes the
        // app see no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Twenty scrolls of one list height each reach the end of the list while offline, so the
        // request for the next page fails there.
        for (int i = 0; i < 20; i++) {
            all.scrollListBy(all.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Restoring the network lets the next scroll ask again for the same page.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // Scrolling to the end of the first page asks for the next one.
        for (int i = 0; i < 20 && count(all) == 20; i++) {
            all.scrollListBy(all.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 23 rows = 20 from the first page + the 3 remaining orders.
        waitForCount("the second page", all, 23);
        List<String> sysNos = sysNos(orders, all);
        // Newest first: the seeded three, then the October copies, the oldest on the second page.
        assertEquals("900001", sysNos.get(2));
        assertEquals(Arrays.asList("800102", "800101", "800100"), sysNos.subList(20, 23));
    }

    @Test
    public void theDetailShowsTheOrdersProducts() {
        MyOrderActivity orders = myOrders(3);
        ListView all = orderList(fragment(orders, AllOrderFragment.class));
        // A click on the child order's content opens the detail, which is then built from that
        // started intent.
        rowOf(orders, all, "900003").findViewById(R.id.rlChildOrderContent).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                started(orders, OrderDetailActivity.class)).setup().get();

        ListView products = (ListView) detail.findViewById(R.id.lv_orderdetail_products);
        // Order 900003 has two product rows, each with its own quantity.
        waitForCount("the products", products, 2);
        assertEquals("赣南脐橙 5斤装", text(row(products, 0), R.id.sub_txtProductName));
        assertEquals("x 1", text(row(products, 0), R.id.sub_txtProductNum));
        assertEquals("每日坚果 30袋", text(row(products, 1), R.id.sub_txtProductName));
        assertEquals("x 2", text(row(products, 1), R.id.sub_txtProductNum));
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.tv_orderdetail_status));
        assertEquals("示例路100弄3号501室", text(detail.getWindow().getDecorView(), R.id.tv_orderdetail_address));
    }

    @Test
    public void cancellingWithAReasonMovesTheOrderOutOfUnpaid() {
        MyOrderActivity orders = myOrders(3);
        orders.findViewById(R.id.tv_myorder_tab_unpaid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final UnpaidFragment unpaidTab = fragment(orders, UnpaidFragment.class);
        ListView unpaid = orderList(unpaidTab);
        waitForCount("the unpaid tab", unpaid, 1);

        // On an unpaid row, button 2 is the cancel button, as its label check confirms.
        View cancelButton = row(unpaid, 0).findViewById(R.id.tvParentOrderBtn2);
        assertEquals("取消订单", ((android.widget.TextView) cancelButton).getText().toString());
        cancelButton.performClick();
        final CancelOrderReasonActivity cancel = Robolectric.buildActivity(CancelOrderReasonActivity.class,
                started(orders, CancelOrderReasonActivity.class)).setup().get();
        ListView reasons = (ListView) cancel.findViewById(R.id.lv_cancel_reason);
        waitForCount("the reasons", reasons, 4);

        // No reason chosen: nothing is sent.
        cancel.findViewById(R.id.tv_cancel_reason_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no reason ticked, the submit sends nothing, and the server's order stays unpaid.
        assertEquals("unpaid", order("900002").getString("status"));

        // Ticking row 1 picks the second reason. The server then records that reason's text on the
        // order.
        row(reasons, 1).findViewById(R.id.checkBox).performClick();
        cancel.findViewById(R.id.tv_cancel_reason_submit).performClick();
        Harness.waitUntil("the cancel", new Harness.Condition() {
            public boolean holds() {
                return "cancelled".equals(order("900002").getString("status"));
            }
        });
        assertEquals("收货地址填写错误", order("900002").getString("cancelReason"));
        // The cancel screen closes after the server's answer. The toast is read only once it has
        // finished.
        Harness.waitUntil("the cancel screen closing", new Harness.Condition() {
            public boolean holds() {
                return cancel.isFinishing();
            }
        });
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // The unpaid tab reloads and the order is no longer there.
        final View empty = unpaidTab.getView().findViewById(R.id.tvEmpty);
        Harness.waitUntil("the empty unpaid tab", new Harness.Condition() {
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void anEndedSessionIsSentToLogin() {
        MainActivity main = MyOrderScreens.centre();
        // The server ends the session the app holds ("<type> <token>").
        String header = DataStore.getString("access_token");
        Harness.server().getState().revoke(Harness.server().getState()
                .findByAccessToken(header.substring(header.indexOf(' ') + 1)));
        main.findViewById(R.id.rl_center_order_all).performClick();
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                started(main, MyOrderActivity.class)).setup().get();
        final Intent[] login = new Intent[1];
        Harness.waitUntil("the login screen", new Harness.Condition() {
            public boolean holds() {
                // getNextStartedActivity takes the intent off the queue, so the intent is kept in
                // the array as soon as it appears.
                login[0] = shadowOf(orders).getNextStartedActivity();
                return login[0] != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        // Besides starting the login screen, the app must also drop its own session.
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The all tab's empty view stays hidden, so the failed load is not shown as an empty order
        // list.
        assertEquals(View.GONE, fragment(orders, AllOrderFragment.class).getView().findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void trackingShowsTheStepsNewestFirst() {
        MyOrderActivity orders = myOrders(3);
        ListView all = orderList(fragment(orders, AllOrderFragment.class));
        // On a delivered row, button 1 is the track button, as its label check confirms.
        View track = rowOf(orders, all, "900001").findViewById(R.id.tvParentOrderBtn1);
        assertEquals("跟踪订单", ((android.widget.TextView) track).getText().toString());
        track.performClick();
        Intent next = started(orders, OrderFlowInfoActivity.class);
        // The tracking screen receives the order number under the "SoId" extra.
        assertEquals("900001", next.getExtras().getString("SoId"));
        OrderFlowInfoActivity flow = Robolectric.buildActivity(OrderFlowInfoActivity.class, next).setup().get();

        ListView steps = (ListView) flow.findViewById(R.id.lv_order_flow);
        // Four steps, newest first: row 0 is the last step and row 3 the submission.
        waitForCount("the steps", steps, 4);
        assertEquals("订单已签收，感谢您的购买", text(row(steps, 0), R.id.order_flow_item_txt));
        // The step's date and time sit in two views. The date keeps a trailing space and the time
        // a leading one.
        assertEquals("2026-11-02 ", text(row(steps, 0), R.id.order_flow_date_txt));
        assertEquals(" 17:40:00", text(row(steps, 0), R.id.order_flow_time_txt));
        assertTrue(text(row(steps, 1), R.id.order_flow_item_txt).contains("13912345678"));
        assertEquals("您的订单900001已提交，等待付款", text(row(steps, 3), R.id.order_flow_item_txt));
        // The order number line is found by its full text anywhere on the tracking screen.
        assertNotNull(findByText(flow.getWindow().getDecorView(), "订单编号：900001"));
    }
}
