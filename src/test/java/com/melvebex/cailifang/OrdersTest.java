/*
 * Runs a signed-in partner through the order screens against the service: reserving a product for
 * a customer, applying for a contract, declaring an order with six uploaded photos, applying for
 * the commission, and the order, search and wallet lists. Before each test, setUp starts the
 * service and signs in user 1001. The helpers chain screens in a fixed order: a click records a
 * started Intent, next() launches it, listed() waits for a list to reach a row count, pick() runs
 * a picker screen and feeds its result back, and declare() drives the three declaration screens.
 * Expected row counts come from the service's seeded data plus what earlier steps in the same test
 * added.
 */
package com.melvebex.cailifang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.ui.AddFormOneActivity;
import com.melvebex.cailifang.ui.AddFormThreeActivity;
import com.melvebex.cailifang.ui.AddFormTwoActivity;
import com.melvebex.cailifang.ui.AddOldPartnerActivity;
import com.melvebex.cailifang.ui.AddOrderOneActivity;
import com.melvebex.cailifang.ui.AllOrderActivity;
import com.melvebex.cailifang.ui.AlterAddressActivity;
import com.melvebex.cailifang.ui.ApplyActivity;
import com.melvebex.cailifang.ui.ApplyContractActivity;
import com.melvebex.cailifang.ui.ApplyFinishActivity;
import com.melvebex.cailifang.ui.ApplySuccessActivity;
import com.melvebex.cailifang.ui.DetailOneActivity;
import com.melvebex.cailifang.ui.DetailTwoActivity;
import com.melvebex.cailifang.ui.HasOverActivity;
import com.melvebex.cailifang.ui.MyOrderActivity;
import com.melvebex.cailifang.ui.MyPayActivity;
import com.melvebex.cailifang.ui.MyWalletActivity;
import com.melvebex.cailifang.ui.NoOverActivity;
import com.melvebex.cailifang.ui.ProductDetailActivity_qy;
import com.melvebex.cailifang.ui.SearchOrderActivity;
import com.melvebex.cailifang.ui.SearchProductActivity;
import com.melvebex.cailifang.utils.Des;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;
import stub.server.Uploads;

