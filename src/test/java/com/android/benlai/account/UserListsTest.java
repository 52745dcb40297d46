/*
 * Robolectric tests of the signed-in user's list screens: coupons, gift cards, points exchange,
 * collection, messages and advice. Each test signs in through Harness and opens its screen in one
 * of three ways: from MainActivity, from a bare Activity through GiftCardActivity.launch or
 * PageRouter.route, or from a hand-built intent. It then follows the started intent, waits for the
 * adapter's count and checks rows, toasts and the server's per-user lists. Row contents are read
 * by asking the adapter for a fresh view, so bound text is checked without scrolling or layout.
 */
package com.android.benlai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.CouponListActivity;
import com.android.benlai.activity.GiftCardActivity;
import com.android.benlai.activity.GiftExchangeActivity;
import com.android.benlai.activity.TipsListActivity;
import com.android.benlai.activity.UserSuggestionsActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.usercollection.CollectionActivity;
import com.android.benlai.bean.CollectionInfo;
import com.android.benlai.bean.CouponInfo4Center;
import com.android.benlai.bean.TipsInfo;
import com.android.benlai.bean.UserGiftCard;
import com.android.benlai.bean.UserSuggestionList;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre's lists against the stand-in server: coupons and binding a code, gift cards
 * and binding one, the collection with its delete and notify, the message centre, and the
 * advice conversation, each opened the way the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /**
     * A plain activity to open screens from, as the web page, the user centre's icons and the
     * home marquee do from theirs.
     */
    private static Activity host() {
        // A bare Activity starts nothing itself, so the intent that follow reads can only come
        // from the launch call under test.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the intent the last click or route started, asserts it targets cls and builds that
     * activity with it, so the caller's extras reach the screen. When nothing was started the
     * intent is null and the test fails with NullPointerException.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static void waitForRows(final ListView list, final int rows) {
        Harness.waitUntil(rows + " rows", new Harness.Condition() {
            public boolean holds() {
                // Compares the adapter's count exactly, and needs an adapter already set on the
                // list for the check to run.
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    private static void waitForToast(final String text) {
        Harness.waitUntil("toast " + text, new Harness.Condition() {
            public boolean holds() {
                // getTextOfLatestToast sees only the most recent toast, so an earlier toast with
                // the expected text is missed if another follows it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static JSONArray userList(String name) {
        // Reads the named array for customer 200001 from the oUserLists section of the server
        // state; a missing user entry makes getJSONObject return null and the chained call throw.
        return Harness.server().getState().getSection("oUserLists").getJSONObject("200001").getJSONArray(name);
    }

    @Test
    public void couponCodeBoundFromTheCentreIsListedOnce() {
        Harness.login("13800000001", "abc12345");
        MainActivity main = AccountScreens.startApp();
        AccountScreens.openCentreTab(main);
        final TextView nickName = (TextView) main.findViewById(R.id.tv_center_nickname);
        // This is the same nickname wait as UserCentreTest.centreOfSignedInUser, written out here.
        Harness.waitUntil("the user centre", new Harness.Condition() {
            public boolean holds() {
                return nickName.isShown() && "张三".contentEquals(nickName.getText());
            }
        });
        main.findViewById(R.id.rl_user_coupon_layout).performClick();
        CouponListActivity coupons = follow(main, CouponListActivity.class);
        ListView rows = list(coupons, R.id.lv_coupons);
        // Before binding there is one row: the seeded unused coupon.
        waitForRows(rows, 1);

        ((EditText) coupons.findViewById(R.id.et_coupon_code)).setText("BLNEW2026");
        coupons.findViewById(R.id.btn_coupon_bind).performClick();
        waitForRows(rows, 2);
        // The bound code shows as row 1, after the seeded coupon, and its id is the code itself.
        CouponInfo4Center.CouponItemInfo4Center bound = (CouponInfo4Center.CouponItemInfo4Center) rows.getAdapter().getItem(1);
        assertEquals("BLNEW2026", bound.getId());
        // getView with a null convertView inflates a new row, so the text checked is what the
        // adapter binds for position 1.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("满59元可用", ((TextView) row.findViewById(R.id.txtSaleAmt)).getText().toString());
        assertEquals("BLNEW2026", ((TextView) row.findViewById(R.id.txtbarcode)).getText().toString());

        // A code is bound only once.
        ((EditText) coupons.findViewById(R.id.et_coupon_code)).setText("BLNEW2026");
        coupons.findViewById(R.id.btn_coupon_bind).performClick();
        waitForToast("该优惠券码已被使用");
        // The server holds three coupons: the two seeded ones (unused and used) plus the bound
        // code, so the second bind added nothing.
        assertEquals(3, Harness.server().getState().listOf("coupons", "200001").size());

        // The used tab lists the seeded used coupon.
        coupons.findViewById(R.id.tv_coupon_used).performClick();
        // The used tab reuses the same ListView, so its count returning to 1 shows the used list
        // has loaded.
        waitForRows(rows, 1);
        assertEquals("CP100002", ((CouponInfo4Center.CouponItemInfo4Center) rows.getAdapter().getItem(0)).getId());
    }

    @Test
    public void giftCardBindsByItsPassword() {
        Harness.login("13800000001", "abc12345");
        Activity web = host();
        GiftCardActivity.launch(web);
        GiftCardActivity cards = follow(web, GiftCardActivity.class);
        ListView rows = list(cards, R.id.lv_gift_cards);
        waitForRows(rows, 1);

        ((EditText) cards.findViewById(R.id.et_gift_card_pwd)).setText("0000");
        cards.findViewById(R.id.btn_gift_card_bind).performClick();
        waitForToast("礼品卡密码错误");

        ((EditText) cards.findViewById(R.id.et_gift_card_pwd)).setText("6688123456789012");
        cards.findViewById(R.id.btn_gift_card_bind).performClick();
        waitForRows(rows, 2);
        // The bound card is appended as row 1, and its card id comes from the server, not from the
        // typed password.
        assertEquals("GC8800002", ((UserGiftCard) rows.getAdapter().getItem(1)).getCardID());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("面值 200.00元", ((TextView) row.findViewById(R.id.giftcart_item_totalAccount)).getText().toString());
    }

    @Test
    public void pointsProductsListWithWhatTheyCost() {
        Harness.login("13800000001", "abc12345");
        Activity centre = host();
        // Route 107 opens the points exchange; the empty strings and the empty Bundle fill the
        // route's other arguments.
        PageRouter.route(centre, 107, "", "积分兑换", "", new Bundle());
        GiftExchangeActivity exchange = follow(centre, GiftExchangeActivity.class);
        ListView rows = list(exchange, R.id.lv_gift_exchange);
        waitForRows(rows, 2);
        View row = rows.getAdapter().getView(1, null, rows);
        // The prompt pairs a product's cost with the user's shortfall: 1200 needed less the 860
        // points the user holds leaves 340.
        assertEquals("1200积分兑换，还差340积分", ((TextView) row.findViewById(R.id.tvExchangePrompting)).getText().toString());
        assertEquals("\u00a59.90", ((TextView) row.findViewById(R.id.pricetxt)).getText().toString());
    }

    @Test
    public void collectionListsSetsANotifyAndDeletes() {
        Harness.login("13800000001", "abc12345");
        Activity centre = host();
        PageRouter.route(centre, 104, "", "我的收藏", "", new Bundle());
        final CollectionActivity collection = follow(centre, CollectionActivity.class);
        final ListView rows = list(collection, R.id.lv_collections);
        waitForRows(rows, 2);
        // Row 0 is product 10001, the one the notify steps below act on.
        assertEquals("10001", ((CollectionInfo) rows.getAdapter().getItem(0)).getProductSysNo());

        // Arrival notice for the first product, sent to the phone typed in its panel.
        View first = rows.getAdapter().getView(0, null, rows);
        first.findViewById(R.id.ivItemWishNotify).performClick();
        // A fresh view is fetched after the click, so the assert sees what the adapter now binds
        // for row 0 rather than the view that was clicked.
        first = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, first.findViewById(R.id.llItemWishNotifyOpen).getVisibility());
        // The arrival box is checked and a phone entered before submitting, and the server's first
        // wishList entry must then record both.
        first.findViewById(R.id.cbItemWishArrival).performClick();
        ((EditText) first.findViewById(R.id.etItemWishPhone)).setText("13811112222");
        first.findViewById(R.id.tvItemWishSubmit).performClick();
        waitForToast("设置成功");
        JSONObject wish = userList("wishList").getJSONObject(0);
        assertTrue(wish.getBooleanValue("notifyArrivalProduct"));
        assertEquals("13811112222", wish.getString("cellphone"));

        // The delete button asks first, then removes the second product.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvItemWishDelete).performClick();
        // The delete opens a confirmation as the latest dialog, and its dialog_true button
        // confirms; without that click the row would stay.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_true).performClick();
        waitForRows(rows, 1);
        assertEquals("10001", ((CollectionInfo) rows.getAdapter().getItem(0)).getProductSysNo());
        assertEquals(1, userList("wishList").size());
        // The header count must read one after the delete, matching the list.
        assertEquals("共1件收藏商品", ((TextView) collection.findViewById(R.id.tv_collection_count)).getText().toString());
    }

    @Test
    public void messageCentreListsTheServersMessagesNewestFirst() {
        Harness.login("13800000001", "abc12345");
        // As the home marquee opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsListActivity.class);
        // The extra is set to -1 by hand, as the home marquee's intent carries it.
        intent.putExtra("type", "-1");
        TipsListActivity tips = Robolectric.buildActivity(TipsListActivity.class, intent).setup().get();
        ListView rows = list(tips, R.id.lv_tips);
        waitForRows(rows, 3);
        // The titles must come in this order, which the test takes as newest first; the third row
        // is not checked.
        assertEquals("周末鲜果特惠", ((TipsInfo) rows.getAdapter().getItem(0)).getTitle());
        assertEquals("您的订单已送达", ((TipsInfo) rows.getAdapter().getItem(1)).getTitle());
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0's type label and time text must be the exact strings the adapter builds from that
        // message.
        assertEquals("促销消息", ((TextView) row.findViewById(R.id.tv_tipsName)).getText().toString());
        assertEquals("2026-12-12 09:00:00", ((TextView) row.findViewById(R.id.tv_tipsTime)).getText().toString());
    }

    @Test
    public void sentAdviceShowsInTheConversation() {
        Harness.login("13800000001", "abc12345");
        Activity centre = host();
        PageRouter.route(centre, 106, "", "意见反馈", "", new Bundle());
        UserSuggestionsActivity page = follow(centre, UserSuggestionsActivity.class);
        ListView talk = list(page, R.id.lv_suggestions);
        // Both lists must load before sending: the two-message conversation and the two help
        // questions.
        waitForRows(talk, 2);
        waitForRows(list(page, R.id.lv_help_qa), 2);

        ((EditText) page.findViewById(R.id.talk_meg_edit)).setText("请增加晚间配送时段");
        page.findViewById(R.id.talk_send_btn).performClick();
        // The sent message is appended as row 2, after the two seeded ones.
        waitForRows(talk, 3);
        assertEquals("请增加晚间配送时段", ((UserSuggestionList) talk.getAdapter().getItem(2)).getAdviceContent());
        View row = talk.getAdapter().getView(2, null, talk);
        // Row 2 must show the user-message layout holding the sent text.
        assertEquals(View.VISIBLE, row.findViewById(R.id.usersuggest_msg_layout).getVisibility());
        assertEquals("请增加晚间配送时段", ((TextView) row.findViewById(R.id.usersuggest_msg)).getText().toString());
        // After the send the input is empty and the server's advice list holds three entries.
        assertEquals("", ((EditText) page.findViewById(R.id.talk_meg_edit)).getText().toString());
        assertEquals(3, userList("advice").size());
    }
}
