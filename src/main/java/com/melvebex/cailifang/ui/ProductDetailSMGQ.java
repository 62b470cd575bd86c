/*
 * Shows the details of one product in one of two layouts, picked by the "FundCode" argument:
 * "smgq" or "gs". onCreateView binds the views and shows a head image from disk or a default
 * drawable. It also fills in the user name, mobile and signature from the "Settings" preferences,
 * then sends one xUtils GET request to the endpoint for that layout, with the "FundCode_yq"
 * argument as the query value. Each success callback parses the body as a JSON array and fills
 * that layout's text views from the element at position. A Volley queue and ImageLoader back the
 * NetworkImageView, and the queue is stopped in onDestroyView. Any other FundCode value sends no
 * request and leaves the hint and section layouts as the XML defines them.
 */
package com.melvebex.cailifang.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.ImageCacheManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductDetailSMGQ extends Fragment implements View.OnClickListener {

	private View view;
	private TextView tv_prodetamgq_cpld, tv_prodetamgq_cpmc, tv_prodetamgq_mjzt,
			tv_prodetamgq_ksmj, tv_prodetamgq_fxgm, tv_prodetamgq_rgqd,
			tv_prodetamgq_rsgf, tv_prodetamgq_glf, tv_prodetamgq_yjtc,
			tv_prodetamgq_fxjg, tv_prodetamgq_cptx, tv_prodetamgq_btgs,
			tv_prodetamgq_name, tv_prodetamgq_cpqx, tv_prodetamgq_cpmc2,
			tv_prodetamgq_rgqd2, tv_prodetamgq_cpqx2, tv_prodetamgq_jzsy2,
			tv_prodetamgq_cpgm2, tv_prodetamgq_glr2, tv_prodetamgq_tgr2,
			tv_prodetamgq_tzly2, tv_prodetamgq_txsm, tv_prodetamgq_rzfjs,
			tv_prodetamgq_glrjs, tv_prodetamgq_qm;
	private TextView tv_prodetamgq_tag01, tv_prodetamgq_tag02,
			tv_prodetamgq_tag03;
	private ImageView img_prodetamgq_tx;
	private NetworkImageView rv_prodetamgq;
	private LinearLayout ll_smgq_hint, ll_gslc_hint, ll_gslc_2, ll_smgq_2;
	private HttpUtils utils;
	private RequestParams params, params2;
	private ImageLoader loader;
	private RequestQueue requestQueue;
	/**
	 * fundName holds the "FundCode_yq" argument and is sent as the query value, named "fundName"
	 * in the smgq branch and "ProductId" in the gs branch; fundCode only chooses the branch.
	 */
	private String fundName, mobile, username, qianming,fundCode;
	/**
	 * Never assigned in this class, so it stays 0 and both callbacks read the first element of the
	 * returned array.
	 */
	private int position;
	private Bitmap bitmap;
	private ProductDetailActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout parameters are not resolved
		// against the container.
		view = inflater.inflate(R.layout.productdetailsmgq, null);

		activity = (ProductDetailActivity) getActivity();

		// A new queue is built on each onCreateView and stopped in onDestroyView; the ImageLoader
		// pairs it with the cache object from ImageCacheManager.getInstance() for rv_prodetamgq.
		requestQueue = Volley.newRequestQueue(activity);
		loader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());

		tv_prodetamgq_cpld = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cpld);
		tv_prodetamgq_tag01 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_tag01);
		tv_prodetamgq_tag02 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_tag02);
		tv_prodetamgq_tag03 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_tag03);
		tv_prodetamgq_cpmc = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cpmc);
		tv_prodetamgq_mjzt = (TextView) view
				.findViewById(R.id.tv_prodetamgq_mjzt);
		tv_prodetamgq_ksmj = (TextView) view
				.findViewById(R.id.tv_prodetamgq_ksmj);
		tv_prodetamgq_fxgm = (TextView) view
				.findViewById(R.id.tv_prodetamgq_fxgm);
		tv_prodetamgq_rgqd = (TextView) view
				.findViewById(R.id.tv_prodetamgq_rgqd);
		tv_prodetamgq_rsgf = (TextView) view
				.findViewById(R.id.tv_prodetamgq_rsgf);
		tv_prodetamgq_glf = (TextView) view.findViewById(R.id.tv_prodetamgq_glf);
		tv_prodetamgq_yjtc = (TextView) view
				.findViewById(R.id.tv_prodetamgq_yjtc);
		tv_prodetamgq_fxjg = (TextView) view
				.findViewById(R.id.tv_prodetamgq_fxjg);
		tv_prodetamgq_cptx = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cptx);
		tv_prodetamgq_btgs = (TextView) view
				.findViewById(R.id.tv_prodetamgq_btgs);
		tv_prodetamgq_name = (TextView) view
				.findViewById(R.id.tv_prodetamgq_name);
		tv_prodetamgq_cpqx = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cpqx);

		tv_prodetamgq_cpmc2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cpmc2);
		tv_prodetamgq_rgqd2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_rgqd2);
		tv_prodetamgq_cpqx2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cpqx2);
		tv_prodetamgq_jzsy2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_jzsy2);
		tv_prodetamgq_cpgm2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_cpgm2);
		tv_prodetamgq_glr2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_glr2);
		tv_prodetamgq_tgr2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_tgr2);
		tv_prodetamgq_tzly2 = (TextView) view
				.findViewById(R.id.tv_prodetamgq_tzly2);

		ll_gslc_2 = (LinearLayout) view.findViewById(R.id.ll_gslc_2);
		ll_smgq_2 = (LinearLayout) view.findViewById(R.id.ll_smgq_2);

		tv_prodetamgq_txsm = (TextView) view
				.findViewById(R.id.tv_prodetamgq_txsm);
		tv_prodetamgq_rzfjs = (TextView) view
				.findViewById(R.id.tv_prodetamgq_rzfjs);
		tv_prodetamgq_glrjs = (TextView) view
				.findViewById(R.id.tv_prodetamgq_glrjs);
		img_prodetamgq_tx = (ImageView) view
				.findViewById(R.id.img_prodetamgq_tx);
		// getDiskBitmap returns null when the file is absent or cannot be decoded, and the default
		// drawable is shown in that case.
		bitmap = getDiskBitmap("/sdcard/cailifang/head.jpg");
		if (bitmap == null) {
			img_prodetamgq_tx.setImageResource(R.drawable.lcs_head);
		} else {
			img_prodetamgq_tx.setImageBitmap(bitmap);
		}

		ll_gslc_hint = (LinearLayout) view.findViewById(R.id.ll_gslc_hint);
		ll_smgq_hint = (LinearLayout) view.findViewById(R.id.ll_smgq_hint);
		tv_prodetamgq_qm = (TextView) view.findViewById(R.id.tv_prodetamgq_qm);
		rv_prodetamgq = (NetworkImageView) view.findViewById(R.id.rv_prodetamgq);
		// Each getString returns null when its key was never saved.
		SharedPreferences spreference = activity.getSharedPreferences(
				"Settings", Context.MODE_PRIVATE);
		username = spreference.getString("UserName", null);
		mobile = spreference.getString("mobile", null);
		qianming = spreference.getString("QianMing", null);

		// Only the name gets a placeholder; a missing mobile is concatenated as the text null on
		// the name line below.
		if (username == null) {
			username = "未设置";
		} else {
			username = spreference.getString("UserName", null); // 取出保存的数据
		}
		// Without a saved signature, the view keeps its layout text.
		if (qianming != null) {
			tv_prodetamgq_qm.setText(qianming);
		}
		// For a name X and mobile Y the line reads "【X】  Y", with two spaces before the mobile.
		tv_prodetamgq_name.setText("【" + username + "】" + "  " + mobile);

		// The arguments must be set and must contain "FundCode", because fundCode.equals is called
		// on it without a null check.
		Bundle bundle = getArguments();
		fundName = bundle.getString("FundCode_yq", null);
		fundCode = bundle.getString("FundCode", null);
		
		// utils must exist before either download method runs, because both send through it.
		utils = new HttpUtils();
		// The smgq branch shows the smgq hint and section and hides the gs ones; its request fills
		// the first set of product fields and the structure image.
		if(fundCode.equals("smgq")){
		ll_gslc_hint.setVisibility(View.GONE);
		ll_smgq_hint.setVisibility(View.VISIBLE);
		ll_gslc_2.setVisibility(View.GONE);
		ll_smgq_2.setVisibility(View.VISIBLE);

		params2 = new RequestParams();
		params2.addQueryStringParameter("fundName", fundName);
		download("http://api.service.example:8585/Service/CailifangDemo.svc//GetFundDXList",
				params2);
		}else if(fundCode.equals("gs")){
			ll_gslc_hint.setVisibility(View.VISIBLE);
			ll_smgq_hint.setVisibility(View.GONE);
			ll_gslc_2.setVisibility(View.VISIBLE);
			ll_smgq_2.setVisibility(View.GONE);
			params = new RequestParams();
			params.addQueryStringParameter("ProductId", fundName);
			downloads(
					"http://api.service.example:8585/Service/CailifangDemo.svc//GetFundgushouSearchList",
					params);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stopping the queue halts Volley's dispatchers, so image requests still queued for
		// rv_prodetamgq are not processed after the view is gone.
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	/**
	 * No view id is matched, so every click falls through to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	/**
	 * 加载本地图片
	 * 
	 * @param pathString
	 */
	private Bitmap getDiskBitmap(String pathString) {
		// Stays null when the file is missing, when BitmapFactory cannot decode it, or when any
		// exception is caught and ignored.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * download serves the smgq layout: it sets the highlights, the tags, the first-section fields
	 * and the structure image.
	 */
	private void download(String url, RequestParams params) {

		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			// A failed request is logged and reported with a toast; every view keeps its layout text.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("999999999999999999999999");
				Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				// The whole body must be a JSON array; a body that is an object or plain text
				// throws JSONException before any view changes.
				System.out.println("0000000000000" + info.result);
				JSONArray array;

				try {
					array = new JSONArray(info.result);
					// Each getJSONObject and getString call throws JSONException on a missing
					// index or key, which jumps to the catch; views set before that point keep
					// their new text and later ones keep their old text.
					tv_prodetamgq_cpld.setText(array.getJSONObject(position)
							.getString("ProductHighlights"));

					tv_prodetamgq_tag01.setText(array.getJSONObject(position)
							.getString("Tag1"));
					tv_prodetamgq_tag02.setText(array.getJSONObject(position)
							.getString("Tag2"));
					// A tag is hidden only when its text equals the empty string; tag01 gets no
					// such check and keeps its layout visibility.
					if (tv_prodetamgq_tag02.getText().equals("")) {
						tv_prodetamgq_tag02.setVisibility(View.GONE);
					} else {
						tv_prodetamgq_tag02.setVisibility(View.VISIBLE);
					}
					tv_prodetamgq_tag03.setText(array.getJSONObject(position)
							.getString("Tag3"));
					if (tv_prodetamgq_tag03.getText().equals("")) {
						tv_prodetamgq_tag03.setVisibility(View.GONE);
					} else {
						tv_prodetamgq_tag03.setVisibility(View.VISIBLE);
					}
					tv_prodetamgq_cpmc.setText(array.getJSONObject(position)
							.getString("Title"));
					tv_prodetamgq_mjzt.setText(array.getJSONObject(position)
							.getString("RaiseStatus"));
					tv_prodetamgq_ksmj.setText(array.getJSONObject(position)
							.getString("RaisePeriod"));
					// The unit characters are appended to the raw strings: an InvestmentLife of
					// "3" shows as "3年", and a MinInvest of "100" shows as "100万".
					tv_prodetamgq_cpqx.setText(array.getJSONObject(position)
							.getString("InvestmentLife") + "年");
					tv_prodetamgq_fxgm.setText(array.getJSONObject(position)
							.getString("IssueSize"));
					tv_prodetamgq_rgqd.setText(array.getJSONObject(position)
							.getString("MinInvest") + "万");
					tv_prodetamgq_rsgf.setText(array.getJSONObject(position)
							.getString("SubscriptionFee"));
					tv_prodetamgq_glf.setText(array.getJSONObject(position)
							.getString("ManagementFee"));
					tv_prodetamgq_yjtc.setText(array.getJSONObject(position)
							.getString("OverPayment"));
					tv_prodetamgq_fxjg.setText(array.getJSONObject(position)
							.getString("IssueAgency"));
					tv_prodetamgq_cptx.setText(array.getJSONObject(position)
							.getString("ProductInvest"));
					tv_prodetamgq_btgs.setText(array.getJSONObject(position)
							.getString("ReadyInvestCom"));
					// InvestStructure is used as an image URL; the NetworkImageView queues the
					// fetch on requestQueue through loader.
					rv_prodetamgq.setImageUrl(
							array.getJSONObject(position).getString(
									"InvestStructure"), loader);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * downloads serves the gs layout and shares the highlight and tag views with download; it
	 * fills the second-section fields and the description texts, and it never touches the
	 * structure image.
	 */
	private void downloads(String url, RequestParams params) {

		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// As in download, a failure only logs and shows a toast, and every field keeps its
				// layout text.
				System.out.println("999999999999999999999999");
				Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				System.out.println("0000000000000" + info.result);
				JSONArray array;

				try {
					array = new JSONArray(info.result);
					tv_prodetamgq_cpld.setText(array.getJSONObject(position)
							.getString("ProductHighlights"));

					tv_prodetamgq_tag01.setText(array.getJSONObject(position)
							.getString("Tag1"));
					tv_prodetamgq_tag02.setText(array.getJSONObject(position)
							.getString("Tag2"));
					// The same empty-text rule decides the visibility of tag02 and tag03 in the gs
					// layout.
					if (tv_prodetamgq_tag02.getText().equals("")) {
						tv_prodetamgq_tag02.setVisibility(View.GONE);
					} else {
						tv_prodetamgq_tag02.setVisibility(View.VISIBLE);
					}
					tv_prodetamgq_tag03.setText(array.getJSONObject(position)
							.getString("Tag3"));
					if (tv_prodetamgq_tag03.getText().equals("")) {
						tv_prodetamgq_tag03.setVisibility(View.GONE);
					} else {
						tv_prodetamgq_tag03.setVisibility(View.VISIBLE);
					}
					tv_prodetamgq_cpmc2.setText(array.getJSONObject(position)
							.getString("Title"));
					// MinInvest and TotalAmount both get the 万 suffix; a TotalAmount of "5000"
					// shows as "5000万".
					tv_prodetamgq_rgqd2.setText(array.getJSONObject(position)
							.getString("MinInvest") + "万");
					tv_prodetamgq_cpqx2.setText(array.getJSONObject(position)
							.getString("InvestmentLife") + "年");
					// The annualized figure gets a percent sign: "6.5" shows as "6.5%".
					tv_prodetamgq_jzsy2.setText(array.getJSONObject(position)
							.getString("Annualized") + "%");
					tv_prodetamgq_cpgm2.setText(array.getJSONObject(position)
							.getString("TotalAmount") + "万");
					tv_prodetamgq_glr2.setText(array.getJSONObject(position)
							.getString("Custodian"));
					tv_prodetamgq_tgr2.setText(array.getJSONObject(position)
							.getString("Trustee"));
					tv_prodetamgq_tzly2.setText(array.getJSONObject(position)
							.getString("Investment"));
					// These three description fields are filled only in this branch, so in the
					// smgq layout they keep their layout text.
					tv_prodetamgq_txsm.setText(array.getJSONObject(position)
							.getString("Instructions"));
					tv_prodetamgq_rzfjs.setText(array.getJSONObject(position)
							.getString("Introduction"));
					tv_prodetamgq_glrjs.setText(array.getJSONObject(position)
							.getString("ManageIntroduction"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

}
