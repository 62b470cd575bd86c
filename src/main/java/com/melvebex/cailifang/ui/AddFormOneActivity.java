/*
 * Collects an order's product, client, amount and pay date, sends them to a remote service, and on
 * success opens AddFormTwoActivity. The "title" extra sets the mode: when it is empty, the user
 * picks the product and client on child screens, and onActivityResult fills the views and Id;
 * otherwise those values come prefilled from the extras. Tapping the date label posts a message to
 * saleHandler, which shows a managed DatePickerDialog whose listener updates the date fields and
 * the label. The submit button checks the inputs, then download sends a GET request and reads the
 * reply.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFormOneActivity extends Activity implements View.OnClickListener {

	private ImageView img_myorder_back;
	private Button bt_addform_one;
	/**
	 * Selected date fields; mMonth is zero-based as in Calendar and DatePicker, so it is shifted
	 * by one only when displayed.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private TextView tv_addform_date;
	private TextView et_formone_title, et_formone_name;
	private EditText et_formone_money;
	/**
	 * Key for the managed date dialog; onCreateDialog and onPrepareDialog both switch on this
	 * value, 0.
	 */
	private static final int DIALOG_ID = 0;
	private String fundcode;
	private String userId;
	private String commissionBl;
	private String managerid;
	private String mobile, username;
	private RequestParams params;
	private HttpUtils utils;
	private String nameString;
	/**
	 * Stores the picker's choice and rewrites the label, so the next submit sends the picked day
	 * as PayDate.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDisplay();
			System.out.println(mYear + "yyyyyy" + mMonth + "mmmmmm" + mDay + "ddddddd");
		}
	};
	/**
	 * Message code that the date label's click posts to saleHandler; it shares the value 0 with
	 * DIALOG_ID, but the two are checked in separate switches.
	 */
	private static final int DATAPICK = 0x00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_form_one);
		bt_addform_one = (Button) findViewById(R.id.bt_addform_one);
		bt_addform_one.setOnClickListener(this);
		img_myorder_back = (ImageView) findViewById(R.id.img_myorder_back);
		img_myorder_back.setOnClickListener(this);
		tv_addform_date = (TextView) findViewById(R.id.tv_addform_date);
		tv_addform_date.setOnClickListener(this);
		et_formone_title = (TextView) findViewById(R.id.et_formone_title);

		et_formone_name = (TextView) findViewById(R.id.et_formone_name);
		et_formone_money = (EditText) findViewById(R.id.et_formone_money);
		et_formone_money.setOnClickListener(this);
		// The userID stored under "Settings" is sent with each submission; getString returns null
		// if it was never saved.
		SharedPreferences sPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);

		userId = sPreferences.getString("userID", null);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// Starts the label at today's date, so a submit without picking a date still sends a
		// PayDate.
		setDateTime();
		params = new RequestParams();
		utils = new HttpUtils();
		System.out.println("&&&&&&&&&&&&&&&&&7" + title);
		// An empty title means a fresh order, so the title and name views become click targets
		// that open the search screens. Otherwise the order is prefilled from the extras and only
		// the amount stays focusable.
		if (title.equals("")) {
			et_formone_title.setOnClickListener(this);
			et_formone_name.setOnClickListener(this);
			et_formone_title.setFocusable(true);
			et_formone_name.setFocusable(true);
			et_formone_money.setFocusable(true);
			Id = fundcode;
		} else {
			clientName = intent.getStringExtra("clientName");
			pay = intent.getStringExtra("pay");
			// The caller's Id is what both the submission and the next step send as ID.
			Id = intent.getStringExtra("Id");
			et_formone_title.setFocusable(false);
			et_formone_name.setFocusable(false);
			et_formone_money.setFocusable(true);
			et_formone_title.setText(title);
			et_formone_name.setText(clientName);
			et_formone_money.setText(pay);
		}

	}

	private String pay;
	private String clientName;
	private String Id;
	private String title;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_formone_title:
			Intent intent2 = new Intent(this, SearchProductActivity.class);
			startActivityForResult(intent2, 0);
			Id = fundcode;

			break;
		case R.id.et_formone_name:
			Intent intent = new Intent(this, AddOldPartnerActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_addform_date:
			Message msg = new Message();
			msg.what = DATAPICK;
			saleHandler.sendMessage(msg);
			break;
		case R.id.img_myorder_back:
			finish();
			break;
		case R.id.bt_addform_one:
			// Submission requires the title and name views to differ from their literal prompt
			// strings and the amount to be non-empty; the amount is trimmed only when sent.
			if (!et_formone_title.getText().toString().equals("搜索产品名称")
					&& !et_formone_name.getText().toString().equals("搜索客户姓名")
					&& !et_formone_money.getText().toString().equals("")) {
				params = new RequestParams();
				// All values go in the query string of a GET request; PayDate is the text the
				// label currently shows.
				params.addQueryStringParameter("ID", Id);
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("PayAmount", et_formone_money.getText().toString().trim());
				params.addQueryStringParameter("PayDate", tv_addform_date.getText().toString().trim());
				download("http://app.example:8585/Service/CailifangDemo.svc/ApplyFrom", params);
				System.out.println("88888888888" + Id);
				System.out.println("89999999999" + userId);
				
			} else {
				Toast.makeText(AddFormOneActivity.this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			}
			System.out.println("11111" + et_formone_money.getText() + et_formone_money.getHint());
			
			break;
		}
	}

	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay();
	}

	/**
	 * Formats the date as year-month-day, padding month and day to two digits: mMonth 2 and mDay 5
	 * become -03-05, while mMonth 10 and mDay 21 give -11-21.
	 */
	private void updateDisplay() {
		this.tv_addform_date.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID:
			// Built once through the managed-dialog mechanism; onPrepareDialog then resyncs it
			// each time it is shown.
			dialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// Case 0 is DIALOG_ID; updating here keeps a reused dialog on the latest chosen date
		// rather than the one it was built with.
		case 0:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);

			break;
		}
	}

	// Opens the date picker when a DATAPICK message arrives
	Handler saleHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DATAPICK:
				showDialog(DIALOG_ID);
				break;
			}
		};
	};

	private void download(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("__________________" + arg0.result);
				try {
					// Expects a JSON array whose first object carries ReturnResult; "0" counts as
					// success, and any other value shows the failure toast.
					JSONArray jsonArray = new JSONArray(arg0.result);
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					String string = jsonObject.getString("ReturnResult");
					if (string.equals("0")) {
						// Passes the date text and Id on to the next step, then finishes so that
						// going back skips this form.
						Intent intent = new Intent(AddFormOneActivity.this, AddFormTwoActivity.class);
						intent.putExtra("ReportOrderTime", tv_addform_date.getText().toString());
						intent.putExtra("ID", Id);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(AddFormOneActivity.this, "报单失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AddFormOneActivity.this, "报单失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("skjfhs");
				Toast.makeText(AddFormOneActivity.this, "报单失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request 0 comes from the product search and 1 from the partner picker; resultCode is not
		// checked, so any returned data is applied, and a null Intent is ignored.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Bundle bundle = data.getExtras();
				String pronameString = bundle.getString("proname");
				fundcode = bundle.getString("Fundcode");
				commissionBl = bundle.getString("CommissionRate");
				et_formone_title.setText(pronameString);
				// Id follows the chosen product's Fundcode, which is the ID sent on submit.
				Id=fundcode;
			}
			break;
		case 1:
			if(data != null){
				nameString = data.getStringExtra("name");
				// The "phone" extra is kept in managerid; only the name is shown.
				managerid = data.getStringExtra("phone");				
				et_formone_name.setText(nameString);				
			}
			break;
		}
	}
}
