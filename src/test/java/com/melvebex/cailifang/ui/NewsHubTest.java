/*
 * Exercises the news hub, the product-review list and a review's page against the service that
 * setUp starts before each test. Each test launches a screen through TestSupport and reads list
 * rows as joined text through AdviserDeskTest.row. It taps the click area inside a row, then
 * checks the Intent that expectStarted reports and often launches it to inspect the next screen.
 * The review helper chains the reviews list into a review page. Which user is signed in decides
 * what the review page's reserve button starts.
 */
package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.ui.AdviserDeskTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.NewsActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;
import com.melvebex.cailifang.utils.DkGdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The news hub (NewsActivity), the product reviews (CpDpActivity) and a review's page (DKWebview). */
@RunWith(AppTestRunner.class)
public class NewsHubTest {
	/**
	 * Base address for every article URL the screens pass on; for example, the third daily row
	 * carries FILES + "article.html?id=3".
	 */
	private static final String FILES = "http://app.service.example:8585/files/";

	@Before
	public void setUp() throws Exception {
		// Runs before each test so every list loads the service's seeded rows, not whatever an
		// earlier test left behind.
		TestSupport.startService();
	}

	/** Taps the row's own click area, as a user taps the row. */
	private static void tapRow(ListView list, int position, int areaId) {
		// Builds a fresh row view from the adapter and clicks the inner area. This fires that
		// view's own listener rather than the list's item click, and it works whether or not the
		// list has been laid out.
		list.getAdapter().getView(position, null, list).findViewById(areaId).performClick();
	}

	/** Opens the review in the list's row, as the reviews screen does. */
	private static DKWebview review(int position) throws Exception {
		// A review page is reached only through the list, so it gets exactly the extras the list
		// hands on.
		CpDpActivity a = TestSupport.launch(CpDpActivity.class);
		tapRow(TestSupport.list(a, R.id.cp_more_listview), position, R.id.cpdp_l);
		return TestSupport.launch(expectStarted(DKWebview.class));
	}

	@Test
	public void theHubShowsEachSectionAndOpensItsScreens() throws Exception {
		NewsActivity a = TestSupport.launch(NewsActivity.class);
		ListView daily = TestSupport.list(a, R.id.mrzx_listview);
		// The daily section is seeded with three rows; index 2 is the third, whose row shows no
		// date.
		assertEquals(3, daily.getAdapter().getCount());
		assertEquals("私募基金备案新规正式实施 2017-05-08 09:30:00", row(daily, 0));
		assertEquals("监管层强调资管产品去通道化", row(daily, 2));
		ListView research = TestSupport.list(a, R.id.smyb_listview);
		assertEquals("量化私募业绩分化加剧 2017-04-30 16:20:00", row(research, 1));
		// A review row joins title, date and issue label; the hub shows the issue label, while the
		// reviews screen shows a different label for the same row.
		assertEquals("泓信价值精选1期：低估值龙头的坚守 2017-05-03   第2期", row(TestSupport.list(a, R.id.cpdp_listview), 0));
		assertEquals("2017-05-04 15:00:00 张伟：坚持价值投资，关注业绩确定性 "
				+ "市场风格回归基本面，优选估值合理、现金流稳定的龙头公司。", row(TestSupport.list(a, R.id.daka_listview), 0));
		assertEquals("【考点】 合格投资者的认定标准", row(TestSupport.list(a, R.id.smxy_listview), 0));
		assertEquals("【真题】 市场中性策略如何获取绝对收益", row(TestSupport.list(a, R.id.smxy_listview2), 0));
		assertEquals("【课程】 私募基金募集行为管理办法解读", row(TestSupport.list(a, R.id.smxy_listview3), 0));
		assertEquals("【新规】 一只FOF产品的配置案例", row(TestSupport.list(a, R.id.smxy_listview4), 0));

		// Row index 2 opens article id 3, so the row position and the article id are not the same
		// number.
		tapRow(daily, 2, R.id.two_news);
		Intent article = expectStarted(Baner1.class);
		assertEquals(FILES + "article.html?id=3", article.getStringExtra("url"));
		Baner1 page = TestSupport.launch(article);
		// The WebView's last loaded URL proves Baner1 loads the "url" extra it was given, not just
		// receives it.
		assertEquals(FILES + "article.html?id=3", shadowOf((WebView) page.findViewById(R.id.webview_1)).getLastLoadedUrl());
		tapRow(research, 1, R.id.two_news_newo);
		assertEquals(FILES + "article.html?id=12", expectStarted(Baner1.class).getStringExtra("url"));

		// Each entry holds the view id to click, the activity class expected to start and the
		// "title" extra it must carry; a section's "more" link and its header lead to the same
		// screen.
		Object[][] opens = {{R.id.more_news_zixun, NewsMoreActivity.class, "每日资讯"},
				{R.id.more_news_simu, SiMuActivity.class, "私募研报"}, {R.id.smyb_r, SiMuActivity.class, "私募研报"},
				{R.id.more_news_cpdp, CpDpActivity.class, "产品点评"}, {R.id.cpdp_r, CpDpActivity.class, "产品点评"},
				{R.id.more_news_daka, DkGdActivity.class, "大咖观点"}, {R.id.dcgd_r, DkGdActivity.class, "大咖观点"},
				{R.id.more_news_smxy, MoreNewsActivity.class, "私募学院"}, {R.id.smxy_r, MoreNewsActivity.class, "私募学院"}};
		for (Object[] o : opens) {
			click(a, (Integer) o[0]);
			// The cast is unchecked because the table is typed Object; every second column holds
			// an Activity class.
			@SuppressWarnings("unchecked")
			Intent next = expectStarted((Class<? extends Activity>) o[1]);
			assertEquals(o[2], next.getStringExtra("title"));
		}
	}

