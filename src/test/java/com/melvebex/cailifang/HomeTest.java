/*
 * Tests the home tab and the screens it opens: entry images, featured lists, banners, the partner
 * gate, pull-to-refresh, recommendations with their chart, the payment calendar and the exit
 * dialog. setUp signs in as user 1002, a non-partner. Tests that need a partner sign in again as
 * user 1001. home() finds the FirstActivity inside MainActivity's current tab and waits for its
 * lv_sy_05 list. Taps check the extras of the intent each screen starts, and chart() reads the
 * dataset handed to the line chart through reflection.
 */
package com.melvebex.cailifang;

import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.nextStarted;
import static com.melvebex.cailifang.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.toolbox.NetworkImageView;
import com.melvebex.cailifang.ui.ActivitySmCPxq;
import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.Baner1;
import com.melvebex.cailifang.ui.CalenderActivity;
import com.melvebex.cailifang.ui.CollectActivity;
import com.melvebex.cailifang.ui.MoreNewsActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.ProductDetailActivity;
import com.melvebex.cailifang.ui.PullToRefreshLayout;
import com.melvebex.cailifang.ui.Recommend;
import com.melvebex.cailifang.ui.ZhuTuiActivvity;
import com.melvebex.cailifang.utils.DkGdActivity;
import com.melvebex.cailifang.utils.MyAdapter;
import com.melvebex.cailifang.utils.ViewFlow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab (FirstActivity): banners, entries, featured lists, the partner gate, refresh, the exit dialog. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * The base address the home page's images and banner pages are expected to come from.
     */
    private static final String FILES = "http://app.service.example:8585/files/";

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
        // User 1002 is not a partner, so the reserve and commission taps below show the hint
        // instead of opening a screen.
        TestSupport.signIn("1002", "13800000002", "13800000002cd", "9");
    }

    /** MainActivity's current tab page, the home page, once its featured lists have loaded. */
    static FirstActivity home(MainActivity main) {
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("first", host.getCurrentTabTag());
        // The tab's page lives in its own activity, reached through the context of one of its
        // views.
        FirstActivity a = (FirstActivity) host.getCurrentView().findViewById(R.id.lv_sy_05).getContext();
        // Only lv_sy_05 is waited on; tests read the other featured lists once it has rows.
        idleUntil(() -> ListRows.count(a, R.id.lv_sy_05) > 0);
        return a;
    }

    /** The titles of a featured list. */
    static List<String> titles(Activity a, int list) {
        return ListRows.texts(a, list, R.id.cp_name_jijin1);
    }

    /** Taps a view inside row i of the list, as drawn. */
    static void tapIn(Activity a, int list, int i, int id) {
        ListRows.row(a, list, i).findViewById(id).performClick();
        // Idles after the click so that anything the click posted runs before the test makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeTabShowsTheBannersEntriesAndFeaturedListsOfTheCatalogue() {
        FirstActivity a = home(TestSupport.launch(MainActivity.class));
        // the four entry images, in order
        int[] images = {R.id.first_img, R.id.second_img, R.id.third_img, R.id.fouth_img};
        // images[i] must show files[i]; the fourth entry shows home1.png.
        String[] files = {"home2.png", "home3.png", "home4.png", "home1.png"};
        // The wait is on the fourth image only, and then all four URLs are checked.
        idleUntil(() -> ((NetworkImageView) a.findViewById(R.id.fouth_img)).getImageURL() != null);
        for (int i = 0; i < 4; i++) {
            assertEquals(FILES + files[i], ((NetworkImageView) a.findViewById(images[i])).getImageURL());
        }
        // the featured lists: recommended sunshine funds, private equity / placements, FOF, fixed income
        assertEquals(Arrays.asList("泓信价值精选1期", "世诚成长优选"), titles(a, R.id.lv_sy_2));
        assertEquals(Arrays.asList("华信医疗健康股权投资基金", "定增精选3号"), titles(a, R.id.lv_sy_03));
        assertEquals(Arrays.asList("弘酬FOF稳健1号", "千象多元配置FOF"), titles(a, R.id.lv_sy_04));
        assertEquals(Arrays.asList("稳盈固收1号", "鑫利供应链金融"), titles(a, R.id.lv_sy_05));
        View fund = ListRows.row(a, R.id.lv_sy_2, 0);
        assertEquals("1.1748", ((TextView) fund.findViewById(R.id.cp_zuixinjz1)).getText().toString());
        assertEquals("17.48", ((TextView) fund.findViewById(R.id.cp__shouyi1)).getText().toString());
        // A non-partner sees a link to view the commission instead of an amount; compare "1.0" for
        // a partner in the next test.
        assertEquals("查看佣金", ((TextView) fund.findViewById(R.id.cp_yongjin)).getText().toString());
        assertEquals("9.01", ((TextView) ListRows.row(a, R.id.lv_sy_04, 0).findViewById(R.id.cp__shouyi1)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_firstfragment_hint).getVisibility());

        // the carousel holds the two home banners
        ViewFlow flow = (ViewFlow) a.findViewById(R.id.viewflow);
        idleUntil(() -> flow.getSelectedView() != null);
        // The carousel's side buffer has to match the two home banners.
        assertEquals(2, flow.getmSideBuffer());

        // rows open the fund's detail or the private-equity product page
        ListRows.tap(a, R.id.lv_sy_2, 1);
        Intent detail = expectStarted(ProductDetailActivity.class);
        assertEquals("世诚成长优选", detail.getStringExtra("Fundname"));
        // lv_sy_2 rows open the detail screen with type "one", and lv_sy_05 rows open it with
        // "two".
        assertEquals("one", detail.getStringExtra("type"));
        ListRows.tap(a, R.id.lv_sy_05, 1);
        assertEquals("two", expectStarted(ProductDetailActivity.class).getStringExtra("type"));
        ListRows.tap(a, R.id.lv_sy_03, 0);
        assertEquals("华信医疗健康股权投资基金", expectStarted(ActivitySmCPxq.class).getStringExtra("Title"));

        // the four entries and the calendar
        click(a, R.id.ll_tzh_ygsm);
        expectStarted(Recommend.class);
        click(a, R.id.ll_tzh_smgq);
        expectStarted(CollectActivity.class);
        click(a, R.id.ll_tzh_fof);
        expectStarted(DkGdActivity.class);
        click(a, R.id.ll_tzh_dxzf);
        expectStarted(MoreNewsActivity.class);
        click(a, R.id.img_calender);
        expectStarted(CalenderActivity.class);
    }

    @Test
    public void aBannerOpensItsPage() throws Exception {
        FirstActivity a = home(TestSupport.launch(MainActivity.class));
        ViewFlow flow = (ViewFlow) a.findViewById(R.id.viewflow);
        idleUntil(() -> flow.getSelectedView() != null);
        // Clicking whichever banner is currently shown opens Baner1, with the banner's title as an
        // extra.
        flow.getSelectedView().performClick();
        Intent banner = expectStarted(Baner1.class);
        assertEquals("Spring funds", banner.getStringExtra("title"));
        Baner1 page = TestSupport.launch(banner);
        // The banner page loads its HTML file from the same files base as the images.
        assertEquals(FILES + "banner1.html", shadowOf((WebView) page.findViewById(R.id.webview_1)).getLastLoadedUrl());
    }

    @Test
    public void aCertifiedPartnerSeesTheCommissionAndReservesForACustomer() throws Exception {
        // the Settings still say "not a partner"; the home page asks the service again
        TestSupport.signIn("1001", "13800000001", "13800000001ab", "9");
        FirstActivity a = home(TestSupport.launch(MainActivity.class));
        // The home page asks the service again and stores "5" under returnResult1; the commission
        // is read only after that update.
        idleUntil(() -> "5".equals(TestSupport.settings().getString("returnResult1", null)));
        View fund = ListRows.row(a, R.id.lv_sy_04, 0);
        assertEquals("1.0", ((TextView) fund.findViewById(R.id.cp_yongjin)).getText().toString());
        assertEquals(View.VISIBLE, fund.findViewById(R.id.tv_bfh).getVisibility());

        tapIn(a, R.id.lv_sy_04, 0, R.id.yuyue_a);
        Intent order = expectStarted(AddOrderOneActivity.class);
        assertEquals("弘酬FOF稳健1号", order.getStringExtra("Title"));
        // The reserve intent carries the product's title and its id as strings.
        assertEquals("105", order.getStringExtra("Id"));
        tapIn(a, R.id.lv_sy_03, 1, R.id.yuyue_a);
        assertEquals("定增精选3号", expectStarted(AddOrderOneActivity.class).getStringExtra("Title"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_firstfragment_hint).getVisibility());
    }

    @Test
    public void othersSeeTheHintWhichLeadsToThePartnerApplication() {
        FirstActivity a = home(TestSupport.launch(MainActivity.class));
        View hint = a.findViewById(R.id.ll_firstfragment_hint);
        // For a non-partner, reserving starts no screen and shows the hint.
        tapIn(a, R.id.lv_sy_2, 0, R.id.yuyue_a);
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(a, R.id.bt_firstfragment_cancle);
        assertEquals(View.GONE, hint.getVisibility());

        // The hint was hidden by cancel, so its reappearance shows that a commission tap in the
        // row brings it back.
        tapIn(a, R.id.lv_sy_05, 0, R.id.cp_yongjin);
        tapIn(a, R.id.lv_sy_05, 0, R.id.tv_cpyj);
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(a, R.id.bt_firstfragment_apply);
        expectStarted(PartnerApplyActivity.class);
        assertEquals(View.GONE, hint.getVisibility());
        // Tapping apply opens the application and hides the hint, but the stored status stays "9".
        assertEquals("9", TestSupport.settings().getString("returnResult1", null));
    }

    @Test
    public void pullingThePageDownLoadsItAgain() {
        FirstActivity a = home(TestSupport.launch(MainActivity.class));
        ListView funds = (ListView) a.findViewById(R.id.lv_sy_2);
        Object before = funds.getAdapter();
        PullToRefreshLayout refresh = (PullToRefreshLayout) a.findViewById(R.id.refresh_view);
        // The finger goes down at y 100, moves in 40-pixel steps from 140 to 500 (ten moves, each
        // event's time offset equal to its y), and lifts at 500 after 600 ms.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 500; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        // A new adapter means the page loaded its data again; the titles must be unchanged.
        idleUntil(() -> funds.getAdapter() != before);
        assertEquals(Arrays.asList("泓信价值精选1期", "世诚成长优选"), titles(a, R.id.lv_sy_2));
        // Idles a little past five seconds so the refresh header can settle on its result text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals("刷新成功", ((TextView) refresh.findViewById(R.id.state_tv)).getText().toString());
    }

    /** The chart stand-in's data, as the page handed it over. */
    static XYMultipleSeriesDataset chart(View layout) throws Exception {
        // Takes child 0 of the layout to be a GraphicalView whose chart is a LineChart, and reads
        // both private fields. Any other kind of chart there fails the cast.
        Field chart = GraphicalView.class.getDeclaredField("chart");
        chart.setAccessible(true);
        Field dataset = LineChart.class.getDeclaredField("dataset");
        dataset.setAccessible(true);
        return (XYMultipleSeriesDataset) dataset.get(chart.get(((ViewGroup) layout).getChildAt(0)));
    }

    /**
     * Collects the y values in index order, so series can be compared as plain lists.
     */
    static List<Double> ys(XYSeries s) {
        List<Double> out = new ArrayList<>();
        for (int i = 0; i < s.getItemCount(); i++) {
            out.add(s.getY(i));
        }
        return out;
    }

    @Test
    public void theRecommendationsShowTheFundsAndThePortfolioChart() throws Exception {
        Recommend r = TestSupport.launch(Recommend.class);
        // The second year's list loads with three periods before anything is clicked.
        idleUntil(() -> ListRows.count(r, R.id.wqtj_listview2) == 3);
        assertEquals(View.VISIBLE, r.findViewById(R.id.r_2017).getVisibility());
        // After both year headers are clicked, both lists show at once.
        click(r, R.id.r_2017);
        click(r, R.id.ll_r_2016);
        assertEquals(View.VISIBLE, r.findViewById(R.id.wqtj_listview).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.wqtj_listview2).getVisibility());
        // each year's list shows only its own periods
        View old = ListRows.row(r, R.id.wqtj_listview2, 0);
        assertEquals("2016年第四期精选组合", ((TextView) old.findViewById(R.id.wqtj_Short_name)).getText().toString());
        assertEquals("-1.26%", ((TextView) old.findViewById(R.id.wqtj_syl)).getText().toString());
        // Row 0 of the first list has its open button hidden; row 2 has one, and clicking it opens
        // that period's portfolio.
        assertEquals(View.GONE, ListRows.row(r, R.id.wqtj_listview, 0).findViewById(R.id.one_wqtj).getVisibility());
        View latest = ListRows.row(r, R.id.wqtj_listview, 2);
        assertEquals("5.23%", ((TextView) latest.findViewById(R.id.wqtj_syl)).getText().toString());
        latest.findViewById(R.id.one_wqtj).performClick();
        Intent open = expectStarted(ZhuTuiActivvity.class);
        assertEquals("2017年第二期", open.getStringExtra("date"));

        ZhuTuiActivvity z = TestSupport.launch(open);
        assertEquals("2017年第二期精选组合", text(z, R.id.title_xq));
        MyAdapter pages = (MyAdapter) ((ViewPager) z.findViewById(R.id.vp_tj)).getAdapter();
        // the recommended funds, each opening its detail
        View funds = pages.getItem(0).getView();
        ListView list = (ListView) funds.findViewById(R.id.tjcp_list);
        idleUntil(() -> list.getAdapter() != null);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("泓信价值精选1期", ((TextView) first.findViewById(R.id.tjcp_Short_name)).getText().toString());
        assertEquals("推荐理由：价值龙头，业绩稳健", ((TextView) first.findViewById(R.id.tjcp_Reason)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        first.findViewById(R.id.xq_dz).performClick();
        Intent detail = expectStarted(ProductDetailActivity.class);
        assertEquals("P10001", detail.getStringExtra("FundCode_yq"));
        // The detail intent carries two fund codes: FundCode_yq and FundCode.
        assertEquals("S20101", detail.getStringExtra("FundCode"));

        // the portfolio: weights, figures and the chart of the portfolio against the CSI 300
        click(z, R.id.tv_tj_02);
        View group = pages.getItem(1).getView();
        ListView weights = (ListView) group.findViewById(R.id.zh_listview_1);
        View chartLayout = group.findViewById(R.id.char_layoutv);
        // The weights, the chart and the figures fill in separately, so the test waits for all
        // three before asserting.
        idleUntil(() -> weights.getAdapter() != null && ((ViewGroup) chartLayout).getChildCount() == 1
                && !((TextView) group.findViewById(R.id.bzh)).getText().toString().isEmpty());
        assertEquals("40.00%", ((TextView) weights.getAdapter().getView(0, null, weights).findViewById(R.id.zh_szqz)).getText().toString());
        assertEquals("5.23%", ((TextView) group.findViewById(R.id.bzh)).getText().toString());
        assertEquals("3.12%", ((TextView) group.findViewById(R.id.hssb)).getText().toString());
        assertEquals("3.80%", ((TextView) group.findViewById(R.id.rec_maxRetrace_2)).getText().toString());
        assertEquals("1.60", ((TextView) group.findViewById(R.id.rec_sharp_index_2)).getText().toString());
        XYMultipleSeriesDataset series = chart(chartLayout);
        assertEquals(2, series.getSeriesCount());
        // The benchmark's title keeps its trailing space, and the assertion matches it exactly.
        assertEquals("沪深300 ", series.getSeriesAt(0).getTitle());
        // Both series start at 1.0, so they are compared from a shared start.
        assertEquals(Arrays.asList(1.0, 0.9911, 0.9876, 1.0042, 1.0103), ys(series.getSeriesAt(0)));
        assertEquals("本组合", series.getSeriesAt(1).getTitle());
        assertEquals(Arrays.asList(1.0, 1.0082, 1.0155, 1.0301, 1.0523), ys(series.getSeriesAt(1)));
    }

    /** A horizontal swipe across the calendar's month; right (dx > 0) shows the month before. */
    static void swipe(CalenderActivity c, int dx) {
        // The swipe runs on the flipper's current month grid. A right swipe (dx 240) runs from x
        // 40 to 280, and a left one (dx -240) from 280 to 40, with a small vertical drift.
        View grid = ((ViewFlipper) c.findViewById(R.id.flipper1)).getCurrentView();
        long t = SystemClock.uptimeMillis();
        float x = dx > 0 ? 40 : 280;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 60, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, 62, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, 64, 0));
    }

    @Test
    public void theCalendarShowsMyPaymentDates() {
        // User 1001 has the payment and commission entries, eight in all.
        TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
        CalenderActivity c = TestSupport.launch(CalenderActivity.class);
        idleUntil(() -> ListRows.count(c, R.id.lv_calender) == 8);
        assertEquals("全部日程", text(c, R.id.tv_date));
        List<String> all = ListRows.texts(c, R.id.lv_calender, R.id.tv_calendar_type);
        assertEquals("2016-11-18 客户打款：弘酬FOF稳健1号（王芳）300万", all.get(0));
        assertEquals("2016-12-05 佣金到账：弘酬FOF稳健1号（王芳）30000元", all.get(1));
        assertEquals("2017-05-15 预计打款：泓信价值精选1期（王芳）100万", all.get(7));

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the header.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(c, R.id.tv_today));
        // The count is the number of months from the target month (month index 4, zero-based) up
        // to the current one. Each right swipe steps back one month, so the loop ends on the
        // target month.
        for (int i = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2017 * 12 + 4); i > 0; i--) {
            swipe(c, 240);
        }
        assertEquals("2017年5月", text(c, R.id.tv_today));
        // May 2017 begins on a Monday: the 15th is the sixteenth cell, marked for its payment
        GridView grid = (GridView) ((ViewFlipper) c.findViewById(R.id.flipper1)).getCurrentView();
        // A fresh cell is built at position 15 so its background can be read; position 14, the
        // cell before it, has no mark, so its color is 0.
        TextView day = (TextView) grid.getAdapter().getView(15, null, grid);
        assertEquals("15", day.getText().toString());
        assertEquals(0xFFFFCC80, ((ColorDrawable) day.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) grid.getAdapter().getView(14, null, grid).getBackground()).getColor());
        // Clicking the day narrows the list to that day's entries and shows the date in tv_date.
        grid.performItemClick(day, 15, 15);
        assertEquals("2017-05-15", text(c, R.id.tv_date));
        assertEquals(Arrays.asList("2017-05-15 预计打款：泓信价值精选1期（王芳）100万"),
                ListRows.texts(c, R.id.lv_calender, R.id.tv_calendar_type));
        // A left swipe moves forward one month, and the list shows all eight entries again.
        swipe(c, -240);
        assertEquals("2017年6月", text(c, R.id.tv_today));
        assertEquals(8, ListRows.count(c, R.id.lv_calender));
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() {
        MainActivity main = TestSupport.launch(MainActivity.class);
        home(main);
        // Back on the tab screen opens a confirm dialog instead of leaving.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定退出吗？", shadowOf(exit).getMessage().toString());
        // The negative button closes the dialog, and the main screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }
}
