/*
 * Lists the adviser's commissions and shows their total. The GET_AGENTCOMMISSION request is sent
 * once from setContentView with the trimmed service code from App, so returning to this screen
 * does not reload it. onReceiveData parses the JSON into CommissionResult objects, hands them to
 * the list view, and sums each record's agentfee into the total field. initViews links the header
 * scroll view and the list view to each other. The static instance lets other screens reach the
 * live activity.
 */
package com.melvebex.cailifang.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.CommissionResult;
import com.melvebex.cailifang.ui.view.FixCommissionlist;
import com.melvebex.cailifang.ui.view.ListItemHorizontalScrollView;

import java.util.List;

/**
 * @ClassName: MyCommissionActivity.java
 */
public class MyCommissionActivity extends BaseActivity {
	/**
	 * Set in setContentView and cleared in onDestroy only while it still refers to this object.
	 */
	public static MyCommissionActivity instance = null;
	private String serviceCode;
	
	 /**
	  * Column titles and their containers, looked up in initViews.
	  */
	 TextView tv_commisson_title_commission;
	 TextView tv_commisson_title_commissionrate;
	 TextView tv_commisson_title_pay;
	 TextView tv_commisson_title_paydate;
	 TextView tv_commisson_title_overdate;
	 TextView tv_commisson_title_status;
	 LinearLayout layout_commisson_title_commission;
	 LinearLayout layout_commisson_title_commissionrate;
	 LinearLayout layout_commisson_title_pay;
	 LinearLayout layout_commisson_title_paydate;
	 LinearLayout layout_commisson_title_overdate;
	 LinearLayout layout_commisson_title_status;
	 TextView tv_commission_overall_tally;
	 
	 private List<CommissionResult> results;
	 
	 ListItemHorizontalScrollView mHeaderView;
	FixCommissionlist mListView;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_my_commission);
		instance = this;
		
		// getServiceCode must return a non-null value, otherwise trim throws a
		// NullPointerException.
		serviceCode=App.getContext().getServiceCode();
		RequestParams params = new RequestParams(this);
	    params.put("agentScode", serviceCode.trim());
		execApi(ApiType.GET_AGENTCOMMISSION, params);
		// Stays on screen until onReceiveData dismisses it on either the null or the parsed path.
		showProgressDialog("正在加载");
	}

	@Override
	protected void initViews() {
		setTitle("我的佣金");

		layout_commisson_title_commission =(LinearLayout) findViewById(R.id.layout_commisson_title_commission);
		layout_commisson_title_commissionrate = (LinearLayout)findViewById(R.id.layout_commisson_title_commissionrate);
		layout_commisson_title_pay = (LinearLayout)findViewById(R.id.layout_commisson_title_pay);
		layout_commisson_title_paydate = (LinearLayout)findViewById(R.id.layout_commisson_title_paydate);
		layout_commisson_title_overdate = (LinearLayout)findViewById(R.id.layout_commisson_title_overdate);
		layout_commisson_title_status = (LinearLayout)findViewById(R.id.layout_commisson_title_status);
		tv_commisson_title_commission = (TextView) findViewById(R.id.tv_commisson_title_commission);
		tv_commisson_title_commissionrate = (TextView) findViewById(R.id.tv_commisson_title_commissionrate);
		 tv_commisson_title_pay = (TextView) findViewById(R.id.tv_commisson_title_pay);
		 tv_commisson_title_paydate = (TextView) findViewById(R.id.tv_commisson_title_paydate);
		 tv_commisson_title_overdate = (TextView) findViewById(R.id.tv_commisson_title_overdate);
		 tv_commisson_title_status = (TextView)findViewById(R.id.tv_commisson_title_status);
		 
		 tv_commission_overall_tally = (TextView)findViewById(R.id.tv_commission_overall_tally);
		 

		mListView = (FixCommissionlist) findViewById(R.id.listView_commission_list);
		
		mHeaderView = (ListItemHorizontalScrollView) findViewById(R.id.commission_scroll_title);
		mHeaderView.setListView(mListView);
		
		// The two views hold references to each other: the header gets the list, and the list gets
		// the header.
		mListView.addHeaderScrollView(mHeaderView);
		
	}

	@Override
	protected void onViewClick(View v) {
	

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
	}
	@Override
	public void onReceiveData(ApiType api, String json) {

		if (json == null) {
			showToast("网络异常，请重试!!");
			disMissDialog();
		} else {
			 if (api == ApiType.GET_AGENTCOMMISSION) {
				// An empty body skips parsing and leaves the total untouched, but the dialog is
				// still dismissed.
				if (json != null && !json.equals("")) {

					results = JSON.parseArray(json, CommissionResult.class);
					mListView.setList(results, serviceCode, this);
					mListView.layoutListView3();
					mListView.onRefreshComplete();
					//显示总额
					if (results.size() != 0) {
						// Blank or null fees are skipped, e.g. fees "12.5", " " and "7.5" give
						// 20.00; a non-numeric fee throws NumberFormatException.
						double total = 0.00;
						for (int i = 0; i < results.size(); i++) {
							String fee = results.get(i).getAgentfee();
							if (fee != null && fee.trim().length() > 0) {
								total += Double.parseDouble(fee.trim());
							}
						}
						tv_commission_overall_tally.
						setText(String.format("%.2f", total));
					} else {
						// An empty list shows a toast and a zero total.
						showToast("没有佣金");
						tv_commission_overall_tally.setText("0.00");
					}
				}
				disMissDialog();
			}
		}
	}
}
