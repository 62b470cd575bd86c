/*
 * Tests the adviser's payment records, adding an own product to the product picker, and the
 * per-document photo uploads that follow a payment. setUp sets the adviser's service code and user
 * name and seeds customer C9, so pickers have rows to choose from. The helpers pickPhoto and
 * failedUpload are static and take the screen as an argument. failedUpload breaks the service for
 * one attempt and restores it afterwards. Results are checked both on screen and in
 * Advisers.desk(CODE), the adviser's records held by the service.
 */
package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.awaitToast;
import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.TestSupport.type;
import static com.melvebex.cailifang.ui.AdviserDeskTest.CODE;
import static com.melvebex.cailifang.ui.AdviserDeskTest.pick;
import static com.melvebex.cailifang.ui.AdviserDeskTest.returnResult;
import static com.melvebex.cailifang.ui.AdviserDeskTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Advisers;
import stub.server.Json;
import stub.server.StubServer;

/** Payment records, the adviser's own products and the documents uploaded for a payment. */
@RunWith(AppTestRunner.class)
public class PaymentsTest {
	/**
	 * Every picked photo file holds these bytes, so the stored upload can be compared with
	 * assertArrayEquals.
	 */
	private static final byte[] PHOTO = "a photo of a document".getBytes();

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		App.getContext().setServiceCode(CODE);
		App.getContext().setUserName("Q13900000001");
		// Customer C9 is the only seeded customer, so picker index 0 selects it.
		AdviserDeskTest.seedCustomer("C9", "孙八");
	}

	/** Picks the photo file in the gallery the screen opened. */
	static void pickPhoto(Activity screen, int fromPhotoId) throws Exception {
		// Each call writes a new temporary file and checks that the screen asked for ACTION_PICK
		// before answering with the file's URI.
		File photo = File.createTempFile("doc", ".jpg");
		Files.write(photo.toPath(), PHOTO);
		click(screen, fromPhotoId);
		Intent gallery = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	@Test
	public void paymentIsRecordedThenEdited() throws Exception {
		// The controller is kept so pause and resume can make the screen reload its list later.
		ActivityController<MoneyRecordActivity> records = Robolectric.buildActivity(MoneyRecordActivity.class).setup();
		MoneyRecordActivity a = records.get();
		awaitToast("没有打款记录！！");
		click(a, R.id.ll_top_layout_right_view);
		AddMoneyRecordActivity add = TestSupport.launch(expectStarted(AddMoneyRecordActivity.class));
		pick(add, R.id.ll_addmoneyrecord_customname, 0);
		pick(add, R.id.ll_addmoneyrecord_proname, 0);
		assertEquals("孙八", text(add, R.id.tv_addmoneyrecord_customname));
		assertEquals("稳盈一号", text(add, R.id.tv_addmoneyrecord_proname));
		type(add, R.id.et_addmoneyrecord_orderMoney, "200000");
		type(add, R.id.et_addmoneyrecord_address, "北京市朝阳区");
		click(add, R.id.bt_addmoneyrecord_confirm);
		awaitToast("添加打款成功");
		// Saving a payment goes straight on to uploading documents for the chosen customer.
		Intent upload = expectStarted(UploadInfoActivity.class);
		assertEquals("C9", upload.getStringExtra("CustomId"));

		// Pausing and resuming reloads the records; the total becomes 1 and the newest amount
		// 200000 shows as "200000.00".
		records.pause().resume();
		idleUntil(() -> text(a, R.id.tv_moneyrecord_total).equals("1"));
		assertEquals("200000.00", text(a, R.id.tv_moneyrecord_newpay));
		ListView list = (ListView) a.findViewById(R.id.listView_moneyrecord_list);
		// The pay date was never typed, so the add screen's default is read back to build the
		// expected row.
		String date = text(add, R.id.tv_addmoneyrecord_paydate);
		assertEquals("孙八 稳盈一号 200000 " + date + " 待确认 北京市朝阳区", row(list, 0));

		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
		EditMoneyRecordActivity edit = TestSupport.launch(expectStarted(EditMoneyRecordActivity.class));
		assertEquals("200000", text(edit, R.id.et_editmoneyrecord_orderMoney));
		type(edit, R.id.et_editmoneyrecord_orderMoney, "300000");
		click(edit, R.id.bt_editmoneyrecord_confirm);
		awaitToast("编辑打款成功");
		// A successful edit finishes the list and starts a fresh MoneyRecordActivity instead of
		// refreshing it.
		assertTrue(a.isFinishing());
		MoneyRecordActivity again = TestSupport.launch(expectStarted(MoneyRecordActivity.class));
		idleUntil(() -> text(again, R.id.tv_moneyrecord_newpay).equals("300000.00"));
	}

	@Test
	public void anEditedPaymentKeepsItsPayDate() throws Exception {
		Advisers.desk(CODE).payments.add(Json.row("UserName", "孙八", "ProName", "稳盈一号", "PayMoneyAmount", "100000",
				"PayMoneyDate", "2024-03-01", "Status", "待确认", "Sendaddress", "北京市朝阳区", "Snote", ""));
		MoneyRecordActivity a = TestSupport.launch(MoneyRecordActivity.class);
		ListView list = TestSupport.list(a, R.id.listView_moneyrecord_list);
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
		EditMoneyRecordActivity edit = TestSupport.launch(expectStarted(EditMoneyRecordActivity.class));
		assertEquals("2024-03-01", text(edit, R.id.tv_editmoneyrecord_paydate));
		type(edit, R.id.et_editmoneyrecord_orderMoney, "150000");
		click(edit, R.id.bt_editmoneyrecord_confirm);
		awaitToast("编辑打款成功");
		// Only the amount changes in the stored row; the pay date stays as seeded.
		assertEquals("2024-03-01", Advisers.desk(CODE).payments.get(0).get("PayMoneyDate"));
		assertEquals("150000", Advisers.desk(CODE).payments.get(0).get("PayMoneyAmount"));
	}

	@Test
	public void ownProductIsAddedToThePicker() throws Exception {
		ActivityController<ProductNameActivity> names = Robolectric.buildActivity(ProductNameActivity.class).setup();
		ListView list = (ListView) names.get().findViewById(R.id.list_orderpro);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		click(names.get(), R.id.ll_top_layout_right_view);
		AddSMActivity add = TestSupport.launch(expectStarted(AddSMActivity.class));
		type(add, R.id.et_addsm_proname, "我的私募");
		// A rate without a percent sign is refused with the format toast; "2%" is accepted.
		type(add, R.id.et_addsm_comm, "2");
		click(add, R.id.bt_addsm_confirm);
		assertEquals("请输入正确的佣金占比格式（如1%）", TestSupport.toast());
		type(add, R.id.et_addsm_comm, "2%");
		click(add, R.id.bt_addsm_confirm);
		awaitToast("您添加的产品已提交审核！");
		assertTrue(add.isFinishing());
		// Resuming reloads the picker, which then holds the two seeded products plus the new one
		// at index 2.
		names.pause().resume();
		idleUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("我的私募", row(list, 2));
	}

	/** An upload the service fails takes the progress dialog down and leaves the screen open for another try. */
	static void failedUpload(Activity screen) {
		// Every webservice.asmx call now throws, so the next upload fails.
		StubServer.on("webservice.asmx", c -> {
			throw new IllegalStateException("service down");
		});
		try {
			click(screen, R.id.bt_uploadcard_nextstep);
			Dialog progress = ShadowDialog.getLatestDialog();
			// The progress dialog must close on failure, and the screen must stay open so the same
			// button can retry.
			idleUntil(() -> !progress.isShowing());
			assertFalse(screen.isFinishing());
		} finally {
			// Re-registers the normal Advisers handlers even if an assertion above fails, so later
			// requests and tests reach a working service.
			new Advisers().register();
		}
	}

	@Test
	public void documentsAreUploadedAndGoToReview() throws Exception {
		Intent intent = new Intent(TestSupport.app(), UploadInfoActivity.class).putExtra("CustomId", "C9")
				.putExtra("ProName", "稳盈一号");
		UploadInfoActivity info = TestSupport.launch(intent);
		click(info, R.id.bt_uploadinfo_confirm);
		assertEquals("请上传身份证正面", TestSupport.toast());
		// The seven documents in order; the seventh is the pay bill whose status is checked after
		// the loop.
		int[] rows = { R.id.ll_uploadinfo_idcardfront, R.id.ll_uploadinfo_idcardopposite, R.id.ll_uploadinfo_bankcardzm,
				R.id.ll_uploadinfo_bankcardfm, R.id.ll_uploadinfo_ht, R.id.ll_uploadinfo_custom, R.id.ll_uploadinfo_paybill };
		for (int row : rows) {
			click(info, row);
			Intent request = expectStarted(UploadDetailActivity.class);
			UploadDetailActivity detail = TestSupport.launch(request);
			click(detail, R.id.img_uploaddetail);
			pickPhoto(detail, R.id.tv_uploaddetail_fromPhoto);
			// Only the first document goes through a failed attempt before the retry below
			// succeeds.
			if (row == rows[0]) {
				failedUpload(detail);
			}
			click(detail, R.id.bt_uploadcard_nextstep);
			idleUntil(detail::isFinishing);
			// Hands the detail screen's result back to the info screen, which marks that document
			// as uploaded.
			returnResult(info, request, detail);
		}
		assertEquals("已上传", text(info, R.id.tv_uploadinfo_paybill));
		click(info, R.id.bt_uploadinfo_confirm);
		assertEquals("上传资料成功", TestSupport.toast());
		PicCheckingActivity checking = TestSupport.launch(expectStarted(PicCheckingActivity.class));
		assertEquals("正在审核中", text(checking, R.id.tv_top_title));

		// Index 6 is the seventh document, with upload id "07", and its file is stored under the
		// adviser's code and the customer's id.
		Map<String, Object> last = Advisers.desk(CODE).documents.get(6);
		assertEquals("07", last.get("uploadid"));
		assertArrayEquals(PHOTO, StubServer.upload("/SiteFiles/AdviserFiles/" + CODE + "/C9/" + last.get("photoname")));
	}
}
