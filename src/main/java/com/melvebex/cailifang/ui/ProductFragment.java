/*
 * A fragment that shows fund products in three ListViews and switches between them with four tab
 * buttons. It fetches JSON arrays from two service endpoints using xUtils HttpUtils GET requests.
 * Each response is unpacked into parallel List<String> fields, one list per column, and every list
 * is indexed by row position. The row adapters read those lists to draw rows, and the item and
 * order-button listeners read them to build intents for detail or order screens. A "returnResult1"
 * value read from SharedPreferences decides whether commission rates are shown and whether the
 * order button opens the order screen or a hint panel.
 */
package com.melvebex.cailifang.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All per-row data lives in fields of this fragment rather than in the adapters, so each download
 * callback, adapter and click listener shares the same lists. A row's values sit at the same index
 * in every list of a group.
 */
public class ProductFragment extends Fragment implements View.OnClickListener {
	// Base address of the fund list service
	private static final String HOST = "http://app.service.example:8585/Service/Demo.svc/";
	/**
	 * Set from getActivity() in onCreateView. It is the Context for every intent and
	 * LayoutInflater here, so it must be set before any adapter draws a row.
	 */
	private MainActivity activity;
	private View view;
	private Button bt_addone_apply1, bt_addone_cancle1, bt_product_ygsm,bt_product_hcfof, bt_product_smgq, bt_product_dxzf;
	private ImageView img_product_search;
	private RefreshableView refreshableView;
	/**
	 * Every download method sends its request through httpUtils, whichever of these four fields a
	 * tab click assigns.
	 */
	private HttpUtils httpUtils,utilsSmgq,utilsHcfof,utilsDxzf;
	/**
	 * Replaced by showProgressDialog and set back to null by disMissDialog. It stays null until
	 * the first tab click, so the dismiss calls in early callbacks do nothing.
	 */
	public ProgressDialog progressDialog;
	/**
	 * The hint panel is shown when a user whose returnResult1 is not "5" taps an order button;
	 * ll_shouye2 is hidden while the panel is up and shown again on cancel.
	 */
	private LinearLayout ll_addone_hint12, ll_shouye2;
	private String userId;
	/**
	 * Read once in onCreateView. The value "5" shows commission rates and lets order buttons open
	 * AddOrderOneActivity; a missing key gives null, which "5".equals treats like any other value.
	 */
	private String returnResult1;
	private ListView lv, lv2, lv3;
	/**
	 * Five parallel lists for lv, rebuilt by downloadFunds: title, yield, unit value, commission
	 * rate and fund code. They are null until the first successful response with a non-empty outer
	 * array.
	 */
	private List<String> fundTitles = null;
	private List<String> fundYields = null;
	private List<String> fundUnitValues = null;
	private List<String> fundCommissionRates = null;
	private List<String> fundCodes = null;
	private List<String> fundSpare1 = null;
	private List<String> fundSpare2 = null;
	private List<String> fundSpare3 = null;
	private List<String> fundSpare4 = null;
	private List<String> fundSpare5 = null;
	private List<String> fundSpare6 = null;
	private List<String> fundSpare7 = null;
	private List<String> fundSpare8 = null;
	/**
	 * fundParams gets a fresh RequestParams on each tab click, so the "type" query parameter from
	 * an earlier click is not carried into the next request.
	 */
	private RequestParams fundParams,cpParams,smParams,spareParams2,paramsSpare1;
	/**
	 * Filled by downloadPrivateFunds and drawn into lv2 by PrivateFundAdapter; the order button in
	 * each lv2 row reads titles and rates from here.
	 */
	private List<String> privateTitles = null;
	private List<String> privateMinInvests = null;
	private List<String> privateLifes = null;
	private List<String> privateCommissionRates = null;
	/**
	 * Filled by downloadSmFundPrivates and drawn into lv3 by SmPrivateFundAdapter;
	 * SmPrivateFundAdapter takes its row count from lv3Titles.
	 */
	private List<String> lv3Titles = null;
	private List<String> lv3MinInvests = null;
	private List<String> lv3Lifes = null;
	private List<String> lv3CommissionRates = null;
	private List<String> lv3Spare = null;
	/**
	 * Eighteen parallel lists filled by downloadCpPrivates from the type "0" private list. The lv2
	 * item listener reads all of them by position to fill the detail intent.
	 */
	private List<String> cpTitles = null;
	private List<String> cpInvestLifes = null;
	private List<String> cpRaiseStatuses = null;
	private List<String> cpRaisePeriods = null;
	private List<String> cpIssueSizes = null;
	private List<String> cpMinInvests = null;
	private List<String> cpSubscriptionFees = null;
	private List<String> cpManagementFees = null;
	private List<String> cpIssueAgencies = null;
	private List<String> cpTrustees = null;
	private List<String> cpOverPayments = null;
	private List<String> cpProductInvests = null;
	private List<String> cpProductReviews = null;
	private List<String> cpSpare = null;
	private List<String> cpAccountNames = null;
	private List<String> cpAccountBankNames = null;
	private List<String> cpAccountBankNos = null;
	private List<String> cpAccountBankNos2 = null;
	private List<String> cpInvestStructures = null;
	/**
	 * The same eighteen columns, filled by downloadSmPrivates from the type "1" private list and
	 * read by the lv3 item listener.
	 */
	private List<String> smTitles = null;
	private List<String> smInvestLifes = null;
	private List<String> smRaiseStatuses = null;
	private List<String> smRaisePeriods = null;
	private List<String> smIssueSizes = null;
	private List<String> smMinInvests = null;
	private List<String> smSubscriptionFees = null;
	private List<String> smManagementFees = null;
	private List<String> smIssueAgencies = null;
	private List<String> smTrustees = null;
	private List<String> smOverPayments = null;
	private List<String> smProductInvests = null;
	private List<String> smProductReviews = null;
	private List<String> smSpares = null;
	private List<String> smAccountNames = null;
	private List<String> smAccountBankNames = null;
	private List<String> smAccountBankNos = null;
	private List<String> smAccountBankNos2 = null;
	private List<String> smInvestStructures = null;
	/**
	 * tv, tv_b and tv_c each end up holding the order button of the row view most recently
	 * inflated by their adapter. tv_notext is shown when a download returns an empty array.
	 */
	private TextView tv = null, tv_b = null, tv_c = null,tv_notext;
	private int flag;



