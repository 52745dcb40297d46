/*
 * Robolectric tests of the address list and editor for customer 200001, who is signed in before
 * each test. openList builds AddressListActivity and waits for a row count. The add and edit tests
 * follow the editor the list starts for a result, fill it, save it, and hand RESULT_OK back to the
 * list with saveAndReturn so the list reloads. The area picker is a PopupWindow whose pages are
 * read by reflection from its pageViews field and clicked through pick. Every test checks the rows
 * against the server's address list, which seedSecondAddress also writes to directly.
 */
package com.android.benlai.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.benlai.O2O.R;
import com.android.benlai.activity.AddAddressActivity;
import com.android.benlai.activity.AddressListActivity;
import com.android.benlai.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The address book from the user centre: add through the four-level area picker, edit, make
 * another the default, swipe-row delete; each against the server's per-user list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * The list screen of the running test. openList sets it and every other helper reads it, so
     * openList must run first.
     */
    private AddressListActivity list;

    @Before
    public void logIn() {
        // Runs before each test, so every screen here acts for the same signed-in customer.
        Harness.login("13800000001", "abc12345");
    }

    private List<JSONObject> serverAddresses() {
        // seedSecondAddress adds to what this returns before the list opens, and the asserts read
        // it after each change.
        return Harness.server().getState().listOf("addresses", "200001");
    }

    /** Opens the list as the user centre does and waits for the given number of rows. */
    private void openList(int rows) {
        list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        waitForRows(rows);
    }

    private ListView listView() {
        return (ListView) list.findViewById(R.id.lv_address_list);
    }

    private void waitForRows(final int rows) {
        Harness.waitUntil(rows + " address rows", new Harness.Condition() {
            public boolean holds() {
                // The null check covers the time before the list's adapter is set, when there is
                // no count to read.
                return listView().getAdapter() != null && listView().getAdapter().getCount() == rows;
            }
        });
    }

    /** The row view the list's adapter binds for a position (the real row with its listeners). */
    private View row(int position) {
        // Each call builds a new view that is never attached to the list; a click on it still runs
        // whatever listener the adapter set for that position.
        return listView().getAdapter().getView(position, null, listView());
    }

    private String rowText(int position) {
        View row = row(position);
        return ((TextView) row.findViewById(R.id.address_txtReceiveAddress)).getText().toString();
    }

    /** Follows the screen the list started for result 100 and builds it with that intent. */
    private AddAddressActivity followToEditor() {
        // Reads the for-result queue, because the list starts the editor for a result, and the
        // assert fails if that screen is not AddAddressActivity.
        Intent next = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
    }

    /** Saves the editor, waits for it to finish and hands its result back to the list. */
    private void saveAndReturn(final AddAddressActivity editor) {
        editor.findViewById(R.id.tv_add_address_save).performClick();
        Harness.waitUntil("address saved", new Harness.Condition() {
            public boolean holds() {
                // isFinishing turns true only once finish has been called, and the wait takes that
                // as the end of the save.
                return editor.isFinishing();
            }
        });
        // The editor must report RESULT_OK before the list is told so.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        // receiveResult matches this intent against the one the list started to find the request,
        // so it must name AddAddressActivity; the data intent is null because only the result code
        // is passed on.
        Shadows.shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Activity.RESULT_OK, null);
    }

    @SuppressWarnings("unchecked")
    private static ListView page(PopupWindow popup, int index) throws Exception {
        // pageViews is a private field of the popup's class, read by reflection; if that field is
        // absent, getDeclaredField throws NoSuchFieldException.
        Field f = popup.getClass().getDeclaredField("pageViews");
        f.setAccessible(true);
        return (ListView) ((List<View>) f.get(popup)).get(index);
    }

    private static void pick(ListView page, int position) {
        ListAdapter adapter = page.getAdapter();
        // performItemClick runs the page's item click listener with a freshly bound row for the
        // position, without laying the page out, and passes the position as the id too.
        page.performItemClick(adapter.getView(position, null, page), position, position);
    }

    @Test
    public void addingAnAddressThroughTheAreaPickerListsIt() throws Exception {
        openList(1);
        list.findViewById(R.id.tv_address_list_add).performClick();
        final AddAddressActivity editor = followToEditor();
        ((EditText) editor.findViewById(R.id.et_add_address_contact)).setText("王五");
        ((EditText) editor.findViewById(R.id.et_add_address_mobile)).setText("13700000007");
        ((EditText) editor.findViewById(R.id.et_add_address_detail)).setText("文一路1号");

        // The picker opens over the areas the screen loaded: 浙江省 > 杭州市 > 西湖区, then the streets
        // it asks for by level.
        final PopupWindow[] popup = new PopupWindow[1];
        // The areas may not be loaded when the screen opens, so each check clicks the area field,
        // takes the latest popup and accepts it only if its first page has two entries. Otherwise
        // it dismisses that popup, so the next check opens a fresh one.
        Harness.waitUntil("areas in the picker", new Harness.Condition() {
            public boolean holds() {
                editor.findViewById(R.id.tv_add_address_area).performClick();
                popup[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                try {
                    if (page(popup[0], 0).getAdapter().getCount() == 2) {
                        return true;
                    }
                } catch (Exception e) {
                    // Reflection errors are rethrown as AssertionError because holds() declares no
                    // checked exception.
                    throw new AssertionError(e);
                }
                popup[0].dismiss();
                return false;
            }
        });
        // Row 1 on the first page, then row 0 on the second and third, choose the province, city
        // and district; each pick fills the next page.
        pick(page(popup[0], 0), 1);
        pick(page(popup[0], 1), 0);
        pick(page(popup[0], 2), 0);
        final ListView streets = page(popup[0], 3);
        // The fourth page's streets arrive after the district pick, so the test waits for their
        // count instead of reading it at once.
        Harness.waitUntil("streets", new Harness.Condition() {
            public boolean holds() {
                return streets.getAdapter().getCount() == 2;
            }
        });
        pick(streets, 1);
        // Picking the street closes the popup and writes all four names into the area field.
        assertFalse(popup[0].isShowing());
        assertEquals("浙江省 杭州市 西湖区 翠苑街道",
                ((TextView) editor.findViewById(R.id.tv_add_address_area)).getText().toString());

        saveAndReturn(editor);
        waitForRows(2);
        assertEquals("浙江省 杭州市 西湖区 翠苑街道 文一路1号", rowText(1));
        // The new address is the server's second entry, and it holds the district and street codes
        // behind the chosen names.
        JSONObject added = serverAddresses().get(1);
        assertEquals("330106", added.getString("ZoneNO"));
        assertEquals("330106002", added.getString("StreetNO"));
    }

    @Test
    public void editingAnAddressChangesIt() {
        openList(1);
        row(0).findViewById(R.id.iv_AddressEdit).performClick();
        AddAddressActivity editor = followToEditor();
        // The editor opens with the saved address's area already filled, so only the detail text
        // changes.
        assertEquals("上海 上海市 静安区 南京西路街道",
                ((TextView) editor.findViewById(R.id.tv_add_address_area)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_add_address_detail)).setText("示例路200弄1号");
        saveAndReturn(editor);
        Harness.waitUntil("edited row", new Harness.Condition() {
            public boolean holds() {
                return rowText(0).endsWith("示例路200弄1号");
            }
        });
        // The edit keeps a single server entry and its street code, and changes only
        // DetailAddress.
        assertEquals(1, serverAddresses().size());
        assertEquals("示例路200弄1号", serverAddresses().get(0).getString("DetailAddress"));
        assertEquals("310106001", serverAddresses().get(0).getString("StreetNO"));
    }

    /** A second, not default address of the seeded user. */
    private void seedSecondAddress() {
        // JSONObject(true) keeps keys in insertion order. The object is appended to the server's
        // list, so openList must come after this call for it to show.
        JSONObject second = new JSONObject(true);
        second.put("AddressID", "300002");
        second.put("IsDefault", false);
        second.put("AddressType", 2);
        second.put("Contact", "张三");
        second.put("Mobile", "13800000001");
        second.put("ZoneNO", "310115");
        second.put("StreetNO", "310115001");
        second.put("DetailAddress", "样板路200号");
        serverAddresses().add(second);
    }

    @Test
    public void makingAnotherTheDefaultMovesItToTheTop() {
        seedSecondAddress();
        openList(2);
        // Row 0 is the seeded first address, shown with the default marker.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.address_default).getVisibility());
        // tv_default on row 1 makes the second address the default, and the list then shows it on
        // top.
        row(1).findViewById(R.id.tv_default).performClick();
        Harness.waitUntil("new default on top", new Harness.Condition() {
            public boolean holds() {
                return rowText(0).endsWith("样板路200号");
            }
        });
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.address_default).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.address_default).getVisibility());
        // The server's order is unchanged: the new default stays at index 1 with IsDefault true
        // and the first address turns false, so only the list view reorders.
        assertEquals(Boolean.TRUE, serverAddresses().get(1).get("IsDefault"));
        assertEquals(Boolean.FALSE, serverAddresses().get(0).get("IsDefault"));
    }

    @Test
    public void swipeDeleteAsksThenRemovesTheAddress() {
        seedSecondAddress();
        openList(2);
        row(1).findViewById(R.id.tv_address_delete).performClick();
        // The delete must have opened a dialog, and its dialog_true button confirms the removal.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.dialog_true).performClick();
        waitForRows(1);
        assertEquals(1, serverAddresses().size());
        // Only address 300001 remains, and row 0 still shows its detail text.
        assertEquals("300001", serverAddresses().get(0).getString("AddressID"));
        assertTrue(rowText(0).endsWith("示例路100弄3号501室"));
    }
}
