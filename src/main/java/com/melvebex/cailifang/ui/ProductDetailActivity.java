/*
 * Shows a product page whose body fragment is picked by the type extra, with a bottom bar for
 * favourites, sharing, calling and reservation. Product fields come from extras, or from a
 * serialized ProductList that overrides them. collect sends one of two favourite requests and sets
 * collected and the star icon from the reply. onCreate runs the query, and the collect button
 * sends the add request only while collected is false. Reservation opens the order screen only
 * when the stored returnResult1 is "5"; otherwise the hint overlay offers the partner application.
 */
package com.melvebex.cailifang.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiTwo;
import com.melvebex.cailifang.api.beans.ProductList;
import com.melvebex.cailifang.onekeyshare.OnekeyShare;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 产品详情: type "one" (a fund) shows ProductDetailFragment for FundCode; type "two" shows
 * ProductDetailSMGQ for FundCode_yq, FundCode "smgq" (private equity, placements) or "gs" (fixed
 * income). Below it: collect (favourites of the user), share, reserve (partners only) and call.
 */
public class ProductDetailActivity extends FragmentActivity implements View.OnClickListener {
	private String fundCode_yq, fundCode, fundname, commissionRate, id, type;
	private String userID, returnResult1;
	private ImageView img_collect_xx;
	private View ll_productdetail_hint;
	/**
	 * Stays false until the first reply, so a tap before then sends the add request.
	 */
	private boolean collected;
	private HttpUtils utils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productdetail);
		Intent intent = getIntent();
		fundCode_yq = intent.getStringExtra("FundCode_yq");
		fundCode = intent.getStringExtra("FundCode");
		fundname = intent.getStringExtra("Fundname");
		commissionRate = intent.getStringExtra("CommissionRate");
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		ProductList product = (ProductList) intent.getSerializableExtra("ProductList");
		// Both codes are set to procode, so the fragment and the favourite requests use the same
		// code.
		if (product != null) { // SMJJFragment's rows hand on the product itself
			fundname = product.getName();
			fundCode_yq = fundCode = product.getProcode();
			id = product.getId();
			commissionRate = product.getCommission();
		}
		SharedPreferences settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		userID = settings.getString("userID", null);
		// The value "5" unlocks reservation in onClick.
		returnResult1 = settings.getString("returnResult1", null);

		((TextView) findViewById(R.id.tv_product_detail_fundname)).setText(fundname);
		img_collect_xx = (ImageView) findViewById(R.id.img_collect_xx);
		ll_productdetail_hint = findViewById(R.id.ll_productdetail_hint);
		int[] clickable = { R.id.img_productdetail_back, R.id.tv_productdetail_pdf, R.id.ll_pd_collect, R.id.ll_pd_share,
				R.id.ll_pd_phone, R.id.ll_pd_order, R.id.bt_productdetail_apply, R.id.bt_productdetail_cancle };
		for (int viewId : clickable) {
			findViewById(viewId).setOnClickListener(this);
		}

		// After recreation the fragment manager restores the earlier fragment, so adding another
		// here would stack a second one.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putString("FundCode", fundCode);
			bundle.putString("FundCode_yq", fundCode_yq);
			// Any type other than "two", including null, gets ProductDetailFragment.
			Fragment fragment = "two".equals(type) ? new ProductDetailSMGQ() : new ProductDetailFragment();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.fl_productdetail, fragment).commit();
		}
		// Queries whether the product is already a favourite, so the star is correct from the
		// start.
		collect("GetSearchjudgeList");
	}

	/** The favourites group: "1" funds, "2" private equity and placements, "3" fixed income. */
	private String group() {
		// For example, type "one" gives "1", type "two" with fundCode "gs" gives "3", and "two"
		// with "smgq" gives "2".
		return !"two".equals(type) ? "1" : "gs".equals(fundCode) ? "3" : "2";
	}

	/** GetSearchjudgeList (is it a favourite?) or SetSearchcollectList (make it one); both answer "1" yes. */
	private void collect(final String operation) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("Uid", userID);
		params.addQueryStringParameter("FundCode", fundCode_yq);
		params.addQueryStringParameter("Group1", group());
		// Both operations send the same Uid, FundCode (fundCode_yq) and Group1; only the URL
		// differs.
		String url = operation.equals("SetSearchcollectList") ? ApiTwo.SET_SEARCHCOLLECTLIST : ApiTwo.GET_SEARCHJUDGELIST;
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// ReturnResult "1" in the first element means yes. Any other value means no
					// and shows the plain icon, and for the add request it also shows a failure
					// toast.
					boolean yes = "1".equals(new JSONArray(responseInfo.result).getJSONObject(0).getString("ReturnResult"));
					if (operation.equals("SetSearchcollectList")) {
						Toast.makeText(ProductDetailActivity.this, yes ? "收藏成功" : "收藏失败", Toast.LENGTH_SHORT).show();
					}
					collected = yes;
					img_collect_xx.setImageResource(yes ? R.drawable.product_hascollect : R.drawable.new_product_collect);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ProductDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_productdetail_back:
			finish();
			break;
		case R.id.tv_productdetail_pdf:
			Intent documents = new Intent(this, WDmenu.class);
			// The document list is keyed by fundCode_yq.
			documents.putExtra("procode", fundCode_yq);
			startActivity(documents);
			break;
		case R.id.ll_pd_collect:
			if (collected) {
				Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
			} else {
				collect("SetSearchcollectList");
			}
			break;
		case R.id.ll_pd_share:
			// The share library is initialised on each tap before a new OnekeyShare is built;
			// title and text carry the fund name.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(fundname);
			oks.setText("财立方为您推荐：" + fundname);
			oks.setSite("财立方");
			oks.show(this);
			break;
		case R.id.ll_pd_phone:
			new AlertDialog.Builder(this).setTitle("拨打电话").setMessage("010-55501234")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL dials directly, and only after the dialog is confirmed.
							startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-55501234")));
						}
					}).setNegativeButton("取消", null).show();
			break;
		case R.id.ll_pd_order:
			// Users without "5" see the overlay instead of the order screen.
			if ("5".equals(returnResult1)) {
				Intent order = new Intent(this, AddOrderOneActivity.class);
				order.putExtra("Title", fundname);
				order.putExtra("Id", id);
				order.putExtra("CommissionRate", commissionRate);
				startActivity(order);
			} else {
				ll_productdetail_hint.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bt_productdetail_apply:
			// Opens PartnerApplyActivity and hides the overlay; the product page stays open.
			startActivity(new Intent(this, PartnerApplyActivity.class));
			ll_productdetail_hint.setVisibility(View.GONE);
			break;
		case R.id.bt_productdetail_cancle:
			ll_productdetail_hint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
