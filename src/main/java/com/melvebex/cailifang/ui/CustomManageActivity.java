/*
 * Shows the agent's customers and lets the user filter them by name or open the add-customer
 * screen. Each time the screen resumes, it requests the full list for the current service code, so
 * coming back from the add or edit screens reloads it. onReceiveData stores the parsed list in
 * results, hands it to the FixCustomList and shows the count. The search button filters results
 * locally without a new request, and the top-right button passes the service code on to
 * AddCustomActivity.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.CustomManageResult;
import com.melvebex.cailifang.ui.view.FixCustomList;
import com.melvebex.cailifang.ui.view.ListItemHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class CustomManageActivity extends BaseActivity{
	EditText et_custommanage_search;
	ListItemHorizontalScrollView mHeaderView;
	LinearLayout layout_custommanage_title_bankcard,layout_custommanage_title_bankcardnum;
	LinearLayout layout_custommanage_title_beizhu,layout_custommanage_title_email;
	LinearLayout layout_custommanage_title_idcard;
	TextView tv_custommanage_title_beizhu,tv_custommanage_totalcustom;
	FixCustomList mListView;
	private List<CustomManageResult> results;
	private String serviceCode;
	private List<CustomManageResult> searchlist;
	/**
	 * Holds the most recently created instance until it is destroyed. CustomEditActivity finishes
	 * this screen through it after a successful edit.
	 */
	public static CustomManageActivity instance = null;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_custommanage);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer list screen may already have replaced instance, as when CustomEditActivity
		// starts a fresh list and then finishes this one; clearing it only when it still points
		// here keeps that newer reference intact.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume and trimmed before sending; getServiceCode must not return
		// null, or trim throws.
		serviceCode = App.getContext().getServiceCode();
		RequestParams params = new RequestParams(CustomManageActivity.this);
		params.put("agentScode", serviceCode.trim());
		execApi(ApiType.GET_CUSTOMINFO, params);
		showProgressDialog("正在加载");
	}
	
	@Override
	protected void initViews() {
		setTitle("客户管理");
		LinearLayout ll_more  = (LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view);
		ll_more.setVisibility(View.VISIBLE);
		ImageView iv_mainactivity_top_right = (ImageView) findViewById(R.id.iv_mainactivity_top_right);
		iv_mainactivity_top_right.setImageResource(R.drawable.add);
		et_custommanage_search = (EditText) findViewById(R.id.et_custommanage_search);
		layout_custommanage_title_idcard = (LinearLayout) findViewById(R.id.layout_custommanage_title_idcard);
		tv_custommanage_totalcustom = (TextView) findViewById(R.id.tv_custommanage_totalcustom);
		mListView=(FixCustomList) findViewById(R.id.listView_custommanage_list);
		findViewAddListener(R.id.bt_custommanage_search);
		findViewAddListener(R.id.ll_top_layout_right_view);
	}

	@Override
	protected void onViewClick(View v) {
		switch(v.getId()){
		 case R.id.bt_custommanage_search:
			 if(et_custommanage_search.getText().toString().length()==0){
				 showToast("请输入搜索关键字");
			 }else{
				 searchlist = new ArrayList<CustomManageResult>();
				 for(int i=0;results!=null&&i<results.size();i++){
					 // The search is a case-sensitive substring match on the name, e.g. "张"
					 // matches "张三". It scans results, so nothing matches until a customer list
					 // has been received.
					 if(results.get(i).getName().contains(et_custommanage_search.getText().toString())){
						 searchlist.add(results.get(i));
					 }
				 }
				 // An empty result leaves the previously shown list on screen and only shows a
				 // toast.
				 if(searchlist.size()==0){
					 showToast("没有查询到结果");
				 }else{
					 // Only the displayed list changes; results keeps the full set, so the next
					 // search still scans every customer and the total label keeps the full count.
					 mListView.setList(searchlist,serviceCode,CustomManageActivity.this);
					 mListView.layoutListView1();
					 mListView.onRefreshComplete();
				 }
			 }
			 break;
		 case R.id.ll_top_layout_right_view:
			 Intent intent = new Intent(CustomManageActivity.this,AddCustomActivity.class);
			 intent.putExtra("ServiceCode", serviceCode);
			 startActivity(intent);
			 break;
		}
	}
	@Override
	public void onReceiveData(ApiType api,String json){
		if (json == null) {
			showToast("网络异常，请重试!!");
			disMissDialog();
			return;
		}else{
			if(api==ApiType.GET_CUSTOMINFO){
				if(json!=null&&!json.equals("")){
					// fastjson maps the JSON array reply onto CustomManageResult objects; an
					// empty-string reply skips this block and only closes the dialog.
					results = JSON.parseArray(json, CustomManageResult.class);
					if(results.size()==0)showToast("没有客户");
					mListView.setList(results,serviceCode,this);
					mListView.layoutListView1();
					mListView.onRefreshComplete();
					// The count is shown even when it is zero, next to the no-customers toast.
					tv_custommanage_totalcustom.setText(results.size()+"");
				}
				disMissDialog();
			}
		}
	}
}
