/*
 * Shows the adviser's payment records with a summary line. Every resume requests GET_MONEY_RECORD
 * with the service code from App, and onReceiveData parses the JSON into MoneyRecordResult
 * objects, hands them to the list view, and fills the count, amount and date fields from them.
 * initViews links the header scroll view and the list view to each other. The top-right button
 * opens AddMoneyRecordActivity with the service code, and the static instance lets other screens
 * reach the live activity.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.MoneyRecordResult;
import com.melvebex.cailifang.ui.view.FixMoneyRecordList;
import com.melvebex.cailifang.ui.view.ListItemHorizontalScrollView;

import java.util.List;

/**
 * @ClassName: MoneyRecordActivity.java
 */
public class MoneyRecordActivity extends BaseActivity {
	
	/**
	 * Set in setContentView and cleared in onDestroy only while it still points to this object.
	 */
	public static MoneyRecordActivity instance=null; 
	FixMoneyRecordList mListView;
	ListItemHorizontalScrollView mHeaderView;
	private String serviceCode;
	TextView tv_moneyrecord_total;
	 TextView tv_moneyrecord_newpay;
	 TextView tv_moneyrecord_newpaydate;
	 private List<MoneyRecordResult> results;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_money_record);
		instance = this;
	
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the reference; clearing it unconditionally
		// would drop that newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume, so the list is refreshed when the user comes back, for example
		// from AddMoneyRecordActivity; getServiceCode must not return null or trim throws.
		serviceCode = App.getContext().getServiceCode();
		RequestParams params = new RequestParams(this);
		params.put("agentScode", serviceCode.trim());
		execApi(ApiType.GET_MONEY_RECORD, params);
		// The dialog is closed in onReceiveData on both the null and the normal path.
		showProgressDialog("正在加载");
		
	}

	@Override
	protected void initViews() {
		setTitle("打款记录");
		((LinearLayout)findViewAddListener(R.id.ll_top_layout_right_view)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.iv_mainactivity_top_right)).setImageResource(R.drawable.add);
	
		tv_moneyrecord_total =(TextView) findViewById(R.id.tv_moneyrecord_total);
		tv_moneyrecord_newpay =(TextView) findViewById(R.id.tv_moneyrecord_newpay);
		tv_moneyrecord_newpaydate=(TextView) findViewById(R.id.tv_moneyrecord_newpaydate);
		
		
		mListView = (FixMoneyRecordList) findViewById(R.id.listView_moneyrecord_list);
		
		mHeaderView = (ListItemHorizontalScrollView) findViewById(R.id.moneyrecord_scroll_title);
		mHeaderView.setListView(mListView);
		
		mListView.addHeaderScrollView(mHeaderView);
		
		

		
		findViewAddListener(R.id.ll_top_layout_right_view);
	}
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_layout_right_view:
			Intent intent3 = new Intent(this, AddMoneyRecordActivity.class);
			intent3.putExtra("ServiceCode", serviceCode);
			startActivity(intent3);
			break;
		}
		
	}
	@Override
	public void onReceiveData(ApiType api, String json) {

		 // A null body is treated as a network failure.
		 if (json == null) {
			showToast("网络异常，请重试!!");
			disMissDialog();
		} else {
			if (api == ApiType.GET_MONEY_RECORD) {
				// An empty body skips parsing and leaves the list unchanged, but the dialog is
				// still dismissed below.
				if (json != null && !json.equals("")) {

					results = JSON.parseArray(json, MoneyRecordResult.class);
					if (results.size() == 0) {
						showToast("没有打款记录！！");
					}
					mListView.setList(results, serviceCode,this);
					mListView.layoutListView4();
					mListView.onRefreshComplete();
					//显示首行数据
					if (results.size() == 0) {
						tv_moneyrecord_total.setText("0");
						tv_moneyrecord_newpay.setText("0.00");
						tv_moneyrecord_newpaydate.setText("");
					} else {
						tv_moneyrecord_total
								.setText(results.size() + "");
						// Formatted to two decimals, e.g. "1500" becomes "1500.00"; a non-numeric
						// amount throws NumberFormatException.
						tv_moneyrecord_newpay
								.setText(String.format(
										"%.2f",
										Double.parseDouble(results.get(0)
												.getPayMoneyAmount())));
						// Keeps the text before the first space and swaps dashes for slashes, e.g.
						// "YYYY-MM-DD hh:mm" becomes "YYYY/MM/DD".
						tv_moneyrecord_newpaydate
								.setText(results
										.get(0)
										.getPayMoneyDate()
										.split(" ")[0]
										.replaceAll("-", "/"));
					}
				}
				
				disMissDialog();
				
			}
		}
	}
	
	
	
}
