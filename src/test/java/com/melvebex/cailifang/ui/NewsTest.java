/*
 * Covers the video tab, the pushed-message list, the news lists, the article page Baner1 and
 * sharing from it, each against the service started in setUp. Most tests open a list, tap a row's
 * inner click area and pass the expected URL to article. article confirms that Baner1 both
 * received and loaded that URL. share drives the share dialog's first platform and returns what
 * ShareSDK recorded for that one share. The last test hosts a fragment by hand, then scrolls its
 * list to the end to load a second page.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;
import com.melvebex.cailifang.utils.DkGdActivity;
import com.melvebex.cailifang.utils.ImagePagerAdapter;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The video tab, the pushed messages, the news lists, the article page (Baner1) and its share. */
@RunWith(AppTestRunner.class)
public class NewsTest {
	/**
	 * Base of every article URL the lists hand on, e.g. FILES + "article.html?id=12" for research
	 * row 1.
	 */
	private static final String FILES = "http://app.service.example:8585/files/";

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
	}

	/**
	 * Reads the URL the shadowed WebView last loaded, which is how each test checks what a page
	 * shows.
	 */
	private static String loaded(Activity a, int webViewId) {
		return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
	}

	/** Taps the row's own click area, as a user taps the row. */
	private static void tapRow(ListView list, int position, int areaId) {
		// Builds the row from the adapter and clicks the inner area, whose own listener opens the
		// page; the list's item click is not used for these rows.
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(areaId).performClick();
	}

	/** Opens the article that a list started in Baner1 and checks the page it shows. */
	private static Baner1 article(String url) throws Exception {
		// Checks the extra and the loaded URL separately, so a page that received the URL but
		// loaded something else still fails.
		Intent next = expectStarted(Baner1.class);
		assertEquals(url, next.getStringExtra("url"));
		Baner1 page = TestSupport.launch(next);
		assertEquals(url, loaded(page, R.id.webview_1));
		return page;
	}

	/** Shares from the screen's share button on the first platform; what the stand-in recorded. */
	private static Map<String, Object> share(Activity a, int buttonId) {
		// Counts recorded shares first so the new entry is found at index before, however many
		// earlier tests shared. Clicking the first cell of the dialog's platform grid must add
		// exactly one entry.
		int before = ShareSDK.getShared().size();
		click(a, buttonId);
		Dialog page = ShadowDialog.getLatestDialog();
		AdviserDeskTest.find(page.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
		assertEquals(before + 1, ShareSDK.getShared().size());
		return ShareSDK.getShared().get(before).toMap();
	}

	@Test
	public void theVideoTabOpensTheChosenVideo() throws Exception {
		MainActivity main = TestSupport.launch(MainActivity.class);
		// The fourth bottom button switches the host's TabHost to the tab tagged "vedio", spelled
		// as the code spells it.
		click(main, R.id.img_main_04);
		// the tab's page is an Activity of its own, shown in the host's tab content
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals("vedio", tabs.getCurrentTabTag());
		tabs.getCurrentView().findViewById(R.id.img_3_2).performClick();
		Intent next = expectStarted(VedioStartActivity.class);
		VedioStartActivity video = TestSupport.launch(next);
		// Only the prefix of the loaded address is checked, so anything appended after the video
		// id does not matter.
		assertTrue(loaded(video, R.id.webView_vedio).startsWith("http://v.youku.com/v_show/id_XMTY4NTI4ODY2OA=="));
		click(video, R.id.img_left_vedio);
		assertTrue(video.isFinishing());
	}

	@Test
	public void theMessagesShowAndOneOpens() throws Exception {
		NewsInformActivity a = TestSupport.launch(NewsInformActivity.class);
		ListView messages = TestSupport.list(a, R.id.lv_news);
		assertEquals(2, messages.getAdapter().getCount());
		assertTrue(row(messages, 0).startsWith("财立方 2017-05-08 新产品上线：定增精选3号"));
		assertTrue(row(messages, 1).startsWith("财立方 2017-04-27 五一假期服务安排"));
		// This list opens a message through the ListView's own item click, unlike the rows above
		// that use inner click areas; position 1 opens the notice page.
		messages.performItemClick(null, 1, 1);
		AboutUsActivity page = TestSupport.launch(expectStarted(AboutUsActivity.class));
		assertEquals(FILES + "notice.html", loaded(page, R.id.webView_about_us));
		click(page, R.id.img_about_clf);
		assertTrue(page.isFinishing());
	}

	@Test
	public void theDailyNewsOpenInTheArticlePageWhichSharesIt() throws Exception {
		// The screen shows the "title" extra it is started with in its header.
		Intent start = new Intent(TestSupport.app(), NewsMoreActivity.class).putExtra("title", "每日资讯");
		NewsMoreActivity a = TestSupport.launch(start);
		assertEquals("每日资讯", text(a, R.id.title_mrzx));
		ListView news = TestSupport.list(a, R.id.news_more);
		assertEquals(3, news.getAdapter().getCount());
		assertEquals("私募基金备案新规正式实施 2017-05-08 09:30:00", row(news, 0));
		assertEquals("监管层强调资管产品去通道化", row(news, 2));
		tapRow(news, 2, R.id.two_news);
		Baner1 page = article(FILES + "article.html?id=3");
		// The djsp button stays hidden for a daily news article; the expert-view test below
		// expects it visible.
		assertEquals(View.GONE, page.findViewById(R.id.djsp).getVisibility());

		Map<String, Object> shared = share(page, R.id.ll_banner_share);
		assertEquals(FILES + "article.html?id=3", shared.get("url"));
		assertEquals(FILES + "article.html?id=3", shared.get("titleUrl"));
		// The share carries a local image path rather than a web address.
		assertEquals("/sdcard/cailifang/banner.jpg", shared.get("imagePath"));
		click(page, R.id.back_ban1);
		assertTrue(page.isFinishing());
	}

	@Test
	public void aBannerOpensItsPageAndSharesItsOwnTextAndPicture() throws Exception {
		// A bare built Activity serves as the adapter's context. The five lists are parallel, one
		// banner each, and index 0 of every list belongs to that banner.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ImagePagerAdapter banners = new ImagePagerAdapter(host, Arrays.asList(FILES + "banner2.png"),
				Arrays.asList(FILES + "banner2.html"), Arrays.asList("合伙人招募"),
				Arrays.asList("加入财立方"), Arrays.asList("01"));
		banners.getView(0, null, null).performClick();
		Baner1 page = article(FILES + "banner2.html");
		Map<String, Object> shared = share(page, R.id.ll_banner_share);
		// The shared title and text come from the banner's own list entries, not from the page.
		assertEquals("合伙人招募", shared.get("title"));
		assertEquals("加入财立方", shared.get("text"));
		assertEquals("/sdcard/cailifang/banner2.jpg", shared.get("imagePath"));
	}

	@Test
	public void thePrivateResearchReportsOpen() throws Exception {
		SiMuActivity a = TestSupport.launch(SiMuActivity.class);
		ListView reports = TestSupport.list(a, R.id.simumore_listview);
		assertEquals(3, reports.getAdapter().getCount());
		assertEquals("百亿私募最新持仓曝光：消费与医药成重点 2017-05-06 10:00:00", row(reports, 0));
		// Research row 1 opens article id 12, the same page the hub's research section opens.
		tapRow(reports, 1, R.id.two_news_newo);
		article(FILES + "article.html?id=12");
	}

	@Test
	public void theExpertViewsAreNumberedAndTheirPageLeadsBackToTheList() throws Exception {
		DkGdActivity a = TestSupport.launch(DkGdActivity.class);
		ListView views = TestSupport.list(a, R.id.dk_more_listview);
		assertEquals(2, views.getAdapter().getCount());
		assertEquals("最新 2017-05-04 15:00:00 张伟：坚持价值投资，关注业绩确定性 "
				+ "市场风格回归基本面，优选估值合理、现金流稳定的龙头公司。", row(views, 0));
		// Row 0 is labelled as the latest issue and row 1 as issue 1, so the numbering counts from
		// the oldest.
		assertTrue(row(views, 1).startsWith("第1期 2017-04-27 15:00:00 李强"));
		tapRow(views, 1, R.id.daka_l);
		Baner1 page = article(FILES + "article.html?id=32");
		assertEquals(View.VISIBLE, page.findViewById(R.id.djsp).getVisibility());
		// From an expert-view article the djsp button leads back to the expert list.
		click(page, R.id.djsp);
		expectStarted(DkGdActivity.class);
	}

	@Test
	public void theAcademyTabsShowTheirListsAndOpenTheirArticles() throws Exception {
		MoreNewsActivity a = TestSupport.launch(MoreNewsActivity.class);
		// The first academy tab holds two lists; a row's inner area opens its article, e.g. points
		// row 0 opens id 42.
		ListView exams = TestSupport.list(a, R.id.smxy_one);
		ListView points = TestSupport.list(a, R.id.smxy_one_2);
		assertEquals("【真题】 股票多头策略入门", row(exams, 1));
		assertEquals("【考点】 合格投资者的认定标准", row(points, 0));
		tapRow(points, 0, R.id.one_smxy);
		article(FILES + "article.html?id=42");

		click(a, R.id.tv_news_02);
		ListView courses = TestSupport.list(a, R.id.smxy_two);
		assertEquals("【课程】 私募基金募集行为管理办法解读", row(courses, 0));
		click(a, R.id.tv_news_03);
		// Switching to the third tab shows its indicator view, and its list rows carry a date
		// instead of a tag.
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_news_03).getVisibility());
		ListView others = TestSupport.list(a, R.id.smxy_three);
		assertEquals("一只FOF产品的配置案例 2017-03-12 10:00:00", row(others, 0));
		tapRow(others, 0, R.id.smxg_one);
		article(FILES + "article.html?id=46");
	}

	@Test
	public void anIndustryNewsArticleOpensAndTheNextPageFollows() throws Exception {
		// nothing in the app places this fragment; it needs a MoreNewsActivity as its host
		MoreNewsActivity host = TestSupport.launch(MoreNewsActivity.class);
		// commit is asynchronous, so the next line idles until the fragment's list exists.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TwoNewsFragment()).commit();
		idleUntil(() -> host.findViewById(R.id.lv_more) != null);
		ListView news = TestSupport.list(host, R.id.lv_more);
		// The first page loads in the background; the test waits until its 4 rows arrive.
		idleUntil(() -> news.getAdapter().getCount() == 4);
		assertEquals("券商资管规模连续三个季度下降 2017-05-07 09:00:00", row(news, 0));
		news.performItemClick(null, 1, 1);
		OneNewsTextActivity page = TestSupport.launch(expectStarted(OneNewsTextActivity.class));
		assertEquals("银行理财新规征求意见", text(page, R.id.tv_detail_02));
		// This page shows the article's URL as text instead of loading it in a WebView.
		assertEquals(FILES + "article.html?id=52", text(page, R.id.tv_onetext));
		Map<String, Object> shared = share(page, R.id.ll_news_share);
		assertEquals("银行理财新规征求意见", shared.get("title"));
		assertEquals(FILES + "article.html?id=52", shared.get("url"));
		assertEquals(FILES + "article.html?id=52", shared.get("titleUrl"));
		// The share here carries no image URL at all.
		assertEquals(null, shared.get("imageUrl"));

		// scrolled to its end, the list asks for the next page and adds it (a short list, so that rows overflow it)
		news.getLayoutParams().height = 150;
		news.requestLayout();
		// The layout has to run before setSelection, or the list has no height to scroll within.
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting index 3, the last of the four rows, brings the list to its end and triggers
		// loading the next page.
		news.setSelection(3);
		idleUntil(() -> news.getAdapter().getCount() > 4);
		// The second page adds exactly two rows, at indexes 4 and 5.
		assertEquals(6, news.getAdapter().getCount());
		assertEquals("期货资管业务迎来新规 2017-04-10 09:00:00", row(news, 4));
		assertEquals("第三方财富管理机构加速转型 2017-04-01 09:00:00", row(news, 5));
	}
}
