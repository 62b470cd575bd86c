/*
 * Shows the details of one fund product fetched from a server, and offers actions on that product.
 * onCreate binds the views and registers the activity as click listener for the tabs, the back
 * control and the action controls. It then builds a single id query parameter from the launching
 * intent and starts the GET request through download. The response callback parses nested JSON
 * into the data text views. onClick switches between three tab panels and opens the ask screen, a
 * call dialog, an email dialog or the order screen. fund_id and idString are read once in onCreate
 * and shared by the request and the order intent.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity_qy extends Activity implements
		View.OnClickListener {

	/**
	 * Text and icon controls for the four actions; each text and icon pair shares one case group
	 * in onClick.
	 */
	private TextView bt_product_ask;
	private TextView bt_product_email;
	private TextView bt_product_order;
	private TextView bt_product_phone;

	/**
	 * Tab headers and their panels; each tab click in onClick leaves only its own panel visible.
	 */
	private TextView tv_product_first;
	private TextView tv_product_second;
	private TextView tv_product_third;
	private LinearLayout ll_product_first;
	private LinearLayout ll_product_second;
	private LinearLayout ll_product_third;
	private ImageView img_product_detail_back;

	// 数据
	private TextView tv_product_fundtitle;
	/**
	 * These are filled only by the success callback of download, so until then they keep whatever
	 * text the layout gives them.
	 */
	private TextView tv_product_sname;
	private TextView tv_product_trustee;
	private TextView tv_product_fund_advisor;
	private TextView tv_product_set_up_time;
	private TextView tv_product_sdlowlimit;
	private TextView tv_product_openday;
	private TextView tv_product_close_time;
	private TextView tv_product_sub_fee;
	private TextView tv_product_manage_exp;
	private TextView tv_product_redeem1;
	private TextView tv_product_perfor_fee;
	private TextView tv_product_fund_manager;
	private TextView tv_product_education;
	private TextView tv_product_university;
	private TextView tv_product_man_background;
	private TextView tv_product_strategy;
	private TextView tv_product_advantage;
	private TextView tv_product_account_name;
	private TextView tv_product_account_bank;
	private TextView tv_product_account_id;
	private TextView tv_product_large_pay_number;
	private TextView tv_product_pay_etc;

	private ImageView img_product_ask;
	private ImageView img_product_email;
	private ImageView img_product_order;
	private ImageView img_product_phone;

	/**
	 * Product id passed by the launching intent; when present it takes precedence over idString
	 * for both the request and the order screen.
	 */
	private String fund_id;
	private String id;
	private String token;
	private HttpUtils utils;
	/**
	 * Status code of the last response, compared as a string against "10000".
	 */
	private String code;
	private String idString;
	/**
	 * Query parameters for the product request; onCreate adds at most one id entry.
	 */
	private RequestParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		bt_product_order = (TextView) findViewById(R.id.bt_product_order);
		bt_product_order.setOnClickListener(this);
		bt_product_email = (TextView) findViewById(R.id.bt_product_email);
		bt_product_email.setOnClickListener(this);
		bt_product_phone = (TextView) findViewById(R.id.bt_product_phone);
		bt_product_phone.setOnClickListener(this);
		bt_product_ask = (TextView) findViewById(R.id.bt_product_ask);
		bt_product_ask.setOnClickListener(this);

		tv_product_first = (TextView) findViewById(R.id.tv_product_first);
		tv_product_first.setOnClickListener(this);
		tv_product_second = (TextView) findViewById(R.id.tv_product_second);
		tv_product_second.setOnClickListener(this);
		tv_product_third = (TextView) findViewById(R.id.tv_product_third);
		tv_product_third.setOnClickListener(this);
		ll_product_first = (LinearLayout) findViewById(R.id.ll_product_first);
		ll_product_first.setOnClickListener(this);
		ll_product_second = (LinearLayout) findViewById(R.id.ll_product_second);
		ll_product_second.setOnClickListener(this);
		ll_product_third = (LinearLayout) findViewById(R.id.ll_product_third);
		ll_product_third.setOnClickListener(this);
		img_product_detail_back = (ImageView) findViewById(R.id.img_product_detail_back);
		img_product_detail_back.setOnClickListener(this);

		tv_product_sname = (TextView) findViewById(R.id.tv_product_sname);

		tv_product_trustee = (TextView) findViewById(R.id.tv_product_trustee);

		tv_product_fund_advisor = (TextView) findViewById(R.id.tv_product_fund_advisor);

		tv_product_set_up_time = (TextView) findViewById(R.id.tv_product_set_up_time);

		tv_product_sdlowlimit = (TextView) findViewById(R.id.tv_product_sdlowlimit);

		tv_product_openday = (TextView) findViewById(R.id.tv_product_openday);

		tv_product_close_time = (TextView) findViewById(R.id.tv_product_close_time);

		tv_product_sub_fee = (TextView) findViewById(R.id.tv_product_sub_fee);

		tv_product_manage_exp = (TextView) findViewById(R.id.tv_product_manage_exp);

		tv_product_redeem1 = (TextView) findViewById(R.id.tv_product_redeem1);

		tv_product_perfor_fee = (TextView) findViewById(R.id.tv_product_perfor_fee);

		tv_product_fund_manager = (TextView) findViewById(R.id.tv_product_fund_manager);

		tv_product_education = (TextView) findViewById(R.id.tv_product_education);

		tv_product_university = (TextView) findViewById(R.id.tv_product_university);

		tv_product_man_background = (TextView) findViewById(R.id.tv_product_man_background);

		tv_product_strategy = (TextView) findViewById(R.id.tv_product_strategy);

		tv_product_fundtitle = (TextView) findViewById(R.id.tv_product_fundtitle);

		tv_product_advantage = (TextView) findViewById(R.id.tv_product_advantage);

		tv_product_account_name = (TextView) findViewById(R.id.tv_product_account_name);

		tv_product_account_bank = (TextView) findViewById(R.id.tv_product_account_bank);

		tv_product_account_id = (TextView) findViewById(R.id.tv_product_account_id);

		tv_product_large_pay_number = (TextView) findViewById(R.id.tv_product_large_pay_number);

		tv_product_pay_etc = (TextView) findViewById(R.id.tv_product_pay_etc);

		img_product_ask = (ImageView) findViewById(R.id.img_product_ask);
		img_product_ask.setOnClickListener(this);

		img_product_email = (ImageView) findViewById(R.id.img_product_email);
		img_product_email.setOnClickListener(this);

		img_product_order = (ImageView) findViewById(R.id.img_product_order);
		img_product_order.setOnClickListener(this);

		img_product_phone = (ImageView) findViewById(R.id.img_product_phone);
		img_product_phone.setOnClickListener(this);

		Intent intent = getIntent();
		// May be null when the caller supplied only idString.
		fund_id = intent.getStringExtra("fund_id");

		// id and token come from the private "Settings" preferences and are null when nothing was
		// stored under those keys.
		SharedPreferences sPreferences = getSharedPreferences("Settings",
				MODE_PRIVATE);
		id = sPreferences.getString("id", null);
		token = sPreferences.getString("token", null);
		utils = new HttpUtils();
		params = new RequestParams();
		idString = intent.getStringExtra("idString");
		// fund_id wins when both extras are present; if both are null the request is sent without
		// any id parameter.
		if (fund_id != null) {
			params.addQueryStringParameter("id", fund_id);
		} else if (idString != null) {
			params.addQueryStringParameter("id", idString);
		}
		// The request starts as soon as the views are bound, and onCreate does not wait for it.
		download("https://api.example/Product/getProduct", params);
	}

	/**
	 * Sends an asynchronous GET with the given parameters; nothing is returned, and the callback
	 * either fills the views or shows the load-failure toast.
	 */
	private void download(String urlString, RequestParams paramsString) {

		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

						super.onStart();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network and HTTP failures show the same toast as a JSON parse error.
						Toast.makeText(ProductDetailActivity_qy.this,
								"加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						try {
							JSONObject jsonObject = new JSONObject(
									result.result);
							// Any code other than "10000" leaves the views untouched and shows no
							// message.
							code = jsonObject.getString("code");
							if (code.equals("10000")) {
								System.out.println("---------+++++"
										+ result.result);

								// getString returns the nested value as JSON text, which is then
								// parsed again, so this works whether data is an embedded object
								// or a string holding JSON.
								JSONObject jsonObject2 = new JSONObject(
										jsonObject.getString("data"));
								JSONObject jsonObject_basic = new JSONObject(
										jsonObject2.getString("basic"));

								// getString throws JSONException for a missing key, so one absent
								// field stops the filling there; views set before it keep their
								// new text and the catch shows the toast.
								tv_product_fundtitle
										.setText(jsonObject_basic
												.getString("fund_name"));
								tv_product_sname.setText(jsonObject_basic
										.getString("sname"));
								tv_product_trustee.setText(jsonObject_basic
										.getString("trustee"));
								tv_product_fund_advisor
										.setText(jsonObject_basic
												.getString("fund_advisor"));
								tv_product_set_up_time
										.setText(jsonObject_basic
												.getString("set_up_time"));
								// Units are appended to the raw values, e.g. sdlowlimit "100"
								// becomes "100万" and sub_fee "1.5" becomes "1.5%".
								tv_product_sdlowlimit
										.setText(jsonObject_basic
												.getString("sdlowlimit") + "万");
								tv_product_openday.setText(jsonObject_basic
										.getString("openday"));
								tv_product_close_time.setText(jsonObject_basic
										.getString("close_time"));
								tv_product_sub_fee.setText(jsonObject_basic
										.getString("sub_fee") + "%");
								tv_product_manage_exp.setText(jsonObject_basic
										.getString("manage_exp"));
								tv_product_redeem1.setText(jsonObject_basic
										.getString("redeem1"));
								tv_product_perfor_fee.setText(jsonObject_basic
										.getString("perfor_fee"));
								tv_product_fund_manager
										.setText(jsonObject_basic
												.getString("fund_manager"));
								tv_product_education.setText(jsonObject_basic
										.getString("education"));
								tv_product_university.setText(jsonObject_basic
										.getString("university"));
								tv_product_man_background
										.setText(jsonObject_basic
												.getString("man_background"));
								String product_number = jsonObject_basic
										.getString("product_number");
								tv_product_strategy.setText(jsonObject_basic
										.getString("strategy"));
								// advantage is read from data itself, not from the basic object.
								String advantage = jsonObject2
										.getString("advantage");
								tv_product_advantage.setText(advantage);

								// Account details sit in a separate account object under data,
								// parsed the same way as basic.
								JSONObject jsonObject_account = new JSONObject(
										jsonObject2.getString("account"));
								tv_product_account_name
										.setText(jsonObject_account
												.getString("account_name"));
								tv_product_account_bank
										.setText(jsonObject_account
												.getString("account_bank"));
								tv_product_account_id
										.setText(jsonObject_account
												.getString("account_id"));
								tv_product_large_pay_number
										.setText(jsonObject_account
												.getString("large_pay_number"));
								tv_product_pay_etc
										.setText(jsonObject_account
												.getString("pay_etc"));

							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ProductDetailActivity_qy.this,
									"加载失败", Toast.LENGTH_SHORT).show();
						}

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case gives the selected header the first colour and the other two headers the
		// second, then shows only the matching panel.
		case R.id.tv_product_first:
			tv_product_first.setTextColor(Color.parseColor("#4CC4F9"));
			tv_product_second.setTextColor(Color.parseColor("#676767"));
			tv_product_third.setTextColor(Color.parseColor("#676767"));
			ll_product_first.setVisibility(View.VISIBLE);
			ll_product_second.setVisibility(View.GONE);
			ll_product_third.setVisibility(View.GONE);
			break;
		case R.id.tv_product_second:
			tv_product_first.setTextColor(Color.parseColor("#676767"));
			tv_product_second.setTextColor(Color.parseColor("#4CC4F9"));
			tv_product_third.setTextColor(Color.parseColor("#676767"));
			ll_product_first.setVisibility(View.GONE);
			ll_product_second.setVisibility(View.VISIBLE);
			ll_product_third.setVisibility(View.GONE);
			break;
		case R.id.tv_product_third:
			tv_product_first.setTextColor(Color.parseColor("#676767"));
			tv_product_second.setTextColor(Color.parseColor("#676767"));
			tv_product_third.setTextColor(Color.parseColor("#4CC4F9"));
			ll_product_first.setVisibility(View.GONE);
			ll_product_second.setVisibility(View.GONE);
			ll_product_third.setVisibility(View.VISIBLE);
			break;
		case R.id.img_product_detail_back:
			finish();
			break;
		// Text and icon variants of each action fall through to the same handling.
		case R.id.bt_product_ask:
		case R.id.img_product_ask:
			Intent intent3 = new Intent(ProductDetailActivity_qy.this,
					AskActivity.class);
			startActivity(intent3);
			break;
		case R.id.bt_product_phone:
		case R.id.img_product_phone:
			// Confirming starts ACTION_CALL, which dials directly and needs the CALL_PHONE
			// permission; the negative button only closes the dialog.
			new AlertDialog.Builder(ProductDetailActivity_qy.this)
					.setTitle("拨打电话").setMessage("010-55501234")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:010-55501234"));
							startActivity(intent);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 取消
						}
					}).show();

			break;
		case R.id.bt_product_email:
		case R.id.img_product_email:
			// Declared final so the positive-button listener can read the entered text when the
			// dialog is confirmed.
			final EditText inputServer = new EditText(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请输入常用邮箱").setView(inputServer)
					.setNegativeButton("取消", null);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String emailstring = inputServer.getText()
									.toString();
							if (!emailstring
									.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
								// Only a mismatch gets a response here; the dialog closes on
								// confirm in both cases.
								Toast.makeText(ProductDetailActivity_qy.this,
										"邮箱格式不正确", Toast.LENGTH_SHORT).show();
							}

						}
					});
			builder.show();
			break;
		case R.id.bt_product_order:
		case R.id.img_product_order:
			Intent intent = new Intent(ProductDetailActivity_qy.this,
					AddOrderOneActivity.class);
			// The title is read from the displayed fund name, so before the response arrives it is
			// the layout's initial text.
			intent.putExtra("Title", tv_product_fundtitle.getText()
					.toString().trim());
			// This follows the same precedence as the request: fund_id, otherwise idString.
			intent.putExtra("Id", fund_id != null ? fund_id : idString);
			// CommissionRate is forwarded unchanged from the launching intent and is null if the
			// caller did not supply it.
			intent.putExtra("CommissionRate", getIntent().getStringExtra("CommissionRate"));
			startActivity(intent);

			break;
		}

	}

}
