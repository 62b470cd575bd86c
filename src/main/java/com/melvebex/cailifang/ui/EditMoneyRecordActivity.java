/*
 * Edits one sales payment record. setContentView takes the MoneyRecordResult and the agent code
 * from the extras, and initViews copies the record into the form. The product row opens
 * ProductNameActivity for a result, and the date row goes through saleHandler to showDialog, which
 * builds the date picker. The confirm button validates the form and sends GET_EDITPAYMONEY, and
 * onReceiveData handles the reply. mYear, mMonth and mDay are shared by the picker, its listener
 * and updateDisplay.
 */
package com.melvebex.cailifang.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.melvebex.cailifang.api.beans.MoneyRecordResult;
import com.melvebex.cailifang.api.beans.ProductList;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑销售打款
 *
 */
public class EditMoneyRecordActivity extends BaseActivity {
	/**
	 * 接收上一个activity穿过来的数据
	 */
	Bundle bundle;
	/**
	 * 客户id
	 */
	private String custonid;
	/**
	 * 产品id
	 */
	private String proid;
	/**
	 * 接收上一个页面传递过来的值
	 */
	MoneyRecordResult res;
	/**
	 * 业务员编码
	 */
	private String serviceCode;
	TextView tv_editmoneyrecord_paydate,tv_editmoneyrecord_proname,tv_editmoneyrecord_customname,tv_editmoneyrecord_status;
	EditText et_editmoneyrecord_orderMoney,et_editmoneyrecord_beizhu,et_editmoneyrecord_address;
	/**
	 * 日期对话框id
	 */
	private static final int DIALOG_ID =0;
	