/** A certified partner's orders: reserve, contract, declare, apply for the commission, and the order lists. */
@RunWith(AppTestRunner.class)
public class OrdersTest {
    /**
     * The list view of MyOrderActivity (我的订单), used with listed() and row().
     */
    private static final int ORDERS = R.id.myorder_listview;
    /**
     * The list view of MyPayActivity (我的报单).
     */
    private static final int PAYS = R.id.listview_mypay;

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
        // Signs in as user 1001 with mobile 13800000001; declare() encodes the same phone number
        // into the expected upload file names.
        TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
    }

    /**
     * Takes the Intent that the previous action started for screen and launches it, so the new
     * Activity receives the extras its caller put in.
     */
    private static Activity next(Class<? extends Activity> screen) throws Exception {
        return TestSupport.launch(TestSupport.expectStarted(screen));
    }

    /**
     * Waits until the adapter reports exactly rows rows, so the count also checks how many entries
     * the service returned.
     */
    private static Activity listed(Class<? extends Activity> screen, int list, int rows) {
        Activity a = TestSupport.launch(screen);
        TestSupport.idleUntil(() -> ListRows.count(a, list) == rows);
        return a;
    }

    /**
     * Reads AddFormTwoActivity's private uploadCount field by reflection; if that field is renamed
     * or removed, this throws an AssertionError.
     */
    private static int uploadCount(Activity photos) {
        try {
            java.lang.reflect.Field f = AddFormTwoActivity.class.getDeclaredField("uploadCount");
            f.setAccessible(true);
            return f.getInt(photos);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a picker from the caller, lets pick() choose in it, and hands its result back. */
    private static void pick(Activity caller, int opener, Class<? extends Activity> picker, int list, int rows,
            int textId, String text) throws Exception {
        TestSupport.click(caller, opener);
        // The picker is launched from the very Intent the caller started, so receiveResult can
        // match the request when the result comes back.
        Intent request = TestSupport.expectStarted(picker);
        Activity p = TestSupport.launch(request);
        TestSupport.idleUntil(() -> ListRows.count(p, list) == rows);
        ListRows.tap(p, list, ListRows.find(p, list, textId, text));
        // Tapping the row makes the picker set its result code and Intent, which are handed to the
        // caller as its onActivityResult would receive them.
        ShadowActivity s = shadowOf(p);
        shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
    }

    private static Activity declare(Activity form, String id) throws Exception {
        // A failing value of 0 matches no slot, so every upload is answered normally.
        return declare(form, id, 0);
    }

    /** Chooses the photo for slot k (1 to 6) from the gallery. */
    private static void choose(Activity photos, int k, File picture) {
        // slots holds the six image views in order, so slot k is at index k - 1.
        int[] slots = {R.id.img_6_1, R.id.img_6_2, R.id.img_6_3, R.id.img_6_4, R.id.img_6_5, R.id.img_6_6};
        TestSupport.click(photos, slots[k - 1]);
        // Picks the gallery option; the Intent it starts is answered below with the temp file's
        // Uri, as if a picture had been chosen there.
        TestSupport.click(photos, R.id.tv_fromPhoto_addtwo);
        shadowOf(photos).receiveResult(TestSupport.nextStarted(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Submits the declaration form, hands six photos to the next screen and submits it: 我的报单 then lists four.
     * The service fails the first upload of slot failing (0: none), and the submit is refused until it is chosen again.
     */
    private static Activity declare(Activity form, String id, int failing) throws Exception {
        TestSupport.click(form, R.id.bt_addform_one);
        // Submitting the first form finishes it and starts AddFormTwoActivity, which next() then
        // opens.
        TestSupport.idleUntil(form::isFinishing);
        Activity photos = next(AddFormTwoActivity.class);

        // Each chosen photo gets a real file Uri by copying a PNG from the service's files into a
        // temp file.
        File picture = File.createTempFile("photo", ".png");
        Files.copy(new File("stubs/server/files/home1.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The encrypted, hex, upper-cased form of the GBK-encoded, lower-cased phone number; it is
        // the middle part of each expected upload file name.
        String code = Des.toHexString(Des.encrypt(URLEncoder.encode("13800000001", "gbk").toLowerCase(), "CHANGEME")).toUpperCase();
        for (int k = 1; k <= 6; k++) {
            if (k == failing) {
                // For the failing slot, uploadnew2 is answered by a handler that records the call
                // and throws, and the loop waits until that request has arrived.
                AtomicBoolean tried = new AtomicBoolean();
                StubServer.on("uploadnew2", c -> {
                    tried.set(true);
                    throw new IllegalStateException("service down");
                });
                choose(photos, k, picture);
                TestSupport.idleUntil(tried::get);
                // Registering a fresh Uploads lets the later slots upload normally again; this
                // slot counts no upload and its name is not waited for.
                new Uploads().register();
                continue;
            }
            choose(photos, k, picture);
            // For example, id 7002 and slot 4 give /htmlreglog/file/7002_<code>004.jpg.
            String name = "/htmlreglog/file/" + id + "_" + code + "00" + k + ".jpg";
            // Slots after the failed one run one behind in the count; with failing 3 the expected
            // counts for slots 1, 2, 4, 5, 6 are 1, 2, 3, 4, 5.
            int done = failing > 0 && k > failing ? k - 1 : k;
            // the screen counts an upload when its thread's message reaches the main looper
            TestSupport.idleUntil(() -> StubServer.upload(name) != null && uploadCount(photos) == done);
        }
        TestSupport.type(photos, R.id.et_addform_note, "资料齐全");
        // With one slot unfilled, the submit is refused with the upload failure toast; choosing
        // that slot's photo again brings the count to 6.
        if (failing > 0) {
            TestSupport.click(photos, R.id.bt_addform_two);
            assertEquals("上传照片失败,请检查网络", TestSupport.toast());
            choose(photos, failing, picture);
            TestSupport.idleUntil(() -> uploadCount(photos) == 6);
        }
        TestSupport.click(photos, R.id.bt_addform_two);
        TestSupport.idleUntil(photos::isFinishing);
        // The third screen's button starts MyPayActivity, which then lists the three seeded
        // declarations plus this one.
        TestSupport.click(next(AddFormThreeActivity.class), R.id.tv_addform_three);

        TestSupport.expectStarted(MyPayActivity.class);
        return listed(MyPayActivity.class, PAYS, 4);
    }

    private static View row(Activity a, int list, int textId, String text) {
        // Draws the first row whose textId reads text; find fails with the list's texts when no
        // row matches.
        return ListRows.row(a, list, ListRows.find(a, list, textId, text));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Reserves 千象多元配置FOF for 王芳 (200万) from 我的订单, which then lists three. */
    private static Activity reserve() throws Exception {
        // 我的订单 starts with the two seeded orders.
        Activity mine = listed(MyOrderActivity.class, ORDERS, 2);
        TestSupport.click(mine, R.id.bt_order);
        Activity reserve = next(AddOrderOneActivity.class);
        // The product search lists 14 products and the partner picker 3 customers before a choice
        // is made.
        pick(reserve, R.id.tv_orderone_title, SearchProductActivity.class, R.id.country_lvcountry_order, 14,
                R.id.title, "千象多元配置FOF");
        pick(reserve, R.id.tv_orderone_name, AddOldPartnerActivity.class, R.id.country_lvcountry_partner, 3,
                R.id.title, "王芳");
        TestSupport.type(reserve, R.id.et_orderone_money, "200");
        TestSupport.click(reserve, R.id.bt_addorder_one);
        // The hint panel becoming visible marks the service's reply to the reservation; its cancel
        // button then returns to 我的订单.
        TestSupport.idleUntil(() -> reserve.findViewById(R.id.ll_addone_hint).getVisibility() == View.VISIBLE);
        TestSupport.click(reserve, R.id.bt_addone_cancle);

        TestSupport.expectStarted(MyOrderActivity.class);
        // Three orders: the two seeded ones plus this reservation.
        return listed(MyOrderActivity.class, ORDERS, 3);
    }

    @Test
    public void aReservationOfAProductForACustomerIsListedWithItsCommission() throws Exception {
        Activity mine = reserve();
        View row = row(mine, ORDERS, R.id.tv_allorder_product, "千象多元配置FOF");
        // The 200 typed shows as 200万 with the product's 1.3% rate, and the action still reads
        // 申请合同 because no contract has been applied for yet.
        assertEquals(Arrays.asList("王芳", "200万", "1.3%", "申请合同"), Arrays.asList(text(row, R.id.tv_allorder_partner),
                text(row, R.id.tv_allorder_total), text(row, R.id.tv_allorder_rate), text(row, R.id.tv_allorder_apply)));
        ListRows.tap(mine, ORDERS, ListRows.find(mine, ORDERS, R.id.tv_allorder_product, "千象多元配置FOF"));
        Activity detail = next(DetailOneActivity.class);
        // 200万 at 1.3% is 2,000,000 × 0.013 = 26000.
        assertEquals("26000", TestSupport.text(detail, R.id.tv_detailone_08));
    }

    @Test
    public void theOlderProductDetailsReserveOpensTheFormWithItsProduct() throws Exception {
        // The CommissionRate extra of 2 reappears below as the row's 2% rate.
        Activity detail = TestSupport.launch(new Intent(TestSupport.app(), ProductDetailActivity_qy.class)
                .putExtra("fund_id", "QY1003").putExtra("CommissionRate", "2"));
        TestSupport.idleUntil(() -> TestSupport.text(detail, R.id.tv_product_fundtitle).equals("新兴产业股权投资一期基金"));
        TestSupport.click(detail, R.id.bt_product_order);
        Activity reserve = next(AddOrderOneActivity.class);
        assertEquals("新兴产业股权投资一期基金", TestSupport.text(reserve, R.id.tv_orderone_title));
        pick(reserve, R.id.tv_orderone_name, AddOldPartnerActivity.class, R.id.country_lvcountry_partner, 3,
                R.id.title, "王芳");
        TestSupport.type(reserve, R.id.et_orderone_money, "300");
        TestSupport.click(reserve, R.id.bt_addorder_one);
        TestSupport.idleUntil(() -> reserve.findViewById(R.id.ll_addone_hint).getVisibility() == View.VISIBLE);

        // The reservation is listed as the third order even though the hint panel's cancel button
        // is never pressed here.
        View row = row(listed(MyOrderActivity.class, ORDERS, 3), ORDERS, R.id.tv_allorder_product, "新兴产业股权投资一期基金");
        assertEquals(Arrays.asList("王芳", "300万", "2%"), Arrays.asList(text(row, R.id.tv_allorder_partner),
                text(row, R.id.tv_allorder_total), text(row, R.id.tv_allorder_rate)));
    }

    @Test
    public void aContractAppliedForWithAChosenAddressLetsTheOrderBeDeclared() throws Exception {
        Activity mine = listed(MyOrderActivity.class, ORDERS, 2);
        View row = row(mine, ORDERS, R.id.tv_allorder_product, "泓信价值精选1期");
        row.findViewById(R.id.tv_allorder_apply).performClick();
        Activity contract = next(ApplyContractActivity.class);
        // The name field leaves its 姓名 placeholder once the service's contract data has been
        // filled in.
        TestSupport.idleUntil(() -> !TestSupport.text(contract, R.id.tv_applycontract_name).equals("姓名"));
        assertEquals("北京市朝阳区建国路88号现代城5号楼1201", TestSupport.text(contract, R.id.tv_applycontract_address));
        // The address picker lists two addresses; the chosen one replaces the address the contract
        // screen showed first.
        pick(contract, R.id.ll_applycontract, AlterAddressActivity.class, R.id.lv_alter_address, 2,
                R.id.tv_address_address, "上海市浦东新区世纪大道100号环球金融中心32层");
        assertEquals("上海市浦东新区世纪大道100号环球金融中心32层", TestSupport.text(contract, R.id.tv_applycontract_address));
        TestSupport.click(contract, R.id.tv_applycontract_09);
        TestSupport.awaitToast("申请成功");
        TestSupport.click(next(ApplySuccessActivity.class), R.id.tv_apply_close);

        TestSupport.expectStarted(MyOrderActivity.class);
        mine = listed(MyOrderActivity.class, ORDERS, 2);
        // Once its contract is applied for, the order's action changes to 报单.
        assertEquals("报单", text(row(mine, ORDERS, R.id.tv_allorder_product, "泓信价值精选1期"), R.id.tv_allorder_apply));
    }

    @Test
    public void aDeclarationWithSixPhotosGoesToReview() throws Exception {
        Activity mine = listed(MyOrderActivity.class, ORDERS, 2);
        row(mine, ORDERS, R.id.tv_allorder_product, "华信医疗健康股权投资基金").findViewById(R.id.tv_allorder_apply).performClick();
        Activity form = next(AddFormOneActivity.class);
        // The declaration form opens with the order's 300 already in the amount field.
        assertEquals("300", TestSupport.text(form, R.id.et_formone_money));
        // Declares as 7002 with slot 3's first upload failing, so the refused submit and the
        // repeated choice are covered too.
        Activity pays = declare(form, "7002", 3);
        View row = row(pays, PAYS, R.id.tv_allorder_product, "华信医疗健康股权投资基金");
        assertEquals("已报单", text(row, R.id.tv_allorder_status));
        assertEquals("审核中", text(row, R.id.tv_allorder_apply));
    }

    @Test
    public void aNewDeclarationFromMyDeclarationsDeclaresTheReservedProduct() throws Exception {
        // 我的报单 starts with three seeded declarations; declare() waits for a fourth.
        Activity pays = listed(MyPayActivity.class, PAYS, 3);
        TestSupport.click(pays, R.id.bt_addform);
        Activity form = next(AddFormOneActivity.class);
        pick(form, R.id.et_formone_title, SearchProductActivity.class, R.id.country_lvcountry_order, 14,
                R.id.title, "华信医疗健康股权投资基金");
        pick(form, R.id.et_formone_name, AddOldPartnerActivity.class, R.id.country_lvcountry_partner, 3,
                R.id.title, "李娜");
        TestSupport.type(form, R.id.et_formone_money, "300");
        // G2001 becomes the id part of each expected upload file name.
        pays = declare(form, "G2001");
        assertEquals("审核中", text(row(pays, PAYS, R.id.tv_allorder_product, "华信医疗健康股权投资基金"), R.id.tv_allorder_apply));
    }

    @Test
    public void anOrderReservedInTheAppIsApprovedWhileTheServiceRunsAndItsCommissionAppliedFor() throws Exception {
        // The same order goes from reservation through contract to declaration, as ID 7008.
        Activity mine = reserve();
        row(mine, ORDERS, R.id.tv_allorder_product, "千象多元配置FOF").findViewById(R.id.tv_allorder_apply).performClick();
        Activity contract = next(ApplyContractActivity.class);
        TestSupport.idleUntil(() -> !TestSupport.text(contract, R.id.tv_applycontract_name).equals("姓名"));
        TestSupport.click(contract, R.id.tv_applycontract_09);
        TestSupport.awaitToast("申请成功");
        TestSupport.click(next(ApplySuccessActivity.class), R.id.tv_apply_close);
        TestSupport.expectStarted(MyOrderActivity.class);
        mine = listed(MyOrderActivity.class, ORDERS, 3);
        row(mine, ORDERS, R.id.tv_allorder_product, "千象多元配置FOF").findViewById(R.id.tv_allorder_apply).performClick();
        // declare() leaves 我的报单 open with the new order awaiting review, which the request below
        // approves.
        declare(next(AddFormOneActivity.class), "7008");

        // the operator approves it in the back office
        new URL("http://app.orders.example:8585/ReviewOrder?ID=7008&OrderStatus=" + URLEncoder.encode("审核通过", "UTF-8"))
                .openStream().close();
        // After the approval, a freshly launched 我的报单 shows the order's action as 申请结佣.
        Activity pays = listed(MyPayActivity.class, PAYS, 4);
        TextView apply = row(pays, PAYS, R.id.tv_allorder_product, "千象多元配置FOF").findViewById(R.id.tv_allorder_apply);
        assertEquals("申请结佣", apply.getText().toString());
        apply.performClick();
        // ApplyActivity is started only after the service replies, so next() runs only once a
        // started activity is waiting.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity commission = next(ApplyActivity.class);
        // Waits until both the interest coupon and the bank card have been filled in from the
        // service.
        TestSupport.idleUntil(() -> TestSupport.text(commission, R.id.tv_apply_jxq).equals("1")
                && TestSupport.text(commission, R.id.tv_apply_bank_num).equals("尾号3445储蓄卡"));
        TestSupport.click(commission, R.id.tv_apply_sure);
        TestSupport.idleUntil(commission::isFinishing);
        TestSupport.expectStarted(ApplyFinishActivity.class);
    }

    @Test
    public void anApprovedDeclarationGetsItsCommissionWithACardAndCouponsAndTheWalletListsItPending() throws Exception {
        Activity pays = listed(MyPayActivity.class, PAYS, 3);
        row(pays, PAYS, R.id.tv_allorder_product, "世诚成长优选").findViewById(R.id.tv_allorder_apply).performClick();
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity apply = next(ApplyActivity.class);
        TestSupport.idleUntil(() -> TestSupport.text(apply, R.id.tv_apply_jxq).equals("1")
                && TestSupport.text(apply, R.id.tv_apply_bank_num).equals("尾号3445储蓄卡"));
        // The red packet first shows 50; choosing the ¥100 coupon from its list replaces it.
        assertEquals("50", TestSupport.text(apply, R.id.tv_apply_hb));
        TestSupport.click(apply, R.id.ll_apply_hb);
        ListRows.tap(apply, R.id.lv_apply_hb, ListRows.find(apply, R.id.lv_apply_hb, R.id.tv_item_coupon_money, "¥100"));
        assertEquals("100", TestSupport.text(apply, R.id.tv_apply_hb));
        TestSupport.click(apply, R.id.tv_apply_sure);
        TestSupport.idleUntil(apply::isFinishing);
        TestSupport.expectStarted(ApplyFinishActivity.class);

        // the red packet chosen and the interest coupon offered are used now
        Activity again = TestSupport.launch(new Intent(TestSupport.app(), ApplyActivity.class).putExtra("ID", "7006").putExtra("YJ", "6000"));
        // Launching with the ID and YJ extras opens the apply screen directly; after the earlier
        // apply, the red packet shows 50 and no interest coupon is left.
        TestSupport.idleUntil(() -> TestSupport.text(again, R.id.tv_apply_hb).equals("50"));
        assertEquals("无可用加息券", TestSupport.text(again, R.id.tv_apply_jxq));

        // The wallet first lists one settled commission; tv_wallet_nocommission switches it to the
        // pending list, which holds two.
        Activity wallet = listed(MyWalletActivity.class, R.id.listview_mywallet, 1);
        assertEquals("30000", text(row(wallet, R.id.listview_mywallet, R.id.tv_mywallet_name, "弘酬FOF稳健1号"), R.id.tv_mywallet_commission));
        TestSupport.click(wallet, R.id.tv_wallet_nocommission);
        TestSupport.idleUntil(() -> ListRows.count(wallet, R.id.listview_mywallet) == 2);
        // (45000 + 100) x (1 + 1%)
        assertEquals("45551", text(row(wallet, R.id.listview_mywallet, R.id.tv_mywallet_name, "世诚成长优选"), R.id.tv_mywallet_time));
    }

    @Test
    public void aRejectedDeclarationShowsItsDetailAndIsFiledAgain() throws Exception {
        Activity pays = listed(MyPayActivity.class, PAYS, 3);
        // The rejected declaration opens DetailTwoActivity, whose refile button starts the form
        // filled with the title and its amount of 80.
        ListRows.tap(pays, PAYS, ListRows.find(pays, PAYS, R.id.tv_allorder_product, "稳盈固收1号"));
        Activity detail = next(DetailTwoActivity.class);
        assertEquals("已报单(审核未通过)", TestSupport.text(detail, R.id.tv_detailone_01));
        TestSupport.click(detail, R.id.tv_detailone_09);
        Activity form = next(AddFormOneActivity.class);
        assertEquals("稳盈固收1号", TestSupport.text(form, R.id.et_formone_title));
        assertEquals("80", TestSupport.text(form, R.id.et_formone_money));
        TestSupport.click(form, R.id.bt_addform_one);
        TestSupport.idleUntil(form::isFinishing);
        TestSupport.expectStarted(AddFormTwoActivity.class);
    }

    @Test
    public void theOrderSearchFindsOrdersByCustomerName() throws Exception {
        // Seven orders are listed; the search screen shows all seven before a query, and 陈静
        // narrows them to two, compared in list order.
        Activity all = listed(AllOrderActivity.class, R.id.lv_allorder, 7);
        TestSupport.click(all, R.id.ll_allorder_search);
        Activity search = next(SearchOrderActivity.class);
        TestSupport.idleUntil(() -> ListRows.count(search, R.id.lv_search) == 7);
        TestSupport.type(search, R.id.et_search, "陈静");
        TestSupport.click(search, R.id.bt_search);
        TestSupport.idleUntil(() -> ListRows.count(search, R.id.lv_search) == 2);
        assertEquals(Arrays.asList("凯纳量化对冲2号", "睿策债券增强"), ListRows.texts(search, R.id.lv_search, R.id.tv_allorder_product));
    }

    @Test
    public void unsettledAndSettledOrdersAreListedApart() {
        // Each of the unsettled and settled lists holds exactly one order.
        Activity waiting = listed(NoOverActivity.class, R.id.noover_listview, 1);
        assertEquals("睿策债券增强", ListRows.texts(waiting, R.id.noover_listview, R.id.tv_allorder_product).get(0));
        Activity settled = listed(HasOverActivity.class, R.id.hasover_listview, 1);
        assertEquals("弘酬FOF稳健1号", ListRows.texts(settled, R.id.hasover_listview, R.id.tv_allorder_product).get(0));
    }

    @Test
    public void aReservationWithoutProductOrCustomerIsRefused() throws Exception {
        // Empty Title and Id extras leave the reservation without a product or customer, so it is
        // refused both before and after an amount is typed.
        Activity reserve = TestSupport.launch(new Intent(TestSupport.app(), AddOrderOneActivity.class).putExtra("Title", "").putExtra("Id", ""));
        TestSupport.click(reserve, R.id.bt_addorder_one);
        assertEquals("请将资料填写完整", TestSupport.toast());
        TestSupport.type(reserve, R.id.et_orderone_money, "100");
        TestSupport.click(reserve, R.id.bt_addorder_one);
        assertEquals("请将资料填写完整", TestSupport.toast());
        // Both refusals happen on this screen; no other screen is started.
        assertEquals(null, TestSupport.nextStarted());
    }
}
