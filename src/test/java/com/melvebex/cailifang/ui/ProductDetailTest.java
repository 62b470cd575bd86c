package com.melvebex.cailifang.ui;

import static com.melvebex.cailifang.TestSupport.awaitToast;
import static com.melvebex.cailifang.TestSupport.click;
import static com.melvebex.cailifang.TestSupport.expectStarted;
import static com.melvebex.cailifang.TestSupport.idleUntil;
import static com.melvebex.cailifang.TestSupport.text;
import static com.melvebex.cailifang.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.melvebex.cailifang.AppTestRunner;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Favourites;
import stub.server.StubServer;

/** A product's detail (ProductDetailActivity), favourites (CollectActivity), search, documents (WDmenu), ActivitySmCPxq. */
@RunWith(AppTestRunner.class)
public class ProductDetailTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		TestSupport.signIn("1002", "13800000002", "13800000002cd", "9");
	}

	/** The detail screen as the lists open it. */
	static ProductDetailActivity detail(String codeYq, String code, String name, String id, String type) throws Exception {
		Intent i = new Intent(TestSupport.app(), ProductDetailActivity.class);
		i.putExtra("FundCode_yq", codeYq).putExtra("FundCode", code).putExtra("Fundname", name)
				.putExtra("CommissionRate", "1.5").putExtra("id", id).putExtra("type", type);
		return TestSupport.launch(i);
	}

	static void await(Activity a, int id, String text) {
		idleUntil(() -> text.equals(text(a, id)));
	}

	static List<String> texts(ListView list, int id) {
		idleUntil(() -> list.getAdapter() != null);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** The collect button's picture. */
	static int star(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.img_collect_xx)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aFundsDetailShowsItsFiguresAndChart() throws Exception {
		ProductDetailActivity a = detail("P10001", "S20101", "泓信价值精选1期", "101", "one");
		assertEquals("泓信价值精选1期", text(a, R.id.tv_product_detail_fundname));
		await(a, R.id.tv_newinformation_cpmc, "泓信价值精选1期");
		await(a, R.id.tv_newinformation_zxjz, "1.1748");
		assertEquals("6.58%", text(a, R.id.tv_newinformation_jndzf));
		assertEquals("3.79%", text(a, R.id.tv_newinformation_jnhs));
		assertEquals("16.98%", text(a, R.id.tv_newinformation_yndzf));
		assertEquals("16.03%", text(a, R.id.tv_newinformation_nhsyl));
		assertEquals("3.8%", text(a, R.id.tv_newinformation_zdhc));
		assertEquals("1.65", text(a, R.id.tv_newinformation_xpbl));
		assertEquals("北京泓信投资管理有限公司", text(a, R.id.tv_newinformation_jjgs));
		assertEquals("张伟", text(a, R.id.tv_newinformation_jjjl));
		assertEquals("三个月", text(a, R.id.tv_newinformation_fbq));
		assertEquals("明星基金经理", text(a, R.id.tv_newinformation_tag03));
		assertEquals("【未设置】  13800000002", text(a, R.id.tv_prodet_name));
		assertTrue(((ViewGroup) a.findViewById(R.id.rl_zxt)).getChildAt(0) instanceof GraphicalView);
		click(a, R.id.img_newinformation_jjgs);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_newinformation_jjgsxq).getVisibility());
		assertTrue(text(a, R.id.tv_newinformation_jjgsxq).startsWith("泓信投资成立于2012年"));
	}

	@Test
	public void privateEquityPlacementAndFixedIncomeDetailsShowTheirFigures() throws Exception {
		ProductDetailActivity a = detail("G2001", "smgq", "华信医疗健康股权投资基金", "201", "two");
		await(a, R.id.tv_prodetamgq_cpmc, "华信医疗健康股权投资基金");
		assertEquals("募集中", text(a, R.id.tv_prodetamgq_mjzt));
		assertEquals("5年", text(a, R.id.tv_prodetamgq_cpqx));
		assertEquals("100万", text(a, R.id.tv_prodetamgq_rgqd));
		assertEquals("华信资本管理有限公司", text(a, R.id.tv_prodetamgq_fxjg));
		assertEquals(View.GONE, a.findViewById(R.id.ll_gslc_2).getVisibility());

		a = detail("D3001", "smgq", "定增精选3号", "301", "two");
		await(a, R.id.tv_prodetamgq_cpmc, "定增精选3号");
		assertEquals("3亿元", text(a, R.id.tv_prodetamgq_fxgm));

		a = detail("F4001", "gs", "稳盈固收1号", "", "two");
		await(a, R.id.tv_prodetamgq_cpmc2, "稳盈固收1号");
		assertEquals("6.5%", text(a, R.id.tv_prodetamgq_jzsy2));
		assertEquals("5000万", text(a, R.id.tv_prodetamgq_cpgm2));
		assertEquals("按季付息，到期还本。", text(a, R.id.tv_prodetamgq_txsm));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_gslc_2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_smgq_2).getVisibility());
	}

	@Test
	public void aCollectedProductIsAFavouriteThatCanBeOpenedAndRemoved() throws Exception {
		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		ProductDetailActivity a = detail("P10002", "S20102", "世诚成长优选", "102", "one");
		await(a, R.id.tv_newinformation_zxjz, "1.0958");
		click(a, R.id.ll_pd_collect);
		awaitToast("收藏成功");
		assertEquals(R.drawable.product_hascollect, star(a));
		click(a, R.id.ll_pd_collect);
		assertEquals("已收藏", TestSupport.toast());
		a = detail("D3001", "smgq", "定增精选3号", "301", "two");
		await(a, R.id.tv_prodetamgq_cpmc, "定增精选3号");
		assertEquals(R.drawable.new_product_collect, star(a));
		ShadowToast.reset();
		click(a, R.id.ll_pd_collect);
		awaitToast("收藏成功");
		// a favourite already is one when its screen opens
		ProductDetailActivity seeded = detail("P10001", "S20101", "泓信价值精选1期", "101", "one");
		idleUntil(() -> star(seeded) == R.drawable.product_hascollect);
		// the desk's fund, opened by its code as SMJJFragment opens it, is a fund like the others
		ShadowToast.reset();
		click(detail("M30001", "M30001", "私募精选", "M01", "one"), R.id.ll_pd_collect);
		awaitToast("收藏成功");
		ProductDetailActivity desk = detail("M30001", "M30001", "私募精选", "M01", "one");
		idleUntil(() -> star(desk) == R.drawable.product_hascollect);

		CollectActivity c = TestSupport.launch(CollectActivity.class);
		ListView list = (ListView) c.findViewById(R.id.lv_collect);
		assertEquals(Arrays.asList("私募精选", "定增精选3号", "世诚成长优选", "鑫利供应链金融", "华信医疗健康股权投资基金", "泓信价值精选1期"),
				texts(list, R.id.tv_collect_title));
		list.performItemClick(null, 0, 0);
		await(TestSupport.launch(expectStarted(ProductDetailActivity.class)), R.id.tv_newinformation_cpmc, "私募精选");
		list.performItemClick(null, 2, 2);
		Intent open = expectStarted(ProductDetailActivity.class);
		assertEquals("P10002", open.getStringExtra("FundCode_yq"));
		assertEquals("S20102", open.getStringExtra("FundCode"));
		assertEquals("one", open.getStringExtra("type"));
		list.performItemClick(null, 1, 1);
		open = expectStarted(ProductDetailActivity.class);
		assertEquals("D3001", open.getStringExtra("FundCode_yq"));
		assertEquals("smgq", open.getStringExtra("FundCode"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.img_collect_cancle).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 5);
		assertEquals(Arrays.asList("定增精选3号", "世诚成长优选", "鑫利供应链金融", "华信医疗健康股权投资基金", "泓信价值精选1期"),
				texts(list, R.id.tv_collect_title));
		c = TestSupport.launch(CollectActivity.class);
		assertEquals(5, texts((ListView) c.findViewById(R.id.lv_collect), R.id.tv_collect_title).size());
	}

	@Test
	public void aFixedIncomeFavouriteWithAFractionalAmountShowsWhatIsLeft() {
		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		StubServer.on("GetSearchcollectList", c -> "[{\"Title\":\"稳盈固收1号\",\"Tag1\":\"\",\"Tag2\":\"\",\"Tag3\":\"\","
				+ "\"Tag4\":\"\",\"CommissionRate\":\"0.8\",\"Id\":\"F4001\",\"FundCode\":\"F4001\",\"FundCode1\":\"F4001\","
				+ "\"ProductType\":\"固收\",\"Unit_value\":\"\",\"Yield_of_since_establish_date\":\"\",\"Group\":\"3\","
				+ "\"MinInvest\":\"100\",\"InvestmentLife\":\"1\",\"Annualized\":\"6.5\",\"AmountRaised\":\"3200.5\",\"TotalAmount\":\"5000\"}]");
		try {
			CollectActivity c = TestSupport.launch(CollectActivity.class);
			ListView list = (ListView) c.findViewById(R.id.lv_collect);
			idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("1800", ((TextView) row.findViewById(R.id.tv_product_item_remain_collect)).getText().toString());
		} finally {
			new Favourites().register();
		}
	}

	@Test
	public void onlyAPartnerReservesFromTheDetail() throws Exception {
		ProductDetailActivity a = detail("G2001", "smgq", "华信医疗健康股权投资基金", "201", "two");
		View hint = a.findViewById(R.id.ll_productdetail_hint);
		assertEquals(View.GONE, hint.getVisibility());
		click(a, R.id.ll_pd_order);
		assertEquals(View.VISIBLE, hint.getVisibility());
		click(a, R.id.bt_productdetail_apply);
		expectStarted(PartnerApplyActivity.class);
		assertEquals(View.GONE, hint.getVisibility());

		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		a = detail("P10002", "S20102", "世诚成长优选", "102", "one");
		click(a, R.id.ll_pd_order);
		Intent order = expectStarted(AddOrderOneActivity.class);
		assertEquals("世诚成长优选", order.getStringExtra("Title"));
		assertEquals("102", order.getStringExtra("Id"));
		assertEquals("1.5", order.getStringExtra("CommissionRate"));
		assertEquals("世诚成长优选", text(TestSupport.launch(order), R.id.tv_orderone_title));
	}

	@Test
	public void theDetailIsSharedAndTheHotlineCalled() throws Exception {
		ProductDetailActivity a = detail("P10001", "S20101", "泓信价值精选1期", "101", "one");
		int before = ShareSDK.getShared().size();
		click(a, R.id.ll_pd_share);
		Dialog page = ShadowDialog.getLatestDialog();
		GridView platforms = (GridView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		platforms.performItemClick(null, 1, 1);
		assertEquals(before + 1, ShareSDK.getShared().size());
		assertEquals("泓信价值精选1期", ShareSDK.getShared().get(before).toMap().get("title"));

		click(a, R.id.ll_pd_phone);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("010-55501234", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals(Uri.parse("tel:010-55501234"), dial.getData());
	}

	@Test
	public void searchFindsProductsByPartOfTheirName() throws Exception {
		SearchActivity a = TestSupport.launch(SearchActivity.class);
		type(a, R.id.et_search2, "定增");
		click(a, R.id.tv_search2);
		ListView list = (ListView) a.findViewById(R.id.lv_search2);
		assertEquals(Arrays.asList("定增精选3号", "蓝筹定增优选"), texts(list, R.id.tv_search_name));
		list.performItemClick(null, 0, 0);
		Intent open = expectStarted(ProductDetailActivity.class);
		assertEquals("D3001", open.getStringExtra("FundCode_yq"));
		assertEquals("smgq", open.getStringExtra("FundCode"));
		assertEquals("two", open.getStringExtra("type"));
		assertEquals("301", open.getStringExtra("id"));

		type(a, R.id.et_search2, "价值");
		click(a, R.id.tv_search2);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		open = expectStarted(ProductDetailActivity.class);
		assertEquals("泓信价值精选1期", open.getStringExtra("Fundname"));
		assertEquals("one", open.getStringExtra("type"));
		ProductDetailActivity d = TestSupport.launch(open);
		await(d, R.id.tv_newinformation_zxjz, "1.1748");
	}

	@Test
	public void theDocumentsListOpensADocument() throws Exception {
		ProductDetailActivity a = detail("P10001", "S20101", "泓信价值精选1期", "101", "one");
		click(a, R.id.tv_productdetail_pdf);
		WDmenu docs = TestSupport.launch(expectStarted(WDmenu.class));
		ListView list = (ListView) docs.findViewById(R.id.list_wendang);
		assertEquals(Arrays.asList("泓信价值精选1期产品说明书", "泓信价值精选1期基金合同", "泓信价值精选1期风险揭示书"), texts(list, R.id.tv_wd));
		list.performItemClick(null, 0, 0);
		Intent open = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertEquals("http://app.service.example:8585/files/product_doc.pdf", open.getDataString());
	}

	@Test
	public void thePrivateEquityViewFromHomeShowsItsDocumentsAndGatesReserving() throws Exception {
		Intent i = new Intent(TestSupport.app(), ActivitySmCPxq.class);
		i.putExtra("Title", "华信医疗健康股权投资基金").putExtra("Id", "201").putExtra("CommissionRate", "2.0")
				.putExtra("title", "华信医疗健康股权投资基金").putExtra("CP_MJ_zhuangtai", "募集中").putExtra("sm_3_3", "110912345678901");
		ActivitySmCPxq a = TestSupport.launch(i);
		assertEquals("华信医疗健康股权投资基金", text(a, R.id.sm_title));
		assertEquals("募集中", text(a, R.id.sm13_CP_MJ_zhuangtai));
		click(a, R.id.CP_product_third);
		assertEquals(View.VISIBLE, a.findViewById(R.id.CP_LL_product_third).getVisibility());
		assertEquals("110912345678901", text(a, R.id.sm_3_3));

		click(a, R.id.chakan1);
		WDmenu docs = TestSupport.launch(expectStarted(WDmenu.class));
		assertEquals("华信医疗健康股权投资基金产品说明书", texts((ListView) docs.findViewById(R.id.list_wendang), R.id.tv_wd).get(0));

		click(a, R.id.yuyue1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_addone_hint4).getVisibility());
		click(a, R.id.bt_addone_apply00);
		expectStarted(PartnerApplyActivity.class);

		TestSupport.signIn("1001", "13800000001", "13800000001ab", "5");
		a = TestSupport.launch(i);
		click(a, R.id.yuyue1);
		Intent order = expectStarted(AddOrderOneActivity.class);
		assertEquals("201", order.getStringExtra("Id"));
		assertEquals("2.0", order.getStringExtra("CommissionRate"));
	}
}
