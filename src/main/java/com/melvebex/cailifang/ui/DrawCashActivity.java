/*
 * Lets the user withdraw cash from their balance. The "Num" extra decides which payout options are
 * offered, and the amount field is pre-filled with the "UserCount" balance. Tapping the payment
 * row shows or hides a drop-down list whose choice fills the payment-type text. The confirm button
 * validates the input and sends UPDATE_USER_CASH, whose reply is handled in onReceiveData.
 * initViews and onViewClick read the intent that setContentView stores, so setContentView has to
 * run first.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 提现
 */
public class DrawCashActivity extends BaseActivity{
	
	/**
	 * 用户编码
	 */
	String serviceCode;
	EditText et_drawcash_cash;
	TextView tv_drawcash_paytype;
	Intent intent;
	ListView list_drawcash;
	/**
	 * Tracks the drop-down state: 1 means the list is hidden and the next tap shows it, 2 means
	 * the next tap hides it.
	 */
	int num = 1;
	private List<String> mlist;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_drawcash);
		intent = getIntent();
		mlist = new ArrayList<String>();
		// "0" offers only the bank card, "1" only the second option, and "2" both; any other value
		// leaves the list empty.
		if(intent.getStringExtra("Num").equals("0")){
			mlist.add("银行卡");
		}else if (intent.getStringExtra("Num").equals("1")) {
			mlist.add("支付宝");
		}else if (intent.getStringExtra("Num").equals("2")) {
			mlist.add("银行卡");
			mlist.add("支付宝");		
		}	
		serviceCode = App.getContext().getServiceCode();
	}
	
	@Override
	protected void initViews() {
		setTitle("提现");
		et_drawcash_cash = (EditText) findViewById(R.id.et_drawcash_cash);
		tv_drawcash_paytype = (TextView) findViewById(R.id.tv_drawcash_paytype);
		list_drawcash = (ListView) findViewById(R.id.list_drawcash);
		findViewAddListener(R.id.ll_drawcash_paytype);
		findViewAddListener(R.id.bt_drawcash_confirm);
		// Shows the balance to two decimals, so a UserCount of "100" appears as "100.00".
		et_drawcash_cash.setText(String.format("%.2f",Double.parseDouble(intent.getStringExtra("UserCount"))));
		
	}
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.ll_drawcash_paytype:
				if (num == 1) {
					// A new adapter and click listener are attached on every opening; picking an
					// item copies its text into the payment-type view and hides the list.
					list_drawcash.setAdapter(new ListAdapter(mlist));
					list_drawcash.setVisibility(View.VISIBLE);
					list_drawcash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							 String str = mlist.get(position);
							 tv_drawcash_paytype.setText(str);
							 list_drawcash.setVisibility(View.GONE);
						}});
					num = 2;
				}else if (num == 2) {
					list_drawcash.setVisibility(View.GONE);
					num = 1;
				}
				break;
			case R.id.bt_drawcash_confirm:
				// Checks run in this order, and only the first failure is shown: empty amount, no
				// payment type, zero or empty balance, a non-numeric amount, then an amount above
				// the balance.
				if (et_drawcash_cash.getText().toString().length()==0) {
					showToast("请输入提现金额");
				}else if (tv_drawcash_paytype.length() == 0) {
					showToast("请选择支付方式");
				}else if (intent.getStringExtra("UserCount").length()==0||Double.parseDouble(intent.getStringExtra("UserCount"))==0) {
					showToast("可提现金额我零");
				}else if (!isNumber(et_drawcash_cash.getText().toString())) {
					showToast("请输入提现金额");
				}else if (Double.parseDouble(et_drawcash_cash.getText().toString())>Double.parseDouble(intent.getStringExtra("UserCount"))) {
					showToast("提现金额大于可提现金额");
				}else {
					showProgressDialog("正在加载");
					RequestParams params = new RequestParams(this);
					params.put("ServiceCode", serviceCode);
					params.put("Cash", et_drawcash_cash.getText().toString());
					params.put("WayType", tv_drawcash_paytype.getText().toString());
					// The account sent as WayID comes from the "Bank" extra for the bank card, and
					// from "ZFB" for any other choice.
					if (tv_drawcash_paytype.getText().toString().equals("银行卡")) {
						params.put("WayID", intent.getStringExtra("Bank"));
					}else {
						params.put("WayID", intent.getStringExtra("ZFB"));
					}
					// Sends the balance left after withdrawal, so a UserCount of 100 and a Cash of
					// 30.5 give "69.50".
					params.put("UserCount", String.format("%.2f",Double.parseDouble(intent.getStringExtra("UserCount"))-Double.parseDouble(et_drawcash_cash.getText().toString())));
					execApi(ApiType.UPDATE_USER_CASH, params);
				}
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onReceiveData(ApiType api, String json) {
		if(json == null){
			showToast("请求失败");
		}else {
			try {
				JSONArray arr = new JSONArray(json);
				if(api == ApiType.UPDATE_USER_CASH){
					// The reply is a JSON array whose first object's ReturnResult is 0 on success.
					int result = arr.getJSONObject(0).getInt("ReturnResult");
					if(result ==0){
						disMissDialog();
						showToast("提现成功！");
						finish();
						// Also closes the bank-card screen through its static instance.
						MyBankCardActivity.instance.finish();
					}else {
						disMissDialog();
						showToast("保存失败！");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				disMissDialog();
				showToast("请求失败");
			}
		}
	}
	/**
	 * Accepts anything Double.parseDouble accepts, including forms such as "1e3".
	 */
	private boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	class ListAdapter extends BaseAdapter{
		private List<String> list;
		public ListAdapter(List<String> mlist){
			this.list = mlist;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		class  ViewHolder{
			TextView tv_addcustom;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new item_addcustom row on every call and puts the option text in it.
			View view ;
			ViewHolder holder;
			view = LayoutInflater.from(DrawCashActivity.this).inflate(R.layout.item_addcustom, null,false);
			holder = new ViewHolder();
			holder.tv_addcustom = (TextView) view.findViewById(R.id.tv_addcustom);
			view.setTag(holder);
			String result = list.get(position);
			holder.tv_addcustom.setText(result);
			return view;
		}}}
