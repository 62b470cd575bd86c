/*
 * Drives the mailing-address screens end to end against StubServer for a signed-in user. add()
 * walks one address through the list, the add button and the form, then saves and expects a return
 * to the list. The test then reads the list rows, moves the default marker, deletes through the
 * confirm dialog, uses the list as a picker and reads the region back on the settings page. row()
 * and rows() are reused by the other tests in this package.
 */
package com.melvebex.cailifang.my;

import static com.melvebex.cailifang.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.provence.WheelView;
import com.melvebex.cailifang.ui.AddAddressActivity;
import com.melvebex.cailifang.ui.AlterAddressActivity;
import com.melvebex.cailifang.ui.PersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Mailing addresses: the list (GetAddress, DefaultAddress, DeleteAddress) and the form (GetNewAddress). */
@RunWith(AppTestRunner.class)
public class AddressesTest {

    @Before
    public void setUp() throws Exception {
        startService();
        signIn("1002", "13800000002", "13800000002cd", "9");
    }

    /** Row i of a list as its adapter draws it, with the row's own click handlers. */
    static View row(Activity a, int listId, int i) {
        ListView lv = (ListView) a.findViewById(listId);
        // A null convertView makes the adapter build a fresh row on every call, so the result
        // reflects the adapter's current data; rows are fetched again after each wait for that
        // reason.
        return lv.getAdapter().getView(i, null, lv);
    }

    static int rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        // Returning -1 when no adapter is set lets callers wait with rows(...) >= 0 for the first
        // load without confusing it with an empty list of 0.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static void add(String name, int province, String detail) throws Exception {
        AlterAddressActivity list = launch(AlterAddressActivity.class);
        click(list, R.id.bt_add_address);
        Intent form = expectStarted(AddAddressActivity.class);
        // Tapping add finishes the list, so each add() launches a new list and ends by expecting
        // one to be started again.
        assertTrue(list.isFinishing());
        AddAddressActivity a = launch(form);
        type(a, R.id.et_address_name, name);
        type(a, R.id.et_address_phone, "13800000002");
        click(a, R.id.ll_addaddress_provence);
        // The province panel has to be open before its wheel is set. The test below shows index 0
        // yielding 北京市北京市东城区 and index 2 yielding 上海市上海市黄浦区.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_hint_provence).getVisibility());
        ((WheelView) a.findViewById(R.id.id_province)).setCurrentItem(province);
        click(a, R.id.bt_text);
        type(a, R.id.et_address_detail, detail);
        // Clearing earlier toasts makes awaitToast wait for this save's message, not one left from
        // a previous step.
        ShadowToast.reset();
        click(a, R.id.bt_address_sure);
        awaitToast("保存成功");
        expectStarted(AlterAddressActivity.class);
    }

    private static String shown(View row) {
        return ((TextView) row.findViewById(R.id.tv_address_address)).getText().toString();
    }

    private static boolean isDefault(View row) {
        // The default marker is recognised by the drawable resource the row's image was created
        // from (R.drawable.deflat).
        return shadowOf(((ImageView) row.findViewById(R.id.img_address)).getDrawable()).getCreatedFromResId() == R.drawable.deflat;
    }

    @Test
    public void addTwoMakeTheSecondTheDefaultAndDeleteTheFirst() throws Exception {
        AddAddressActivity empty = launch(AddAddressActivity.class);
        click(empty, R.id.bt_address_sure);
        // An empty form is refused with a toast and nothing is started.
        assertEquals("请将资料填写完整", toast());

        add("李娜", 0, "长安街1号");
        add("李娜", 2, "南京路2号");

        AlterAddressActivity list = launch(AlterAddressActivity.class);
        idleUntil(() -> rows(list, R.id.lv_alter_address) == 2);
        assertEquals("北京市北京市东城区长安街1号", shown(row(list, R.id.lv_alter_address, 0)));
        assertEquals("上海市上海市黄浦区南京路2号", shown(row(list, R.id.lv_alter_address, 1)));
        // The first address added becomes the default without any tap.
        assertTrue(isDefault(row(list, R.id.lv_alter_address, 0)));

        row(list, R.id.lv_alter_address, 1).findViewById(R.id.img_address).performClick();
        // The list reloads after the change, so the wait checks both the row count and the new
        // marker on row 1.
        idleUntil(() -> rows(list, R.id.lv_alter_address) == 2 && isDefault(row(list, R.id.lv_alter_address, 1)));
        assertTrue(!isDefault(row(list, R.id.lv_alter_address, 0)));

        row(list, R.id.lv_alter_address, 0).findViewById(R.id.ll_address_delate).performClick();
        // Deleting asks for confirmation first; the request is only sent once the dialog's sure
        // button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_sure).performClick();
        idleUntil(() -> rows(list, R.id.lv_alter_address) == 1);
        View left = row(list, R.id.lv_alter_address, 0);
        assertEquals("上海市上海市黄浦区南京路2号", shown(left));
        assertTrue(isDefault(left));

        // as the address picker (ApplyContractActivity) the list returns the tapped address
        ((ListView) list.findViewById(R.id.lv_alter_address)).performItemClick(left, 0, 0);
        assertEquals(1, shadowOf(list).getResultCode());
        // The returned "address" extra holds only the detail part, without the region prefix the
        // row displays.
        assertEquals("南京路2号", shadowOf(list).getResultIntent().getStringExtra("address"));

        // the settings page shows the default address's region
        PersonalActivity settings = launch(PersonalActivity.class);
        idleUntil(() -> text(settings, R.id.tv_personal_address).equals("上海市上海市黄浦区"));
    }
}
