/*
 * Lets the user fill in and submit a new product order, then offers to go on to a contract
 * application. Product and client are picked on two search screens whose results come back through
 * onActivityResult. The payment date is chosen in a date picker reached through saleHandler.
 * Submitting sends every field and a computed commission as a GET query, and a reply whose
 * ReturnResult is "0" reveals the hint panel. That panel's buttons either pass the order data and
 * the server's IdString to ApplyContractActivity or return to MyOrderActivity, and both close this
 * screen.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class AddOrderOneActivity extends Activity implements View.OnClickListener {

	private EditText et_orderone_money;
	private TextView tv_addorder_date;
	private TextView tv_orderone_name;
	private TextView tv_orderone_title;
	private ImageView img_myorder_back;
	private Button bt_addorder_one;
	private EditText et_addorder_explain;
	private LinearLayout ll_addone_hint;
	private Button bt_addone_apply;
	private Button bt_addone_cancle;

	private HttpUtils utils;
	private RequestParams params;

	private String userId;
	private String mobile;// 所属手机号
	private String username;// 所属用户名
	private String nameString;// 产品经理
	private String managerid;// 产品经理电话
	private String commissionBl;// 佣金系数
	private double rate;
	private double money;
	private int commissionAmount;// 计算佣金
	private SimpleDateFormat df;// 设置日期格式
	/**
	 * Starts empty and is replaced either by the launching intent's Id or by the product search
	 * result's Fundcode; it is sent as productId.
	 */
	private String fundcode="";
	/**
	 * Filled from the server's reply to a submission and forwarded as Id when the user goes on to
	 * apply for a contract.
	 */
	private String IdString;

	/**
	 * DATAPICK and DIALOG_ID are both 0, so showDialog(DIALOG_ID) reaches the DATAPICK branch of
	 * onCreateDialog and onPrepareDialog.
	 */
	private static final int DATAPICK = 0;

	private int mYear;
	private int mDay;
	private int mMonth;
	private StringBuilder timeString;
	private static final int DIALOG_ID = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order_one);
		utils = new HttpUtils();
		params = new RequestParams();
		// This full date-time pattern stamps addDate, orderDate and ApplyDate, while the payment
		// date shown on screen uses updateDisplay's yyyy-MM-dd text.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println(df.format(new Date()));

		img_myorder_back = (ImageView) findViewById(R.id.img_myorder_back);
		img_myorder_back.setOnClickListener(this);

		ll_addone_hint = (LinearLayout) findViewById(R.id.ll_addone_hint);
		ll_addone_hint.setOnClickListener(this);

		// 点击产品日期
		tv_addorder_date = (TextView) findViewById(R.id.tv_addorder_date);
		tv_addorder_date.setOnClickListener(this);
		// The hint panel stays hidden until a submission succeeds.
		ll_addone_hint.setVisibility(View.GONE);

		bt_addone_cancle = (Button) findViewById(R.id.bt_addone_cancle);
		bt_addone_cancle.setOnClickListener(this);

		bt_addorder_one = (Button) findViewById(R.id.bt_addorder_one);
		bt_addorder_one.setOnClickListener(this);

		et_addorder_explain = (EditText) findViewById(R.id.et_addorder_explain);
		et_addorder_explain.setOnClickListener(this);

		tv_orderone_title = (TextView) findViewById(R.id.tv_orderone_title);
		tv_orderone_title.setOnClickListener(this);

		tv_orderone_name = (TextView) findViewById(R.id.tv_orderone_name);
		tv_orderone_name.setOnClickListener(this);

		et_orderone_money = (EditText) findViewById(R.id.et_orderone_money);

		bt_addone_apply = (Button) findViewById(R.id.bt_addone_apply);
		bt_addone_apply.setOnClickListener(this);

		/**
		 * 注意：点击产品线联动信息时候 要禁用产品名称输入
		 */
		Intent intent = getIntent();
		String Title = intent.getStringExtra("Title");
		String Id = intent.getStringExtra("Id");
		String CommissionRate = intent.getStringExtra("CommissionRate");

		// A non-empty Title means the caller already chose the product, so its name, commission
		// rate and code are taken from the intent. setClickable(false) must follow
		// setOnClickListener, because setting a listener makes the view clickable again.
		if (!Title.equals("")) {
			tv_orderone_title.setText(Title);
			tv_orderone_title.setClickable(false);
			commissionBl = CommissionRate;
			fundcode = Id;
			System.out.println("000000000000000" + Title);
			System.out.println("000000000000000" + Id);
			System.out.println("000000000000000" + Id);
		} else {
			tv_orderone_title.setClickable(true);

		}

		// Missing preferences give null, which is then passed through as the id, mobile and name
		// query values.
		SharedPreferences spPreferences = getSharedPreferences(
				"Settings", MODE_PRIVATE);
		userId = spPreferences.getString("userID", null);
		mobile = spPreferences.getString("mobile", null);
		username = spPreferences.getString("username", null);

		// 获取日期，设置日期到界面
		setDateTime();

	}

	@Override
	public void onClick(View v) {
		// The request codes 0 and 1 used here must match the cases in onActivityResult.
		switch (v.getId()) {
		// 返回
		case R.id.img_myorder_back:
			finish();
			break;

		// 搜索产品
		case R.id.tv_orderone_title:
			Intent intent = new Intent(AddOrderOneActivity.this,
					SearchProductActivity.class);
			startActivityForResult(intent, 0);
			break;

		// 搜索客户姓名
		case R.id.tv_orderone_name:
			Intent intent1 = new Intent(AddOrderOneActivity.this,
					AddOldPartnerActivity.class);
			startActivityForResult(intent1, 1);
			break;

		// 点击产品日期
		case R.id.tv_addorder_date:
			// The date tap is posted as what = 0 to saleHandler, which opens the picker dialog.
			Message msg = new Message();
			msg.what = 0;
			saleHandler.sendMessage(msg);
			break;

		// 点击进入新预约
		case R.id.bt_addorder_one:

			// The two search fields still showing their placeholder texts means no product or
			// client has been picked.
			if (tv_orderone_title.getText().toString().equals("搜索产品名称")|| tv_orderone_name.getText().toString().equals("搜索客户姓名")|| et_orderone_money.getHint().toString().equals("请输入预约金额") && et_orderone_money.getText().toString().equals("")) {
				Toast.makeText(AddOrderOneActivity.this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
				
			} else {
				// A fresh RequestParams is built for each submission so parameters from an earlier
				// attempt are not carried along.
				params = new RequestParams();
				params.addQueryStringParameter("productName", tv_orderone_title.getText().toString().trim()); // 产品名称
				params.addQueryStringParameter("addDate", df.format(new Date()));// 申请时间
				params.addQueryStringParameter("productId", fundcode); // 产品代码
				params.addQueryStringParameter("manageId", managerid); // 经理电话
				params.addQueryStringParameter("manageName", nameString); // 所属产品经理
				params.addQueryStringParameter("orderMoney", et_orderone_money.getText().toString().trim()); // 预约金额
				params.addQueryStringParameter("orderDate", df.format(new Date())); // 预约时间
				params.addQueryStringParameter("payDate", tv_addorder_date.getText().toString().trim()); // 预计付款日期
				params.addQueryStringParameter("sqStatus", "未申请合同"); // 申请合同状态
				params.addQueryStringParameter("id", userId); // 理财师账户
				params.addQueryStringParameter("mobile", mobile); // 下单人电话
				params.addQueryStringParameter("name", username); // 下单人姓名

				// Needs commissionBl and the amount as numeric strings. For example, a rate of
				// 0.01 and an amount of 50 give 0.01 * 50 * 100 = 50, and the int cast drops any
				// fraction.
				rate = Double.parseDouble(commissionBl);
				money = Double.parseDouble(et_orderone_money.getText().toString().trim());
				commissionAmount = (int) (rate * money * 100);
				params.addQueryStringParameter("commission", commissionAmount+ ""); // 佣金金额
				params.addQueryStringParameter("commissionBl", commissionBl); // 佣金系数
				params.addQueryStringParameter("bdStatus", "未报单"); // 报单状态
				params.addQueryStringParameter("jsStatus", "未结佣"); // 佣金结算状态
				params.addQueryStringParameter("orderSource", "Android"); // 下单来源
				params.addQueryStringParameter("productStatus", "已预约");// 产品状态
				params.addQueryStringParameter("ApplyNote", et_addorder_explain.getText().toString().trim());// 理财师备注

				download("http://orders.example:8585/Service/CailifangDemo.svc/OrderProduct",
						params);
				System.out.println("****************"+fundcode);
			}
			break;

		// 下拉提示框 点击申请合同
		case R.id.bt_addone_apply:

			// IdString and commissionAmount passed below hold the values from the last successful
			// submission.
			ll_addone_hint.setVisibility(View.GONE);
			Intent intent4 = new Intent(AddOrderOneActivity.this,
					ApplyContractActivity.class);
			intent4.putExtra("Title", tv_orderone_title.getText().toString().trim());
			intent4.putExtra("ClientName", nameString);
			intent4.putExtra("ApplyAmount", et_orderone_money.getText().toString().trim());
			intent4.putExtra("ApplyDate", df.format(new Date()));
			intent4.putExtra("EstimatedPayDate", tv_addorder_date.getText().toString().trim());
			intent4.putExtra("CommissionRate", commissionBl);
			intent4.putExtra("Commission", commissionAmount+"");
			intent4.putExtra("Id", IdString);
			startActivity(intent4);
			finish();

			break;

		// 下拉提示框 点击返回订单首页
		case R.id.bt_addone_cancle:
			ll_addone_hint.setVisibility(View.GONE);
			Intent intent5 = new Intent(AddOrderOneActivity.this,
					MyOrderActivity.class);
			startActivity(intent5);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 设置日期
	 */
	private void setDateTime() {
		// Seeds the picker fields with today's date, so the payment date shows today until the
		// user changes it.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay();
	}

	/**
	 * The month from Calendar is zero-based, so 1 is added, and single digits get a leading zero;
	 * for example mMonth 2 and mDay 5 give "Y-03-05".
	 */
	private void updateDisplay() {
		this.timeString = new StringBuilder()
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay);
		tv_addorder_date.setText(timeString.toString());
	}

	/**
	 * 创建日期选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity creates a managed dialog once per id and reuses it, so onPrepareDialog
		// resets it to the stored date before each showing.
		Dialog dialog;
		switch (id) {
		case DATAPICK:
			dialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth,
					mDay);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * 对话框显示之前进行数据的更新
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATAPICK:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		default:
			break;
		}
	}

	/**
	 * 日期控件的事件
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Storing the chosen date lets the next showing of the picker open on it.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
			System.out.println(mYear + "yyyyyy" + mMonth + "mmmmmm" + mDay
					+ "ddddddd");
		}
	};

	// Handler方法
	Handler saleHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				showDialog(DIALOG_ID);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 回传值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; a null data intent leaves the earlier selection unchanged.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Bundle bundle = data.getExtras(); // 获得来自第二个Activity的Intent参数
				String pronameString = bundle.getString("proname");// 接收产品名称返回值
				// Product code and commission rate come back with the name, so a later submission
				// uses the newly picked product's rate.
				fundcode = bundle.getString("Fundcode");// 接收产品代码返回值
				commissionBl = bundle.getString("CommissionRate");// 接收佣金率
				tv_orderone_title.setText(pronameString);
			}
			break;
		case 1:
			if (data != null) {
				// The client screen's name and phone fill nameString and managerid, which are sent
				// as manageName and manageId and passed on as ClientName.
				nameString = data.getStringExtra("name");
				managerid = data.getStringExtra("phone");
				tv_orderone_name.setText(nameString);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the request through xUtils, whose callbacks run on the UI thread, so the hint panel
	 * and toasts can be updated directly.
	 */
	private void download(String urlString, RequestParams params2) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, params2,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("0000000000000000000000");
						Toast.makeText(AddOrderOneActivity.this,
								"预约失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("0000000000" + arg0.result);
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(arg0.result);

							// Only the first object of the reply array is read. A missing key
							// raises JSONException and shows the same failure toast.
							String ReturnResult = jsonArray.getJSONObject(0)
									.getString("ReturnResult");// 返回结果，"0"为成功
							IdString = jsonArray.getJSONObject(0).getString("IdString");

							if (ReturnResult.equals("0")) {
								ll_addone_hint.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(AddOrderOneActivity.this,
										"预约失败", Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(AddOrderOneActivity.this,
									"预约失败", Toast.LENGTH_SHORT).show();
						}

					}

				});
	}

}
