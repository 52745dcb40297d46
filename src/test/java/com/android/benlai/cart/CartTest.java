/*
 * Exercises the cart screen against the harness server's state for the logged-in user in store
 * 1001. Cart data arrives asynchronously, so each test opens CartActivity and waits until the
 * total label matches an expected sum before acting. Actions are clicks on views found by id or by
 * visible text, and results are checked both on screen and in the server's stored cart lines, gift
 * choices and request log. Promotion screens are built from the intents the cart started, and
 * their results are handed back with receiveResult so the cart reloads. Prices follow from the
 * totals: two 脐橙 cost 79.80, one 坚果 129.00.
 */
package com.android.benlai.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.SubOrderActivity;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionHGActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionMZActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.data.StoreManager;
import com.android.benlai.testing.Harness;
import com.android.benlai.view.swipelistview.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The cart of the seeded user in store 1001 (脐橙 2 in the gift promotion CP601, 坚果 1 in the
 * trade-up promotion CP602, 208.80 in all) as the app opens it: what was added, a quantity through
 * the number keypad, tick all, swipe delete, a gift, a trade-up product and going to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CartTest {

    /**
     * Key of this user's cart lines and gift choices in the server state.
     */
    private static final String USER = "200001";

    /**
     * Set by openCart or directly by a test; waitForTotal reads it.
     */
    private CartActivity cart;

    /**
     * Runs before each test, so every test starts logged in with store 1001 selected.
     */
    @Before
    public void store() {
        StoreManager.getInstance().setStoreCode("1001");
        Harness.login("13800000001", "abc12345");
    }

    /** Opens the cart as the cart icon and the cart tab do (no extras) and waits for the total. */
    private void openCart(String total) {
        // An empty Intent, as the cart icon and cart tab send.
        cart = Robolectric.buildActivity(CartActivity.class, new Intent()).setup().get();
        waitForTotal(total);
    }

    private void waitForTotal(final String total) {
        Harness.waitUntil("total " + total, new Harness.Condition() {
            public boolean holds() {
                // Compares the whole label, so "208.80" matches only "合计：¥208.80"; while the view
                // is missing text gives null and the wait keeps polling.
                return ("合计：¥" + total).equals(text(cart, R.id.tvCartTotal));
            }
        });
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Null for a missing view, so callers inside waits poll instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Depth-first in child order, returning the first match; exact text only, so "智利车厘子 1斤" does
     * not match "智利车厘子 1斤       x1"; a hidden view with the same text is skipped.
     */
    private static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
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

    /**
     * Waits until the text is visible, then searches again to return the view itself.
     */
    private View shown(final Activity activity, final String text) {
        Harness.waitUntil(text, new Harness.Condition() {
            public boolean holds() {
                return findByText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        return findByText(activity.getWindow().getDecorView(), text);
    }

    /** The nearest view above (or at) v with the given id. */
    private static View ancestor(View v, int id) {
        // Starts at v itself and climbs through parents; failing to find the id fails the test
        // with the id in its message.
        while (v != null && v.getId() != id) {
            v = (View) v.getParent();
        }
        assertNotNull("no ancestor " + id, v);
        return v;
    }

    /**
     * Filters the server's cart list for USER to store 1001, the normal cart (orderType 1) and one
     * product; null once the line is gone, as the delete and clear tests expect.
     */
    private JSONObject line(String productSysNo) {
        for (JSONObject line : Harness.server().getState().listOf("cart", USER)) {
            if ("1001".equals(line.getString("storeNo")) && line.getIntValue("orderType") == 1
                    && productSysNo.equals(line.getString("productSysNo"))) {
                return line;
            }
        }
        return null;
    }

    private int requests(String path) {
        int n = 0;
        // An entry counts when it ends with a space and the path, so "POST
        // api/ShoppingCart/GoOrder" counts 1 whatever its method.
        for (String entry : Harness.server().getRequestLog()) {
            n += entry.endsWith(" " + path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theCartShowsWhatWasAdded() {
        // A plain Activity acts as the launcher; the detail is then built from the intent it
        // started.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(list, "10004", "home");
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        // The product name appearing means the detail page has loaded.
        shown(detail, "有机菠菜 300g");
        // The detail's badge counts the added piece, once the page's own count has come.
        final int before = Harness.server().getState().cartCount(USER, "1001", "1");
        Harness.waitUntil("badge", new Harness.Condition() {
            public boolean holds() {
                return String.valueOf(before).equals(text(detail, R.id.tvPrdDetailCartCount));
            }
        });
        final String count = String.valueOf(before + 1);
        // Adds one piece, so the badge must reach before + 1.
        detail.findViewById(R.id.tvPrdDetailAddCart).performClick();
        Harness.waitUntil("added", new Harness.Condition() {
            public boolean holds() {
                return count.equals(text(detail, R.id.tvPrdDetailCartCount));
            }
        });
        assertNotNull(line("10004"));

        detail.findViewById(R.id.ivPrdDetailCart).performClick();
        // The cart is built from exactly the intent the cart icon started.
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();

        // 208.80 + 8.50 for the added spinach = 217.30.
        waitForTotal("217.30");
        View row = shown(cart, "有机菠菜 300g");
        assertEquals("¥8.50", ((TextView) ancestor(row, R.id.cartgeneral_swipeLayout)
                .findViewById(R.id.cartgeneral_txtprice)).getText().toString());
        // a promotion group shows its promotion and its products, and no empty product row
        View group = (View) ancestor(shown(cart, "赣南脐橙 5斤装"), R.id.lv_cart_promotion).getParent();
        assertFalse(group.findViewById(R.id.cartsingle_swipeLayout).isShown());
        shown(cart, "每日坚果 30袋");
        // Pieces ticked: 2 脐橙 + 1 坚果 + 1 菠菜 = 4.
        assertEquals("去结算(4)", text(cart, R.id.tvCartGoOrder));
    }

    /** Opens the keypad of a product row, presses the keys and OK. */
    private void typeQuantity(String productName, int... keys) {
        // The quantity view of the row opens the digit keypad as a popup.
        View row = ancestor(shown(cart, productName), R.id.cart_promotion_swipeLayout);
        row.findViewById(R.id.cnb_qty).performClick();
        // The latest popup of the application is the keypad just opened.
        PopupWindow keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keypad.isShowing());
        for (int key : keys) {
            keypad.getContentView().findViewById(key).performClick();
        }
        // OK sends the typed quantity.
        keypad.getContentView().findViewById(R.id.digitkeypad_ok).performClick();
    }

    @Test
    public void changingAQuantityChangesTheServersTotal() {
        openCart("208.80");
        // One press of the add key takes 坚果 from 1 to 2.
        typeQuantity("每日坚果 30袋", R.id.digitkeypad_add);

        // 208.80 + 129.00 for the second 坚果 = 337.80.
        waitForTotal("337.80");
        assertEquals(2, line("10003").getIntValue("qty"));
        assertEquals("2", ((TextView) ancestor(shown(cart, "每日坚果 30袋"), R.id.cart_promotion_swipeLayout)
                .findViewById(R.id.cnb_qty)).getText().toString());
    }

    @Test
    public void aQuantityBeyondTheStockIsRefused() {
        openCart("208.80");
        // 坚果 has 200 in store 1001.
        typeQuantity("每日坚果 30袋", R.id.digitkeypad_c, R.id.digitkeypad_9, R.id.digitkeypad_9, R.id.digitkeypad_9);

        Harness.waitUntil("refusal", new Harness.Condition() {
            public boolean holds() {
                return "库存不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused quantity leaves the server line at 1 and the total at 208.80.
        assertEquals(1, line("10003").getIntValue("qty"));
        assertEquals("合计：¥208.80", text(cart, R.id.tvCartTotal));
    }

    @Test
    public void tickAllUnticksAndTicksEveryProduct() {
        openCart("208.80");
        // With every product ticked, tick all unticks them all.
        cart.findViewById(R.id.llCartTickAll).performClick();
        waitForTotal("0.00");
        assertFalse(line("10001").getBooleanValue("isTick"));
        assertFalse(line("10003").getBooleanValue("isTick"));
        assertEquals("去结算(0)", text(cart, R.id.tvCartGoOrder));

        // One product ticked again: tick all ticks the rest instead of unticking.
        ancestor(shown(cart, "赣南脐橙 5斤装"), R.id.cart_promotion_swipeLayout)
                .findViewById(R.id.ll_cart_select).performClick();
        // Only the 脐橙 line ticked: 2 for 79.80.
        waitForTotal("79.80");
        cart.findViewById(R.id.llCartTickAll).performClick();
        // Tick all now ticks the rest, back to 208.80.
        waitForTotal("208.80");
        assertTrue(line("10003").getBooleanValue("isTick"));
    }

    @Test
    public void swipeDeleteRemovesTheProduct() {
        openCart("208.80");
        SwipeLayout row = (SwipeLayout) ancestor(shown(cart, "每日坚果 30袋"), R.id.cart_promotion_swipeLayout);
        // Opens without animation, uncovering the delete button at once.
        row.open(false);
        row.findViewById(R.id.tv_cart_del).performClick();

        // 208.80 − 129.00 for 坚果 = 79.80.
        waitForTotal("79.80");
        assertNull(line("10003"));
        assertNull(findByText(cart.getWindow().getDecorView(), "每日坚果 30袋"));
        // Below 99 the shipping is charged.
        assertEquals("已优惠 ¥0.00　运费 ¥10.00", text(cart, R.id.tvCartDiscount));
    }

    @Test
    public void clearingEmptiesTheCartOfTheStore() {
        openCart("208.80");
        // The clear button is found by its text and asks for confirmation in a dialog.
        shown(cart, "清空").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming sends the clear; cancelling would leave the cart.
        dialog.findViewById(R.id.dialog_true).performClick();

        Harness.waitUntil("empty cart", new Harness.Condition() {
            public boolean holds() {
                return cart.findViewById(R.id.tvCartEmpty).isShown();
            }
        });
        // The empty view is shown and the bottom bar with total and checkout is hidden.
        assertFalse(cart.findViewById(R.id.llCartBottom).isShown());
        assertNull(line("10001"));
        // Only the lines of store 1001 and the normal cart go.
        assertEquals(4, Harness.server().getState().cartCount(USER, "1002", null));
        assertEquals(3, Harness.server().getState().cartCount(USER, "1001", "2"));
    }

    /**
     * Picks 智利车厘子 in the gift choice and confirms it: the screen closes and the server keeps it
     * as CP601's gift.
     */
    private void chooseCherries(final CartPromotionMZActivity gifts) {
        // The adapter writes selectedProductSysNo while binding the selected row, so the test
        // waits for it before confirming.
        shown(gifts, "智利车厘子 1斤").performClick();
        Harness.waitUntil("gift selected", new Harness.Condition() {
            public boolean holds() {
                return "10002".equals(gifts.selectedProductSysNo);
            }
        });
        // Confirm without a selection would only toast, hence the wait above.
        gifts.findViewById(R.id.tvCartPromotionMzConfirm).performClick();
        Harness.waitUntil("gift chosen", new Harness.Condition() {
            public boolean holds() {
                // The screen finishes only after the server accepted the tick.
                return gifts.isFinishing();
            }
        });
        // Choices are kept per user, keyed by promotion number.
        JSONObject choices = Harness.server().getState().getSection("cartGiftChoices").getJSONObject(USER);
        assertEquals("10002", choices.getString("CP601"));
    }

    @Test
    public void choosingAGift() {
        openCart("208.80");
        // The 满赠 tag opens the gift choice of CP601.
        ancestor(shown(cart, "满赠"), R.id.ll_promotion_tag).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(CartPromotionMZActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        assertEquals("CP601", started.intent.getStringExtra("sysNo"));

        // Built from the cart's own intent, so the gifts come as an extra and nothing is loaded.
        final CartPromotionMZActivity gifts = Robolectric.buildActivity(CartPromotionMZActivity.class, started.intent)
                .setup().get();
        chooseCherries(gifts);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(gifts).getResultCode());

        // Handing RESULT_OK to the cart reloads it, and the gift row shows its padded "x1" text.
        Shadows.shadowOf(cart).receiveResult(started.intent, Activity.RESULT_OK, null);
        shown(cart, "智利车厘子 1斤       x1");
    }

    @Test
    public void aPushOpensThePromotionsGiftChoiceFromTheCart() {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // Type 1008 carries the promotion number in para1.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1008\",\"para1\":\"CP601\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper delivers the broadcast to the push receiver.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartPromotionMZActivity.class.getName(), started.getComponent().getClassName());

        final CartPromotionMZActivity gifts = Robolectric.buildActivity(CartPromotionMZActivity.class, started)
                .setup().get();
        // The title 满赠 appears only after the cart load found CP601, since the push intent carries
        // no title.
        shown(gifts, "满赠");
        chooseCherries(gifts);
    }

    @Test
    public void aTradeUpProductIsAddedAndRemoved() {
        openCart("208.80");
        // The 换购 tag opens the trade-up choice of CP602.
        ancestor(shown(cart, "换购"), R.id.ll_promotion_tag).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(CartPromotionHGActivity.class.getName(), started.intent.getComponent().getClassName());

        CartPromotionHGActivity tradeUp = Robolectric.buildActivity(CartPromotionHGActivity.class, started.intent)
                .setup().get();
        // 紫薯 has no stock in store 1001 and cannot be chosen.
        shown(tradeUp, "库存不足");
        shown(tradeUp, "智利车厘子 1斤").performClick();
        tradeUp.findViewById(R.id.tvCartPromotionHgConfirm).performClick();
        Harness.waitUntil("trade-up added", new Harness.Condition() {
            public boolean holds() {
                return tradeUp.isFinishing();
            }
        });
        // The trade-up line is appended, so it is the last of the user's cart lines.
        JSONObject line = Harness.server().getState().listOf("cart", USER).get(
                Harness.server().getState().listOf("cart", USER).size() - 1);
        assertEquals("CP602", line.getString("promoSysNo"));
        assertEquals("10002", line.getString("productSysNo"));

        Shadows.shadowOf(cart).receiveResult(started.intent, Activity.RESULT_OK, null);
        // 208.80 + 29.90 for the trade-up 车厘子 = 238.70.
        waitForTotal("238.70");
        // The row holding the text also holds its delete icon.
        View gift = (View) shown(cart, "智利车厘子 1斤       x1").getParent();
        gift.findViewById(R.id.iv_cart_promotion_product_del).performClick();

        // Removing the trade-up returns the total to 208.80, and no remaining line keeps a
        // promotion number.
        waitForTotal("208.80");
        List<JSONObject> cartLines = Harness.server().getState().listOf("cart", USER);
        for (JSONObject l : cartLines) {
            assertNull(l.getString("promoSysNo"));
        }
    }

    @Test
    public void goingToTheOrderSendsTheTickedCart() {
        openCart("208.80");
        // Unticks everything so the first checkout has nothing to send.
        cart.findViewById(R.id.llCartTickAll).performClick();
        waitForTotal("0.00");
        cart.findViewById(R.id.tvCartGoOrder).performClick();
        Harness.waitUntil("nothing ticked", new Harness.Condition() {
            public boolean holds() {
                return "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Ticks everything again so the second checkout is accepted.
        cart.findViewById(R.id.llCartTickAll).performClick();
        waitForTotal("208.80");
        cart.findViewById(R.id.tvCartGoOrder).performClick();
        // Accepted: the checkout screen opens.
        Harness.waitUntil("order accepted", new Harness.Condition() {
            public boolean holds() {
                // Each poll takes one started intent off the queue and looks for SubOrderActivity.
                Intent next = Shadows.shadowOf(cart).getNextStartedActivity();
                return next != null && SubOrderActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // Both checkouts reached the server: the refused one with nothing ticked and the accepted
        // one.
        assertEquals(2, requests("api/ShoppingCart/GoOrder"));
    }
}
