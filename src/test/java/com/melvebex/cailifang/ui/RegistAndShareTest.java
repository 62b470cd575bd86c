package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.awaitToast;
import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Accounts;
import stub.server.Advisers;
import stub.server.Sms;

/** Registering with an SMS code (RegistActivity), and sharing the app (ShareActivity). */
@RunWith(AppTestRunner.class)
public class RegistAndShareTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
	}

	private static RegistActivity fill(String mobile) {
		RegistActivity a = TestSupport.launch(RegistActivity.class);
		type(a, R.id.et_mobile, mobile);
		type(a, R.id.et_pass, "abc123");
		type(a, R.id.et_repass, "abc123");
		return a;
	}

	@Test
	public void codeIsCheckedAndThePhoneRegistered() throws Exception {
		RegistActivity a = fill("13911112222");
		type(a, R.id.et_referee, "13800000001");
		click(a, R.id.bt_get_checknum);
		awaitToast("发送成功！");
		type(a, R.id.et_checknum, Sms.lastCode("13911112222"));
		click(a, R.id.bt_nextstep);
		awaitToast("验证成功!");
		RegistDetailActivity detail = TestSupport.launch(expectStarted(RegistDetailActivity.class));
		assertEquals("13911112222", text(detail, R.id.tv_registdetail_phone));
		assertEquals("13800000001", text(detail, R.id.tv_registdetail_referee));
		assertEquals("abc123", Accounts.byUserName("Q13911112222").password);

		// then the business card: uploaded, kept for the new user, and the registration is done
		click(detail, R.id.bt_registdetail_next);
		UploadCardActivity card = TestSupport.launch(expectStarted(UploadCardActivity.class));
		click(card, R.id.bt_uploadcard_nextstep);
		assertEquals("请上传名片", TestSupport.toast());
		click(card, R.id.img_uploadcard_card);
		PaymentsTest.pickPhoto(card, R.id.tv_uploadcard_fromPhoto);
		// an upload the service fails is told, and the user can try again
		PaymentsTest.failedUpload(card);
		awaitToast("上传失败，请重新上传");
		click(card, R.id.bt_uploadcard_nextstep);
		awaitToast("上传成功");
		assertNotNull(Advisers.card("Q13911112222"));
		RegistConfirmActivity done = TestSupport.launch(expectStarted(RegistConfirmActivity.class));
		click(done, R.id.bt_registconfirm_confrim);
		expectStarted(MainActivity.class);
	}

	@Test
	public void aWrongCodeOrARegisteredPhoneIsRefused() throws Exception {
		RegistActivity a = fill("13800000001");
		click(a, R.id.bt_get_checknum);
		awaitToast("发送成功！");
		String code = Sms.lastCode("13800000001");
		type(a, R.id.et_checknum, code.equals("1234") ? "4321" : "1234");
		click(a, R.id.bt_nextstep);
		assertEquals("验证码不正确!", TestSupport.toast());
		type(a, R.id.et_checknum, code);
		click(a, R.id.bt_nextstep);
		awaitToast("手机号码已存在!");
		assertNull(TestSupport.nextStarted());
		assertNull(Accounts.byUserName("Q13800000001"));
	}

	@Test
	public void theAppIsSharedOnAPickedPlatform() throws Exception {
		int before = ShareSDK.getShared().size();
		ShareActivity a = TestSupport.launch(ShareActivity.class);
		click(a, R.id.ll_top_layout_right_view);
		Dialog page = ShadowDialog.getLatestDialog();
		GridView platforms = AdviserDeskTest.find(page.getWindow().getDecorView(), GridView.class);
		assertEquals("Wechat", ((TextView) platforms.getAdapter().getView(0, null, platforms)).getText().toString());
		platforms.performItemClick(null, 0, 0);
		assertFalse(page.isShowing());
		List<Platform.ShareParams> shared = ShareSDK.getShared();
		assertEquals(before + 1, shared.size());
		Map<String, Object> content = shared.get(before).toMap();
		assertEquals("Wechat", content.get("platform"));
		assertEquals("http://www.cubeapp.example/app/download.html", content.get("url"));
		assertEquals("扫一扫，和我们一起走上创富之路！", content.get("text"));
	}
}
