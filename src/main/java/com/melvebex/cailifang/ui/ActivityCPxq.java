/*
 * Shows one fund's detail screen as four tabs. Each tab click highlights its header, shows its
 * panel and sends an asynchronous GET carrying the fund code taken from the launching Intent; the
 * callback parses a JSON array and fills that panel's text views. A single tracked ProgressDialog
 * is opened by showProgressDialog before each tab request and closed by disMissDialog from the
 * callbacks. The third tab sends two requests: one fills a list of at most five rows through
 * MyAdapterabc, the other fills summary figures and draws a unit-value line chart with addACE. The
 * reservation button reads a stored result string to choose between the order screen and a hint
 * panel.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ActivityCPxq extends Activity {

	/**
	 * The one dialog every request shares; showProgressDialog replaces it and disMissDialog sets
	 * it back to null, so at most one dialog is tracked at a time.
	 */
	public ProgressDialog progressDialog;
	private TextView daezhifu, kaihuming, mujinumber, mujibank;
	/** 产品详情和产品专区按钮 **/
	private TextView tv_product_first, tv_product_second, tv_product_third,
			tv_product_fouth, title1;
	/** 透传回来的产品基金代码、产品名称、佣金率等参数 **/
	private String fundCode, Id, id, date, title, CommissionRate;
	/**
	 * Replaced by a fresh instance on every tab click before that tab's request is sent.
	 */
	private HttpUtils utils;
	private LinearLayout ll_product_first, ll_product_second,
			ll_product_third, ll_product_fouth;
	/** 产品基本信息的第一个信息表格 **/
	private TextView JJ_jingli, JJ_guanliren, JJ_tuoguan, JJ_chengliDate,
			JJ_rengou, JJ_open, JJ_close, JJ_rg_money, JJ_guanli_money,
			JJ_back_money, JJ_zhisun, JJ_chaoe_money, JJ_jingli_2, JJ_xueli,
			JJ_School, JJ_cyjingli;
	/** 基础信息 **/
	private TextView lv_liangdian, chengliday, nianhua, yearshouyi, leijisy,
			huiche, jingzhi, text_zxjz;
	private Button chakan;
	/** 基金概况 */
	private TextView JJ_GSgaikuang;
	/** 投资团队 */
	private TextView JJ_TYtuandui;
	/** 投资策略 */
	private TextView JJ_tZ_celue;
	/** 提交预约 */
	private Button bt_addone_apply1, bt_addone_cancle1;
	private LinearLayout ll_addone_hint1;
	private LinearLayout ll_shouye;
	/**
	 * Read once from the "Settings" preferences in onCreate; only the exact value "5" lets the
	 * reservation button open the order screen.
	 */
	private String returnResult1;
	private ListView lv;
	private TextView tv_back;
	private EditText beizhu;
	private ScrollView mScrollView;
	/** 基金净值走势 */
	private GraphicalView graph;
	private TextView tv_chartData_date;
	/** 单位净值 */
	private TextView tv_chartData_total;
	private TextView tv_chartData_unit;
	private LinearLayout l;
	private RelativeLayout char_layout;
	// 记录按下的位置
	private int mEventStartY = 0;
	private int mEventStartX = 0;
	private int mEventEndY = 0;
	private int mEventEndX = 0;
	/** 更多 */
	private Button mBtn;
	// 参数，可选
	private int fundDetailInfo = 1;
	private int timeType = 1;
	private LinearLayout img1, img2, img3, img4, img5;
	/**
	 * Rebuilt by download_zz on each successful response; MyAdapterabc reads this field directly
	 * rather than holding its own copy.
	 */
	private List<GetUnitCharA> unitCharList;
	/**
	 * Rebuilt by download3 on each success, with its entries in reverse order of the server's
	 * "List2" array.
	 */
	private List<GetUnitCharA> unitCharListA;
	private TextView zhangfu;
	/**
	 * Date label for each chart point, kept parallel by index to dx and udy.
	 */
	private String[] x;
	private LineChart xychart;
	private double[] datax;
	/**
	 * Chart X values are simply 0..n-1, so the points are evenly spaced whatever the gaps between
	 * their dates.
	 */
	private long[] dx;
	private double[] tdy;
	private double[] udy;
	private double canshu = 100;
	private List<String> a_a;
	private List<String> b_b;
	private List<String> c_c;
	private List<String> list1;
	private List<String> list2;
	private TextView tv_three;
	private TextView tv_six;
	/**
	 * Replaced on each tab click; on the third tab the same instance is handed to two requests.
	 */
	private RequestParams params;
	private TextView[] arr_types;
	private TextView[] arr_times;
	private TextView tv_oneyear;
	private TextView tv_jinjian;
	private TextView tv_chengli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cp_xq);
		/** 画图容器 **/
		char_layout = (RelativeLayout) findViewById(R.id.char_layout);
		mBtn = (Button) findViewById(R.id.more);
		tv_product_first = (TextView) findViewById(R.id.tv_product_first);
		tv_product_second = (TextView) findViewById(R.id.tv_product_second);
		tv_product_third = (TextView) findViewById(R.id.tv_product_third);
		tv_product_fouth = (TextView) findViewById(R.id.tv_product_fouth);
		lv = (ListView) findViewById(R.id.ls_jz);
		tv_back = (TextView) findViewById(R.id.back);
		chakan = (Button) findViewById(R.id.chakan);

		ll_product_first = (LinearLayout) findViewById(R.id.ll_product_first);
		ll_product_second = (LinearLayout) findViewById(R.id.ll_product_second);
		ll_product_third = (LinearLayout) findViewById(R.id.ll_product_third);
		ll_product_fouth = (LinearLayout) findViewById(R.id.ll_product_fouth);

		bt_addone_apply1 = (Button) findViewById(R.id.bt_addone_apply1);
		bt_addone_cancle1 = (Button) findViewById(R.id.bt_addone_cancle1);
		mujinumber = (TextView) findViewById(R.id.MJZH);
		ll_shouye = (LinearLayout) findViewById(R.id.ll_sy3);

		ll_addone_hint1 = (LinearLayout) findViewById(R.id.ll_addone_hint3);

		// Preferences are read only here, so a later change to the stored result is not seen until
		// the activity is created again.
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		id = settings.getString("userID", null);
		returnResult1 = settings.getString("returnResult1", null);
		// 基本信息
		tv_chengli = (TextView) findViewById(R.id.tv_chengli);
		title1 = (TextView) findViewById(R.id.title);
		JJ_jingli = (TextView) findViewById(R.id.JJ_jingli);
		JJ_guanliren = (TextView) findViewById(R.id.JJ_guanliren);
		JJ_tuoguan = (TextView) findViewById(R.id.JJ_tuoguan);
		JJ_chengliDate = (TextView) findViewById(R.id.JJ_chengliDate);
		JJ_rengou = (TextView) findViewById(R.id.JJ_rengou);
		JJ_open = (TextView) findViewById(R.id.JJ_open);
		JJ_close = (TextView) findViewById(R.id.JJ_close);
		JJ_rg_money = (TextView) findViewById(R.id.JJ_rg_money);
		JJ_guanli_money = (TextView) findViewById(R.id.JJ_guanli_money);
		JJ_back_money = (TextView) findViewById(R.id.JJ_back_money);
		JJ_zhisun = (TextView) findViewById(R.id.JJ_zhisun);
		JJ_chaoe_money = (TextView) findViewById(R.id.JJ_chaoe_money);
		JJ_jingli_2 = (TextView) findViewById(R.id.JJ_jingli_2);
		JJ_xueli = (TextView) findViewById(R.id.JJ_xueli);
		JJ_School = (TextView) findViewById(R.id.JJ_School);
		JJ_cyjingli = (TextView) findViewById(R.id.JJ_cyjingli);
		JJ_GSgaikuang = (TextView) findViewById(R.id.JJ_GSgaikuang);
		JJ_TYtuandui = (TextView) findViewById(R.id.JJ_TYtuandui);
		JJ_tZ_celue = (TextView) findViewById(R.id.JJ_tZ_celue);
		// 投资亮点
		lv_liangdian = (TextView) findViewById(R.id.lv_liangdian);
		jingzhi = (TextView) findViewById(R.id.aa_jingzhi);
		chengliday = (TextView) findViewById(R.id.aa_chengliday);
		nianhua = (TextView) findViewById(R.id.aa_cp_nianhua);
		yearshouyi = (TextView) findViewById(R.id.aa_yearshouyi);
		leijisy = (TextView) findViewById(R.id.aa_leijisy);
		huiche = (TextView) findViewById(R.id.aa_huiche);
		text_zxjz = (TextView) findViewById(R.id.text_zxjz);
		kaihuming = (TextView) findViewById(R.id.KHM);
		mujibank = (TextView) findViewById(R.id.MJYH);
		mujinumber = (TextView) findViewById(R.id.MJZH);
		daezhifu = (TextView) findViewById(R.id.DEZFZH);
 		 Intent intent = getIntent();
		 Id = intent.getStringExtra("Id");
		 CommissionRate = intent.getStringExtra("CommissionRate");
		 fundCode = intent.getStringExtra("FundCode");
		 title = intent.getStringExtra("title");
		 title1.setText(title);

		utils = new HttpUtils();

		// The first load fills the first tab without showing a dialog, so the disMissDialog call
		// in its callback finds nothing to close.
		params = new RequestParams();
		params.addQueryStringParameter("fundCode", fundCode);
		download("http://app.backend.example:8585/Service/FundService.svc/GetFundBaseInforList",
				params);
	}

	/**
	 * Sends a GET and fills the first tab's base-information fields from the response. Failure
	 * closes the dialog and shows a toast. Success expects an array whose first object holds
	 * arrays List1 to List5 and reads element 0 of each.
	 */
	private void download(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						disMissDialog();
						Toast.makeText(ActivityCPxq.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {

							JSONArray ja = new JSONArray(arg0.result);
							System.out.println("*********" + arg0.result);
							JSONObject jo = ja.getJSONObject(0);

							// 基本信息
							// 1
							JSONArray pc1 = jo.getJSONArray("List1");
							JSONObject pc2 = pc1.getJSONObject(0);

							JJ_jingli.setText(pc2.getString("FundManager"));
							JJ_guanliren.setText(pc2.getString("FundSupervise"));
							JJ_tuoguan.setText(pc2
									.getString("FundCollocation"));
							JJ_chengliDate.setText(pc2.getString("SetDate"));
							JJ_open.setText(pc2.getString("OpenDate"));
							JJ_close.setText(pc2.getString("CloseDate"));
							JJ_zhisun.setText(pc2.getString("StopLine"));

							// With Android's org.json, a JSON null comes back from getString as
							// the text "null", so both that text and an empty string are shown as
							// "--".
							if (pc2.getString("BuyStart").equals("null")
									|| pc2.getString("BuyStart").equals("")) {
								JJ_rengou.setText("--");
							} else {
								JJ_rengou.setText(pc2.getString("BuyStart"));
							}

							// The fee fields check only for "null", so an empty value is shown as
							// an empty text.
							if (!(pc2.getString("BuyRate").equals("null"))) {
								JJ_rg_money.setText(pc2.getString("BuyRate"));
							} else
								JJ_rg_money.setText("--");
							if (!(pc2.getString("ManageRate").equals("null"))) {
								JJ_guanli_money.setText(pc2
										.getString("ManageRate"));
							} else
								JJ_guanli_money.setText("--");
							if (!(pc2.getString("BackRate").equals("null"))) {
								JJ_back_money.setText(pc2.getString("BackRate"));
							} else
								JJ_back_money.setText("--");
							if (!(pc2.getString("ExcessReturn").equals("null"))) {
								JJ_chaoe_money.setText(pc2
										.getString("ExcessReturn"));
							} else
								JJ_chaoe_money.setText("--");
							// 2
							JSONArray pc3 = jo.getJSONArray("List2");

							JSONObject pc4 = pc3.getJSONObject(0);

							JJ_jingli_2.setText(pc4.getString("FundManager"));
							JJ_xueli.setText(pc4.getString("Education"));
							JJ_School.setText(pc4.getString("School"));
							JJ_cyjingli.setText(pc4.getString("Experience"));

							// 4
							JSONArray pc7 = jo.getJSONArray("List4");

							JSONObject pc8 = pc7.getJSONObject(0);

							JJ_TYtuandui.setText(pc8.getString("GroupTeam"));

							// 5
							JSONArray pc9 = jo.getJSONArray("List5");

							JSONObject pc10 = pc9.getJSONObject(0);

							JJ_tZ_celue.setText(pc10.getString("Methord"));

							// 3
							JSONArray pc5 = jo.getJSONArray("List3");
							JSONObject pc6 = pc5.getJSONObject(0);
							if (pc6.getString("CompanyInfor").equals("null")) {
								JJ_GSgaikuang.setText("--");
							} else {
								JJ_GSgaikuang.setText(pc6
										.getString("CompanyInfor"));
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// 消除外层dialog
						disMissDialog();

					}
				});
	}

	/**
	 * Fills the second tab's highlight text from "FundLight" in the first array element. A failure
	 * only closes the dialog, with no toast.
	 */
	private void download2(String url, RequestParams params2) {
		utils.send(HttpRequest.HttpMethod.GET, url, params2,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONArray ja = new JSONArray(arg0.result);

							JSONObject jo = ja.getJSONObject(0);
							lv_liangdian.setText(jo.getString("FundLight"));

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// 消除外层dialog
						disMissDialog();

					}
				});

	}

	/**
	 * Fills the third tab's return figures from List1[0] and builds the unit-value chart from
	 * List2. Its callbacks are the only ones that close the dialog the third tab opens.
	 */
	private void download3(String url, RequestParams params3) {

		utils.send(HttpRequest.HttpMethod.GET, url, params3,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							unitCharListA = new ArrayList<GetUnitCharA>();
							JSONArray ja = new JSONArray(arg0.result);
							System.out.println("*******业绩回报**" + arg0.result);

							JSONObject jo = ja.getJSONObject(0);
							JSONArray pc2 = jo.getJSONArray("List1");
							JSONObject pc3 = pc2.getJSONObject(0);

							jingzhi.setText(pc3.getString("Unit_value"));
							chengliday.setText(pc3.getString("StartDate"));
							// The ratio is taken as a fraction and turned into a percent with two
							// decimals: 0.12345 gives round(1234.5)=1235, then /100 = 12.35, shown
							// as "12.35%".
							if (!(pc3.getString("Valuation_ratio").equals(""))
									&& !(pc3.getString("Valuation_ratio").equals("null"))) {
								nianhua.setText(Double.toString((double) Math.round(Double
										.parseDouble(pc3
												.getString("Valuation_ratio")) * 10000) / 100)
										+ "%");
							} else {
								nianhua.setText("--");
							}

							// Only an empty value is caught here. Text such as "null" throws
							// NumberFormatException, which is caught at the end, so the remaining
							// fields and the chart are skipped.
							if (!(pc3.getString("Yield_of_this_year")
									.equals(""))) {
								Double aaDouble = Double.parseDouble(pc3
										.getString("Yield_of_this_year"));

								aaDouble = (double) Math.round(aaDouble * 10000) / 100;

								yearshouyi.setText(Double.toString(aaDouble)
										+ "%");
							} else {
								yearshouyi.setText("--");
							}

							if (!(pc3.getString("Yield_of_since_establish_date")
									.equals(""))) {
								leijisy.setText(Double.toString((double) Math.round(Double
										.parseDouble(pc3
												.getString("Yield_of_since_establish_date")) * 10000) / 100)
										+ "%");
							} else {
								leijisy.setText("--");
							}
							huiche.setText(pc3
											.getString("MaxRetrace_of_since_establish_date"));
							String date = pc3.getString("Modified_date");
							text_zxjz.setText("最新净值" + "(" + date + ")");

							JSONArray pc_t = jo.getJSONArray("List2");

							// Walks List2 from its last element to its first, so the chart's
							// left-to-right order is the reverse of the response order.
							for (int j = pc_t.length() - 1; j >= 0; j--) {
								JSONObject pc4 = pc_t.getJSONObject(j);

								GetUnitCharA getUnitCharA = new GetUnitCharA();
								getUnitCharA.setRiqi1(pc4
										.getString("Modified_date"));
								getUnitCharA.setJingzhi1(pc4
										.getString("Unit_value"));
								unitCharListA.add(getUnitCharA);
								System.out.println(unitCharListA
										+ "444444444444444444444444444444444444444444444444444444444444444444444444");
							}

							// All three arrays are sized to the list so that index i in each
							// refers to the same point.
							x = new String[unitCharListA.size()];
							dx = new long[unitCharListA.size()];
							datax = new double[dx.length];
							udy = new double[unitCharListA.size()];

							/* x轴日期和y轴净值 */
							for (int i = 0; i < unitCharListA.size(); i++) {
								String dealdate = unitCharListA.get(i)
										.getRiqi1();
								x[i] = dealdate;
								dx[i] = i;

								// A single non-numeric "Unit_value" throws and stops the whole
								// chart from being drawn.
								double unitequity = Double
										.parseDouble(unitCharListA.get(i)
												.getJingzhi1());
								udy[i] = unitequity;

							}
							// Passes no second series, so addACE adds only the unit-value line.
							addACE(x, dx, udy, null);

						} catch (JSONException e1) {
							e1.printStackTrace();
						} catch (NumberFormatException e1) {
							e1.printStackTrace();
						}
						// 消除外层dialog
						disMissDialog();
					}
				});

	}

	/**
	 * Fills the fourth tab's remittance name, bank and account from the first element of the
	 * response array.
	 */
	private void download4(String url, RequestParams params4) {
		utils.send(HttpRequest.HttpMethod.GET, url, params4,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONArray ja = new JSONArray(arg0.result);

							JSONObject jo9 = ja.getJSONObject(0);
							kaihuming.setText(jo9.getString("Remit_name"));
							mujibank.setText(jo9.getString("Remit_bank"));
							mujinumber.setText(jo9.getString("Remit_account"));

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// 消除外层dialog
						disMissDialog();
					}
				});

	}

	/**
	 * Builds one row per array element for the third tab's list, formatting "Rate" with
	 * formateRate. Neither of its callbacks touches the dialog.
	 */
	private void download_zz(String url, RequestParams params) {

		utils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// A new list is made before parsing. If parsing fails part way, the
							// field keeps only the rows parsed so far and the adapter is not
							// replaced.
							unitCharList = new ArrayList<GetUnitCharA>();
							JSONArray ja = new JSONArray(arg0.result);

							for (int j = 0; j < ja.length(); j++) {
								JSONObject jo = ja.getJSONObject(j);
								GetUnitCharA getUnitChar = new GetUnitCharA();
								getUnitChar.setRiqi1(jo.getString("Date"));
								getUnitChar.setJingzhi1(jo.getString("Value"));

								String rate = jo.getString("Rate");
								String zhangfuText = formateRate(rate);
								getUnitChar.setZhangfu1(zhangfuText);
								unitCharList.add(getUnitChar);
							}
							MyAdapterabc adapter = new MyAdapterabc();
							lv.setAdapter(adapter);
							Utility.setListViewHeightBasedOnChildren(lv);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}
				});
	}

	/** 这里是格式化涨幅 */
	public String formateRate(String str) {

		// Cuts the value to two decimals without rounding and pads a single decimal digit: "3.1"
		// gives "3.10" and "-0.456" gives "-0.45". A value with no point is returned as is, except
		// "1", which becomes "100". A null argument throws.
		if (str.indexOf(".") != -1) {

			int num = str.indexOf(".");
			String str1 = str.substring(0, num + 1);// 点及点前面的数字
			// Removes every occurrence of the prefix, which for a normal decimal leaves only the
			// digits after the point.
			String str2 = str.replace(str1, "");// 点后面的数字

			if (str2.length() < 2) {

				str2 = str2 + "0";
			}
			str = str.substring(0, num) + "." + str2.substring(0, 2);
		} else if ("1".equals(str)) {
			str = "100";
		}

		return str;
	}

	/**
	 * Formats with at most two decimals and drops trailing zeros, so 1.50 becomes "1.5" and 2.0
	 * becomes "2".
	 */
	private String format(double num) {
		DecimalFormat f = new DecimalFormat("0.##");
		return f.format(num);
	}

	/**
	 * Handles clicks by view id. The four tab cases switch the header colours and panel
	 * visibility, then load that tab's data.
	 */
	public void click(View btnView) {
		switch (btnView.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_product_first:
			tv_product_first.setTextColor(Color.parseColor("#4CC4F9"));
			tv_product_second.setTextColor(Color.parseColor("#676767"));
			tv_product_third.setTextColor(Color.parseColor("#676767"));
			tv_product_fouth.setTextColor(Color.parseColor("#676767"));

			ll_product_first.setVisibility(View.VISIBLE);
			ll_product_second.setVisibility(View.GONE);
			ll_product_third.setVisibility(View.GONE);
			ll_product_fouth.setVisibility(View.GONE);
			// Fresh client and params each time, so the query carries only fundCode.
			utils = new HttpUtils();
			params = new RequestParams();
			showProgressDialog("正在加载");
			params.addQueryStringParameter("fundCode", fundCode);			
			// This endpoint's response goes through the same parser as the initial load, so it
			// must have the same List1 to List5 shape.
			download("http://app.backend.example:8585/Service/FundService.svc/GetFundsunNewList",
					params);
			break;
		case R.id.tv_product_second:
			tv_product_first.setTextColor(Color.parseColor("#676767"));
			tv_product_second.setTextColor(Color.parseColor("#4CC4F9"));
			tv_product_third.setTextColor(Color.parseColor("#676767"));
			tv_product_fouth.setTextColor(Color.parseColor("#676767"));

			ll_product_first.setVisibility(View.GONE);
			ll_product_second.setVisibility(View.VISIBLE);
			ll_product_third.setVisibility(View.GONE);
			ll_product_fouth.setVisibility(View.GONE);

			utils = new HttpUtils();
			params = new RequestParams();
			showProgressDialog("正在加载");
			params.addQueryStringParameter("fundCode", fundCode);		
			download2(
					"http://app.backend.example:8585/Service/FundService.svc/GetFundLightList",
					params);
			break;
		case R.id.tv_product_third:
			tv_product_first.setTextColor(Color.parseColor("#676767"));
			tv_product_second.setTextColor(Color.parseColor("#676767"));
			tv_product_third.setTextColor(Color.parseColor("#4CC4F9"));
			tv_product_fouth.setTextColor(Color.parseColor("#676767"));

			ll_product_first.setVisibility(View.GONE);
			ll_product_second.setVisibility(View.GONE);
			ll_product_third.setVisibility(View.VISIBLE);
			ll_product_fouth.setVisibility(View.GONE);

			utils = new HttpUtils();
			params = new RequestParams();
			showProgressDialog("正在加载");
			params.addQueryStringParameter("fundCode", fundCode);
			// Both requests share one params object. The dialog is closed when download3 finishes,
			// whichever request returns first.
			download_zz(
					"http://app.backend.example:8585/Service/FundService.svc/GetFundGrowInforList",
					params);
			download3(
					"http://app.backend.example:8585/Service/FundService.svc/GetFundRaceInforList",
					params);
			
			break;
		case R.id.tv_product_fouth:
			tv_product_first.setTextColor(Color.parseColor("#676767"));
			tv_product_second.setTextColor(Color.parseColor("#676767"));
			tv_product_third.setTextColor(Color.parseColor("#676767"));
			tv_product_fouth.setTextColor(Color.parseColor("#4CC4F9"));

			ll_product_first.setVisibility(View.GONE);
			ll_product_second.setVisibility(View.GONE);
			ll_product_third.setVisibility(View.GONE);
			ll_product_fouth.setVisibility(View.VISIBLE);
			
            // The dialog is shown before the params are built; the order is harmless because
            // nothing is sent until download4 is called.
            showProgressDialog("正在加载");

			utils = new HttpUtils();
			params = new RequestParams();
			params.addQueryStringParameter("fundCode", fundCode);
			download4(
					"http://app.backend.example:8585/Service/FundService.svc/GetFundCountInforList",
					params);
			break;

		case R.id.more:
			Intent more = new Intent(ActivityCPxq.this,
					MoreActivity.class);
			more.putExtra("stra", fundCode);

			Toast.makeText(ActivityCPxq.this, "正在加载，请稍后......",
					Toast.LENGTH_SHORT).show();
			startActivity(more);
			break;
		case R.id.yuyue:

			// The break inside this branch skips the hint panel entirely when the stored result is
			// "5".
			if ("5".equals(returnResult1)) {
				Intent intent1 = new Intent(ActivityCPxq.this,
						AddOrderOneActivity.class);
				intent1.putExtra("Title", title);
				intent1.putExtra("Id", Id);
				intent1.putExtra("CommissionRate", CommissionRate);
				startActivity(intent1);
				break;
			}
			// Any other stored value, including null, shows the hint panel and attaches its two
			// button listeners again, replacing the ones set by earlier clicks.
			ll_addone_hint1.setVisibility(View.VISIBLE);
			bt_addone_apply1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActivityCPxq.this,
							PartnerApplyActivity.class);
					startActivity(intent);
				}
			});
			bt_addone_cancle1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_addone_hint1.setVisibility(View.GONE);
					ll_shouye.setVisibility(View.VISIBLE);
				}
			});
			// The home layout stays hidden while the hint is showing; only the cancel button
			// restores it.
			ll_shouye.setVisibility(View.GONE);

			break;
		// This case has no break and falls into default, which only breaks.
		case R.id.chakan:
            Intent intenttt = new Intent(ActivityCPxq.this,WDmenu.class);
			intenttt.putExtra("procode", fundCode);
			startActivity(intenttt);
			
			
			default:
			break;
		}
	}

	// 画图的方法
	private void addACE(String[] xTitle, long[] x, double[] y1, double[] y2) {
		// Clears the container first so that repeated loads replace the chart instead of stacking
		// new charts on top.
		char_layout.removeAllViews();
		@SuppressWarnings("deprecation")
		int[] colors = new int[] { Color.RED, Color.BLUE, 0xFF00FFFF, 0xFFFFFF00,
				Color.WHITE, Color.WHITE, Color.YELLOW };

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		dataset.clear();
		// A null y1 leaves the dataset empty. Otherwise x and y1 must have the same length,
		// because y1 is indexed by x's positions.
		if (y1 != null) {
			XYSeries xy1 = new XYSeries("单位净值");
			for (int i = 0; i < x.length; i++) {
				xy1.add(x[i], y1[i]);
			}
			dataset.addSeries(xy1);
		}

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(30);

		// Zero automatic X labels means the only X labels shown are the date texts added below.
		renderer.setXLabels(0);// 设置X轴
		renderer.setYLabels(8);// 设置Y轴的个数

		renderer.setShowGrid(true); // 显示格子
		renderer.setXLabelsAlign(Paint.Align.CENTER);//X标示位置居中显示
		renderer.setYLabelsAlign(Paint.Align.RIGHT); // Y标示位置右比表居中显示

		renderer.setPanLimits(new double[] { -10, 20, -10, 40 });
		renderer.setZoomLimits(new double[] { -10, 20, -10, 40 });

		// 设置标签颜色和背景色
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setBackgroundColor(colors[4]);
		renderer.setMarginsColor(colors[4]);

		renderer.setZoomButtonsVisible(false);// 隐藏放大缩小按钮
		renderer.setZoomEnabled(false);
		renderer.setExternalZoomEnabled(false);

		renderer.setInScroll(true);

		// 点多时只标注约11个X轴刻度
		if (x.length > 10) {
			// The step is round(n/11.0). For 30 points the step is 3, giving labels at 0, 3, … 27.
			// The branch needs n ≥ 11, so the step is at least 1.
			for (int i = 0; i < x.length; i += Math.round(x.length / 11.0)) {
				renderer.addXTextLabel(x[i], xTitle[i]);
			}
		} else {
			for (int i = 0; i < x.length; i++) {
				renderer.addXTextLabel(x[i], xTitle[i]);
			}
		}

		renderer.setPanEnabled(false, false);
		XYSeriesRenderer r;
		// Renderers are matched to series by index. The first is red and filled below its line
		// with white; the second, blue, has no series in the current dataset.
		for (int i = 0; i < 2; i++) {
			r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStrokeWidth(5);
			r.setPointStyle(PointStyle.POINT);
			r.setFillPoints(true);
			r.setLineWidth(1);
			if (i == 0) {
				r.setFillBelowLine(true);
				r.setFillBelowLineColor(colors[5]);
			}

			renderer.addSeriesRenderer(r);
		}
		xychart = new LineChart(dataset, renderer);
		graph = new GraphicalView(this.getApplicationContext(), xychart);
		// The two -1 sizes are MATCH_PARENT, so the chart fills the container.
		char_layout.addView(graph, -1, -1);

		// Adds a view one pixel wide, as tall as the container and red, placed by default at the
		// container's left edge on top of the chart.
		l = new LinearLayout(getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				1,
				-1);
		l.setLayoutParams(layoutParams);
		l.setBackgroundColor(colors[0]);
		char_layout.addView(l);

	}

	/**
	 * Casts the clicked view to the chart view and, only when a point lies within the selectable
	 * buffer, converts that point's data coordinates to screen coordinates through the chart.
	 */
	View.OnClickListener gOCL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GraphicalView gv = (GraphicalView) v;
			SeriesSelection ss = gv.getCurrentSeriesAndPoint();
			if (ss != null) {
				double[] ddata = { ss.getXValue(), ss.getValue() };
				float[] fdata = xychart.toScreenPoint(ddata);
			}
		}
	};

	public void showProgressDialog(String message) {
		// A dialog that exists but is no longer showing is simply replaced, not dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		// Back can cancel the dialog but a touch outside cannot. A cancelled dialog is still
		// referenced until disMissDialog finds it not showing.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭ProgressDialog
	 */
	public void disMissDialog() {
		// Only a showing dialog is dismissed and cleared, so repeated calls from several callbacks
		// do nothing after the first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Binds the third tab's list rows from unitCharList, showing at most the first five.
	 */
	private class MyAdapterabc extends BaseAdapter {

		@Override
		public int getCount() {
			// Caps the row count at five; a list of 12 entries shows rows 0 to 4.
			return unitCharList.size() > 5 ? 5 : unitCharList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return unitCharList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(ActivityCPxq.this);
			final ViewHolder holder;

			View view = null;
			if (arg1 == null) {
				holder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.activity_yeji_item, arg2,
						false);

				holder.riqi = (TextView) view.findViewById(R.id.a);
				holder.jingzhi = (TextView) view.findViewById(R.id.b);
				// The rate view is looked up again on every bind and stored in the activity field
				// instead of the holder, so the field always refers to the row bound last.
				zhangfu = (TextView) view.findViewById(R.id.c);
				view.setTag(holder);

			} else {
				view = arg1;
				holder = (ViewHolder) view.getTag();
				zhangfu = (TextView) view.findViewById(R.id.c);
			}

			holder.riqi.setText(unitCharList.get(arg0).getRiqi1());
			holder.jingzhi.setText(unitCharList.get(arg0).getJingzhi1());
			String xx = unitCharList.get(arg0).getZhangfu1();
			zhangfu.setText(xx);

			// A rate containing "-" gets one fixed colour and every other rate is red.
			if (xx.contains("-")) {
				zhangfu.setTextColor(Color.parseColor("#008000"));
			} else
				zhangfu.setTextColor(Color.RED);

			return view;
		}

		class ViewHolder {
			TextView riqi;
			TextView jingzhi;
		}

	}

	/**
	 * Binds date and unit-value rows from unitCharListA with a fixed count of five, so it needs
	 * that list to hold at least five entries.
	 */
	private class MyAdapterabcDE extends BaseAdapter {

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int arg0) {
			return unitCharListA.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(ActivityCPxq.this);
			final ViewHolder holder;

			View view = null;
			if (arg1 == null) {
				holder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.zoushi_activity, arg2,
						false);

				holder.aaa = (TextView) view.findViewById(R.id.aaa);
				holder.bbb = (TextView) view.findViewById(R.id.bbb);

				view.setTag(holder);

			} else {
				view = arg1;
				holder = (ViewHolder) view.getTag();
			}

			holder.aaa.setText(unitCharListA.get(arg0).getRiqi1());
			holder.bbb.setText(unitCharListA.get(arg0).getJingzhi1());

			return view;
		}

		class ViewHolder {
			TextView aaa;
			TextView bbb;
		}
	}

}