	/**
	 * 设置显示时间
	 */
	private static final int DATAPICK = 0;
	/**
	 * The picker's current date; mMonth is zero-based, as in Calendar and DatePickerDialog.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_editmoneyrecord);
		bundle = getIntent().getExtras();
		res = (MoneyRecordResult) bundle.getSerializable("MoneyRecordResult");
		serviceCode = bundle.getString("ServiceCode");
	}

	@Override
	protected void initViews() {
		setTitle("编辑");
		tv_editmoneyrecord_paydate = (TextView) findViewById(R.id.tv_editmoneyrecord_paydate);
		tv_editmoneyrecord_proname = (TextView) findViewById(R.id.tv_editmoneyrecord_proname);
		tv_editmoneyrecord_customname = (TextView) findViewById(R.id.tv_editmoneyrecord_customname);
		tv_editmoneyrecord_status = (TextView) findViewById(R.id.tv_editmoneyrecord_status);
		et_editmoneyrecord_orderMoney = (EditText) findViewById(R.id.et_editmoneyrecord_orderMoney);
		et_editmoneyrecord_beizhu = (EditText) findViewById(R.id.et_editmoneyrecord_beizhu);
		et_editmoneyrecord_address = (EditText) findViewById(R.id.et_editmoneyrecord_address);
		setDateTime();
		
		tv_editmoneyrecord_customname.setText(res.getUserName());
		tv_editmoneyrecord_customname.setEnabled(false);
		tv_editmoneyrecord_paydate.setText(res.getPayMoneyDate());
		tv_editmoneyrecord_proname.setText(res.getProName());
		et_editmoneyrecord_orderMoney.setText(res.getPayMoneyAmount());
		tv_editmoneyrecord_status.setText(res.getStatus());
		tv_editmoneyrecord_status.setEnabled(false);
		et_editmoneyrecord_address.setText(res.getSendaddress());
		et_editmoneyrecord_beizhu.setText(res.getSnote());
		
		findViewAddListener(R.id.ll_editmoneyrecord_paydate);
		findViewAddListener(R.id.ll_editmoneyrecord_proname);
		findViewAddListener(R.id.ll_editmoneyrecord_status);
		findViewAddListener(R.id.bt_editmoneyrecord_confirm);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_editmoneyrecord_paydate:
			// The tap posts a DATAPICK message, and saleHandler turns it into
			// showDialog(DIALOG_ID).
			Message message = new Message();
			message.what = DATAPICK;
			saleHandler.sendMessage(message);
			break;
		case R.id.ll_editmoneyrecord_proname:
			Intent intent = new Intent(EditMoneyRecordActivity.this,ProductNameActivity.class);
			// Request code 1; onActivityResult acts on a result code of 1, not on this request
			// code.
			startActivityForResult(intent, 1);
			break;
		case R.id.bt_editmoneyrecord_confirm:
			// The remark field is the only one allowed to be empty.
			if (tv_editmoneyrecord_customname.getText().toString().length()==0) {
				showToast("客户姓名为空");
			}else if (tv_editmoneyrecord_paydate.getText().toString().length()==0) {
				showToast("打款日期为空");
			}else if (tv_editmoneyrecord_proname.getText().toString().length()==0) {
				showToast("产品名称为空");
			}else if (et_editmoneyrecord_orderMoney.getText().toString().length()==0) {
				showToast("预约金额为空");
			}else if (tv_editmoneyrecord_status.getText().toString().length()==0) {
				showToast("打款状态为空");
			}else if (et_editmoneyrecord_address.getText().toString().length()==0) {
				showToast("合同寄送地址为空");
			}else {
				showProgressDialog("正在加载");
				RequestParams params = new RequestParams(this);
				params.put("name", tv_editmoneyrecord_customname.getText().toString().trim());
				params.put("productname",tv_editmoneyrecord_proname.getText().toString().trim());
				params.put("fnetmoney", et_editmoneyrecord_orderMoney.getText().toString().trim());
				params.put("dtransaction", tv_editmoneyrecord_paydate.getText().toString());
				params.put("sendaddress", et_editmoneyrecord_address.getText().toString().trim());
				params.put("agentCode", serviceCode);
				params.put("status", tv_editmoneyrecord_status.getText().toString().trim());
				params.put("snote", et_editmoneyrecord_beizhu.getText().toString());
				execApi(ApiType.GET_EDITPAYMONEY, params);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onReceiveData(ApiType api, String json) {
		if (json == null) {
			showToast("网络异常，请重试!!");
			disMissDialog();
		}else if (api == ApiType.GET_EDITPAYMONEY) {
			// A "Code" of "0000" counts as success; any other code, or unparsable JSON, shows the
			// failure toast.
			if (json != null && !json.equals("")) {
				try {
					JSONObject object = new JSONObject(json);
					String code = object.getString("Code");
					if (code.equals("0000")) {
						disMissDialog();
						showToast("编辑打款成功");
						// Starts a fresh record list, finishes this screen, then finishes the old
						// list instance if there is one, so only the new list remains.
						Intent intent = new Intent(this,MoneyRecordActivity.class);
						startActivity(intent);
						finish();
						if (MoneyRecordActivity.instance != null) MoneyRecordActivity.instance.finish();
					}else {
						disMissDialog();
						showToast("编辑打款失败");
					}					
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("编辑打款失败");
				}			
			}
			// Dismisses the progress dialog once more after every reply, which also covers the
			// JSON-error path.
			disMissDialog();
		}
	}
	Handler saleHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case DATAPICK :
				showDialog(DIALOG_ID);
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
		case 1:
			if (data != null) {
				Bundle b = data.getExtras();
				ProductList result = (ProductList) b.getSerializable("ProductList");
				// Shows the chosen product's name and keeps its id in proid.
				tv_editmoneyrecord_proname.setText(result.getName());
				proid = result.getId();
			}
		}
	}
	/**
	 * 设置时间的方法
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay();
	}

	/**
	* 选择时间的对话框
	*/
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
		int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
			System.out.println(mYear+"yyyyyy"+mMonth+"mmmmmm"+mDay+"ddddddd");
		}
	};
	private void updateDisplay() {
		// Adds one to the zero-based month and pads it and the day to two digits, so mMonth 2 and
		// mDay 5 give "-03-05" after the year.
		tv_editmoneyrecord_paydate.setText(new StringBuilder().append(mYear).append("-")
			.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
			.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog builds the picker only once, starting from the current fields; any id other
		// than DIALOG_ID returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID:
			dialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth,
			mDay);
			break;
		}
		return dialog;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
}
