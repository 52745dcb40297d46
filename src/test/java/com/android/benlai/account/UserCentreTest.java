/*
 * Robolectric tests of a signed-in user's centre tab. Each test signs in through Harness, starts
 * the app from the launcher, opens the centre tab and waits until the nickname view shows the
 * seeded name. It then checks the figures, the icon grid's targets, profile edits, the pay code or
 * logout against the app's views and the server's recorded state. Where a screen is started, the
 * test reads the started intent from the Robolectric shadow, asserts its class, and builds that
 * activity with the same intent, so it runs as if the app had launched it.
 */
package com.android.benlai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.AboutBenLaiActivity;
import com.android.benlai.activity.GiftExchangeActivity;
import com.android.benlai.activity.UserAccessCodeActivity;
import com.android.benlai.activity.UserManageActivity;
import com.android.benlai.activity.UserSuggestionsActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.productcomment.ProductCommentAllActivity;
import com.android.benlai.activity.usercollection.CollectionActivity;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.testing.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import stubserver.Session;

/**
 * The user centre tab of a signed-in user: its figures and order badges, the profile and the pay
 * code it opens, and logout back to a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * A signed-in user's app from the launcher, on its user centre tab once the user home came.
     */
    private MainActivity centreOfSignedInUser() {
        Harness.login("13800000001", "abc12345");
        MainActivity main = AccountScreens.startApp();
        AccountScreens.openCentreTab(main);
        // The condition checks the text as well as isShown, so the test waits until the seeded
        // user's name is bound; later reads of the points, balance and coupon views then see the
        // server's figures, not what the tab shows first.
        final TextView nickName = (TextView) main.findViewById(R.id.tv_center_nickname);
        Harness.waitUntil("the user's figures", new Harness.Condition() {
            public boolean holds() {
                return nickName.isShown() && "张三".contentEquals(nickName.getText());
            }
        });
        return main;
    }

    /**
     * The icon grid once all nine icons came, laid out at a phone's width.
     */
    private static RecyclerView iconGrid(MainActivity main) {
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_center_order);
        Harness.waitUntil("the icon grid", new Harness.Condition() {
            public boolean holds() {
                // Each check measures the grid itself at an exact 1080 px width and up to 2000 px
                // height, then lays it out, so the RecyclerView binds its items. getChildCount
                // counts only laid-out children, so it reaches 9 only once all nine items are
                // bound and fit.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                grid.layout(0, 0, 1080, grid.getMeasuredHeight());
                return grid.getChildCount() == 9;
            }
        });
        return grid;
    }

    /**
     * Reads a TextView's text as a String. An id of another view type throws ClassCastException,
     * and an id missing from the layout throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void centreAfterLoginShowsTheUsersFiguresAndOrderBadges() {
        MainActivity main = centreOfSignedInUser();
        // Each assert compares the exact shown string, so formatting such as the balance's two
        // decimals is checked along with the value.
        assertEquals("860", text(main, R.id.tv_point));
        assertEquals("120.50", text(main, R.id.tv_balance_total));
        assertEquals("1张可用", text(main, R.id.tv_coupon_count));
        assertFalse(main.findViewById(R.id.tv_center_login).isShown());
        assertTrue(main.findViewById(R.id.tv_logout).isShown());

        // The waiting-pay icon carries the count of the user's one unpaid order.
        final RecyclerView grid = iconGrid(main);
        // Position 0 must be the waiting-pay item. Its badge gets a wait of its own because its
        // visibility can change after the nine items exist.
        Harness.waitUntil("the order badges", new Harness.Condition() {
            public boolean holds() {
                return grid.getChildAt(0).findViewById(R.id.tv_count).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("待付款", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_center_order)).getText().toString());
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        // Position 1's badge must be INVISIBLE rather than GONE, so it still takes its space; any
        // count on that order state fails the assert.
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void logoutReturnsToAGuest() {
        final MainActivity main = centreOfSignedInUser();
        // The signed-in token is captured before the click, so the wait below can tell a new guest
        // token from the old one.
        final String userToken = DataStore.getString("access_token");
        main.findViewById(R.id.tv_logout).performClick();
        Harness.waitUntil("a guest token after logout", new Harness.Condition() {
            public boolean holds() {
                // All three parts are needed. The login prompt alone does not prove a new token is
                // stored, and an empty or unchanged access_token means the guest token has not
                // arrived yet.
                return main.findViewById(R.id.tv_center_login).isShown()
                        && !DataStore.getString("access_token").isEmpty()
                        && !userToken.equals(DataStore.getString("access_token"));
            }
        });
        assertFalse(main.findViewById(R.id.tv_logout).isShown());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", UserSession.getInstance().getCustomerId());
        // The stored value has a word and a space before the token itself; for example, "X abc"
        // yields "abc". With no space, indexOf returns -1, so the offset is 0 and the whole string
        // is looked up. A null result shows the server no longer holds the user's session.
        assertNull(Harness.server().getState().findByAccessToken(userToken.substring(userToken.indexOf(' ') + 1)));
        String guestToken = DataStore.getString("access_token");
        // The same split yields the new token, which must map to a server session marked as a
        // guest; a null session here throws NullPointerException at isGuest.
        Session guest = Harness.server().getState().findByAccessToken(guestToken.substring(guestToken.indexOf(' ') + 1));
        assertTrue(guest.isGuest());
    }

    @Test
    public void profileFromTheIconGridChangesNickNameAndAvatar() {
        MainActivity main = centreOfSignedInUser();
        RecyclerView grid = iconGrid(main);
        // The profile (route 103) needs a recorded login, which the sign-in left.
        grid.getChildAt(3).findViewById(R.id.rl_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserManageActivity.class.getName(), intent.getComponent().getClassName());
        final UserManageActivity profile = Robolectric.buildActivity(UserManageActivity.class, intent).setup().get();
        final EditText nickName = (EditText) profile.findViewById(R.id.et_user_manage_nickname);
        // The test waits for the current nickname before typing, so a later fill of the field
        // cannot overwrite the new text.
        Harness.waitUntil("the present nick name", new Harness.Condition() {
            public boolean holds() {
                return "张三".contentEquals(nickName.getText());
            }
        });
        nickName.setText("小张");
        profile.findViewById(R.id.tv_user_manage_save).performClick();
        AccountLoginTest.waitForToast("昵称已修改");
        // Reading customer 200001 from the server state confirms the save reached the server, not
        // only that a toast appeared.
        assertEquals("小张", Harness.server().getState().findUser("200001").getString("nickName"));

        profile.findViewById(R.id.tv_user_manage_avatar).performClick();
        // The avatar click starts an activity for a result, and its intent must use
        // ACTION_GET_CONTENT, the platform's content picker action.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering a stream for the URI lets the screen open the picked image through the
        // shadow content resolver. Four bytes are enough, because only the upload's outcome is
        // checked.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        // receiveResult hands RESULT_OK and the picked URI to the profile screen, as a picker
        // would on return.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AccountLoginTest.waitForToast("上传成功");
        // The asserted headImage is the exact path the server recorded for this upload.
        assertEquals("img/avatar-200001-1.png", Harness.server().getState().findUser("200001").getString("headImage"));
    }

    @Test
    public void iconGridOpensTheCollectionReviewsPointsHelpAndAbout() {
        MainActivity main = centreOfSignedInUser();
        RecyclerView grid = iconGrid(main);
        // The order matches grid positions 4 to 8, so screens[i] is the screen child 4 + i must
        // start; a reordered grid fails at the first mismatch.
        Class<?>[] screens = {CollectionActivity.class, ProductCommentAllActivity.class, GiftExchangeActivity.class,
                UserSuggestionsActivity.class, AboutBenLaiActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(4 + i).findViewById(R.id.rl_view).performClick();
            // Each click only records a started intent and none of these screens is built, so the
            // loop checks routing alone.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // About names the app and the installed version
        AboutBenLaiActivity about = Robolectric.buildActivity(AboutBenLaiActivity.class).setup().get();
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));
        assertTrue(about.findViewById(R.id.tv_about_version).isShown());
    }

    @Test
    public void payCodeShowsTheServersIdentityCodeAsABarcode() {
        MainActivity main = centreOfSignedInUser();
        main.findViewById(R.id.ll_pay_code).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserAccessCodeActivity.class.getName(), intent.getComponent().getClassName());
        final UserAccessCodeActivity payCode = Robolectric.buildActivity(UserAccessCodeActivity.class, intent).setup().get();
        Harness.waitUntil("the identity code", new Harness.Condition() {
            public boolean holds() {
                // The wait ends once the code is 18 characters long, the length the test expects
                // of the server's identity code.
                return text(payCode, R.id.tv_access_code).length() == 18;
            }
        });
        final String first = text(payCode, R.id.tv_access_code);
        // The code must end in 0001, and a drawable on the barcode view shows that an image was
        // rendered for it.
        assertTrue(first.endsWith("0001"));
        assertNotNull(((ImageView) payCode.findViewById(R.id.iv_access_code_barcode)).getDrawable());

        // A tap asks for a fresh code.
        payCode.findViewById(R.id.tv_access_code).performClick();
        Harness.waitUntil("a fresh code", new Harness.Condition() {
            public boolean holds() {
                // The wait passes only when the shown code differs from the first, so a tap that
                // shows the same code again would never satisfy it.
                return !first.equals(text(payCode, R.id.tv_access_code));
            }
        });
    }
}