	/**
	 * Binds the views and listeners, reads the saved settings and then starts three requests at
	 * once: the type "0" and type "1" private lists, then the type "0" fund list. Each response
	 * arrives on its own, in any order. No progress dialog is shown for these first loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		view = inflater.inflate(R.layout.productfragment, null);
		bt_addone_apply1 = (Button) view.findViewById(R.id.bt_addone_apply1);
		bt_addone_cancle1 = (Button) view.findViewById(R.id.bt_addone_cancle1);
		bt_addone_apply1 = (Button) view.findViewById(R.id.bt_addone_apply1);
		bt_addone_cancle1 = (Button) view.findViewById(R.id.bt_addone_cancle1);


		refreshableView = (RefreshableView) view
				.findViewById(R.id.refreshable_view);
		ll_shouye2 = (LinearLayout) view.findViewById(R.id.ll_sy4);
		ll_addone_hint12 = (LinearLayout) view
				.findViewById(R.id.ll_addone_hint4);

		tv_notext = (TextView) view.findViewById(R.id.tv_notext);
		tv_notext.setOnClickListener(this);
		bt_product_smgq = (Button) view.findViewById(R.id.bt_product_smgq);
		bt_product_smgq.setOnClickListener(this);
		bt_product_ygsm = (Button) view.findViewById(R.id.bt_product_ygsm);
		bt_product_ygsm.setOnClickListener(this);
		bt_product_hcfof = (Button) view.findViewById(R.id.bt_product_hcfof);
		bt_product_hcfof.setOnClickListener(this);
		bt_product_dxzf = (Button) view.findViewById(R.id.bt_product_dxzf);
		bt_product_dxzf.setOnClickListener(this);
		// These two lookups replace the ones made just above, so ll_sy2 and ll_addone_hint2 are
		// the views that the order-button handlers toggle.
		ll_shouye2 = (LinearLayout) view.findViewById(R.id.ll_sy2);
		ll_addone_hint12 = (LinearLayout) view
				.findViewById(R.id.ll_addone_hint2);
		lv = (ListView) view.findViewById(R.id.lv_product);
		// position indexes the fund lists that downloadFunds rebuilt just before it set the
		// adapter, so row and data stay in step. The fund code is sent under both "FundCode" and
		// "Id", and the title under both "title" and "Title".
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out
						.println("==================点击了====================");
				Intent intent = new Intent(activity, ActivityCPxq.class);
				intent.putExtra("FundCode",fundCodes.get(position));
				intent.putExtra("title", fundTitles.get(position));
				intent.putExtra("Id", fundCodes.get(position));
				intent.putExtra("Title", fundTitles.get(position));
				intent.putExtra("CommissionRate",
						fundCommissionRates.get(position));
				startActivity(intent);
			}

		});

		lv2 = (ListView) view.findViewById(R.id.lv_product2);
		// Reads the cp lists from downloadCpPrivates. "Id" and "CommissionRate" go out as empty
		// strings, and the sm_3_* keys carry the four account fields.
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent2 = new Intent(activity, ActivitySmCPxq.class);
				intent2.putExtra("Title", cpTitles.get(position));
				intent2.putExtra("Id", "");
				intent2.putExtra("CommissionRate", "");
				intent2.putExtra("title", cpTitles.get(position));
				intent2.putExtra("CP_qixian", cpInvestLifes.get(position));
				intent2.putExtra("CP_MJ_zhuangtai",
						cpRaiseStatuses.get(position));
				intent2.putExtra("CP_MJ_qixian", cpRaisePeriods.get(position));
				intent2.putExtra("CP_FX_guimo", cpIssueSizes.get(position));
				intent2.putExtra("CP_RG_qidian", cpMinInvests.get(position));
				intent2.putExtra("CP_RG_money", cpSubscriptionFees.get(position));
				intent2.putExtra("CP_GL_money", cpManagementFees.get(position));
				intent2.putExtra("CP_FX_jigou", cpIssueAgencies.get(position));
				intent2.putExtra("CP_TG_JG", cpTrustees.get(position));
				intent2.putExtra("CP_CE_money", cpOverPayments.get(position));
				intent2.putExtra("CP_DX", cpProductInvests.get(position));
				intent2.putExtra("CP_DP", cpProductReviews.get(position));
				intent2.putExtra("sm_3_1", cpAccountNames.get(position));
				intent2.putExtra("sm_3_2", cpAccountBankNames.get(position));
				intent2.putExtra("sm_3_3", cpAccountBankNos.get(position));
				intent2.putExtra("sm_3_4", cpAccountBankNos2.get(position));
				intent2.putExtra("InvestStructure",
						cpInvestStructures.get(position));
				startActivity(intent2);

			}

		});
		lv3 = (ListView) view.findViewById(R.id.lv_product3);
		// Uses the same extra keys as the lv2 listener, filled from the sm lists of
		// downloadSmPrivates. It sends no "sm_3_4".
		lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent2 = new Intent(activity, ActivitySmCPxq.class);
				intent2.putExtra("Title", smTitles.get(position));
				intent2.putExtra("Id", "");
				intent2.putExtra("CommissionRate", "");
				intent2.putExtra("title", smTitles.get(position));
				intent2.putExtra("CP_qixian", smInvestLifes.get(position));
				intent2.putExtra("CP_MJ_zhuangtai",
						smRaiseStatuses.get(position));
				intent2.putExtra("CP_MJ_qixian", smRaisePeriods.get(position));
				intent2.putExtra("CP_FX_guimo", smIssueSizes.get(position));
				intent2.putExtra("CP_RG_qidian", smMinInvests.get(position));
				intent2.putExtra("CP_RG_money", smSubscriptionFees.get(position));
				intent2.putExtra("CP_GL_money", smManagementFees.get(position));
				intent2.putExtra("CP_FX_jigou", smIssueAgencies.get(position));
				intent2.putExtra("CP_TG_JG", smTrustees.get(position));
				intent2.putExtra("CP_CE_money", smOverPayments.get(position));
				intent2.putExtra("CP_DX", smProductInvests.get(position));
				intent2.putExtra("CP_DP", smProductReviews.get(position));
				intent2.putExtra("sm_3_1", smAccountNames.get(position));
				intent2.putExtra("sm_3_2", smAccountBankNames.get(position));
				intent2.putExtra("sm_3_3", smAccountBankNos.get(position));
				intent2.putExtra("InvestStructure",
						smInvestStructures.get(position));
				startActivity(intent2);

			}

		});

		// "Settings" is opened in private mode. Both keys fall back to null when absent, so a user
		// with no saved settings takes the non-"5" branches everywhere.
		SharedPreferences preferences = activity.getSharedPreferences(
				"Settings", Context.MODE_PRIVATE);
		userId = preferences.getString("userID", null);
		returnResult1 = preferences.getString("returnResult1", null);
		// The refresh callback waits three seconds, then calls finishRefreshing. It starts no
		// download, so the lists shown do not change.
		refreshableView.setOnRefreshListener(
				new RefreshableView.PullToRefreshListener() {
					@Override
					public void onRefresh() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						refreshableView.finishRefreshing();
					}
				}, 0);
	
		// A single HttpUtils instance carries all three startup requests. The three download
		// methods below it fill three separate groups of lists, so they do not overwrite each
		// other.
		httpUtils = new HttpUtils();
		fundParams = new RequestParams();
		spareParams2 = new RequestParams();
		cpParams = new RequestParams();
		// The same GetFundprivateList endpoint serves two lists: type "0" feeds the cp lists and
		// type "1" feeds the sm lists.
		cpParams.addQueryStringParameter("type", "0");
		downloadCpPrivates(HOST+"GetFundprivateList", cpParams);
		smParams = new RequestParams();
		smParams.addQueryStringParameter("type", "1");
	
		downloadSmPrivates(HOST+"GetFundprivateList", smParams);
		fundParams.addQueryStringParameter("type", "0");
		downloadFunds(HOST+"GetFundsunNewList", fundParams);
		return view;
	}

	/**
	 * Each tab shows one ListView and hides the others. It gives its own button the
	 * productbutton_back drawable and white text, and resets the other three to a white background
	 * and #676767 text. It then shows a loading dialog and sends one request, and that request's
	 * callback dismisses the dialog. Clicks on tv_notext match no case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ygsm shows lv with the type "0" fund list; hcfof shows the same lv with the type "1"
		// list, so each click replaces the other's rows.
		case R.id.bt_product_ygsm:
			lv.setVisibility(View.VISIBLE);
			lv2.setVisibility(View.GONE);
			lv3.setVisibility(View.GONE);
			bt_product_ygsm.setBackgroundResource(R.drawable.productbutton_back);
			bt_product_ygsm.setTextColor(Color.parseColor("#ffffff"));
			bt_product_dxzf.setTextColor(Color.parseColor("#676767"));
			bt_product_hcfof.setTextColor(Color.parseColor("#676767"));
			bt_product_smgq.setTextColor(Color.parseColor("#676767"));
			bt_product_dxzf.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_hcfof.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_smgq.setBackgroundColor(Color.parseColor("#ffffff"));
			showProgressDialog("正在加载");
			// Replaces the shared client before the request; downloadFunds sends through this new
			// instance.
			httpUtils = new HttpUtils();
			fundParams = new RequestParams();
			fundParams.addQueryStringParameter("type", "0");
			downloadFunds(HOST+"GetFundsunNewList", fundParams);
			break;
		case R.id.bt_product_hcfof:
			lv.setVisibility(View.VISIBLE);
			lv2.setVisibility(View.GONE);
			lv3.setVisibility(View.GONE);
			bt_product_ygsm.setTextColor(Color.parseColor("#676767"));
			bt_product_dxzf.setTextColor(Color.parseColor("#676767"));
			bt_product_hcfof.setTextColor(Color.parseColor("#ffffff"));
			bt_product_smgq.setTextColor(Color.parseColor("#676767"));
			bt_product_hcfof.setBackgroundResource(R.drawable.productbutton_back);
			bt_product_dxzf.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_ygsm.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_smgq.setBackgroundColor(Color.parseColor("#ffffff"));
			showProgressDialog("正在加载");
			// The request below still goes out through httpUtils, because downloadFunds always
			// calls httpUtils.send.
			utilsHcfof = new HttpUtils();
			fundParams = new RequestParams();
			fundParams.addQueryStringParameter("type", "1");
			downloadFunds(HOST+"GetFundsunNewList", fundParams);
			System.out.println("点击了FOF%%%%%%%%%%%%%%");
			break;
		// Shows lv3 and fills it from the type "1" private list via downloadSmFundPrivates, which
		// fills the lv3 lists rather than the sm lists used by the lv3 item listener.
		case R.id.bt_product_dxzf:
			lv.setVisibility(View.GONE);
			lv2.setVisibility(View.GONE);
			lv3.setVisibility(View.VISIBLE);
			bt_product_ygsm.setTextColor(Color.parseColor("#676767"));
			bt_product_dxzf.setTextColor(Color.parseColor("#ffffff"));
			bt_product_hcfof.setTextColor(Color.parseColor("#676767"));
			bt_product_smgq.setTextColor(Color.parseColor("#676767"));
			bt_product_dxzf.setBackgroundResource(R.drawable.productbutton_back);
			bt_product_ygsm.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_hcfof.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_smgq.setBackgroundColor(Color.parseColor("#ffffff"));
			showProgressDialog("正在加载");
			utilsDxzf = new HttpUtils();
			fundParams = new RequestParams();
			fundParams.addQueryStringParameter("type", "1");
			downloadSmFundPrivates(HOST+"GetFundprivateList", fundParams);
			break;
		// Shows lv2 and fills it from the type "0" private list via downloadPrivateFunds; the lv2
		// item listener still reads the cp lists loaded at startup.
		case R.id.bt_product_smgq:

			lv.setVisibility(View.GONE);
			lv2.setVisibility(View.VISIBLE);
			lv3.setVisibility(View.GONE);
			bt_product_ygsm.setTextColor(Color.parseColor("#676767"));
			bt_product_dxzf.setTextColor(Color.parseColor("#676767"));
			bt_product_hcfof.setTextColor(Color.parseColor("#676767"));
			bt_product_smgq.setTextColor(Color.parseColor("#ffffff"));
			bt_product_smgq.setBackgroundResource(R.drawable.productbutton_back);
			bt_product_dxzf.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_hcfof.setBackgroundColor(Color.parseColor("#ffffff"));
			bt_product_ygsm.setBackgroundColor(Color.parseColor("#ffffff"));
			showProgressDialog("正在加载");
			utilsSmgq = new HttpUtils();
			fundParams = new RequestParams();
			fundParams.addQueryStringParameter("type", "0");
			downloadPrivateFunds(HOST+"GetFundprivateList", fundParams);
			break;
		}
	}

	/**
	 * Both success and failure dismiss the dialog, so a tab's loading dialog always closes once
	 * this request ends.
	 */
	private void downloadFunds(String urlString, RequestParams requestParams) {
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println("=============失败====================================================");
						disMissDialog();
					}

