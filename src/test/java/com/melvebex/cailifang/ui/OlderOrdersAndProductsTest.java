/*
 * Runs the older order and product screens as a user who is both signed in and holds the older
 * "id" and "token" settings. Orders are created through the screens, then read back from
 * LegacyApi's order list and from DetailPayActivity. Photos come from a temporary copy of a file
 * on disk and reach a form through a faked gallery result. Pickers are run as real activities, and
 * their result is handed back to the calling screen. Uploaded photos are compared byte for byte
 * with StubServer's recorded uploads.
 */
package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.awaitToast;
import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.Advisers;
import stub.server.Json;
import stub.server.LegacyApi;
import stub.server.StubServer;

/** The older version's order and product screens, run as a signed-in older user (Settings id / token). */
@RunWith(AppTestRunner.class)
public class OlderOrdersAndProductsTest {
	/**
	 * Bytes of the document image, used both to write the temporary file and to compare against
	 * what the service stored.
	 */
	private byte[] photo;
	/**
	 * Temporary copy handed back as the gallery's chosen file; its URI is what the form reads.
	 */
	private File photoFile;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		// Both settings must be present: the quick-list test removes "id" to show the login
		// redirect.
		TestSupport.settings().edit().putString("id", LegacyScreensTest.ID).putString("token", LegacyScreensTest.TOKEN).commit();
		photo = Files.readAllBytes(new File("stubs/server/files/order_doc.png").toPath());
		photoFile = File.createTempFile("doc", ".png");
		Files.write(photoFile.toPath(), photo);
	}

	/**
	 * Returns the Id of the newest order in LegacyApi's list; an empty list would throw, so call
	 * it only after a successful submit.
	 */
	private static String lastOrderId() {
		List<com.alibaba.fastjson.JSONObject> orders = LegacyApi.orders();
		return orders.get(orders.size() - 1).getString("Id");
	}

	/**
	 * Builds the activity with an OrderId extra and waits until the title is filled, meaning the
	 * order has loaded.
	 */
	private static DetailPayActivity detail(String orderId) {
		DetailPayActivity a = Robolectric.buildActivity(DetailPayActivity.class,
				new Intent(TestSupport.app(), DetailPayActivity.class).putExtra("OrderId", orderId)).setup().get();
		idleUntil(() -> !text(a, R.id.tv_detail_title).isEmpty());
		return a;
	}

	/** Picks the photo file from the gallery into a photo slot of the declaration form. */
	private void pickPhoto(AddFormActivity form, int slot) {
		// Tapping a slot opens the source panel; choosing the gallery starts an intent whose
		// RESULT_OK reply carries the file URI, after which the panel must hide.
		click(form, slot);
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_busscard_camera7).getVisibility());
		click(form, R.id.tv_fromPhoto_7);
		// nextStarted takes the gallery intent off the started queue so later expectStarted calls
		// see only newer intents.
		Intent gallery = TestSupport.nextStarted();
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
		assertEquals(View.GONE, form.findViewById(R.id.ll_busscard_camera7).getVisibility());
	}

	/** Opens a picker from the caller, taps the row showing the text and hands the result back. */
	private static void pick(Activity caller, int opener, int list, String text) throws Exception {
		// Launches whatever the opener started and waits for the rows to load. It then clicks
		// every row whose title matches, not just the first one, and replays the picker's result
		// code and intent into the caller.
		click(caller, opener);
		Intent request = TestSupport.nextStarted();
		ListView rows = (ListView) TestSupport.launch(request).findViewById(list);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(text)) {
				rows.performItemClick(row, i, i);
			}
		}
		// The picker is found from the list's context, since launch's return value is not kept.
		Activity picker = (Activity) rows.getContext();
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void aReservationWithANewCustomerIsAddedFromTheQuickListAndReadBack() throws Exception {
		FirstFirstActivity list = TestSupport.launch(FirstFirstActivity.class);
		click(list, R.id.bt_first_1);
		AddOrderActivity a = TestSupport.launch(expectStarted(AddOrderActivity.class));
		assertEquals("财立方阳光一号", text(a, R.id.tv_addorder_pname));

		click(a, R.id.add_partner);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_partner).getVisibility());
		type(a, R.id.et_add_name, "赵敏");
		type(a, R.id.et_add_phone, "13911112222");
		// 13911112222 already belongs to a customer, so the add is refused; a new number is then
		// accepted and fills the order form.
		click(a, R.id.bt_add_sure);
		awaitToast("客户手机号码重复");
		type(a, R.id.et_add_phone, "13900001111");
		click(a, R.id.bt_add_sure);
		awaitToast("添加成功");
		assertEquals(View.GONE, a.findViewById(R.id.ll_add_partner).getVisibility());
		assertEquals("赵敏", text(a, R.id.partner_name));
		assertEquals("13900001111", text(a, R.id.et_addorder_phone));

		type(a, R.id.et_addorder_money, "120");
		// The pay date is read before submitting, so the detail screen's date can be compared with
		// the form's default.
		String payDate = text(a, R.id.tv_time);
		click(a, R.id.bt_addorder);
		awaitToast("建立成功");
		expectStarted(MyOrderActivity.class);
		assertTrue(a.isFinishing());

		DetailPayActivity d = detail(lastOrderId());
		assertEquals("财立方阳光一号", text(d, R.id.tv_detail_title));
		assertEquals("赵敏", text(d, R.id.tv_detail_customer));
		assertEquals("120", text(d, R.id.tv_detail_rmb));
		assertEquals(payDate, text(d, R.id.tv_detail_paytime));
		// The commission is not typed; it comes from the product's own rate.
		assertEquals("1.5%", text(d, R.id.tv_detail_commission));
	}

	@Test
	public void withoutIdTheQuickListSendsTheUserToLogin() {
		// Without "id" the quick list's button starts the login screen instead of an order.
		TestSupport.settings().edit().remove("id").commit();
		click(TestSupport.launch(FirstSecondActivity.class), R.id.bt_first_21);
		expectStarted(LoginActivity.class);
	}

	@Test
	public void aDeclarationWithItsSixPhotosIsAddedAndReadBack() throws Exception {
		AddFormActivity a = TestSupport.launch(AddFormActivity.class);
		pick(a, R.id.tv_addform_pname, R.id.country_lvcountry_order, "蓝筹定增优选");
		assertEquals("蓝筹定增优选", text(a, R.id.tv_addform_pname));
		pick(a, R.id.oldform_partner, R.id.country_lvcountry_partner, "王芳");
		assertEquals("王芳", text(a, R.id.form_partner_name));
		type(a, R.id.et_addform_yourname, "张伟");
		type(a, R.id.et_addform_money, "300");
		int[] slots = { R.id.img_7_1, R.id.img_7_2, R.id.img_7_3, R.id.img_7_4, R.id.img_7_5, R.id.img_7_6 };
		// Only the first five of the six slots are filled, so the submit is refused until img_7_6
		// is picked too.
		for (int i = 0; i < 5; i++) {
			pickPhoto(a, slots[i]);
		}
		click(a, R.id.bt_sureform);
		assertEquals("请将资料补充完整", TestSupport.toast());
		pickPhoto(a, R.id.img_7_6);
		click(a, R.id.bt_sureform);
		awaitToast("上传成功");
		expectStarted(MyPayActivity.class);

		String id = lastOrderId();
		DetailPayActivity d = detail(id);
		assertEquals("蓝筹定增优选", text(d, R.id.tv_detail_title));
		assertEquals("王芳", text(d, R.id.tv_detail_customer));
		assertEquals("300", text(d, R.id.tv_detail_rmb));
		assertEquals("合同审核", text(d, R.id.tv_detail_state));
		assertEquals(View.GONE, d.findViewById(R.id.bt_edit).getVisibility());
		// The six names follow the slot order, so slot i is stored as
		// /legacy/order/<id>/<name>.jpg with exactly the photo's bytes.
		for (String field : new String[] { "IdCardTop", "IdCardBack", "BankCardTop", "ContractCover", "ContractSign",
				"ContractCustomerInfo" }) {
			assertArrayEquals(photo, StubServer.upload("/legacy/order/" + id + "/" + field + ".jpg"));
		}
	}

	@Test
	public void aRejectedDeclarationIsSentAgainWithOnlyThePhotoPickedAgain() throws Exception {
		// Order 502 is seeded as rejected, with the reviewer's note shown and the pay button
		// hidden.
		DetailPayActivity d = detail("502");
		assertEquals("审核失败", text(d, R.id.tv_detail_state));
		assertEquals("合同落款页不清晰, 请重新上传", text(d, R.id.tv_detail_state2));
		assertEquals(View.GONE, d.findViewById(R.id.bt_sure).getVisibility());
		click(d, R.id.bt_edit);
		AddFormActivity a = TestSupport.launch(expectStarted(AddFormActivity.class));
		// In edit mode the product shows in tv_addform_pname2 and the picker field is hidden, so
		// the product cannot be changed.
		idleUntil(() -> text(a, R.id.tv_addform_pname2).equals("蓝筹定增精选"));
		assertEquals(View.GONE, a.findViewById(R.id.tv_addform_pname).getVisibility());
		assertEquals("张伟", text(a, R.id.et_addform_yourname));
		assertEquals("王芳", text(a, R.id.form_partner_name));
		assertEquals("150", text(a, R.id.et_addform_money));
		assertEquals("2017-05-12", text(a, R.id.tv_form_time));

		// img_7_5 is the fifth slot, which maps to ContractSign; only that file is uploaded again
		// and IdCardTop stays absent.
		pickPhoto(a, R.id.img_7_5);
		click(a, R.id.bt_sureform);
		awaitToast("上传成功");
		assertEquals("合同审核", text(detail("502"), R.id.tv_detail_state));
		assertArrayEquals(photo, StubServer.upload("/legacy/order/502/ContractSign.jpg"));
		assertNull(StubServer.upload("/legacy/order/502/IdCardTop.jpg"));
	}

	@Test
	public void theOlderProductDetailLoads() {
		ProductDetailActivity_qy a = Robolectric.buildActivity(ProductDetailActivity_qy.class,
				new Intent(TestSupport.app(), ProductDetailActivity_qy.class).putExtra("fund_id", "QY1001")).setup().get();
		// The test waits for the last field to fill before reading any of them, since all come
		// from one load.
		idleUntil(() -> !text(a, R.id.tv_product_pay_etc).isEmpty());
		assertEquals("财立方阳光一号证券投资基金", text(a, R.id.tv_product_fundtitle));
		assertEquals("100万", text(a, R.id.tv_product_sdlowlimit));
		assertEquals("1%", text(a, R.id.tv_product_sub_fee));
		assertEquals("精选成长股, 严控回撤", text(a, R.id.tv_product_advantage));
		// The third tab hides the first panel and shows the account details.
		click(a, R.id.tv_product_third);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_product_third).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_product_first).getVisibility());
		assertEquals("110912345610601", text(a, R.id.tv_product_account_id));

		click(a, R.id.bt_product_order);
		assertEquals("财立方阳光一号证券投资基金", expectStarted(AddOrderOneActivity.class).getStringExtra("Title"));
		click(a, R.id.bt_product_ask);
		expectStarted(AskActivity.class);
	}

	@Test
	public void theSunshineFundDetailTabsLoadFromTheOlderProductTab() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			ProductFragment tab = new ProductFragment();
			main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
			// Runs the fragment transaction now so tab.getView() is not null on the next line.
			main.get().getSupportFragmentManager().executePendingTransactions();
			ListView funds = (ListView) tab.getView().findViewById(R.id.lv_product);
			idleUntil(() -> funds.getAdapter() != null);
			assertEquals(4, funds.getAdapter().getCount());
			// Takes one started intent off the queue before the click, so expectStarted afterwards
			// sees the intent the fund row starts.
			TestSupport.nextStarted();
			funds.performItemClick(null, 1, 1);
		} finally {
			// The host is torn down even if an assertion fails, so its fragment stops before the
			// detail screen runs.
			main.pause().stop().destroy();
		}
		ActivityCPxq a = TestSupport.launch(expectStarted(ActivityCPxq.class));
		idleUntil(() -> !text(a, R.id.JJ_GSgaikuang).isEmpty());
		assertEquals("泓信价值精选1期", text(a, R.id.title));
		assertEquals("张伟", text(a, R.id.JJ_jingli));
		assertEquals("招商银行股份有限公司", text(a, R.id.JJ_tuoguan));

		click(a, R.id.tv_product_second);
		idleUntil(() -> !text(a, R.id.lv_liangdian).isEmpty());
		assertTrue(text(a, R.id.lv_liangdian).startsWith("精选低估值龙头公司"));

		click(a, R.id.tv_product_third);
		ListView navs = (ListView) a.findViewById(R.id.ls_jz);
		// The net-value tab fills its list and its summary text separately, so both are awaited.
		idleUntil(() -> navs.getAdapter() != null && !text(a, R.id.aa_jingzhi).isEmpty());
		assertEquals(5, navs.getAdapter().getCount());
		// The chart view is added as the first child of char_layout.
		assertTrue(((RelativeLayout) a.findViewById(R.id.char_layout)).getChildAt(0) instanceof GraphicalView);

		click(a, R.id.tv_product_fouth);
		idleUntil(() -> !text(a, R.id.KHM).isEmpty());
		assertEquals("北京泓信投资管理有限公司", text(a, R.id.KHM));

		click(a, R.id.more);
		// Both links pass the same product code, under different extra names.
		assertEquals("P10001", expectStarted(MoreActivity.class).getStringExtra("stra"));
		click(a, R.id.chakan);
		assertEquals("P10001", expectStarted(WDmenu.class).getStringExtra("procode"));
	}

	@Test
	public void theAdvisersBookingsAreListedWithTheNewestAmountAndThePendingCount() throws Exception {
		App.getContext().setServiceCode(AdviserDeskTest.CODE);
		TestSupport.launch(CheckAppointmentActivity.class);
		// With no bookings the screen only shows a toast.
		awaitToast("没有预约！！");

		List<java.util.Map<String, Object>> bookings = Advisers.desk(AdviserDeskTest.CODE).bookings;
		bookings.add(Json.row("Name", "赵六", "ProName", "稳盈一号", "Amount", "1000000", "PayDate", "2024-03-01",
				"Snote", "", "Status", "未审核"));
		bookings.add(Json.row("Name", "钱七", "ProName", "阳光成长", "Amount", "500000", "PayDate", "2024-02-01",
				"Snote", "电话确认", "Status", "已审核"));
		CheckAppointmentActivity a = TestSupport.launch(CheckAppointmentActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView_appointment_list);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// An empty Snote leaves two spaces in the joined row.
		assertEquals("赵六 稳盈一号 1000000 2024-03-01  未审核", AdviserDeskTest.row(list, 0));
		assertEquals("钱七 阳光成长 500000 2024-02-01 电话确认 已审核", AdviserDeskTest.row(list, 1));
		// The newest amount is shown with two decimals, e.g. "1000000" becomes "1000000.00".
		assertEquals("1000000.00", text(a, R.id.tv_appointment_neworder));
		// Only one of the two bookings is still unreviewed, so the pending count is 1.
		assertEquals("1", text(a, R.id.tv_appointment_orderwait));

		click(a, R.id.ll_top_layout_right_view);
		expectStarted(AddOrderActivity.class);
	}
}
