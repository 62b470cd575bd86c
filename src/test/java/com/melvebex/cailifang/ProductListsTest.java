/*
 * Robolectric tests of ProductActivity's four list pages, which show StubServer's catalogue,
 * signed in as user 1002 with partner status 9 unless a test signs in again. Helpers reach a
 * page's Fragment through the pager's MyAdapter, wait for its ListView to get an adapter, and read
 * rows by building each one with getView. Each server reply installs a new adapter, so checks wait
 * with awaitTitles instead of reading once. Sort and filter entries open a PopupWindow, found as
 * the application's latest one; picks in its GridViews take effect only when the popup's confirm
 * button is pressed. The touch helpers send raw MotionEvents, so whatever view lies on top of the
 * list receives them as it would on a device.
 */
package com.melvebex.cailifang;

import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.PartnerApplyActivity;
import com.melvebex.cailifang.ui.ProductDetailActivity;
import com.melvebex.cailifang.ui.SearchActivity;
import com.melvebex.cailifang.utils.MyAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The products tab: its four lists (OneFragment, TwoFragment), sorting, filters, refresh and the partner gate. */
@RunWith(AppTestRunner.class)
public class ProductListsTest {
    /**
     * Tab header ids in page order, so TABS[page] selects the same page that getItem(page)
     * returns.
     */
    private static final int[] TABS = {R.id.tv_product_01, R.id.tv_product_02, R.id.tv_product_03, R.id.tv_product_04};

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
        // Status 9 is the non-partner case: onlyAPartnerReservesFromTheList expects the partner
        // hint with it and signs in with 5 to reserve.
        TestSupport.signIn("1002", "13800000002", "13800000002cd", "9");
    }

    /** The list of the tab's page (0 阳光私募, 1 私募股权, 2 FOF, 3 公司理财), once it has loaded. */
    static ListView list(ProductActivity a, int page) {
        // Clicking the tab first brings the page into the pager so its fragment has a view. Pages
        // 0 and 2 hold lv_product_01 and pages 1 and 3 hold lv_product_02, hence the page % 2
        // choice.
        click(a, TABS[page]);
        Fragment f = ((MyAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(page);
        ListView list = (ListView) f.getView().findViewById(page % 2 == 0 ? R.id.lv_product_01 : R.id.lv_product_02);
        // Waits only for the first adapter; a later reply may still replace it, which callers
        // handle with awaitTitles.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds every row through the adapter rather than reading laid-out children, so rows
     * off-screen are counted too.
     */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(cell(list, i, R.id.cp_name_jijin1));
        }
        return out;
    }

    static String cell(ListView list, int row, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the result does not depend
        // on which rows the ListView has laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Waits until the list shows these titles (each reply installs a new adapter). */
    static void awaitTitles(ListView list, String... titles) {
        // Compares the whole ordered list, so the same titles in another order still keep it
        // waiting.
        idleUntil(() -> titles(list).equals(Arrays.asList(titles)));
    }

    /** Opens the page's sort (R.id.ll_one_px / ll_two_px) or filter bar entry and returns the popup's view. */
    static View popup(ProductActivity a, int page, int barId) {
        // Looks the fragment up without clicking its tab, so the caller must already have opened
        // that page with list.
        Fragment f = ((MyAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(page);
        f.getView().findViewById(barId).performClick();
        // The popup is taken as the application's most recently shown PopupWindow, so this must
        // run straight after the click that shows it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Taps the grid's entry with this text, as in the filter popups. */
    static void pick(View popup, int gridId, String text) {
        // Matches entries by their visible text in tv_gvitem and clicks the first match; a text
        // that is not there fails the test instead of filtering nothing.
        GridView grid = (GridView) popup.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_gvitem);
            if (cell.getText().toString().equals(text)) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no filter entry " + text);
    }

    @Test
    public void theProductTabListsEveryCategoryOfTheCatalogue() {
        MainActivity main = TestSupport.launch(MainActivity.class);
        click(main, R.id.img_main_02);
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("product", host.getCurrentTabTag());
        // The tab's content is an embedded activity, so the pager's context is the ProductActivity
        // that hosts it.
        ProductActivity a = (ProductActivity) host.getCurrentView().findViewById(R.id.vp).getContext();

        ListView funds = list(a, 0);
        assertEquals(Arrays.asList("凯纳量化对冲2号", "泓信价值精选1期", "睿策债券增强", "世诚成长优选"), titles(funds));
        assertEquals("1.1748", cell(funds, 1, R.id.cp_zuixinjz1));
        assertEquals("17.48", cell(funds, 1, R.id.cp__shouyi1));
        // For this non-partner the commission column reads 查看佣金; onlyAPartnerReservesFromTheList
        // sees the rate 1.2 there for a partner.
        assertEquals("查看佣金", cell(funds, 1, R.id.cp_yongjin));
        assertEquals(Arrays.asList("华信医疗健康股权投资基金", "新兴产业并购基金二期", "消费升级成长基金"), titles(list(a, 1)));
        assertEquals(Arrays.asList("弘酬FOF稳健1号", "千象多元配置FOF"), titles(list(a, 2)));
        ListView gushou = list(a, 3);
        assertEquals(Arrays.asList("鑫利供应链金融", "安享票据理财", "稳盈固收1号"), titles(gushou));
        assertEquals("7.2", cell(gushou, 0, R.id.tv_rgqd));
        assertEquals("6500", cell(gushou, 0, R.id.tv_product_item_remain));

        // a row opens the product's detail
        funds.performItemClick(null, 1, 1);
        Intent detail = expectStarted(ProductDetailActivity.class);
        assertEquals("P10001", detail.getStringExtra("FundCode_yq"));
        assertEquals("S20101", detail.getStringExtra("FundCode"));
        assertEquals("one", detail.getStringExtra("type"));
        // On the 公司理财 page the FundCode extra is the fixed value gs, with the product's own code
        // in FundCode_yq.
        gushou.performItemClick(null, 0, 0);
        detail = expectStarted(ProductDetailActivity.class);
        assertEquals("F4003", detail.getStringExtra("FundCode_yq"));
        assertEquals("gs", detail.getStringExtra("FundCode"));

        click(a, R.id.ll_product_search2);
        expectStarted(SearchActivity.class);
        // the back key asks before leaving the app
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定退出吗？", shadowOf(exit).getMessage().toString());
    }

    @Test
    public void sortingAndFiltersChangeTheListAsAskedAndRefreshGoesBack() throws Exception {
        ProductActivity a = TestSupport.launch(ProductActivity.class);
        ListView funds = list(a, 0);
        awaitTitles(funds, "凯纳量化对冲2号", "泓信价值精选1期", "睿策债券增强", "世诚成长优选");
        popup(a, 0, R.id.ll_one_px).findViewById(R.id.ll_one_px_02).performClick();
        awaitTitles(funds, "世诚成长优选", "泓信价值精选1期", "凯纳量化对冲2号", "睿策债券增强");
        popup(a, 0, R.id.ll_one_px).findViewById(R.id.ll_one_px_02).performClick();
        awaitTitles(funds, "睿策债券增强", "凯纳量化对冲2号", "泓信价值精选1期", "世诚成长优选");
        popup(a, 0, R.id.ll_one_px).findViewById(R.id.ll_one_px_04).performClick();
        awaitTitles(funds, "凯纳量化对冲2号", "泓信价值精选1期", "睿策债券增强", "世诚成长优选");

        View filter = popup(a, 0, R.id.ll_one_sx);
        // Picks in two groups combine: a 100万 minimum together with 股票策略 leave only 泓信价值精选1期.
        pick(filter, R.id.gv_one_sx_05, "100万");
        pick(filter, R.id.gv_one_sx_03, "股票策略");
        filter.findViewById(R.id.tv_one_sx_sure).performClick();
        awaitTitles(funds, "泓信价值精选1期");

        // pulling the list down loads it again as it first was
        pull(funds);
        awaitTitles(funds, "凯纳量化对冲2号", "泓信价值精选1期", "睿策债券增强", "世诚成长优选");

        ListView privates = list(a, 1);
        awaitTitles(privates, "华信医疗健康股权投资基金", "新兴产业并购基金二期", "消费升级成长基金");
        // On page 1, 3-5年 leaves two funds and a further pick of 募集中 in a new popup leaves one.
        filter = popup(a, 1, R.id.ll_two_sx);
        pick(filter, R.id.gv_two_sx_02, "3-5年");
        filter.findViewById(R.id.tv_two_sx_sure).performClick();
        awaitTitles(privates, "华信医疗健康股权投资基金", "新兴产业并购基金二期");
        filter = popup(a, 1, R.id.ll_two_sx);
        pick(filter, R.id.gv_two_sx_01, "募集中");
        filter.findViewById(R.id.tv_two_sx_sure).performClick();
        awaitTitles(privates, "华信医疗健康股权投资基金");

        // 公司理财 sorts its own list
        ListView gushou = list(a, 3);
        awaitTitles(gushou, "鑫利供应链金融", "安享票据理财", "稳盈固收1号");
        // Page 3 opens its sort popup from R.id.ll_two_px but uses the ll_one_px_* entry ids
        // inside it. _02 toggles between two opposite orders, and _03 gives the same order as the
        // first _02 tap.
        popup(a, 3, R.id.ll_two_px).findViewById(R.id.ll_one_px_02).performClick();
        awaitTitles(gushou, "鑫利供应链金融", "稳盈固收1号", "安享票据理财");
        popup(a, 3, R.id.ll_two_px).findViewById(R.id.ll_one_px_02).performClick();
        awaitTitles(gushou, "安享票据理财", "稳盈固收1号", "鑫利供应链金融");
        popup(a, 3, R.id.ll_two_px).findViewById(R.id.ll_one_px_03).performClick();
        awaitTitles(gushou, "鑫利供应链金融", "稳盈固收1号", "安享票据理财");
    }

    @Test
    public void aFilterWithNoMatchSaysSoAndAllClearsOnlyItsOwnGroup() {
        ProductActivity a = TestSupport.launch(ProductActivity.class);
        ListView funds = list(a, 0);
        awaitTitles(funds, "凯纳量化对冲2号", "泓信价值精选1期", "睿策债券增强", "世诚成长优选");
        // The empty overlay belongs to page 0's fragment layout, not to the activity, so it is
        // looked up through the fragment's view.
        View empty = ((MyAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(0).getView()
                .findViewById(R.id.ll_fragment_empty01);
        View filter = popup(a, 0, R.id.ll_one_sx);
        // The company 凯纳 with 无封闭期 as lock-up period leaves just the one fund.
        pick(filter, R.id.gv_one_sx_02, "凯纳");
        pick(filter, R.id.gv_one_sx_04, "无封闭期");
        filter.findViewById(R.id.tv_one_sx_sure).performClick();
        awaitTitles(funds, "凯纳量化对冲2号");
        // where its row lies
        int[] row = new int[2];
        // Window coordinates of the row's centre, taken while the row is showing, so the later
        // taps land on the same spot once the list is covered.
        funds.getChildAt(0).getLocationInWindow(row);
        row[0] += funds.getChildAt(0).getWidth() / 2;
        row[1] += funds.getChildAt(0).getHeight() / 2;
        filter = popup(a, 0, R.id.ll_one_sx);
        // Adding 300万以上 to the two earlier picks matches nothing.
        pick(filter, R.id.gv_one_sx_05, "300万以上");
        filter.findViewById(R.id.tv_one_sx_sure).performClick();
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // the list keeps the earlier row; 暂无产品 lies over it, hides it and takes the taps on it
        assertEquals(1, funds.getAdapter().getCount());
        assertTrue(empty.getBackground() != null && empty.getBackground().getOpacity() == PixelFormat.OPAQUE);
        tap(a, row);
        assertNull(TestSupport.nextStarted());

        // 全部 under 起投金额 keeps the company and the lock-up period chosen
        filter = popup(a, 0, R.id.ll_one_sx);
        pick(filter, R.id.gv_one_sx_05, "全部");
        filter.findViewById(R.id.tv_one_sx_sure).performClick();
        idleUntil(() -> empty.getVisibility() == View.GONE);
        awaitTitles(funds, "凯纳量化对冲2号");
        // With the overlay gone, the same point reaches the row again and opens its detail.
        tap(a, row);
        expectStarted(ProductDetailActivity.class);
    }

    /** A finger put down at the point of the screen and lifted, as the screen hands it on. */
    private static void tap(ProductActivity a, int[] at) {
        // Both events share down time t, with the lift 50 ms later. Dispatching through the decor
        // view lets the topmost view at that point, such as the empty overlay, take the touch.
        // Idling the looper for a second then runs any click the touch posted.
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger drawn down the list from its top and let go. */
    private static void pull(ListView list) {
        // A drag of 790 px (y 10 to 800) at x 10 over 200 ms, sent straight to the list, which has
        // to treat it as a pull and reload.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 800, 0));
    }

    @Test
    public void onlyAPartnerReservesFromTheList() {
        ProductActivity a = TestSupport.launch(ProductActivity.class);
        ListView privates = list(a, 1);
        View hint = a.findViewById(R.id.ll_twofragment_hint);
        privates.getAdapter().getView(0, null, privates).findViewById(R.id.yuyue_a).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint's apply button both opens PartnerApplyActivity and hides the hint again.
        click(a, R.id.bt_twofragment_apply);
        expectStarted(PartnerApplyActivity.class);
        assertEquals(View.GONE, hint.getVisibility());

        // Signing in only rewrites Settings, so a new ProductActivity is launched to load the
        // lists for the new status.
        TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
        a = TestSupport.launch(ProductActivity.class);
        ListView funds = list(a, 0);
        assertEquals("1.2", cell(funds, 1, R.id.cp_yongjin));
        funds.getAdapter().getView(1, null, funds).findViewById(R.id.yuyue_a).performClick();
        Intent order = expectStarted(AddOrderOneActivity.class);
        assertEquals("泓信价值精选1期", order.getStringExtra("Title"));
        assertEquals("101", order.getStringExtra("Id"));
        assertEquals("1.2", order.getStringExtra("CommissionRate"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_onfragment_01).getVisibility());
        // a row first drawn for another fund, reused as the list scrolls, reserves the fund it shows
        View reused = funds.getAdapter().getView(0, null, funds);
        // Passing row 0's view as convertView for position 1 checks that the reserve click uses
        // the fund bound to that position, not the fund the view was first made for.
        funds.getAdapter().getView(1, reused, funds).findViewById(R.id.yuyue_a).performClick();
        assertEquals("泓信价值精选1期", expectStarted(AddOrderOneActivity.class).getStringExtra("Title"));
    }
}
