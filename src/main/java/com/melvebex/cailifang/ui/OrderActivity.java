/*
 * Collects a booking for one product and sends it to the server. The product and agent code come
 * from the launching intent, the customer comes back from CustomNameActivity, the pay date comes
 * from a date picker seeded with today, and the amount and note are typed in. Confirm checks that
 * a customer and an amount are present and that the date is not before today. It then sends
 * GET_SAVEORDERINFO and waits for onReceiveData. A "0000" reply code closes the screen; any other
 * reply keeps the form open.
 */
package com.melvebex.cailifang.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.CustomInforResult;
import com.melvebex.cailifang.api.beans.ProductList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {

	/**
	 * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog. It shares the
	 * value 0 with DATAPICK, but that constant is a Message.what code, so the two do not clash.
	 */
	private static final int DIALOG_ID = 0;

	TextView tv_order_proName, tv_order_customName, tv_order_paydate;
	EditText et_order_orderMoney, et_order_beizhu;

	/**
	 * The currently chosen pay date. mMonth is zero-based as in Calendar, so updateDisplay adds
	 * one. setDateTime seeds these with today and the picker listener overwrites them.
	 */
	private int mYear, mMonth, mDay;
	private static final int DATAPICK = 0;
	Bundle bundle;
	private ProductList res;
	private String agentScode;
	/**
	 * Customer id, null until onActivityResult receives a CustomInforResult; it is sent as
	 * idaccount.
	 */
	private String customid;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_order);
		bundle = getIntent().getExtras();
		// initViews calls res.getName(), so this extra must be present and this method must run
		// before initViews.
		res = (ProductList) bundle.getSerializable("ProductList");
		agentScode = bundle.getString("AgentScode");
	}

	@Override
	protected void initViews() {
		setTitle("产品预约");
		tv_order_proName = (TextView) findViewById(R.id.tv_order_proName);
		tv_order_customName = (TextView) findViewById(R.id.tv_order_customName);
		tv_order_paydate = (TextView) findViewById(R.id.tv_order_paydate);
		et_order_orderMoney = (EditText) findViewById(R.id.et_order_orderMoney);
		et_order_beizhu = (EditText) findViewById(R.id.et_order_beizhu);
		findViewAddListener(R.id.ll_order_customName);
		findViewAddListener(R.id.bt_order_confirm);
		findViewAddListener(R.id.tv_order_phonenum);

		tv_order_proName.setText(res.getName());
		// Opening the picker goes through saleHandler: the click posts a DATAPICK message, and
		// handleMessage then calls showDialog.
		tv_order_paydate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.what = DATAPICK;
				saleHandler.sendMessage(msg);

			}
		});
		// Fills the pay date field with today, so confirm always has a yyyy-MM-dd value to parse.
		setDateTime();

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		// 客户名称
		case R.id.ll_order_customName:
			Intent intent = new Intent(this, CustomNameActivity.class);
			intent.putExtra("AgentScode", agentScode);
			startActivityForResult(intent, 0);
			break;
		// 提交预约
		case R.id.bt_order_confirm:
			if (tv_order_customName.getText().length() == 0) {
				showToast("请选择客户名称");
				break;
			}
			if (et_order_orderMoney.getText().length() == 0) {
				showToast("请填写预约金额");
				break;
			}
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = sDateFormat.format(new Date());

			// Removing the dashes turns both yyyy-MM-dd strings into eight-digit yyyyMMdd numbers,
			// whose numeric order matches calendar order. Only a strictly smaller value is
			// refused, so today is accepted, while the previous day in the same month gives a
			// number one smaller and is rejected.
			if (Integer.parseInt(tv_order_paydate.getText().toString()
					.replace("-", "")) < Integer.parseInt(date.replace("-", ""))) {
				showToast("请选择正确的日期");
				break;
			}
			// onReceiveData closes this dialog on every branch.
			showProgressDialog("正在加载");
			RequestParams params = new RequestParams(OrderActivity.this);
			params.put("idaccount", customid);
			params.put("sdpaydate", tv_order_paydate.getText().toString());
			params.put("idproduct", res.getId());
			params.put("amount", et_order_orderMoney.getText().toString());
			params.put("agentCode", agentScode);
			params.put("snote", et_order_beizhu.getText().toString());
			execApi(ApiType.GET_SAVEORDERINFO, params);
			break;
		// 电话
		case R.id.tv_order_phonenum:
			Intent intent2 = new Intent();
			intent2.setAction("android.intent.action.DIAL");
			intent2.setData(Uri.parse("tel:" + "400-000-0000"));
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onReceiveData(ApiType api, String json) {
		// A null body means the request failed. An empty body or a JSONException closes the
		// progress dialog and is reported as a failed booking.
		if (json == null) {
			showToast("网络异常，请重试!");
			disMissDialog();
			return;
		} else if (json != null && !json.equals("")) {
			try {
				JSONObject obj = new JSONObject(json);
				String returnCode = obj.getString("Code");
				// "0000" is the only success code. Success closes the screen; any other code
				// leaves the entered data in place for another try.
				if (returnCode.equals("0000")) {
					disMissDialog();
					showToast("产品预约成功！");

					finish();
				} else {
					disMissDialog();
					showToast("产品预约失败！");

				}
			} catch (JSONException e) {
				e.printStackTrace();
				disMissDialog();
				showToast("产品预约失败！");
			}
		} else {
			disMissDialog();
			showToast("产品预约失败！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Switches on resultCode, not requestCode, and 0 is also the value of RESULT_CANCELED. The
		// null check skips returns that carry no intent.
		switch (resultCode) {
		case 0:
			if (intent != null) {
				CustomInforResult res = (CustomInforResult) intent.getExtras()
						.getSerializable("CustomInforResult");
				tv_order_customName.setText(res.getName());
				customid = res.getId();
			}
			break;

		default:
			break;
		}
	}

	private void setDateTime() {
		// 获取日历对象
		final Calendar c = Calendar.getInstance();
		// 通过日历对象获取日期信息
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// 更新显示信息
		updateDisplay();
	}

	private void updateDisplay() {
		// Pads month and day to two digits, so month index 2 and day 7 show as -03-07. The confirm
		// check and the sdpaydate parameter both rely on this format.
		tv_order_paydate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));

	}

	/**
	 * 定义的内部类对象
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year; // 更新当前年
			mMonth = monthOfYear; // 更新月份
			mDay = dayOfMonth; // 更新日期
			updateDisplay(); // 把新的年月日显示出来
			System.out.println(mYear + "yyyyyy" + mMonth + "mmmmmm" + mDay
					+ "ddddddd");
		}
	};

	/**
	 * The framework builds the dialog once per id and reuses it on later showDialog calls, so
	 * onPrepareDialog copies the current fields into it each time.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_ID:
			return new DatePickerDialog(this, dateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
		}
	}

	Handler saleHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATAPICK:
				showDialog(DIALOG_ID);
				break;

			}
		}
	};
}