	@Test
	public void theReviewsListOpensAReviewPageWithItsProductsFigures() throws Exception {
		CpDpActivity a = TestSupport.launch(CpDpActivity.class);
		ListView reviews = TestSupport.list(a, R.id.cp_more_listview);
		assertEquals(2, reviews.getAdapter().getCount());
		assertEquals("泓信价值精选1期：低估值龙头的坚守 2017-05-03   最新", row(reviews, 0));
		assertEquals("凯纳量化对冲2号：震荡市中的稳健之选 2017-04-25   第1期", row(reviews, 1));

		// Row 0 opens a review page whose header shows the reviewed product's name and figures,
		// while its WebView loads the review article.
		DKWebview page = review(0);
		assertEquals("泓信价值精选1期：低估值龙头的坚守", text(page, R.id.cp_name));
		assertEquals("1.2", text(page, R.id.cp_NoidId));
		assertEquals("6.58%", text(page, R.id.cp_Source));
		assertEquals("100万", text(page, R.id.cp_AddDate));
		assertEquals(FILES + "article.html?id=101", shadowOf((WebView) page.findViewById(R.id.webview_1g)).getLastLoadedUrl());

		// the product's own detail, from the bar under the review
		click(page, R.id.cp_bottom);
		// The product detail loads asynchronously, so await blocks until the name appears before
		// the growth figure is read.
		ProductDetailActivity detail = TestSupport.launch(expectStarted(ProductDetailActivity.class));
		ProductDetailTest.await(detail, R.id.tv_newinformation_cpmc, "泓信价值精选1期");
		assertEquals("6.58%", text(detail, R.id.tv_newinformation_jndzf));

		// Each screen's back bar finishes its own activity, first the review page and then the
		// list.
		click(page, R.id.ll_banner_backg);
		assertTrue(page.isFinishing());
		click(a, R.id.ll_banner_backocpdp);
		assertTrue(a.isFinishing());
	}

	@Test
	public void onlyAPartnerReservesFromAReview() throws Exception {
		// Signed in as user 1002, the reserve button on review 1 only toggles a hint panel; cancel
		// hides it, and going on starts PartnerApplyActivity and hides it as well.
		TestSupport.signIn("1002", "13800000002", "13800000002cd", "9");
		DKWebview page = review(1);
		View hint = page.findViewById(R.id.cpdp_yc);
		assertEquals(View.GONE, hint.getVisibility());
		click(page, R.id.cpdp_ljyy);
		assertEquals(View.VISIBLE, hint.getVisibility());
		click(page, R.id.cpdp_no);
		assertEquals(View.GONE, hint.getVisibility());
		click(page, R.id.cpdp_ljyy);
		click(page, R.id.cpdp_go);
		expectStarted(PartnerApplyActivity.class);
		assertEquals(View.GONE, hint.getVisibility());

		// Signed in as user 1001, the same tap skips the hint and starts AddOrderOneActivity with
		// review 1's product id and commission rate.
		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		page = review(1);
		click(page, R.id.cpdp_ljyy);
		Intent order = expectStarted(AddOrderOneActivity.class);
		assertEquals("P10003", order.getStringExtra("Id"));
		assertEquals("1.0", order.getStringExtra("CommissionRate"));
		assertEquals("凯纳量化对冲2号：震荡市中的稳健之选", text(TestSupport.launch(order), R.id.tv_orderone_title));
	}
}
