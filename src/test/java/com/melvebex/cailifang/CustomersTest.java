/*
 * Drives the customer screens end to end: the tab page, the fragment, the add panel, the filter
 * box, row deletion, the edit screen and the picker used by the order screen. Each test starts the
 * service and signs in as user 1001, who begins with three customers. Rows appear only after
 * loading finishes, so tests wait on a row count with idleUntil before reading names through
 * ListRows. Where an action only shows a toast, the test reads it with toast or awaitToast
 * instead.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.melvebex.cailifang.SearchListView.SortModel;
import com.melvebex.cailifang.ui.AddOldPartnerActivity;
import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.PartnerEditActivity;
import com.melvebex.cailifang.ui.PartnerFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The customers tab: the A-Z list, adding, filtering, deleting, and the customer picker. */
@RunWith(AppTestRunner.class)
public class CustomersTest {
    /**
     * The list view id that both the tab page and PartnerActivity use, so the helpers below work
     * on either.
     */
    private static final int LIST = R.id.country_lvcountry_partnerfragment;

    @Before
    public void setUp() throws Exception {
        // The service is started before signing in; every test relies on user 1001's starting
        // three customers.
        TestSupport.startService();
        TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
    }

    /**
     * Reads the partner_name text of each drawn row, in list order.
     */
    private static List<String> names(Activity a) {
        return ListRows.texts(a, LIST, R.id.partner_name);
    }

    /**
     * Launches the customers screen and returns only once the list holds exactly count rows, so
     * callers pass the count they expect the service to return.
     */
    private static Activity customers(int count) {
        Activity a = TestSupport.launch(PartnerActivity.class);
        TestSupport.idleUntil(() -> ListRows.count(a, LIST) == count);
        return a;
    }

