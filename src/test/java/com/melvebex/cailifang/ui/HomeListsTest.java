/*
 * Checks the home product lists by hosting ZHJXFragment and SMJJFragment in a launched
 * MainActivity and reading their banners and rows from the stub service. host attaches the
 * fragment and waits for its list adapter, and tapBanner waits for the banner's single picture
 * before tapping it. Rows are turned into their visible texts, and taps and button clicks go to
 * rows newly built by the adapter. Each test then checks which screen, if any, starts. setUp signs
 * in as the adviser with AdviserDeskTest's CODE; one test clears the user name to run signed out.
 */
package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.awaitToast;
import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.nextStarted;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.TestSupport.type;
import static com.melvebex.cailifang.ui.AdviserDeskTest.CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;
import com.melvebex.cailifang.api.beans.ProductList;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The home product lists (ZHJXFragment, SMJJFragment) hosted in MainActivity: banners, rows, what a row opens. */
@RunWith(AppTestRunner.class)
public class HomeListsTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// as the adviser's login sets them
		App.getContext().setServiceCode(CODE);
		App.getContext().setUserName("Q13900000001");
	}

	/** Shows the fragment in MainActivity, as the home tab would, and waits for its list. */
	private static View host(Fragment fragment, int listId) {
		MainActivity main = TestSupport.launch(MainActivity.class);
		Bundle args = new Bundle();
		args.putInt("index", 0);
		// The arguments are set before the transaction, because a fragment's arguments cannot be
		// set once it has been added.
		fragment.setArguments(args);
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// The view is checked first so findViewById is never called on a null view; the wait ends
		// when the list has an adapter.
		idleUntil(() -> fragment.getView() != null && ((ListView) fragment.getView().findViewById(listId)).getAdapter() != null);
		return fragment.getView();
	}

	/** Waits for the banner's picture from the service, taps it and returns what it opened. */
	private static Intent tapBanner(View view, int pagerId) {
		ViewPager pager = (ViewPager) view.findViewById(pagerId);
		// Pages are added asynchronously, and the stub serves a single banner, so the pager must
		// hold exactly one page.
		idleUntil(() -> pager.getChildCount() > 0);
		assertEquals(1, pager.getAdapter().getCount());
		ImageView page = AdviserDeskTest.find(pager, ImageView.class);
		// The picture is fetched from the service; the tap waits until the page shows it.
		idleUntil(() -> page.getDrawable() != null);
		page.performClick();
		return expectStarted(TraitServiceItemActivity.class);
	}

	/** The texts that show in row i. */
	private static String row(ListView list, int position) {
		StringBuilder sb = new StringBuilder();
		shown(list.getAdapter().getView(position, null, list), sb);
		return sb.toString().trim();
	}

	private static void shown(View v, StringBuilder sb) {
		// Unlike AdviserDeskTest.collect, this skips views that are not VISIBLE together with
		// their children, and it still walks into a TextView's children; hidden parts of a row
		// therefore add no text.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			shown(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	private static void tap(ListView list, int position) {
		// Passes a newly built row as the clicked view and the position as both position and id,
		// so the item listener gets a real row view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static View button(ListView list, int position, int id) {
		// Builds a new row and returns the view with the id from it; clicking that view runs the
		// listener the adapter set on that row.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void selectedListShowsTheBannerAndThreeListsAndOpensThem() throws Exception {
		View view = host(new ZHJXFragment(), R.id.listView_zhjxlist);
		Intent banner = tapBanner(view, R.id.zhjx_vp_banner);
		assertEquals("http://app.service.example:8585/files/banner1.html", banner.getStringExtra("Url"));
		assertEquals("http://www.fund-portal.example/files/banner1.png", banner.getStringExtra("Image"));
		assertEquals("精选产品", banner.getStringExtra("Detail"));

		// own products (type 4), fixed income (type 2), then services (type 1), with the commissions shown
		ListView list = (ListView) view.findViewById(R.id.listView_zhjxlist);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("自营优选 100万 起投金额 12个月 期限 1.05 最新净值 佣金： 1.5%", row(list, 0));
		assertEquals("安心收益 50万 起投金额 6个月 期限 3亿 产品规模 佣金： 0.8%", row(list, 1));
		assertEquals("家族财富服务 专属顾问 预期收益 佣金： -- 预约", row(list, 2));
		// For a signed-in user the own-product row hides its sign-in view.
		assertEquals(View.GONE, button(list, 0, R.id.img_mainlist_runself_login).getVisibility());

		// a service opens its page; a product row opens nothing, its order button books it
		tap(list, 2);
		TraitServiceItemActivity page = TestSupport.launch(expectStarted(TraitServiceItemActivity.class));
		String url = shadowOf((WebView) page.findViewById(R.id.webView_deal_show)).getLastLoadedUrl();
		assertEquals("http://app.service.example:8585/files/s01.html", url);
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		tap(list, 0);
		// A product row starts nothing, so nextStarted returns null.
		assertNull(nextStarted());
		button(list, 1, R.id.img_mainlist_fixedincome_order).performClick();
		Intent order = expectStarted(OrderActivity.class);
		assertEquals("F01", ((ProductList) order.getSerializableExtra("ProductList")).getId());
		// The order screen gets the row's product and the adviser's code.
		assertEquals(CODE, order.getStringExtra("AgentScode"));
	}

	@Test
	public void signedOutRowsAskToSignIn() {
		// With no user name the user counts as signed out, and the rows ask the user to sign in
		// instead of showing commissions.
		App.getContext().setUserName(null);
		View view = host(new ZHJXFragment(), R.id.listView_zhjxlist);
		ListView list = (ListView) view.findViewById(R.id.listView_zhjxlist);
		assertEquals("家族财富服务 专属顾问 预期收益 登录查看佣金 预约", row(list, 2));
		button(list, 2, R.id.ll_mainlist_server_login).performClick();
		assertEquals("未登录，请先登录！", TestSupport.toast());
		expectStarted(LoginActivity.class);
		// The service row's order button also sends a signed-out user to login.
		button(list, 2, R.id.ll_mainlist_server_order).performClick();
		// the product goes with it, to be booked after signing in
		assertEquals("S01", ((ProductList) expectStarted(LoginActivity.class).getSerializableExtra("ProductList")).getId());
	}

	@Test
	public void privateFundsListTheCatalogueAndTheAdvisersOwnProducts() throws Exception {
		// The adviser's own fund is submitted first, so it shows in the list after the catalogue
		// fund.
		AddSMActivity add = TestSupport.launch(AddSMActivity.class);
		type(add, R.id.et_addsm_proname, "我的私募");
		type(add, R.id.et_addsm_comm, "2%");
		click(add, R.id.bt_addsm_confirm);
		awaitToast("您添加的产品已提交审核！");

		View view = host(new SMJJFragment(), R.id.listView_smjjlist);
		assertEquals("私募基金", tapBanner(view, R.id.gm_vp_banner).getStringExtra("Detail"));
		ListView list = (ListView) view.findViewById(R.id.listView_smjjlist);
		assertEquals(2, list.getAdapter().getCount());
		// The adviser's own product has no amount, term or value and shows -- for each; the
		// catalogue fund's term text is empty, which leaves two spaces.
		assertEquals("私募精选 100万 起投金额  期限 1.11 最新净值 佣金： 2%", row(list, 0));
		assertEquals("我的私募 -- 起投金额 -- 期限 -- 最新净值 佣金： 2%", row(list, 1));

		// a catalogue fund opens its detail screen; the adviser's own product has none
		tap(list, 0);
		ProductDetailActivity detail = TestSupport.launch(expectStarted(ProductDetailActivity.class));
		assertEquals("私募精选", text(detail, R.id.tv_product_detail_fundname));
		// The name from the Intent is checked at once, while ProductDetailTest.await waits for the
		// texts the screen loads afterwards.
		ProductDetailTest.await(detail, R.id.tv_newinformation_cpmc, "私募精选");
		ProductDetailTest.await(detail, R.id.tv_newinformation_zxjz, "1.1050");
		assertEquals("10.5%", text(detail, R.id.tv_newinformation_yndzf));
		tap(list, 1);
		// The adviser's own product has no detail screen, so this tap starts nothing.
		assertNull(nextStarted());
	}
}