					// The body is an outer JSON array whose elements each hold a "List1" array of
					// fund rows. The lists are recreated for every outer element, so only the last
					// element's rows survive. For example, outer elements with 3 and 4 rows leave
					// 4 rows in the lists and in lv.
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("=============成功====================================================");
						try {
							JSONArray arr = new JSONArray(responseInfo.result);
							// An empty outer array shows tv_notext and leaves the previous lists
							// and adapter in place.
							if (arr.length() == 0) {
								tv_notext.setVisibility(View.VISIBLE);
							} else {
								tv_notext.setVisibility(View.GONE);
							for (int j = 0; j < arr.length(); j++) {
								JSONArray arr1 = arr.getJSONObject(j).getJSONArray("List1");
								fundTitles = new ArrayList<String>();
								fundYields = new ArrayList<String>();
								fundUnitValues = new ArrayList<String>();
								fundCommissionRates = new ArrayList<String>();
								fundCodes = new ArrayList<String>();
								// An empty List1 hides lv but keeps the old adapter; the freshly
								// emptied lists are what the item listener will read.
								if (arr1.length() != 0) {
									lv.setVisibility(View.VISIBLE);
									for (int i = 0; i < arr1.length(); i++) {
										JSONObject obj1 = arr1
												.getJSONObject(i);
										String title = obj1.getString("Title");
										String yieid_of_this_year = obj1
												.getString("Yield_of_since_establish_date");
										String Unit_value = obj1
												.getString("Unit_value");
										String CommissionRate = obj1
												.getString("CommissionRate");
										String FundCode = obj1
												.getString("FundCode");
										fundTitles.add(title);
										// The yield column is filled from
										// "Yield_of_since_establish_date". A missing key makes
										// getString throw, which skips the rest of the parse and
										// leaves the lists partly filled.
										fundYields.add(yieid_of_this_year);
										fundUnitValues.add(Unit_value);
										fundCommissionRates.add(CommissionRate);
										fundCodes.add(FundCode);
									}
									// A new adapter is set after each parse instead of notifying
									// the old one, so lv redraws from the freshly built lists.
									FundAdapter adapter = new FundAdapter();
									lv.setAdapter(adapter);
								} else {
									lv.setVisibility(View.GONE);
								}
							}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// This call sits after the catch, so the dialog closes even when parsing
						// threw.
						disMissDialog();

					}
				});
	}

	/**
	 * Fills lv2 from a flat JSON array where each element is one row. It uses the same dialog
	 * handling as downloadFunds.
	 */
	private void downloadPrivateFunds(String urlString,
			RequestParams requestParams) {
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println("=============失败========================");
						disMissDialog();
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							// A body that is not a JSON array throws here, so no list or view
							// changes before the dialog is dismissed.
							JSONArray arr = new JSONArray(responseInfo.result);
							if (arr.length() == 0) {
								tv_notext.setVisibility(View.VISIBLE);
							} else {
								tv_notext.setVisibility(View.GONE);
							System.out.println("*****************"
									+ responseInfo.result);
							// The lists are recreated only for a non-empty array; an empty one
							// keeps the old rows on screen behind tv_notext.
							privateTitles = new ArrayList<String>();
							privateMinInvests = new ArrayList<String>();
							privateLifes = new ArrayList<String>();
							privateCommissionRates = new ArrayList<String>();

							if (arr.length() != 0) {

								for (int i = 0; i < arr.length(); i++) {
									JSONObject obj1 = arr.getJSONObject(i);
									String title = obj1.getString("Title");
									String rengou = obj1.getString("MinInvest");
									String qixian = obj1.getString("InvestmentLife");
									String CommissionRate = obj1
											.getString("CommissionRate");
									privateTitles.add(title);
									privateMinInvests.add(rengou);
									privateLifes.add(qixian);
									privateCommissionRates.add(CommissionRate);
								}
								// Utility.setListViewHeightBasedOnChildren is called after
								// setAdapter, once the adapter holds the new rows.
								PrivateFundAdapter adapter = new PrivateFundAdapter();

								lv2.setAdapter(adapter);
								Utility.setListViewHeightBasedOnChildren(lv2);

							}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						disMissDialog();
					}
				});
	}

	/**
	 * Fills lv3 from a flat JSON array, as downloadPrivateFunds does for lv2.
	 */
	private void downloadSmFundPrivates(String urlString,
			RequestParams requestParams) {
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println("=============失败========================");
						disMissDialog();
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray arr = new JSONArray(responseInfo.result);
							if (arr.length() == 0) {
								tv_notext.setVisibility(View.VISIBLE);
							} else {
								tv_notext.setVisibility(View.GONE);

							// The outer loop repeats the full row parse once per element and
							// recreates the lists on each pass, so the lists end with one entry
							// per element. For example, 3 elements mean 3 passes, 9 getJSONObject
							// calls and 3 rows.
							for (int j = 0; j < arr.length(); j++) {
								lv3Titles = new ArrayList<String>();
								lv3MinInvests = new ArrayList<String>();
								lv3Lifes = new ArrayList<String>();
								lv3CommissionRates = new ArrayList<String>();
								if (arr.length() != 0) {
									for (int i = 0; i < arr.length(); i++) {
										JSONObject obj1 = arr
												.getJSONObject(i);
										String title = obj1
												.getString("Title");
										String rengou = obj1
												.getString("MinInvest");
										String qixian = obj1
												.getString("InvestmentLife");
										String CommissionRate = obj1
												.getString("CommissionRate");
										lv3Titles.add(title);
										lv3MinInvests.add(rengou);
										lv3Lifes.add(qixian);
										lv3CommissionRates.add(CommissionRate);
									}
									// The adapter and height update run on every pass, and the
									// last pass leaves the final lists on lv3.
									SmPrivateFundAdapter adapter = new SmPrivateFundAdapter();
									lv3.setAdapter(adapter);
									Utility.setListViewHeightBasedOnChildren(lv3);
								}
							}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						disMissDialog();

					}
				});
	}

	/**
	 * Parses the type "0" private list into the cp lists used by lv2 item clicks. On success it
	 * changes no view and leaves the dialog as it is; on failure it prints and dismisses the
	 * dialog.
	 */
	private void downloadCpPrivates(String urlString,
			RequestParams requestParams) {
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println("=============失败========================");
						disMissDialog();
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONArray arrsm = new JSONArray(
									responseInfo.result);
							System.out
									.println("---------------------------"
											+ responseInfo.result);
							// The lists are created before the loop, so an empty response leaves
							// them empty rather than null.
							cpTitles = new ArrayList<String>();
							cpInvestLifes = new ArrayList<String>();
							cpRaiseStatuses = new ArrayList<String>();
							cpRaisePeriods = new ArrayList<String>();
							cpIssueSizes = new ArrayList<String>();
							cpMinInvests = new ArrayList<String>();
							cpSubscriptionFees = new ArrayList<String>();
							cpManagementFees = new ArrayList<String>();
							cpIssueAgencies = new ArrayList<String>();
							cpTrustees = new ArrayList<String>();
							cpOverPayments = new ArrayList<String>();
							cpProductInvests = new ArrayList<String>();
							cpProductReviews = new ArrayList<String>();
							cpAccountNames = new ArrayList<String>();
							cpAccountBankNames = new ArrayList<String>();
							cpAccountBankNos = new ArrayList<String>();
							cpAccountBankNos2 = new ArrayList<String>();
							cpInvestStructures = new ArrayList<String>();
							// As in downloadSmFundPrivates, each outer pass resets the lists and
							// parses every element again, so after n passes each list holds n
							// rows.
							for (int j = 0; j < arrsm.length(); j++) {
								cpTitles = new ArrayList<String>();
								cpInvestLifes = new ArrayList<String>();
								cpRaiseStatuses = new ArrayList<String>();
								cpRaisePeriods = new ArrayList<String>();
								cpIssueSizes = new ArrayList<String>();
								cpMinInvests = new ArrayList<String>();
								cpSubscriptionFees = new ArrayList<String>();
								cpManagementFees = new ArrayList<String>();
								cpIssueAgencies = new ArrayList<String>();
								cpTrustees = new ArrayList<String>();
								cpOverPayments = new ArrayList<String>();
								cpProductInvests = new ArrayList<String>();
								cpProductReviews = new ArrayList<String>();
								cpAccountNames = new ArrayList<String>();
								cpAccountBankNames = new ArrayList<String>();
								cpAccountBankNos = new ArrayList<String>();
								cpAccountBankNos2 = new ArrayList<String>();
								cpInvestStructures = new ArrayList<String>();

								// A row missing any of the eighteen keys throws from getString,
								// which leaves the lists holding only the rows parsed before it.
								for (int i = 0; i < arrsm.length(); i++) {
									JSONObject obj1 = arrsm.getJSONObject(i);
									String CP_name = obj1.getString("Title");
									String CP_qixian = obj1
											.getString("InvestmentLife");
									String CP_MJ_zhuangtai = obj1
											.getString("RaiseStatus");
									String CP_MJ_qixian = obj1
											.getString("RaisePeriod");
									String CP_FX_guimo = obj1
											.getString("IssueSize");
									String CP_RG_qidian = obj1
											.getString("MinInvest");
									String CP_RG_money = obj1
											.getString("SubscriptionFee");
									String CP_GL_money = obj1
											.getString("ManagementFee");
									String CP_FX_jigou = obj1
											.getString("IssueAgency");
									String CP_TG_JG = obj1
											.getString("Trustee");
									String CP_CE_money = obj1
											.getString("OverPayment");
									String CP_DX = obj1
											.getString("ProductInvest");
									String CP_DP = obj1
											.getString("ProductReviews");
									String sm_3_1 = obj1
											.getString("RaiseAccountName");
									String sm_3_2 = obj1
											.getString("RaiseAccountBankName");
									String sm_3_3 = obj1
											.getString("RaiseAccountBankNo");
									String sm_3_4 = obj1
											.getString("RaiseAccountBankNo2");
									String InvestStructure = obj1
											.getString("InvestStructure");
									System.out
											.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"
													+ CP_CE_money);
									System.out
											.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"
													+ sm_3_3);

									cpTitles.add(CP_name);
									cpInvestLifes.add(CP_qixian);
									cpRaiseStatuses.add(CP_MJ_zhuangtai);
									cpRaisePeriods.add(CP_MJ_qixian);
									cpIssueSizes.add(CP_FX_guimo);
									cpMinInvests.add(CP_RG_qidian);
									cpSubscriptionFees.add(CP_RG_money);
									cpManagementFees.add(CP_GL_money);
									cpIssueAgencies.add(CP_FX_jigou);
									cpTrustees.add(CP_TG_JG);
									cpOverPayments.add(CP_CE_money);
									cpProductInvests.add(CP_DX);
									cpProductReviews.add(CP_DP);
									cpAccountNames.add(sm_3_1);
									cpAccountBankNames.add(sm_3_2);
									cpAccountBankNos.add(sm_3_3);
									cpAccountBankNos2.add(sm_3_4);
									cpInvestStructures.add(InvestStructure);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Parses the type "1" private list into the sm lists read by lv3 item clicks. It has the same
	 * shape and the same empty and failure handling as downloadCpPrivates.
	 */
	private void downloadSmPrivates(String urlString,
			RequestParams requestParams) {
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						System.out.println("=============失败========================");
						disMissDialog();
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONArray arrsm = new JSONArray(
									responseInfo.result);
							System.out
									.println("---------------------------"
											+ responseInfo.result);

							// Creating the lists up front means an empty array leaves them empty
							// rather than null for the lv3 listener.
							smTitles = new ArrayList<String>();
							smInvestLifes = new ArrayList<String>();
							smRaiseStatuses = new ArrayList<String>();
							smRaisePeriods = new ArrayList<String>();
							smIssueSizes = new ArrayList<String>();
							smMinInvests = new ArrayList<String>();
							smSubscriptionFees = new ArrayList<String>();
							smManagementFees = new ArrayList<String>();
							smIssueAgencies = new ArrayList<String>();
							smTrustees = new ArrayList<String>();
							smOverPayments = new ArrayList<String>();
							smProductInvests = new ArrayList<String>();
							smProductReviews = new ArrayList<String>();
							smAccountNames = new ArrayList<String>();
							smAccountBankNames = new ArrayList<String>();
							smAccountBankNos = new ArrayList<String>();
							smAccountBankNos2 = new ArrayList<String>();
							smInvestStructures = new ArrayList<String>();
							for (int j = 0; j < arrsm.length(); j++) {
								smTitles = new ArrayList<String>();
								smInvestLifes = new ArrayList<String>();
								smRaiseStatuses = new ArrayList<String>();
								smRaisePeriods = new ArrayList<String>();
								smIssueSizes = new ArrayList<String>();
								smMinInvests = new ArrayList<String>();
								smSubscriptionFees = new ArrayList<String>();
								smManagementFees = new ArrayList<String>();
								smIssueAgencies = new ArrayList<String>();
								smTrustees = new ArrayList<String>();
								smOverPayments = new ArrayList<String>();
								smProductInvests = new ArrayList<String>();
								smProductReviews = new ArrayList<String>();
								smAccountNames = new ArrayList<String>();
								smAccountBankNames = new ArrayList<String>();
								smAccountBankNos = new ArrayList<String>();
								smAccountBankNos2 = new ArrayList<String>();
								smInvestStructures = new ArrayList<String>();

								for (int i = 0; i < arrsm.length(); i++) {
									JSONObject obj1 = arrsm.getJSONObject(i);
									String CP_name = obj1.getString("Title");
									String CP_qixian = obj1
											.getString("InvestmentLife");
									String CP_MJ_zhuangtai = obj1
											.getString("RaiseStatus");
									String CP_MJ_qixian = obj1
											.getString("RaisePeriod");
									String CP_FX_guimo = obj1
											.getString("IssueSize");
									String CP_RG_qidian = obj1
											.getString("MinInvest");
									String CP_RG_money = obj1
											.getString("SubscriptionFee");
									String CP_GL_money = obj1
											.getString("ManagementFee");
									String CP_FX_jigou = obj1
											.getString("IssueAgency");
									String CP_TG_JG = obj1
											.getString("Trustee");
									String CP_CE_money = obj1
											.getString("OverPayment");
									String CP_DX = obj1
											.getString("ProductInvest");
									String CP_DP = obj1
											.getString("ProductReviews");
									// The order of these reads does not matter; each value is
									// added below to the list at the same index as its row.
									String InvestStructure = obj1
											.getString("InvestStructure");
									String sm_3_1 = obj1
											.getString("RaiseAccountName");
									String sm_3_2 = obj1
											.getString("RaiseAccountBankName");
									String sm_3_3 = obj1
											.getString("RaiseAccountBankNo");
									String sm_3_4 = obj1
											.getString("RaiseAccountBankNo2");
									System.out
											.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"
													+ CP_CE_money);
									System.out
											.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"
													+ sm_3_3);

									smTitles.add(CP_name);
									smInvestLifes.add(CP_qixian);
									smRaiseStatuses.add(CP_MJ_zhuangtai);
									smRaisePeriods.add(CP_MJ_qixian);
									smIssueSizes.add(CP_FX_guimo);
									smMinInvests.add(CP_RG_qidian);
									smSubscriptionFees.add(CP_RG_money);
									smManagementFees.add(CP_GL_money);
									smIssueAgencies.add(CP_FX_jigou);
									smTrustees.add(CP_TG_JG);
									smOverPayments.add(CP_CE_money);
									smProductInvests.add(CP_DX);
									smProductReviews.add(CP_DP);
									smAccountNames.add(sm_3_1);
									smAccountBankNames.add(sm_3_2);
									smAccountBankNos.add(sm_3_3);
									smAccountBankNos2.add(sm_3_4);
									smInvestStructures.add(InvestStructure);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Draws lv rows from the fund lists. The row count comes from fundCommissionRates, so every
	 * other fund list must hold at least as many entries.
	 */
	private class FundAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fundCommissionRates.size();
		}

		@Override
		public Object getItem(int position) {
			return fundCommissionRates.get(position);
		}

		/**
		 * Every row reports id 0; listeners here use position rather than id.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates and binds a row's views only when no view is recycled. The order-button
		 * listener is attached once, at creation, and finds its row through the button's tag,
		 * which is reset on every bind.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.product_item,
						parent, false);
				holder.title = (TextView) convertView
						.findViewById(R.id.cp_name_jijin1);
				holder.yieid_of_this_year = (TextView) convertView
						.findViewById(R.id.cp__shouyi1);
				holder.unit_value = (TextView) convertView
						.findViewById(R.id.cp_zuixinjz1);
				holder.CommissionRate = (TextView) convertView
						.findViewById(R.id.cp_yongjin);
			// The button is stored in the holder and in the fragment field tv, which keeps only
			// the last created row's button.
			tv = holder.Textview = (TextView) convertView
					.findViewById(R.id.yuyue_a);
			
					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// position is not captured; the index comes from v.getTag(). A row
							// view first built for position 0 and reused for position 7 gets tag
							// 7, so the click reads index 7.
							if ("5".equals(returnResult1)) {

								Intent intent = new Intent(activity,
										AddOrderOneActivity.class);
								intent.putExtra("Title", fundTitles
										.get((Integer) v.getTag()));
								intent.putExtra("Id", fundCodes.get((Integer) v.getTag()));
								intent.putExtra("CommissionRate",
										fundCommissionRates.get((Integer) v.getTag()));
								
								startActivity(intent);

							} else {
								// For other users it shows the hint panel and hides ll_shouye2. It
								// re-binds the apply and cancel buttons on each tap, so each
								// button keeps only one listener.
								ll_addone_hint12.setVisibility(View.VISIBLE);
								// Apply opens PartnerApplyActivity; the hint panel is left as it
								// is.
								bt_addone_apply1
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent1 = new Intent(
														getActivity(),
														PartnerApplyActivity.class);
												startActivity(intent1);
											}
										});
								// Cancel reverses the panel swap made by this tap.
								bt_addone_cancle1
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												ll_addone_hint12
														.setVisibility(View.GONE);
												ll_shouye2
														.setVisibility(View.VISIBLE);
											}

										});
								ll_shouye2.setVisibility(View.GONE);
							}
						}
					});
				convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The lists are read here on each bind, so a new adapter over rebuilt lists is all
				// that is needed to show new data.
				holder.title.setText(fundTitles.get(position));
				// The tag must be set on every bind, including recycled views, or the button would
				// order the row that first created the view.
				holder.Textview.setTag(position);
				// The yield and unit value are shown with "%" appended to the raw strings; a value
				// of 3.2 shows as "3.2%".
				holder.yieid_of_this_year.setText(fundYields.get(position) + "%");
				holder.unit_value.setText(fundUnitValues.get(position) + "%");
				// Visibility is set in both branches because a recycled view keeps whatever state
				// its previous row left.
				if("5".equals(returnResult1)){
					holder.CommissionRate.setVisibility(View.VISIBLE);
					holder.CommissionRate.setText(fundCommissionRates.get(position) + "%");
				} else {
					holder.CommissionRate.setVisibility(View.GONE);
				}
			

			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView yieid_of_this_year;
			TextView unit_value;
			TextView CommissionRate;
			TextView Textview;
		}
	}

	/**
	 * Draws lv2 rows from the private lists with layout cp_sm_item. Its ordering flow matches
	 * FundAdapter, except that "Id" is sent as an empty string.
	 */
	private class PrivateFundAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return privateCommissionRates.size();
		}

		@Override
		public Object getItem(int position) {
			return privateCommissionRates.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Unlike FundAdapter, the row id here is the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.cp_sm_item,
						parent, false);
			
				holder.title = (TextView) convertView
						.findViewById(R.id.cp_name_sm_jijin1);
				holder.rengou = (TextView) convertView
						.findViewById(R.id.cp_sm_rengou);
				holder.qixian = (TextView) convertView
						.findViewById(R.id.cp__sm_qixian);
				holder.yongjin = (TextView) convertView
						.findViewById(R.id.cp_sm_yongjin);
				// The holder keeps the button so that each bind can re-tag it; tv_b keeps only the
				// latest created one.
				tv_b = holder.tv = (TextView) convertView
						.findViewById(R.id.yuyue_b);
				
					tv_b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tag set on each bind chooses the title and rate sent to
							// AddOrderOneActivity.
							if ("5".equals(returnResult1)) {
								Intent intent = new Intent(activity,
										AddOrderOneActivity.class);
								intent.putExtra("Title", privateTitles
										.get((Integer) v.getTag()));
								intent.putExtra("Id", "");
								intent.putExtra("CommissionRate",
										privateCommissionRates.get((Integer) v.getTag()));
								startActivity(intent);
							} else {
								ll_addone_hint12.setVisibility(View.VISIBLE);
								bt_addone_apply1
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent1 = new Intent(
														getActivity(),
														PartnerApplyActivity.class);
												startActivity(intent1);
											}
										});
								bt_addone_cancle1
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												ll_addone_hint12
														.setVisibility(View.GONE);
												ll_shouye2
														.setVisibility(View.VISIBLE);
											}

										});
								ll_shouye2.setVisibility(View.GONE);
							}
						}
					});
				convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.title.setText(privateTitles.get(position));
				// Re-tagging on every bind keeps recycled rows pointing at their current position.
				holder.tv.setTag(position);
				holder.rengou.setText(privateMinInvests.get(position));
				holder.qixian.setText(privateLifes.get(position));
				// The commission column for non-"5" users is hidden, not cleared, on each bind.
				if("5".equals(returnResult1)){
					holder.yongjin.setVisibility(View.VISIBLE);
					holder.yongjin.setText(privateCommissionRates.get(position)
							+ "%");
				} else {
					holder.yongjin.setVisibility(View.GONE);
				}

				return convertView;
					}

		class ViewHolder {
			TextView title;
			TextView rengou;
			TextView qixian;
			TextView yongjin;
			TextView tv;
		}
	}

	/**
	 * Draws lv3 rows from the lv3 lists with layout cp_sm_item_1. The row count comes from
	 * lv3Titles, and ordering works as in the other two adapters.
	 */
	private class SmPrivateFundAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lv3Titles.size();
		}

		@Override
		public Object getItem(int position) {
			return lv3Titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.cp_sm_item_1,
						parent, false);

				holder.title = (TextView) convertView
						.findViewById(R.id.cp_name_sm_jijin11);
				holder.rengou = (TextView) convertView
						.findViewById(R.id.cp_sm_rengou1);
				holder.qixian = (TextView) convertView
						.findViewById(R.id.cp__sm_qixian1);
				holder.yongjin = (TextView) convertView
						.findViewById(R.id.cp_sm_yongjin1);
				tv_c = holder.tv = (TextView) convertView
						.findViewById(R.id.yuyue_c);
			
					// Attached once per created row view; the index it uses comes from the tag,
					// which changes as rows recycle.
					tv_c.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// For "5" users it opens the order screen with the lv3 title and rate
							// and an empty "Id"; otherwise it shows the partner hint panel.
							if ("5".equals(returnResult1)) {
								Intent intent = new Intent(activity,
										AddOrderOneActivity.class);
								intent.putExtra("Title", lv3Titles.get((Integer) v.getTag()));
								intent.putExtra("Id", "");
								intent.putExtra("CommissionRate",
										lv3CommissionRates.get((Integer) v.getTag()));
								startActivity(intent);
							} else {
								ll_addone_hint12.setVisibility(View.VISIBLE);
								bt_addone_apply1
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent1 = new Intent(
												getActivity(),
												PartnerApplyActivity.class);
										startActivity(intent1);
									}
								});
						bt_addone_cancle1
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										ll_addone_hint12
												.setVisibility(View.GONE);
										ll_shouye2
												.setVisibility(View.VISIBLE);
									}

								});
						ll_shouye2.setVisibility(View.GONE);
							}
						}
					});
				convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.title.setText(lv3Titles.get(position));
				// Without this per-bind tag, a recycled row's button would keep the position of
				// the row that first built it.
				holder.tv.setTag(position);
				holder.rengou.setText(lv3MinInvests.get(position));
				holder.qixian.setText(lv3Lifes.get(position));
				if("5".equals(returnResult1)){
					holder.yongjin.setVisibility(View.VISIBLE);
					
					holder.yongjin.setText(lv3CommissionRates.get(position)+ "%");
				} else {
					holder.yongjin.setVisibility(View.GONE);
				}
			

				return convertView;
			}
		

		class ViewHolder {
			TextView title;
			TextView rengou;
			TextView qixian;
			TextView yongjin;
			TextView tv;
		}
	}

	/**
	 * Dismisses any dialog still showing before making a new one, so rapid tab clicks leave at
	 * most one tracked dialog.
	 */
	public void showProgressDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(msg);
		// Back can cancel the dialog, but a touch outside cannot. A dialog closed with Back stops
		// showing while the field still refers to it.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// show() throws BadTokenException when the activity's window token is no longer valid; it
		// is caught so a late tab click does not crash.
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog is showing. Otherwise it dismisses the dialog and clears the
	 * field, so a second callback calling this does no harm.
	 */
	public void disMissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
