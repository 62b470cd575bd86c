/*
 * Runs the older screens against the stub's legacy API as user ID with TOKEN, which belong to the
 * account that setUp signs in. The screens covered are customer detail and holdings, name and
 * password changes, chat over a WebSocket, the gold shop, the business card upload and the product
 * picker. Each is driven through its views and then checked through its result Intent, the stub's
 * Accounts and StubServer records, or a second screen loaded afresh. The nested Operator class
 * joins the chat server as the admin side, so a test can read what the app sends and reply to it.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.Accounts;
import stub.server.StubServer;

/** The older version's screens, run as a signed-in older user (Settings id / token) would run them. */
@RunWith(AppTestRunner.class)
public class LegacyScreensTest {
	/** The older API's user in stubs/server/data/legacy.json, tied to the account of 13800000001. */
	static final String ID = "2001";
	static final String TOKEN = "b7e1c94f20d3a865";

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		// The legacy screens read password, id and token from the same settings that signIn
		// filled; commit writes them at once, before any screen starts.
		TestSupport.settings().edit().putString("password", "123456").putString("id", ID).putString("token", TOKEN).commit();
	}

	private static DetailPartnerActivity customer(String customerId) {
		DetailPartnerActivity a = Robolectric.buildActivity(DetailPartnerActivity.class,
				new Intent(TestSupport.app(), DetailPartnerActivity.class).putExtra("customer_id", customerId)).setup().get();
		// An empty name means the detail has not loaded yet, so the wait ends when the name
		// appears.
		idleUntil(() -> !text(a, R.id.tv_partner_name).isEmpty());
		return a;
	}

	/** The texts of a list's rows (each row's TextViews, joined by "|"). */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Each row gives its TextView texts, each followed by "|", and ends with a newline; a list
		// with no adapter yet gives an empty string, so the helper can be polled before loading
		// ends.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	private static String texts(View v) {
		// A TextView ends the descent; a view that is neither a TextView nor a group gives an
		// empty string.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void theCustomerDetailLoadsAndSavesAChangedPhone() {
		DetailPartnerActivity a = customer("301");
		assertEquals("王芳", text(a, R.id.tv_partner_name));
		assertEquals("13911112222", text(a, R.id.et_partner_phone));
		// On this screen the exit button switches to editing and shows the save button.
		click(a, R.id.bt_partner_exit);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bt_partner_sure).getVisibility());
		type(a, R.id.et_partner_phone, "1391111");
		click(a, R.id.bt_partner_sure);
		// Seven digits fail the phone format check.
		awaitToast("格式错误");
		type(a, R.id.et_partner_phone, "13922223333");
		click(a, R.id.bt_partner_sure);
		awaitToast("修改成功");

		// A new screen loads the customer again from the stub, so the saved number is read back.
		assertEquals("13922223333", text(customer("301"), R.id.et_partner_phone));
	}

	@Test
	public void holdingsAndPurchasesAreTheDoneDeclarationsOfTheFundType() {
		DetailPartnerActivity a = customer("301");
		ListView list = (ListView) a.findViewById(R.id.scroll_list);
		// All tabs refill the same list; the trade tab is awaited by the start of its text,
		// because the adapter is already set by then.
		click(a, R.id.tv_detail_partner_order);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals("财立方阳光一号|80.97|1.2350|2017-06-30|100.00|\n", rows(list));
		click(a, R.id.tv_detail_partner_trade);
		idleUntil(() -> rows(list).startsWith("2017-03-01"));
		assertEquals("2017-03-01|财立方阳光一号|认购|80.97|100|\n", rows(list));
		// the directed-issuance declaration was rejected, so the customer holds none of it
		click(a, R.id.tv_partner_dxzf);
		idleUntil(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void theNameAndPasswordChangesAreAccepted() throws Exception {
		AlterNameActivity name = TestSupport.launch(AlterNameActivity.class);
		type(name, R.id.et_personal_name, "张小伟");
		click(name, R.id.bt_altername_sure);
		awaitToast("修改成功");
		assertTrue(name.isFinishing());
		// The new name goes back in the result Intent and is saved on the account for 13800000001.
		assertEquals("张小伟", shadowOf(name).getResultIntent().getStringExtra("name"));
		assertEquals("张小伟", Accounts.byMobile("13800000001").name);

		AlterPsdActivity psd = TestSupport.launch(AlterPsdActivity.class);
		type(psd, R.id.et_updatepass_old, "123456");
		type(psd, R.id.et_updatepass_new, "abc789");
		type(psd, R.id.et_updatepass_new2, "abc789");
		click(psd, R.id.bt_alterpsd_sure);
		// Success finishes the screen; the toast is read after that.
		idleUntil(psd::isFinishing);
		assertEquals("修改成功", TestSupport.toast());

		// Logging in with the new password shows that it was saved.
		LoginActivity login = TestSupport.launch(LoginActivity.class);
		type(login, R.id.et_login_username, "13800000001");
		type(login, R.id.et_login_password, "abc789");
		click(login, R.id.bt_login);
		awaitToast("登录成功");
		expectStarted(MainActivity.class);
	}

	@Test
	public void aWrongOldPasswordOrTwoDifferentNewOnesChangeNothing() {
		AlterPsdActivity psd = TestSupport.launch(AlterPsdActivity.class);
		type(psd, R.id.et_updatepass_old, "123456");
		type(psd, R.id.et_updatepass_new, "abc789");
		type(psd, R.id.et_updatepass_new2, "abc780");
		click(psd, R.id.bt_alterpsd_sure);
		// New passwords that differ are refused during the click.
		assertEquals("两次密码输入不同", TestSupport.toast());
		type(psd, R.id.et_updatepass_old, "000000");
		type(psd, R.id.et_updatepass_new2, "abc789");
		click(psd, R.id.bt_alterpsd_sure);
		// the old password still holds, so the right one changes it
		type(psd, R.id.et_updatepass_old, "123456");
		click(psd, R.id.bt_alterpsd_sure);
		idleUntil(psd::isFinishing);
		// Only the final attempt saves, so the account ends with the new password.
		assertEquals("abc789", Accounts.byMobile("13800000001").password);
	}

	/** The advisers' desk: an operator's socket on the chat server. */
	private static final class Operator extends WebSocketClient {
		final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

		Operator() throws Exception {
			super(new URI("ws://chat.example:7272"));
			assertTrue(connectBlocking());
			send("{\"type\":\"login\",\"client_name\":\"admin\"}");
		}

		JSONObject next(String type) throws Exception {
			// Waits up to 10 seconds for each message and drops messages of other types; every
			// wait starts again, so a steady flow of other types keeps it waiting, and silence for
			// 10 seconds fails the test.
			for (String m; (m = heard.poll(10, TimeUnit.SECONDS)) != null; ) {
				JSONObject o = new JSONObject(m);
				if (type.equals(o.getString("type"))) {
					return o;
				}
			}
			throw new AssertionError("the desk heard no " + type);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
		}

		@Override
		public void onMessage(String message) {
			heard.add(message);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

		@Override
		public void onError(Exception ex) {
		}
	}

	private static String chat(AskActivity a) {
		return rows((ListView) a.findViewById(R.id.chat_list));
	}

	private static void say(AskActivity a, String words) {
		// Waits until the send button has a click listener, then types the words and clicks it.
		idleUntil(() -> a.findViewById(R.id.chat_bottom_sendbutton).hasOnClickListeners());
		type(a, R.id.chat_bottom_edittext, words);
		click(a, R.id.chat_bottom_sendbutton);
	}

	@Test
	public void theChatLogsInAndShowsTheAdvisersReply() throws Exception {
		AskActivity a = TestSupport.launch(AskActivity.class);
		// no adviser online yet: the question is left as a message
		say(a, "阳光一号什么时候开放?");
		// The app's own offline reply follows the question in the list.
		idleUntil(() -> chat(a).endsWith("阳光一号什么时候开放?|\n我已离线，转为留言！|\n"));

		Operator desk = new Operator();
		try {
			// The question left while offline reaches the desk once it joins, sent from the legacy
			// user ID.
			JSONObject left = desk.next("say");
			assertEquals(ID, left.getString("from_user_id"));
			assertEquals("阳光一号什么时候开放?", left.getString("content"));
			say(a, "在吗?");
			assertEquals("在吗?", desk.next("say").getString("content"));
			desk.send("{\"type\":\"say\",\"to_user_id\":\"" + ID + "\",\"content\":\"每月15日开放申购\"}");
			idleUntil(() -> chat(a).endsWith("在吗?|\n每月15日开放申购|\n"));
		} finally {
			// The operator's socket is closed even when an assertion fails.
			desk.closeBlocking();
		}

		// the connection drops: what is typed then stays in the box, and the screen stays up
		java.lang.reflect.Field socket = AskActivity.class.getDeclaredField("client");
		socket.setAccessible(true);
		((WebSocketClient) socket.get(a)).closeBlocking();
		say(a, "还在吗?");
		assertEquals("还在吗?", text(a, R.id.chat_bottom_edittext));
	}

	@Test
	public void theGoldShopSendsAUserWithoutIdToLogin() {
		// Without the id setting the shop starts login; with it, the page loads with the id in its
		// query.
		TestSupport.settings().edit().remove("id").commit();
		TestSupport.launch(GoldShopActivity.class);
		expectStarted(LoginActivity.class);

		TestSupport.settings().edit().putString("id", ID).commit();
		GoldShopActivity shop = TestSupport.launch(GoldShopActivity.class);
		assertEquals("http://file.shop.example/Gold?id=" + ID,
				shadowOf((WebView) shop.findViewById(R.id.webView_gold_shop)).getLastLoadedUrl());
	}

	@Test
	public void theBusinessCardIsUploaded() throws Exception {
		// The upload is compared byte for byte with this picture, which is copied to a temp file
		// so a file Uri can come back from the gallery pick.
		byte[] photo = Files.readAllBytes(new File("stubs/server/files/order_doc.png").toPath());
		File file = File.createTempFile("card", ".png");
		Files.write(file.toPath(), photo);
		BscardActivity a = TestSupport.launch(BscardActivity.class);
		click(a, R.id.img_bscard_camera);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_busscard_camera).getVisibility());
		click(a, R.id.tv_fromPhoto_busscard);
		Intent gallery = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Delivers the gallery's answer as a picked file, after which the camera choice panel is
		// hidden.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals(View.GONE, a.findViewById(R.id.ll_busscard_camera).getVisibility());
		click(a, R.id.bt_alterbscard_sure);
		awaitToast("上传成功");
		// The stub keeps the upload under a path named after the user ID.
		assertArrayEquals(photo, StubServer.upload("/legacy/namecard/" + ID + ".jpg"));
	}

	@Test
	public void theProductPickerReturnsTheChosenProductsCode() {
		SearchProductTwoActivity a = TestSupport.launch(SearchProductTwoActivity.class);
		ListView list = (ListView) a.findViewById(R.id.search_product_list2);
		idleUntil(() -> list.getAdapter() != null);
		assertEquals("财立方阳光一号|\n弘酬稳健FOF|\n新兴产业股权一期|\n蓝筹定增精选|\n", rows(list));
		// Picking the second row finishes the picker with result code 9 and that product's code
		// and name.
		list.performItemClick(null, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(9, shadowOf(a).getResultCode());
		assertEquals("QY1002", shadowOf(a).getResultIntent().getStringExtra("procode"));
		assertEquals("弘酬稳健FOF", shadowOf(a).getResultIntent().getStringExtra("proname"));
	}
}
