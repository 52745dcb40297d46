/*
 * Tests the product detail screen under Robolectric, against the harness server. open starts the
 * detail through ProductDetailActivity.start from a bare host activity, builds the detail from the
 * intent it started, and waits until the product's name and the bottom bar are shown. The spec and
 * coupon dialogs are dialog fragments found through the support fragment manager, while the
 * arrival notify is a plain dialog found through ShadowDialog. Checks read both the views and the
 * server's state (cart, coupons, notifies). The activity field set by open is shared by the view
 * helpers, so open must run before them.
 */
package com.android.benlai.productdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.activity.productpromotionprds.ProductPromotionPrdsHGActivity;
import com.android.benlai.activity.productpromotionprds.ProductPromotionPrdsMZActivity;
import com.android.benlai.data.StoreManager;
import com.android.benlai.fragment.prddetail.CouponFragment;
import com.android.benlai.fragment.prddetail.SpecFragment;
import com.android.benlai.testing.Harness;
import com.android.benlai.view.PrdDetailCountDown;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The product detail as a list or the home opens it (ProductDetailActivity.start): the product
 * from the server, the spec dialog, adding to the cart with the badge, taking a coupon, the
 * arrival notify of a product out of stock, and the promotion lists it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Set by each call to open and read by text, waitForBadge and shownDialog. The countdown test
     * never sets it.
     */
    private ProductDetailActivity activity;

    @Before
    public void store() {
        // Only the store is set here, because tests log in as different users: the second user's
        // cart starts empty.
        StoreManager.getInstance().setStoreCode("1001");
    }

    /** Opens the detail of a product the way the lists do, and waits for it to be shown. */
    private void open(String sysNo, final String name) {
        // A plain host activity exists only to call start and to capture the intent it starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(list, sysNo, "home");
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Harness.waitUntil("detail of " + sysNo, new Harness.Condition() {
            public boolean holds() {
                // The name alone is not enough, because the wait also needs the bottom bar to be
                // visible before actions like add to cart are tried.
                return name.equals(text(R.id.tvPrdDetailName))
                        && activity.findViewById(R.id.llPrdDetailBottomBar).getVisibility() == View.VISIBLE;
            }
        });
    }

    private String text(int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private void waitForBadge(final String count) {
        Harness.waitUntil("badge " + count, new Harness.Condition() {
            public boolean holds() {
                View badge = activity.findViewById(R.id.tvPrdDetailCartCount);
                // A hidden badge never counts, even if its text matches, so waitForBadge("0")
                // needs a badge that is shown with 0.
                return badge.getVisibility() == View.VISIBLE && count.equals(text(R.id.tvPrdDetailCartCount));
            }
        });
    }

    /** The first view under root whose text is the given one. */
    private static View findByText(View root, String text) {
        // Unlike the checkout's version, this also matches views that are not shown, so dialog
        // rows count before they are laid out visibly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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
     * Returns the first EditText, depth first. The notify dialog is expected to have only the
     * phone field.
     */
    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends DialogFragment> T shownDialog(Class<T> type) {
        Harness.waitUntil(type.getSimpleName(), new Harness.Condition() {
            public boolean holds() {
                // The condition relies on the detail already holding one fragment, so a second one
                // means a dialog fragment was added. The loop then picks the first fragment of the
                // requested type.
                return activity.getSupportFragmentManager().getFragments().size() > 1;
            }
        });
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Reached when a second fragment exists but none is of the requested type.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static Harness.Condition textShown(final Dialog dialog, final String text) {
        return new Harness.Condition() {
            public boolean holds() {
                return findByText(dialog.getWindow().getDecorView(), text) != null;
            }
        };
    }

    @Test
    public void detailOfAProductFromTheServer() {
        Harness.login("13800000001", "abc12345");
        open("10001", "赣南脐橙 5斤装");

        assertTrue(text(R.id.tvPrdDetailPrice).contains("39.90"));
        // The chosen spec is shown wrapped in double quotes.
        assertEquals("\"5斤装\"", text(R.id.tvPrdDetailSelectedSpec));
        // The two promotions of the product are rows of the promotion block.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.llPrdDetailPromotion)).getChildCount());
        // The user's cart holds 3 in this store's normal cart.
        waitForBadge("3");
    }

    @Test
    public void choosingASpecReloadsTheDetail() {
        Harness.login("13800000001", "abc12345");
        open("10001", "赣南脐橙 5斤装");

        // Choosing 10斤装 in the spec dialog loads the detail again for another product. Its number,
        // 10007, replaces sysNo.
        activity.findViewById(R.id.llPrdDetailSelectedSpec).performClick();
        final Dialog dialog = shownDialog(SpecFragment.class).getDialog();
        // The spec values arrive after the dialog opens, so the test waits for "10斤装" before
        // clicking it.
        Harness.waitUntil("spec values", textShown(dialog, "10斤装"));
        findByText(dialog.getWindow().getDecorView(), "10斤装").performClick();

        Harness.waitUntil("detail of the chosen spec", new Harness.Condition() {
            public boolean holds() {
                return "赣南脐橙 10斤装".equals(text(R.id.tvPrdDetailName));
            }
        });
        assertEquals("10007", activity.sysNo);
        assertTrue(text(R.id.tvPrdDetailPrice).contains("69.90"));
    }

    @Test
    public void addToCartRaisesTheBadgeAndTheServersCart() {
        // The second seeded user's cart, keyed 200002, starts empty, so the badge starts at 0.
        Harness.login("13900000002", "lisi8888");
        open("10001", "赣南脐橙 5斤装");
        waitForBadge("0");

        activity.findViewById(R.id.tvPrdDetailAddCart).performClick();
        // Each add is awaited before the next, so the second click works on the updated cart.
        waitForBadge("1");
        activity.findViewById(R.id.tvPrdDetailAddCart).performClick();
        waitForBadge("2");

        List<JSONObject> cart = Harness.server().getState().listOf("cart", "200002");
        // Two adds of the same product in the same store merge into one line with qty 2.
        assertEquals(1, cart.size());
        assertEquals("10001", cart.get(0).getString("productSysNo"));
        assertEquals("1001", cart.get(0).getString("storeNo"));
        assertEquals(2, cart.get(0).getIntValue("qty"));
    }

    @Test
    public void addingBeyondTheStockIsRefused() {
        Harness.login("13900000002", "lisi8888");
        // 榴莲 has 5 in store 1001.
        Harness.server().getState().listOf("cart", "200002").add(JSONObject.parseObject(
                "{\"cartSysNo\":\"1\",\"storeNo\":\"1001\",\"orderType\":1,\"productSysNo\":\"10006\",\"qty\":5,\"isTick\":true}"));
        // The cart is given a line of 5 durians before open, so the badge reads 5 and the store's
        // stock of 5 is used up.
        open("10006", "泰国金枕榴莲 约3kg");
        waitForBadge("5");

        activity.findViewById(R.id.tvPrdDetailAddCart).performClick();
        Harness.waitUntil("refusal", new Harness.Condition() {
            public boolean holds() {
                // The refusal shows up only as a toast. Afterwards both the server's count and the
                // badge stay at 5.
                return "库存不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Counted for the user, store 1001 and type "1", the same as the line added above.
        assertEquals(5, Harness.server().getState().cartCount("200002", "1001", "1"));
        assertEquals("5", text(R.id.tvPrdDetailCartCount));
    }

    @Test
    public void takingACoupon() {
        Harness.login("13800000001", "abc12345");
        open("10001", "赣南脐橙 5斤装");

        activity.findViewById(R.id.llPrdDetailCouponRoot).performClick();
        final Dialog dialog = shownDialog(CouponFragment.class).getDialog();
        // Waits for the "8元" row before clicking, because the coupons arrive after the dialog is
        // shown.
        Harness.waitUntil("coupons", textShown(dialog, "8元"));
        // The first row is batch B7001 (8 off).
        findByText(dialog.getWindow().getDecorView(), "领取").performClick();

        // Once taken, the row's button reads 已领取, and the server then lists batch B7001 among the
        // user's coupons.
        Harness.waitUntil("received", textShown(dialog, "已领取"));
        StubState state = Harness.server().getState();
        boolean taken = false;
        for (JSONObject coupon : state.listOf("coupons", "200001")) {
            // |= keeps taken true once any coupon of the batch is found.
            taken |= "B7001".equals(coupon.getString("batchNo"));
        }
        assertTrue(taken);
        // The other batch is still there to take.
        assertNotNull(findByText(dialog.getWindow().getDecorView(), "领取"));
    }

    @Test
    public void anOutOfStockProductOffersNotify() {
        Harness.login("13800000001", "abc12345");
        // 紫薯 has no stock in store 1001.
        open("10005", "紫薯 2斤");
        // A product with no stock shows 到货通知 on the add-to-cart button, and the button then opens
        // the notify dialog.
        assertEquals("到货通知", text(R.id.tvPrdDetailAddCart));

        activity.findViewById(R.id.tvPrdDetailAddCart).performClick();
        // The notify dialog is a plain AlertDialog, so it is found through ShadowDialog and not
        // the fragment manager.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText phone = findEdit(dialog.getWindow().getDecorView());
        phone.setText("13800000001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Harness.waitUntil("notify registered", new Harness.Condition() {
            public boolean holds() {
                // singleNotifies maps a product number to the phones waiting for it. The array is
                // null until the first phone for that product is registered.
                JSONArray phones = Harness.server().getState().getSection("singleNotifies").getJSONArray("10005");
                return phones != null && phones.contains("13800000001");
            }
        });
        // Nothing went into the cart.
        for (JSONObject line : Harness.server().getState().listOf("cart", "200001")) {
            // Fails only for a line that is both product 10005 and store 1001.
            assertTrue(!("10005".equals(line.getString("productSysNo")) && "1001".equals(line.getString("storeNo"))));
        }
    }

    @Test
    public void aPromotionList() {
        Harness.login("13800000001", "abc12345");
        open("10001", "赣南脐橙 5斤装");
        LinearLayout promotions = (LinearLayout) activity.findViewById(R.id.llPrdDetailPromotion);

        // The gift promotion: its gifts and its products.
        promotions.getChildAt(0).performClick();
        // Clicking a promotion row only starts an activity, so the test builds the screen from the
        // queued intent and checks that it is the gift screen.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPromotionPrdsMZActivity.class.getName(), intent.getComponent().getClassName());
        final ProductPromotionPrdsMZActivity gifts =
                Robolectric.buildActivity(ProductPromotionPrdsMZActivity.class, intent).setup().get();
        Harness.waitUntil("gift promotion", new Harness.Condition() {
            public boolean holds() {
                // The product list gets its adapter once the promotion has loaded. The gift list
                // is read only after that.
                return ((ListView) gifts.findViewById(R.id.lvPromotionProducts)).getAdapter() != null;
            }
        });
        ListView giftList = (ListView) gifts.findViewById(R.id.lvPromotionGifts);
        assertEquals(1, giftList.getAdapter().getCount());
        assertEquals(2, ((ListView) gifts.findViewById(R.id.lvPromotionProducts)).getAdapter().getCount());
        assertEquals("买脐橙赠有机菠菜1袋", ((TextView) gifts.findViewById(R.id.tvPromotionDesc)).getText().toString());

        // The trade-up promotion: the product and the trade-up one at its price.
        promotions.getChildAt(1).performClick();
        // The gift screen's intent was taken off the queue above, so the next one is the trade-up
        // screen's.
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        final ProductPromotionPrdsHGActivity tradeUp =
                Robolectric.buildActivity(ProductPromotionPrdsHGActivity.class, intent).setup().get();
        Harness.waitUntil("trade-up promotion", new Harness.Condition() {
            public boolean holds() {
                return ((ListView) tradeUp.findViewById(R.id.lvPromotionProducts)).getAdapter() != null;
            }
        });
        ListView products = (ListView) tradeUp.findViewById(R.id.lvPromotionProducts);
        assertEquals(2, products.getAdapter().getCount());
        // Row 1 is the trade-up product. Its view is made straight from the adapter, without
        // laying out the list.
        View row = products.getAdapter().getView(1, null, products);
        assertEquals("9.90", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("12.80", ((TextView) row.findViewById(R.id.tv_origin_price)).getText().toString());
    }

    @Test
    public void reviewsWithTheirLabelsAndThePictureFilter() {
        Harness.login("13800000001", "abc12345");
        open("10001", "赣南脐橙 5斤装");

        // The navigation bar's right button switches the detail to its list of reviews.
        activity.findViewById(R.id.rlNavigationBarRight).performClick();
        final ListView reviews = (ListView) activity.findViewById(R.id.lvPrdDetailReviews);
        assertEquals(View.VISIBLE, reviews.getVisibility());
        // The header row is the list's first item.
        Harness.waitUntil("reviews", new Harness.Condition() {
            public boolean holds() {
                // Three items are the header and two reviews.
                return reviews.getAdapter().getCount() == 3;
            }
        });
        // Position 1 is the first review, just under the header.
        View row = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("很甜，汁多", ((TextView) row.findViewById(R.id.tvPrdDetailCommentContent)).getText().toString());
        assertEquals("感谢您的支持", ((TextView) row.findViewById(R.id.tvPrdDetailCommentReply)).getText().toString());
        Harness.waitUntil("labels", new Harness.Condition() {
            public boolean holds() {
                return activity.findViewById(R.id.ll_comment_tags).getVisibility() == View.VISIBLE;
            }
        });

        ((android.widget.CheckBox) activity.findViewById(R.id.cb_comment)).setChecked(true);
        Harness.waitUntil("reviews with pictures", new Harness.Condition() {
            public boolean holds() {
                return reviews.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void theCountdownTicksOnceASecondAfterAReload() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The countdown is built on its own host activity and does not use the activity field.
        PrdDetailCountDown countDown = new PrdDetailCountDown(host);
        long now = System.currentTimeMillis();
        // A reload of the product starts the countdown again.
        countDown.startCountDown(now - 1000, now + 50500);
        countDown.startCountDown(now - 1000, now + 50500);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After 3 seconds of main-looper time, 47.5 seconds are left and the seconds field shows
        // 47. The field should read 47 only if the countdown still ticks once per second after
        // being started twice.
        assertEquals("47", ((TextView) countDown.findViewById(R.id.tvSecond)).getText().toString());
    }
}