    /**
     * Opens the add panel, checks it is showing, fills both fields and confirms. It does not wait
     * for a result, so callers follow it with a toast check or a row-count wait.
     */
    private static void add(Activity a, String name, String phone) {
        TestSupport.click(a, R.id.add_partnerfragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_partner2fragment).getVisibility());
        TestSupport.type(a, R.id.et_add_name2fragment, name);
        TestSupport.type(a, R.id.et_add_phone2fragment, phone);
        TestSupport.click(a, R.id.bt_add_sure2fragment);
    }

    @Test
    public void theCustomersTabListsMyCustomersInLetterOrderWithTheOnesIAdd() {
        MainActivity home = TestSupport.launch(MainActivity.class);
        TestSupport.click(home, R.id.img_main_03);
        // the page's views are in the tab's own window, which the main window's look-ups do not enter
        View page = ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentView();
        // The list's context is the activity hosted by the tab, which is how the test gets hold of
        // the PartnerActivity instance.
        Activity main = (Activity) page.findViewById(LIST).getContext();
        assertTrue(main instanceof PartnerActivity);
        TestSupport.idleUntil(() -> ListRows.count(main, LIST) == 3);
        // The rows are sorted by the pinyin initial of the surname: C, L, W.
        assertEquals(Arrays.asList("陈静", "李娜", "王芳"), names(main));

        add(main, "赵敏", "13900000021");
        TestSupport.idleUntil(() -> ListRows.count(main, LIST) == 4);
        assertEquals("添加成功", TestSupport.toast());
        add(main, "安然", "13700000022");
        TestSupport.idleUntil(() -> ListRows.count(main, LIST) == 5);
        // The new names land by initial as well: 安 (A) goes first and 赵 (Z) last, not at the end
        // in order of adding.
        assertEquals(Arrays.asList("安然", "陈静", "李娜", "王芳", "赵敏"), names(main));
        // The phone in row 0 belongs to 安然, which shows that each row's phone moved with its name
        // when the list was re-sorted.
        assertEquals("13700000022", ListRows.texts(main, LIST, R.id.phone_partner).get(0));
        // A successful add closes the panel again.
        assertEquals(View.GONE, main.findViewById(R.id.ll_add_partner2fragment).getVisibility());
    }

    @Test
    public void theCustomersFragmentListsMyCustomersBesideTheLetterBar() {
        MainActivity main = TestSupport.launch(MainActivity.class);
        // The fragment is added straight into MainActivity's content view rather than opened
        // through the tab, so this tests it standing on its own.
        PartnerFragment tab = new PartnerFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // Both the fragment's view and the list's adapter are created later than commit, so the
        // test waits for both before reading the list.
        TestSupport.idleUntil(() -> tab.getView() != null && ((ListView) tab.getView().findViewById(LIST)).getAdapter() != null);
        ListAdapter rows = ((ListView) tab.getView().findViewById(LIST)).getAdapter();
        assertEquals("陈静", ((SortModel) rows.getItem(0)).getName());
        assertEquals(3, rows.getCount());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.sidrbar_partnerfragment).getVisibility());
    }

    /**
     * The first two messages can be read straight after the click, while the duplicate-phone
     * message has to be awaited, so that check finishes later. After all three failures the panel
     * stays open and the list still has its three rows.
     */
    @Test
    public void aKnownPhoneAWrongPhoneOrAnEmptyFieldIsNotAdded() {
        Activity a = customers(3);
        add(a, "", "13900000021");
        assertEquals("请将信息填写完整", TestSupport.toast());
        add(a, "赵敏", "1390000002");
        assertEquals("手机号格式错误", TestSupport.toast());
        add(a, "王小芳", "13900000011");
        TestSupport.awaitToast("客户已存在");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_partner2fragment).getVisibility());
        assertEquals(3, ListRows.count(a, LIST));
    }

    /**
     * "li" matches 李娜 through its pinyin, "芳" matches 王芳 by the character itself, and an empty
     * filter brings all three back.
     */
    @Test
    public void typingPartOfANameOrItsPinyinFiltersTheList() {
        Activity a = customers(3);
        TestSupport.type(a, R.id.filter_edit_partnerfragment, "li");
        assertEquals(Arrays.asList("李娜"), names(a));
        TestSupport.type(a, R.id.filter_edit_partnerfragment, "芳");
        assertEquals(Arrays.asList("王芳"), names(a));
        TestSupport.type(a, R.id.filter_edit_partnerfragment, "");
        assertEquals(3, names(a).size());
    }

    @Test
    public void aCustomerDeletedFromTheFilteredListStaysGoneWhenTheFilterIsCleared() {
        // the list is loaded on create and again on resume; the delete waits for both
        ActivityController<PartnerActivity> screen = Robolectric.buildActivity(PartnerActivity.class).create().start();
        // The list and its first adapter are captured after create and start, so the wait below
        // can tell when resume's load has swapped in a new adapter.
        ListView list = TestSupport.list(screen.get(), LIST);
        ListAdapter first = list.getAdapter();
        Activity a = screen.postCreate(null).resume().visible().get();
        TestSupport.idleUntil(() -> list.getAdapter() != first);
        TestSupport.type(a, R.id.filter_edit_partnerfragment, "芳");
        // With the filter set to 芳, row 0 is 王芳; clicking its holder view deletes that customer.
        ListRows.row(a, LIST, 0).findViewById(R.id.holder).performClick();
        TestSupport.awaitToast("删除成功");
        TestSupport.type(a, R.id.filter_edit_partnerfragment, "");
        // Only the two customers that were not deleted come back once the filter is cleared.
        assertEquals(Arrays.asList("陈静", "李娜"), names(a));
    }

    @Test
    public void aCustomerTickedAndDeletedInTheEditScreenIsGone() throws Exception {
        Activity a = customers(3);
        TestSupport.click(a, R.id.tv_partner_edit);
        Activity edit = TestSupport.launch(TestSupport.expectStarted(PartnerEditActivity.class));
        TestSupport.idleUntil(() -> ListRows.count(edit, R.id.lv_partner_edit) == 3);
        // Searches by title, not by position, because the edit screen's order differs from the
        // main list's; the index is then used as a child index, which holds only while the list is
        // scrolled to the top.
        int li = ListRows.find(edit, R.id.lv_partner_edit, R.id.tv_title, "李娜");
        ListRows.list(edit, R.id.lv_partner_edit).getChildAt(li).findViewById(R.id.iv_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list redraws, the delete button turns active
        TestSupport.click(edit, R.id.tv_partner_delate);
        TestSupport.awaitToast("删除成功");
        // The edit screen keeps its own order (王芳 before 陈静), not the letter order of the main
        // list.
        assertEquals(Arrays.asList("王芳", "陈静"), ListRows.texts(edit, R.id.lv_partner_edit, R.id.tv_title));

        // Opening the customers screen again and waiting for two rows checks that the deletion
        // reached the service and was not just removed from the screen.
        assertEquals(Arrays.asList("陈静", "王芳"), names(customers(2)));
    }

    @Test
    public void thePickerReturnsTheChosenOrNewlyAddedCustomer() throws Exception {
        // The order screen is opened with empty Title and Id extras, the same as reserving without
        // a product.
        Intent reserve = new Intent(TestSupport.app(), AddOrderOneActivity.class).putExtra("Title", "").putExtra("Id", "");
        Activity order = TestSupport.launch(reserve);
        TestSupport.click(order, R.id.tv_orderone_name);
        // The intent that started the picker is kept so that the result can be handed back under
        // that same request below.
        Intent pick = TestSupport.expectStarted(AddOldPartnerActivity.class);
        Activity picker = TestSupport.launch(pick);
        int list = R.id.country_lvcountry_partner;
        TestSupport.idleUntil(() -> ListRows.count(picker, list) == 3);
        // the letter bar does not cover the rows' phones
        assertTrue(picker.findViewById(list).getRight() <= picker.findViewById(R.id.sidrbar_partner).getLeft());

        TestSupport.click(picker, R.id.tv_addpartner);
        TestSupport.type(picker, R.id.et_add_name2, "安然");
        TestSupport.type(picker, R.id.et_add_phone2, "13700000022");
        TestSupport.click(picker, R.id.bt_add_sure2);
        TestSupport.idleUntil(() -> ListRows.count(picker, list) == 4);
        // The new customer is found by title because the letter sort decides where its row ends
        // up.
        ListRows.tap(picker, list, ListRows.find(picker, list, R.id.title, "安然"));

        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals("13700000022", shadow.getResultIntent().getStringExtra("phone"));
        // The picker's result is delivered to the order screen by hand, so the test shows that the
        // order screen reads the returned extras.
        shadowOf(order).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("安然", TestSupport.text(order, R.id.tv_orderone_name));
    }
}
