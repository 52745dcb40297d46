/*
 * Tests checkout and payment under Robolectric, against the harness server. The cart's go-to-order
 * starts the checkout, submitting the checkout starts the payment screen, and a payment choice
 * starts the success screen or the web pay screen. Each next screen is built from the intent found
 * by waitForStart, and each step waits for a text because data arrives asynchronously. Afterwards
 * the server state for USER (orders, cart, invoices) is read to check what the app sent. The pay
 * results on PayTask and UPPayAssistEx are static, so they are reset after every test.
 */
package com.android.benlai.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.SubOrderActivity;
import com.android.benlai.activity.SubOrderPayActivity;
import com.android.benlai.activity.SubOrderSuccessActivity;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.activity.invoice.InvoiceActivity;
import com.android.benlai.bean.CouponInfo;
import com.android.benlai.data.StoreManager;
import com.android.benlai.pay.PayWebActivity;
import com.android.benlai.testing.Harness;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The seeded user's ticked cart of store 1001 (脐橙 2 × 39.90, 坚果 1 × 129.00: 208.80, no
 * shipping) from the cart's go-to-order through the checkout, the invoice screen and payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CheckoutPayTest {

    /**
     * The server-side id of the logged-in user. The orders, cart and invoice lists in the state
     * are keyed by it.
     */
    private static final String USER = "200001";

    @Before
    public void login() {
        // The store is set before login, so the cart and the checkout load store 1001's cart
        // lines.
        StoreManager.getInstance().setStoreCode("1001");
        Harness.login("13800000001", "abc12345");
    }

    @After
    public void unpaidAgain() {
        // The UnionPay test sets a success result. Setting both answers back to a cancel after
        // each test keeps that result from carrying into later tests.
        PayTask.setAnswer("6001", "用户中途取消");
        UPPayAssistEx.setPayResult("cancel");
    }

    /** The cart's go-to-order opens the checkout, which is shown once its total is there. */
    private SubOrderActivity openCheckout(String total) {
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent()).setup().get();
        // Go-to-order is clicked only after the total shows, so the ticked lines have already
        // loaded. 2 × 39.90 + 129.00 = 208.80 whatever the checkout is expected to show.
        Harness.waitUntil("cart", new Harness.Condition() {
            public boolean holds() {
                return "合计：¥208.80".equals(text(cart, R.id.tvCartTotal));
            }
        });
        cart.findViewById(R.id.tvCartGoOrder).performClick();
        Intent next = waitForStart(cart, SubOrderActivity.class);
        SubOrderActivity checkout = Robolectric.buildActivity(SubOrderActivity.class, next).setup().get();
        // total is only the checkout's expected 实付 text. Every caller passes 208.80, because
        // coupons, points and balance are applied after the checkout opens.
        waitForText(checkout, R.id.tv_suborder_total, "实付：¥" + total);
        return checkout;
    }

    private static Intent waitForStart(Activity from, final Class<?> screen) {
        final ShadowActivity shadow = Shadows.shadowOf(from);
        final Intent[] started = new Intent[1];
        Harness.waitUntil(screen.getSimpleName(), new Harness.Condition() {
            public boolean holds() {
                // Every poll drains the activity's started queue until it finds an intent for
                // screen. Intents started before it are consumed and dropped, and intents after
                // the match stay queued for later calls.
                Intent intent = shadow.getNextStartedActivity();
                while (intent != null && started[0] == null) {
                    // Matches on the exact class name, so an intent for a subclass or another
                    // screen is skipped.
                    if (intent.getComponent().getClassName().equals(screen.getName())) {
                        started[0] = intent;
                    }
                    intent = shadow.getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Null when the id is not in the current layout, so a waitForText condition stays false
        // instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String expected) {
        Harness.waitUntil(expected, new Harness.Condition() {
            public boolean holds() {
                return expected.equals(text(activity, id));
            }
        });
    }

    private static View findByText(View root, String text) {
        // Only views that are shown can match, so a text inside a collapsed section is not found.
        // The search is depth first and returns the first match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(final Activity activity, final String text) {
        Harness.waitUntil(text, new Harness.Condition() {
            public boolean holds() {
                // The wait polls until the text is visible somewhere in the window. The search is
                // then run once more to return the view.
                return findByText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        return findByText(activity.getWindow().getDecorView(), text);
    }

    /** The row (the view below the list) that holds the text. */
    public static View row(Activity activity, String text, int listId) {
        // The text must lie inside the list with listId. Climbing stops at the list's direct
        // child, which is the row whose click the list handles.
        View v = shown(activity, text);
        while (((View) v.getParent()).getId() != listId) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static JSONObject newestOrder() {
        List<JSONObject> orders = Harness.server().getState().listOf("orders", USER);
        // The last entry of the user's orders is taken as the order the test just created.
        return orders.get(orders.size() - 1);
    }

    /** Submits the checkout and opens the payment screen it starts. */
    private static ActivityController<SubOrderPayActivity> submit(SubOrderActivity checkout) {
        // After the submit, the pay screen is the first SubOrderPayActivity started. Waiting for
        // 208.80 means submit can only be used on checkouts left at the full total.
        checkout.findViewById(R.id.btn_suborder_submit).performClick();
        Intent next = waitForStart(checkout, SubOrderPayActivity.class);
        ActivityController<SubOrderPayActivity> pay = Robolectric.buildActivity(SubOrderPayActivity.class, next).setup();
        waitForText(pay.get(), R.id.tv_pay_amount, "应付金额：¥208.80");
        return pay;
    }

    @Test
    public void theCheckoutShowsTheTickedProductsAndTotal() {
        SubOrderActivity checkout = openCheckout("208.80");
        // 共3件 counts quantities, not lines: 2 oranges + 1 nuts = 3.
        assertEquals("共3件", text(checkout, R.id.tv_suborder_qty));
        assertEquals("¥0.00", text(checkout, R.id.tv_suborder_shipping));
        // The product rows sit behind the strip. Since shown matches only visible views, the strip
        // is opened before the names are looked up.
        checkout.findViewById(R.id.ll_suborder_strip).performClick();
        shown(checkout, "赣南脐橙 5斤装");
        shown(checkout, "每日坚果 30袋");
        View orange = row(checkout, "赣南脐橙 5斤装", R.id.rv_suborder_products);
        assertEquals("2件", ((TextView) orange.findViewById(R.id.suborder_prd_txtnum)).getText().toString());
    }

    @Test
    public void aCouponLowersTheTotal() {
        SubOrderActivity checkout = openCheckout("208.80");
        // One coupon is offered as usable before the panel is opened.
        assertEquals("1张可用", text(checkout, R.id.tv_suborder_coupon));
        checkout.findViewById(R.id.ll_suborder_coupon).performClick();
        Harness.waitUntil("coupon panel", new Harness.Condition() {
            public boolean holds() {
                // The panel is a dialog, and the test waits until the latest one is showing before
                // reading its two lists.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing();
            }
        });
        Dialog panel = ShadowDialog.getLatestDialog();
        ListView usable = (ListView) panel.findViewById(R.id.lv_suborder_coupon_usable);
        ListView unusable = (ListView) panel.findViewById(R.id.lv_suborder_coupon_unusable);
        assertEquals(1, usable.getAdapter().getCount());
        // The used coupon is listed as unusable with why.
        assertEquals(1, unusable.getAdapter().getCount());
        assertEquals("已使用", ((CouponInfo) unusable.getAdapter().getItem(0)).getNotValidText());

        // Only the position is needed to pick the coupon, so the view is null and the id is 0.
        usable.performItemClick(null, 0, 0);
        // 208.80 − 10.00 = 198.80. The 满99减10 coupon applies because 208.80 is at least 99.
        waitForText(checkout, R.id.tv_suborder_total, "实付：¥198.80");
        assertEquals("满99减10 -¥10.00", text(checkout, R.id.tv_suborder_coupon));
    }

    /** OrderApi's values go by position: each choice must reach the key the server reads. */
    @Test
    public void deliveryTimePointsAndBalanceReachTheServer() {
        final SubOrderActivity checkout = openCheckout("208.80");
        assertEquals("明天 09:00-12:00", text(checkout, R.id.tv_suborder_time));
        checkout.findViewById(R.id.ll_suborder_time).performClick();
        // The delivery times are offered in an AlertDialog list. Position 2 is 后天 09:00-12:00 in
        // the seeded choices.
        android.app.AlertDialog times = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        times.getListView().performItemClick(null, 2, 2);
        waitForText(checkout, R.id.tv_suborder_time, "后天 09:00-12:00");

        // 860 points are 8 yuan off; the balance (120.50) pays as much as it can.
        checkout.findViewById(R.id.cb_suborder_score).performClick();
        // With points on: 208.80 − 8.00 = 200.80.
        waitForText(checkout, R.id.tv_suborder_total, "实付：¥200.80");
        checkout.findViewById(R.id.cb_suborder_balance).performClick();
        // The balance then covers part of what is left: 200.80 − 120.50 = 80.30, so points are
        // taken off before the balance.
        waitForText(checkout, R.id.tv_suborder_total, "实付：¥80.30");
    }

    @Test
    public void settingAnInvoice() {
        SubOrderActivity checkout = openCheckout("208.80");
        // A new checkout starts with the personal invoice.
        assertEquals("个人", text(checkout, R.id.tv_suborder_invoice));
        checkout.findViewById(R.id.ll_suborder_invoice).performClick();
        Intent next = waitForStart(checkout, InvoiceActivity.class);
        final InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, next).setup().get();
        // Choosing the 单位 row is what the server later stores as type 2, checked below.
        row(invoice, "单位", R.id.rv_invoice_types).performClick();
        ((EditText) invoice.findViewById(R.id.et_invoice_title)).setText("示例科技有限公司");
        invoice.findViewById(R.id.btn_invoice_save).performClick();
        Harness.waitUntil("the invoice screen closing", new Harness.Condition() {
            public boolean holds() {
                // Saving sends the invoice to the server and finishes the screen. isFinishing is
                // how the test knows the save completed.
                return invoice.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(invoice).getResultCode());
        assertEquals("示例科技有限公司", Harness.server().getState().listOf("invoices", USER).get(0).getString("title"));
        assertEquals(2, Harness.server().getState().listOf("invoices", USER).get(0).getIntValue("type"));

        // The two screens were built separately, so the invoice screen's result is delivered to
        // the checkout by hand, with the same intent it started.
        Shadows.shadowOf(checkout).receiveResult(next, Activity.RESULT_OK, null);
        waitForText(checkout, R.id.tv_suborder_invoice, "示例科技有限公司");
    }

    @Test
    public void submittingCreatesAnUnpaidOrder() {
        // The size is counted first, so that exactly one new order is seen after the submit.
        int before = Harness.server().getState().listOf("orders", USER).size();
        // 24.5 hours to pay: the countdown's hours do not wrap at a day
        Harness.server().getState().getSection("kPayMinutes").put("minutes", 1470);
        SubOrderPayActivity pay = submit(openCheckout("208.80")).get();
        assertEquals("24", text(pay, R.id.tv_payHour));

        assertEquals(before + 1, Harness.server().getState().listOf("orders", USER).size());
        JSONObject order = newestOrder();
        assertEquals("unpaid", order.getString("status"));
        assertEquals(208.80, order.getDoubleValue("amount"), 0.001);
        assertEquals("订单编号：" + order.getString("orderSysNo"), text(pay, R.id.tv_pay_order_no));
        // The ticked lines left the cart; the others stay.
        for (JSONObject line : Harness.server().getState().listOf("cart", USER)) {
            // Each remaining line is either from another store or not of order type 1. The ticked
            // lines of store 1001's normal cart are gone, and two other lines stay.
            assertTrue(line.toString(), !"1001".equals(line.getString("storeNo")) || line.getIntValue("orderType") != 1);
        }
        assertEquals(2, Harness.server().getState().listOf("cart", USER).size());
    }

    @Test
    public void anOrderWithNothingLeftToPayIsPaidWhenCreated() {
        // A balance of 500.0 covers all of 208.80, so ticking it brings 实付 to 0.00.
        Harness.server().getState().findUser(USER).put("balance", 500.0);
        SubOrderActivity checkout = openCheckout("208.80");
        checkout.findViewById(R.id.cb_suborder_balance).performClick();
        waitForText(checkout, R.id.tv_suborder_total, "实付：¥0.00");
        checkout.findViewById(R.id.btn_suborder_submit).performClick();
        Intent next = waitForStart(checkout, SubOrderPayActivity.class);
        SubOrderPayActivity pay = Robolectric.buildActivity(SubOrderPayActivity.class, next).setup().get();

        // Nothing is chosen on the pay screen. With nothing left to pay, it goes straight on to
        // the success screen, and the order is already paid.
        waitForStart(pay, SubOrderSuccessActivity.class);
        assertEquals("paid", newestOrder().getString("status"));
    }

    @Test
    public void payingWithAlipayAnswersUnpaid() {
        SubOrderPayActivity pay = submit(openCheckout("208.80")).get();
        // With PayTask answering a cancel, the screen shows 支付取消 and the order stays unpaid, but
        // the chosen pay type is still written to it.
        row(pay, "支付宝", R.id.rv_pay_types).performClick();

        waitForText(pay, R.id.tv_pay_result, "支付取消");
        assertEquals("unpaid", newestOrder().getString("status"));
        assertEquals("7", newestOrder().getString("payTypeId"));
    }

    @Test
    public void aPaidUnionPayResultMarksTheOrderPaid() {
        // The permission is granted so that the UnionPay flow is not stopped by a permission check
        // before it reaches the pay result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UPPayAssistEx.setPayResult("success");
        SubOrderPayActivity pay = submit(openCheckout("208.80")).get();
        row(pay, "银联支付", R.id.rv_pay_types).performClick();

        // The success screen starts only after the order has turned paid on the server; its order
        // number must match the newest order.
        Intent next = waitForStart(pay, SubOrderSuccessActivity.class);
        assertEquals("paid", newestOrder().getString("status"));
        SubOrderSuccessActivity success = Robolectric.buildActivity(SubOrderSuccessActivity.class, next).setup().get();
        assertEquals("订单编号：" + newestOrder().getString("orderSysNo"), text(success, R.id.tv_success_order_no));
        assertNotNull(shown(success, "支付成功"));
    }

    /** A bank's web client opens the stand-in's pay page; back from it, the order is still unpaid. */
    @Test
    public void payingWithCmbOpensItsPayPageAndStaysUnpaid() {
        ActivityController<SubOrderPayActivity> pay = submit(openCheckout("208.80"));
        row(pay.get(), "一网通支付", R.id.rv_pay_types).performClick();

        // The web client opens PayWebActivity with the pay type's title and a URL under the
        // server's pay/wap path. The pay type is written to the order before the page opens.
        Intent page = waitForStart(pay.get(), PayWebActivity.class);
        assertEquals("一网通支付", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(Harness.server().getBaseUrl() + "pay/wap?"));
        assertEquals("200075", newestOrder().getString("payTypeId"));
        // Pausing, stopping, restarting and resuming acts out a return from the web page. On
        // resume the pay screen asks about the order again, and it finds it still unpaid.
        pay.pause().stop().restart().resume();
        waitForText(pay.get(), R.id.tv_pay_result, "订单尚未支付");
        assertEquals("unpaid", newestOrder().getString("status"));
    }
}
