/*
 * Exercises the adviser's screens against the stub service, whose state for one adviser sits in
 * Advisers.desk(CODE): customers, payments, bookings, withdrawals and balance. Tests put data on
 * the desk before a screen loads and read the desk after the screen saves. setUp starts the
 * service and stores CODE and a user name in App, as the adviser's login would. Static helpers
 * turn list rows into text (row, collect), find views by type (find) and hand picker results back
 * to the screen that asked (pick, returnResult); HomeListsTest reuses CODE and find.
 */
package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.awaitToast;
import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;
import com.melvebex.cailifang.api.beans.ProductList;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.Advisers;
import stub.server.Json;

/** The adviser's desk (the BaseActivity screens): customers, bookings, commissions, withdrawals. */
@RunWith(AppTestRunner.class)
public class AdviserDeskTest {
	/**
	 * The adviser's service code: the key into Advisers.desk, and the value the order screens
	 * carry as AgentScode.
	 */
	static final String CODE = "A1001";

	@Before
	public void setUp() throws Exception {
		// The stub service must be running before App's codes are set and before any screen
		// starts.
		TestSupport.startService();
		// as the adviser's login sets them
		App.getContext().setServiceCode(CODE);
		App.getContext().setUserName("Q13900000001");
	}

	/** The cells of a FixList row or the text of a plain row. */
	static String row(ListView list, int position) {
		// Asks the adapter for a new view at the position, so the row does not have to be on
		// screen, then joins its TextView texts depth-first with single spaces; a row of name and
		// ID number gives "name idnumber" after trim.
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder sb = new StringBuilder();
		collect(row, sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		// A TextView's text is taken as a whole and the walk stops there; ViewGroups are walked
		// child by child, and any other kind of view adds nothing.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity caller, Intent request, Activity finished) {
		// Fails unless the finished screen called finish, then delivers its result code and result
		// Intent to the caller's onActivityResult for that request.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Opens a picker from the caller's row, picks the entry at the position and hands it back. */
	static void pick(Activity caller, int rowId, int position) throws Exception {
		click(caller, rowId);
		// The click must start the picker; nextStarted takes its Intent so the same Intent is
		// launched and then passed as the request to returnResult.
		Intent request = TestSupport.nextStarted();
		Activity picker = TestSupport.launch(request);
		// The picker fills its list asynchronously, and clicking before the adapter is set would
		// have no row to pick.
		idleUntil(() -> listOf(picker).getAdapter() != null);
		listOf(picker).performItemClick(null, position, 0);
		returnResult(caller, request, picker);
	}

	private static ListView listOf(Activity a) {
		// Returns the first ListView found depth-first in the window, so a screen with several
		// lists yields the first one in tree order.
		return find(a.getWindow().getDecorView(), ListView.class);
	}

	/**
	 * Checks the view itself before its children and returns the first match, or null when there
	 * is none; a view that is not a group has no children to try.
	 */
	static <V extends View> V find(View v, Class<V> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void seedCustomer(String id, String name) {
		// Puts the customer straight onto the stub's desk for CODE, always with the same ID
		// number, so a test that adds that number again meets a duplicate.
		Advisers.desk(CODE).customers.add(Json.row("Id", id, "Name", name, "Sdzjnumber", "110101199001011234"));
	}

	@Test
	public void customerIsAddedFoundAndEdited() throws Exception {
		// Built with a controller so the test can pause and resume the screen to make it read the
		// list again.
		ActivityController<CustomManageActivity> manage = Robolectric.buildActivity(CustomManageActivity.class).setup();
		CustomManageActivity a = manage.get();
		// The desk starts empty, and the screen reports that with a toast.
		awaitToast("没有客户");
		click(a, R.id.ll_top_layout_right_view);
		AddCustomActivity add = TestSupport.launch(expectStarted(AddCustomActivity.class));
		type(add, R.id.et_addcustom_customName, "张三");
		type(add, R.id.et_addcustom_idcardnum, "110101199001011234");
		click(add, R.id.bt_addcustom_confirm);
		idleUntil(add::isFinishing);

		// The customer count and list are read on resume, so pausing and resuming picks up the
		// customer just added.
		manage.pause().resume();
		idleUntil(() -> text(a, R.id.tv_custommanage_totalcustom).equals("1"));
		ListView list = (ListView) a.findViewById(R.id.listView_custommanage_list);
		assertEquals("张三 110101199001011234", row(list, 0));

		// a row opens its edit screen; the new ID number shows in the list read again
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
		CustomEditActivity edit = TestSupport.launch(expectStarted(CustomEditActivity.class));
		// The name field is disabled on the edit screen; only the ID number changes.
		assertFalse(edit.findViewById(R.id.et_addcustom_customName).isEnabled());
		type(edit, R.id.et_addcustom_idcardnum, "11010119900101123X");
		click(edit, R.id.bt_addcustom_confirm);
		idleUntil(edit::isFinishing);
		// Saving the edit also finishes the manage screen and starts a new one, and the new value
		// is read from that fresh list.
		assertTrue(a.isFinishing());
		CustomManageActivity again = TestSupport.launch(expectStarted(CustomManageActivity.class));
		ListView list2 = (ListView) again.findViewById(R.id.listView_custommanage_list);
		idleUntil(() -> list2.getAdapter() != null);
		assertEquals("张三 11010119900101123X", row(list2, 0));
	}

	@Test
	public void customerIdNumberIsCheckedAndKeptOnce() throws Exception {
		seedCustomer("C1", "李四");
		Intent intent = new Intent(TestSupport.app(), AddCustomActivity.class).putExtra("ServiceCode", CODE);
		AddCustomActivity add = TestSupport.launch(intent);
		type(add, R.id.et_addcustom_customName, "王五");
		type(add, R.id.et_addcustom_idcardnum, "1101011990");
		// Ten characters fail the format check during the click, so the toast is read without
		// waiting.
		click(add, R.id.bt_addcustom_confirm);
		assertEquals("身份证号格式不不正确", TestSupport.toast());
		// the adviser has this ID number already
		type(add, R.id.et_addcustom_idcardnum, "110101199001011234");
		click(add, R.id.bt_addcustom_confirm);
		// The stub refuses the duplicate number, the screen stays open, and the desk still holds
		// only the seeded customer.
		awaitToast("添加客户失败");
		assertFalse(add.isFinishing());
		assertEquals(1, Advisers.desk(CODE).customers.size());
	}

	@Test
	public void productIsBookedForAPickedCustomer() throws Exception {
		seedCustomer("C7", "赵六");
		ProductList product = new ProductList();
		product.setId("P01");
		product.setName("稳盈一号");
		// The product travels as a serialized ProductList with only its id and name set.
		Intent intent = new Intent(TestSupport.app(), OrderActivity.class).putExtra("ProductList", product)
				.putExtra("AgentScode", CODE);
		OrderActivity order = TestSupport.launch(intent);
		assertEquals("稳盈一号", text(order, R.id.tv_order_proName));
		// The name row opens the customer picker; position 0 is the one seeded customer.
		pick(order, R.id.ll_order_customName, 0);
		assertEquals("赵六", text(order, R.id.tv_order_customName));
		type(order, R.id.et_order_orderMoney, "1000000");
		click(order, R.id.bt_order_confirm);
		awaitToast("产品预约成功！");
		// The stored booking holds the payment date as the screen shows it, an empty note and an
		// unreviewed status.
		assertEquals("{Name=赵六, ProName=稳盈一号, Amount=1000000, PayDate=" + text(order, R.id.tv_order_paydate)
				+ ", Snote=, Status=未审核}", Advisers.desk(CODE).bookings.get(0).toString());
	}

	@Test
	public void commissionsAreWorkedOutFromPayments() throws Exception {
		seedCustomer("C2", "钱七");
		Advisers.desk(CODE).payments.add(Json.row("UserName", "钱七", "ProName", "稳盈一号", "PayMoneyAmount", "100000",
				"PayMoneyDate", "2024-03-01", "Status", "已确认"));
		Advisers.desk(CODE).payments.add(Json.row("UserName", "钱七", "ProName", "阳光成长", "PayMoneyAmount", "50000",
				"PayMoneyDate", "2024-02-01", "Status", "待确认"));
		MyCommissionActivity a = TestSupport.launch(MyCommissionActivity.class);
		idleUntil(() -> text(a, R.id.tv_commission_overall_tally).equals("2500.00"));
		ListView list = (ListView) a.findViewById(R.id.listView_commission_list);
		// Row 0 is the 100000 payment: 1.5% of 100000 gives 1500.00.
		assertEquals("钱七 1500.00 1.5% 100000 2024-03-01  待结佣", row(list, 0));

		// a row built after the header was scrolled sideways lines up with it
		View header = a.findViewById(R.id.commission_scroll_title);
		// The header scrolls 60 px, and every row rebuilt by notifyDataSetChanged must carry the
		// same offset in its second child.
		header.scrollTo(60, 0);
		assertTrue(header.getScrollX() > 0);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		// Runs the pending main-looper work so the list has laid out rows to check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildCount() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(60, ((ViewGroup) list.getChildAt(i)).getChildAt(1).getScrollX());
		}
	}

	@Test
	public void cashIsDrawnToTheBankCard() throws Exception {
		// MyBankCardActivity is opened first, so the check after the withdrawal can find it
		// finishing through its static instance.
		TestSupport.launch(MyBankCardActivity.class);
		Intent intent = new Intent(TestSupport.app(), DrawCashActivity.class).putExtra("Num", "2")
				.putExtra("UserCount", "500").putExtra("Bank", "6222000011112222").putExtra("ZFB", "a@example.com");
		DrawCashActivity draw = TestSupport.launch(intent);
		// The available amount from the UserCount extra, 500, is shown with two decimals as the
		// default.
		assertEquals("500.00", text(draw, R.id.et_drawcash_cash));
		type(draw, R.id.et_drawcash_cash, "600");
		click(draw, R.id.ll_drawcash_paytype);
		ListView ways = (ListView) draw.findViewById(R.id.list_drawcash);
		ways.performItemClick(null, 0, 0);
		assertEquals("银行卡", text(draw, R.id.tv_drawcash_paytype));
		click(draw, R.id.bt_drawcash_confirm);
		// 600 is more than the 500 available and is refused during the click.
		assertEquals("提现金额大于可提现金额", TestSupport.toast());
		type(draw, R.id.et_drawcash_cash, "200");
		click(draw, R.id.bt_drawcash_confirm);
		awaitToast("提现成功！");
		assertTrue(MyBankCardActivity.instance.isFinishing());
		// 500 minus 200 leaves 300.00 on the desk, and the withdrawal records the card number from
		// the Bank extra.
		assertEquals("300.00", Advisers.desk(CODE).balance);
		assertEquals("{Cash=200, WayType=银行卡, WayID=6222000011112222}", Advisers.desk(CODE).withdrawals.get(0).toString());
	}

	@Test
	public void theShopPageLoads() throws Exception {
		OpenShopActivity shop = TestSupport.launch(OpenShopActivity.class);
		String url = shadowOf((WebView) shop.findViewById(R.id.webView_openshop)).getLastLoadedUrl();
		assertEquals("http://shop.example/Micromall/index.html", url);
		// The page loaded in the WebView must also be served with status 200 by the stub host.
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}
}
