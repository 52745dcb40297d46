/*
 * Drives the native modules the React Native screen exposes (HttpRequest, DeepLink, BLDialog,
 * NumberKeyboard, Share and GiftSubOrder) by calling their @ReactMethod entries through callJs.
 * Each test then checks both the callbacks and the fake server's state. Every test starts from a
 * fresh screen opened on route 111, with orderType 2 and sysNo 700002 added to its extras.
 * tearDown switches React Native off and empties the static view cache so nothing reaches the next
 * test. Server answers arrive asynchronously, so results are read only after assertCalled or
 * Harness.waitUntil sees a callback fire, and the http helper wraps this for HttpRequest calls
 * whose success value is JSON text.
 */
package com.android.benlai.react;

import static com.android.benlai.react.ReactNativeScreenTest.assertCalled;
import static com.android.benlai.react.ReactNativeScreenTest.callJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.SubOrderPayActivity;
import com.android.benlai.activity.SubOrderSuccessActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.order.CheckoutPayTest;
import com.android.benlai.react.ReactNativeScreenTest.JsCallback;
import com.android.benlai.testing.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;



/**
 * The seven native modules of PridadorReactPackage, called by their JavaScript names on the
 * React Native screen opened from its route.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    private ActivityController<MainActivity> main;
    /**
     * The React Native activity under test; the DeepLink tests read the activities it starts and
     * whether it is finishing.
     */
    private ReactNativeMainActivity screen;

    @Before
    public void setUp() throws Exception {
        // Cleared before MainActivity starts so its preload builds a new root view for this test's
        // application instead of finding one left by an earlier test.
        ReactNativeScreenTest.clearViewCache();
        main = ReactNativeScreenTest.startMainWithReactOn();
        // These extras join the ones PageRouter already put on the intent; putExtras replaces any
        // key of the same name.
        Bundle extras = new Bundle();
        extras.putInt("orderType", 2);
        extras.putString("sysNo", "700002");
        screen = ReactNativeScreenTest.route(main.get(), 111, "", extras).get();
    }

    @After
    public void tearDown() throws Exception {
        ReactNativeScreenTest.resetReact();
    }

    @Test
    public void httpRequestAnswersFromServer() throws Exception {
        // HttpRequest methods take a success callback and then a failure callback last; the list
        // answer is expected to mention order 700002.
        JsCallback list = new JsCallback();
        callJs("HttpRequest", "getOrderList", 0, 10, list, new JsCallback());
        assertCalled("order list", list);
        assertTrue(String.valueOf(list.args[0]).contains("700002"));

        JsCallback cancelled = new JsCallback();
        callJs("HttpRequest", "cancelOrder", 700002, cancelled, new JsCallback());
        assertCalled("cancel", cancelled);
        // The cancelled order is the first entry of user 200001's rPresentOrders list, and
        // cancelling sets its status to -1.
        JSONObject order = Harness.server().getState().getSection("rPresentOrders").getJSONArray("200001").getJSONObject(0);
        assertEquals(-1, order.getIntValue("status"));

        // Cancelling the same order again goes to the failure callback, whose first argument is
        // the server's message.
        JsCallback refused = new JsCallback();
        callJs("HttpRequest", "cancelOrder", 700002, new JsCallback(), refused);
        assertCalled("second cancel", refused);
        assertEquals("订单已取消", refused.args[0]);
    }

    /**
     * Calls an HttpRequest method with its two callbacks; answers what its success gives, parsed.
     */
    private static JSONObject http(String method, Object... args) throws Exception {
        // Success and refused are appended after the caller's arguments because every HttpRequest
        // method takes its two callbacks last; Arrays.copyOf leaves the two new slots null until
        // they are filled.
        final JsCallback ok = new JsCallback();
        final JsCallback refused = new JsCallback();
        Object[] all = Arrays.copyOf(args, args.length + 2);
        all[args.length] = ok;
        all[args.length + 1] = refused;
        callJs("HttpRequest", method, all);
        // Waits for either callback, so a refusal ends the wait at once; the assertion then puts
        // the refusal message into the failure text.
        Harness.waitUntil(method, new Harness.Condition() {
            public boolean holds() {
                return ok.called() || refused.called();
            }
        });
        assertTrue(method + " refused: " + (refused.called() ? refused.args[0] : ""), ok.called());
        // The first success argument is taken as JSON text and parsed into the object the caller
        // reads.
        return JSONObject.parseObject(String.valueOf(ok.args[0]));
    }

    /** 智利车厘子 (69.00) × 2, two gifts: 276.00 less 8.00 of points, the balance and the cards. */
    @Test
    public void giftOrderFromLoadToSubmit() throws Exception {
        // Load gives one piece at 69.00; after AddProductQty to 2 and AddBuyNum 2 the goods come
        // to 69.00 × 2 × 2 = 276.00, UseScore takes 8.00 off to 268.00, and UseBalance leaves
        // 147.50, so 120.50 came from the balance.
        assertEquals("69.00", http("LoadPresentOrder", "10002").getString("productAmount"));
        http("AddProductQty", "10002", 2);
        http("AddBuyNum", 2);
        http("ModifyPayType", "53");
        http("UseScore", 1);
        assertEquals("147.50", http("UseBalance", 1).getString("payAmount"));

        // A wrong card password is refused with the server's message and binds nothing; the right
        // password then shows the card's 300.00 balance.
        JsCallback refused = new JsCallback();
        callJs("HttpRequest", "BindGiftCard", "GC8800002", "0000", new JsCallback(), refused);
        assertCalled("wrong card password", refused);
        assertEquals("礼品卡密码错误", refused.args[0]);
        assertEquals("300.00", http("BindGiftCard", "GC8800002", "6688123456789012").getString("giftCardBalance"));
        // The card covers the remaining 147.50, so nothing is left to pay and the card keeps
        // 300.00 − 147.50 = 152.50, checked on the server at the end.
        assertEquals("0.00", http("UseGiftCard", 1).getString("payAmount"));
        // The server now asks for the pay password, and IsSetPwd answers through its first
        // argument with the string "1", not a number.
        assertEquals(1, http("IsNeedPwd").getIntValue("isNeedPayPwd"));
        JsCallback isSet = new JsCallback();
        callJs("HttpRequest", "IsSetPwd", isSet, new JsCallback());
        assertCalled("pay password set", isSet);
        assertEquals("1", isSet.args[0]);

        // The module sends its third argument as the pay password.
        String sysNo = http("SubmitOrder", "王五", "新年快乐", "123456").getString("presentOrderSysNo");
        // The new order heads the list, waits to be received with its benediction kept, and has no
        // receive log yet.
        assertEquals(sysNo, http("getOrderList", 0, 10).getJSONArray("list").getJSONObject(0).getString("presentOrderSysNo"));
        JSONObject order = http("getOrderDetail", Integer.parseInt(sysNo));
        assertEquals("待领取", order.getString("statusText"));
        assertEquals("新年快乐", order.getString("benediction"));
        assertEquals(0, http("getReceiveLog", Integer.parseInt(sysNo), 0, 10).getIntValue("total"));
        // Server state after submit: the user's score, and the gift card at index 1 holding what
        // the order left on it.
        assertEquals(60, Harness.server().getState().findUser("200001").getIntValue("score"));
        assertEquals(152.50, Harness.server().getState().listOf("giftCards", "200001").get(1).getDoubleValue("balance"), 0.001);
    }

    /** 智利车厘子 (69.00) × 2 with none of the user's money used: paid on the pay screen, it is to be received. */
    @Test
    public void giftOrderLeftToPayIsPaidOnThePayScreen() throws Exception {
        // None of the user's money is used, so the whole 69.00 × 1 × 2 = 138.00 is left for the
        // pay screen.
        http("LoadPresentOrder", "10002");
        http("AddBuyNum", 2);
        JSONObject submitted = http("SubmitOrder", "王五", "新年快乐", "");
        String sysNo = submitted.getString("presentOrderSysNo");
        JsCallback closed = new JsCallback();
        // With an amount still to pay, go2OrderSuccessPage starts the pay screen from the React
        // screen, and the test builds that activity from the started intent.
        callJs("DeepLink", "go2OrderSuccessPage", sysNo, submitted.getString("payAmount"), closed);
        ActivityController<SubOrderPayActivity> pay = Robolectric.buildActivity(SubOrderPayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        final ShadowActivity shadow = shadowOf(pay.get());
        // PayTask's answer is static: 9000 is set for this payment, and the finally block sets
        // 6001 back even when the wait fails, so later tests don't get a success.
        PayTask.setAnswer("9000", "支付成功");
        try {
            // Choosing the 支付宝 row starts the payment; the wait ends once the pay screen starts
            // its next activity.
            CheckoutPayTest.row(pay.get(), "支付宝", R.id.rv_pay_types).performClick();
            Harness.waitUntil("the success screen", new Harness.Condition() {
                public boolean holds() {
                    return shadow.peekNextStartedActivity() != null;
                }
            });
        } finally {
            PayTask.setAnswer("6001", "用户中途取消");
        }
        assertEquals("应付金额：¥138.00", ((TextView) pay.get().findViewById(R.id.tv_pay_amount)).getText().toString());
        // The wait only peeked, so the success screen's intent is still queued for
        // getNextStartedActivity here.
        assertEquals(SubOrderSuccessActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The go2OrderSuccessPage callback is checked only after the pay screen is destroyed, and
        // the paid order reads 待领取.
        pay.destroy();
        assertTrue(closed.called());
        assertEquals("待领取", http("getOrderDetail", Integer.parseInt(sysNo)).getString("statusText"));
    }

    @Test
    public void faqShowsCatalogAndContentAndCountsFeedback() throws Exception {
        // Catalog and content are matched by text the fake server holds; getFAQDetail takes 2, 2
        // before its two callbacks.
        JsCallback catalog = new JsCallback();
        callJs("HttpRequest", "getFAQList", catalog, new JsCallback());
        assertCalled("FAQ catalog", catalog);
        assertTrue(String.valueOf(catalog.args[0]).contains("礼品卡如何绑定？"));

        JsCallback content = new JsCallback();
        callJs("HttpRequest", "getFAQDetail", 2, 2, content, new JsCallback());
        assertCalled("FAQ content", content);
        assertTrue(String.valueOf(content.args[0]).contains("在我的礼品卡页面输入卡密即可绑定。"));

        JsCallback feedback = new JsCallback();
        // Feedback 1 for entry 2 raises UsefulCount of the oHelpQA item at index 1 to 1.
        callJs("HttpRequest", "setFAQFeedack", 2, 1, feedback, new JsCallback());
        assertCalled("FAQ feedback", feedback);
        assertEquals(1, Harness.server().getState().getList("oHelpQA").get(1).getIntValue("UsefulCount"));
    }

    @Test
    public void deepLinkSwitchesPage() throws Exception {
        // Route 101 opens MyOrderActivity with the tab string passed through and from set to -1;
        // getNextStartedActivity removes the intent it returns.
        callJs("DeepLink", "switchPage", 101, "2", false);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tab"));
        assertEquals(-1, next.getIntExtra("from", 0));

        // exitPage finishes the React screen itself.
        callJs("DeepLink", "exitPage");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blDialogConfirmsAndShowsLoading() throws Exception {
        JsCallback confirmed = new JsCallback();
        // Each showDialog call shows a new dialog, so getLatestDialog right after the call returns
        // the one it made.
        callJs("BLDialog", "showDialog", "确定删除吗？", confirmed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.dialog_tvText)).getText().toString());
        // a second dialog over the first: each dialog's buttons close that dialog only
        callJs("BLDialog", "showDialog", "确定清空吗？", new JsCallback());
        Dialog second = ShadowDialog.getLatestDialog();
        // The module gives the dialog bl_cancel, bl_sure: the second button confirms.
        dialog.findViewById(R.id.dialog_cancle).performClick();
        // The first dialog's confirm callback gets true and only that dialog closes; the second
        // stays up.
        assertEquals(true, confirmed.args[0]);
        assertFalse(dialog.isShowing());
        assertTrue(second.isShowing());
        // The second dialog's own button closes it without touching the first.
        second.findViewById(R.id.dialog_cancle).performClick();
        assertFalse(second.isShowing());

        // a second loading takes the place of the first, and one dismiss closes what is shown
        callJs("BLDialog", "showLoading");
        Dialog loading = ShadowDialog.getLatestDialog();
        // Both loading dialogs come from separate calls, yet one dismissLoading leaves neither
        // showing.
        callJs("BLDialog", "showLoading");
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        callJs("BLDialog", "dismissLoading");
        assertFalse(loading.isShowing());
        assertFalse(again.isShowing());
    }

    @Test
    public void numberKeyboardReportsNewQuantity() throws Exception {
        JsCallback quantity = new JsCallback();
        // Opens the keypad popup at 3; after key 5 the expected number is read back from the edit
        // field rather than assumed, so the check holds however the keypad joins the key to the
        // start value.
        callJs("NumberKeyboard", "showKeyboard", 3, quantity);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.digitkeypad_5).performClick();
        String typed = ((EditText) popup.getContentView().findViewById(R.id.digitpadedittext)).getText().toString();
        popup.getContentView().findViewById(R.id.digitkeypad_ok).performClick();
        assertFalse(popup.isShowing());
        // OK closes the popup and passes the number to the callback as an Integer, compared with
        // the typed text parsed.
        assertEquals(Integer.parseInt(typed), quantity.args[0]);
    }

    @Test
    public void shareAsksForTheGiftOrderLink() throws Exception {
        // goShare takes a title, the gift order sysNo and an image address; it asks the server for
        // a link first, so the test waits for a shown dialog that holds the WeChat share layout.
        callJs("Share", "goShare", "车厘子礼盒", "700002", "http://img.example.com/gift.png");
        Harness.waitUntil("the share dialog", new Harness.Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.wechat_share_layout) != null;
            }
        });
        // The last link the server issued is the gift order page for 700002 with showtype 3.
        JSONArray issued = Harness.server().getState().getSection("qShare").getJSONArray("issued");
        String asked = issued.getJSONObject(issued.size() - 1).getString("url");
        assertTrue(asked.endsWith("giftBuy/loadPresentSoInfo/700002?showtype=3"));
    }

    @Test
    public void giftSubOrderBindsCardAndShowsPayError() throws Exception {
        JsCallback password = new JsCallback();
        // The bind dialog trims the typed password before passing it to the callback, and closes
        // on bind.
        callJs("GiftSubOrder", "bindCardClick", password);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.subcard_etpwd)).setText(" 8866 ");
        bind.findViewById(R.id.subcard_btnbind).performClick();
        assertEquals("8866", password.args[0]);
        assertFalse(bind.isShowing());

        // showPayErrorDialog puts its message in the same text view the confirm dialog uses.
        callJs("GiftSubOrder", "showPayErrorDialog", "支付密码错误");
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertEquals("支付密码错误", ((TextView) error.findViewById(R.id.dialog_tvText)).getText().toString());
    }
}
