/*
 * Tests the product review flow under Robolectric. It follows the comments route from the main
 * screen into the list of orders waiting for reviews, then opens the single-product review screen
 * for the first product. There it sets stars, a label, text and an album photo, and sends the
 * review. Each screen is built by hand from the intent the one before it started, and each result
 * is handed back by hand, so the test walks the same intents the app produces. Afterwards the
 * server's recorded reviews are checked, and the waiting list is reopened to see that only the
 * second product is left.
 */
package com.android.benlai.myorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.productcomment.CommentTakePhotoActivity;
import com.android.benlai.activity.productcomment.ProductCommentAllActivity;
import com.android.benlai.activity.productcomment.ProductCommentSingleActivity;
import com.android.benlai.fragment.comment.SingleCommentFragment;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.PageRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.android.benlai.myorder.MyOrderScreens.count;
import static com.android.benlai.myorder.MyOrderScreens.findByText;
import static com.android.benlai.myorder.MyOrderScreens.row;
import static com.android.benlai.myorder.MyOrderScreens.started;
import static com.android.benlai.myorder.MyOrderScreens.text;
import static com.android.benlai.myorder.MyOrderScreens.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reviewing the products of the seeded delivered order 900003 (脐橙 10001, 坚果 10003) from the
 * comments route: stars, a label and a photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProductReviewTest {

    @Before
    public void login() {
        // Every test starts logged in as the seeded user, because the waiting orders and the
        // stored reviews are kept per user.
        Harness.login("13800000001", "abc12345");
    }

    /** The waiting products, as the comments route (code 10) opens them. */
    private ProductCommentAllActivity waitingProducts(MainActivity main, int orders) {
        // Route code 10 only starts an activity. The test takes the intent that main started for
        // ProductCommentAllActivity, as found by started, and builds the screen from it.
        PageRouter.route(main, 10, "", "", "", null);
        ProductCommentAllActivity all = Robolectric.buildActivity(ProductCommentAllActivity.class,
                started(main, ProductCommentAllActivity.class)).setup().get();
        // The list fills only after the server answers, so the test waits for the expected number
        // of order rows. Both calls pass 1: after the review the order is still listed, because
        // one product is left.
        waitForCount("the waiting orders", (ListView) all.findViewById(R.id.lvCommentAll), orders);
        return all;
    }

    /**
     * Each order row holds its own nested list of products, so product rows are reached through
     * the order row and not through the activity.
     */
    private static ListView productsOf(View orderRow) {
        return (ListView) orderRow.findViewById(R.id.listView);
    }

    /**
     * Reads the reviews that the server state holds for MyOrderScreens.USER. Each call reads the
     * state again, so a call after the send sees the new review.
     */
    private static List<JSONObject> reviews() {
        return Harness.server().getState().listOf("reviews", MyOrderScreens.USER);
    }

    @Test
    public void aReviewWithStarsALabelAndAPhotoLeavesTheWaitingList() throws IOException {
        MainActivity main = MyOrderScreens.centre();
        ProductCommentAllActivity all = waitingProducts(main, 1);
        // Row 0 is the only waiting order, delivered order 900003.
        View order = row((ListView) all.findViewById(R.id.lvCommentAll), 0);
        assertEquals("订单号:900003", text(order, R.id.tvOrderNo));
        ListView products = productsOf(order);
        // The order has two products. The first row, the orange, is the one reviewed here; the
        // nuts are left for the waiting list.
        assertEquals(2, count(products));
        assertEquals("赣南脐橙 5斤装", text(row(products, 0), R.id.tvName));

        row(products, 0).findViewById(R.id.tvComment).performClick();
        // The row's comment button starts the single review screen for a result, with request code
        // 100.
        ShadowActivity.IntentForResult write = shadowOf(all).getNextStartedActivityForResult();
        assertEquals(100, write.requestCode);
        final ProductCommentSingleActivity single = Robolectric.buildActivity(ProductCommentSingleActivity.class,
                write.intent).setup().get();
        // The review screen pages its products in a ViewPager whose fragments are made lazily, so
        // pageOf waits for the fragment whose argument is product 10001.
        final View page = pageOf(single, "10001");
        // The labels arrive after the page itself. Clicking before "新鲜" exists would find no view
        // and fail with a null pointer.
        Harness.waitUntil("the labels", new Harness.Condition() {
            public boolean holds() {
                return findByText(page.findViewById(R.id.tagsView), "新鲜") != null;
            }
        });
        assertEquals("赣南脐橙 5斤装", text(page, R.id.tvName));

        ((RatingBar) page.findViewById(R.id.rating_product)).setRating(4);
        // The label is clicked rather than set, so it is selected through the tag view's own
        // handling, the same way a user picks it.
        findByText(page.findViewById(R.id.tagsView), "新鲜").performClick();
        ((EditText) page.findViewById(R.id.etComment)).setText("很甜");

        // A photo from the album: the dialog's album button, the photo screen's pick.
        page.findViewById(R.id.tvAddPic).performClick();
        // The add-picture button shows a chooser dialog, and the latest dialog is that chooser.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.choose_album).performClick();
        ShadowActivity.IntentForResult takeRequest = shadowOf(single).getNextStartedActivityForResult();
        // The album choice starts the photo screen with a "from" extra, which the test checks is
        // 3021.
        assertEquals(3021, takeRequest.intent.getIntExtra("from", 0));
        CommentTakePhotoActivity take = Robolectric.buildActivity(CommentTakePhotoActivity.class,
                takeRequest.intent).setup().get();
        // Once it is set up, the photo screen starts an ACTION_PICK intent for the album, and the
        // test answers it instead of a gallery.
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 × 30 PNG is written to the cache directory, so there is a decodable file
        // behind the Uri handed back as the picked photo.
        File photo = new File(take.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // RESULT_OK with a file Uri is what a gallery returns after the user picks that photo.
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo screen finishes with result code 100. That code and its result intent are then
        // delivered to the review screen as the answer to its earlier request.
        assertEquals(100, shadowOf(take).getResultCode());
        shadowOf(single).receiveResult(takeRequest.intent, 100, shadowOf(take).getResultIntent());

        // Sends the review for the page that is now shown.
        page.findViewById(R.id.btnCommenet).performClick();
        // The next product's page comes once the review is sent.
        final ViewPager pager = (ViewPager) single.findViewById(R.id.vpCommentSingle);
        // The pager moves to item 1, the nuts, only after the send has been answered, so waiting
        // here also waits for the server.
        Harness.waitUntil("the next product's page", new Harness.Condition() {
            public boolean holds() {
                return pager.getCurrentItem() == 1;
            }
        });
        // After the send the user has two reviews, and the one at index 1 is the one just sent.
        assertEquals(2, reviews().size());
        JSONObject review = reviews().get(1);
        assertEquals("900003", review.getString("orderSysNo"));
        assertEquals("10001", review.getString("productSysNo"));
        assertEquals(4, review.getIntValue("score"));
        // The labels hold only the one label that was clicked, and the images hold only the one
        // photo that was picked.
        assertEquals(Arrays.asList("新鲜"), review.getJSONArray("labels").toJavaList(String.class));
        assertEquals(1, review.getJSONArray("images").size());

        // The waiting list keeps only the next product.
        View left = row((ListView) waitingProducts(main, 1).findViewById(R.id.lvCommentAll), 0);
        assertEquals(1, count(productsOf(left)));
        assertEquals("每日坚果 30袋", text(row(productsOf(left), 0), R.id.tvName));
    }

    /** The page of one product, once the pager made it. */
    private static View pageOf(final ProductCommentSingleActivity single, final String productSysNo) {
        // A one-element array lets the anonymous Condition store the view it finds, since it can
        // capture only final locals.
        final View[] page = new View[1];
        Harness.waitUntil("the page of " + productSysNo, new Harness.Condition() {
            public boolean holds() {
                // All fragments are scanned on every poll. A fragment counts only once its view
                // exists and its "date_ProSysno" argument equals the product; a later match
                // overwrites an earlier one.
                for (android.support.v4.app.Fragment f : single.getSupportFragmentManager().getFragments()) {
                    if (f instanceof SingleCommentFragment && f.getView() != null
                            && productSysNo.equals(f.getArguments().getString("date_ProSysno"))) {
                        page[0] = f.getView();
                    }
                }
                return page[0] != null;
            }
        });
        assertNotNull(page[0]);
        return page[0];
    }
}
