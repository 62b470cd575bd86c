/*
 * Lets the user pick one customer from a list and hands that choice back to the screen that
 * started it. Each resume requests the customers for the AgentScode extra, and onReceiveData fills
 * the ListView through CustomSearchAdapter. Tapping a row returns that CustomInforResult in the
 * result intent and closes the screen. The top-right button opens AddCustomActivity with the
 * service code read from App, and after a customer is added the resumed screen fetches the list
 * again.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.CustomInforResult;

import java.io.ByteArrayInputStream;
import java.util.List;

public class CustomNameActivity extends BaseActivity{
	ListView list_ordercustom;
	private List<CustomInforResult> results;
	private String serviceCode;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_customname);
		serviceCode = App.getContext().getServiceCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent=getIntent();
		showProgressDialog("正在加载");
		RequestParams params=new RequestParams(CustomNameActivity.this);
		// The agent code comes from the launching intent, not from the serviceCode field that is
		// passed to the add screen.
		params.put("agentScode", intent.getStringExtra("AgentScode"));
		execApi(ApiType.GET_CUSTOMINFO, params);
	}
	@Override
	protected void initViews() {
		setTitle("客户名称");
		list_ordercustom=(ListView) findViewById(R.id.list_ordercustom);
		LinearLayout ll_more  = (LinearLayout) findViewById(R.id.ll_top_layout_right_view);
		ll_more.setVisibility(View.VISIBLE);
		ImageView iv_mainactivity_top_right = (ImageView) findViewById(R.id.iv_mainactivity_top_right);
		iv_mainactivity_top_right.setImageResource(R.drawable.add);
		
		findViewAddListener(R.id.ll_top_layout_right_view);

	}
	 
	@Override
	protected void onViewClick(View v) {
		switch(v.getId()){
		case R.id.ll_top_layout_right_view:
			 Intent intent = new Intent(CustomNameActivity.this,AddCustomActivity.class);
			  intent.putExtra("ServiceCode", serviceCode);
			 startActivity(intent);
			break;
		}
	}

	@Override
	public void onReceiveData(ApiType api, String json) {
		if (json == null) {
			showToast("网络异常，请重试!");
			disMissDialog();
		}else{
			// api is not checked here, since GET_CUSTOMINFO is the only request this screen makes.
			results = JSON.parseArray(json,CustomInforResult.class);
			if(results.size()==0){
				showToast("没有客户");
				disMissDialog();
			}else{
			// A new adapter and listener are set on each reply; both read the same results list,
			// so a tapped position picks the record shown in that row.
			list_ordercustom.setAdapter(new CustomSearchAdapter(results));
			list_ordercustom.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CustomInforResult res = results.get(position);
					Bundle bundle= new Bundle();
					bundle.putSerializable("CustomInforResult",res);
					Intent intent= new Intent();
					intent.putExtras(bundle);
					// The caller receives the chosen record under the "CustomInforResult" key with
					// result code 0x00.
					setResult(0x00,intent);
					finish();
					
				}
				
			});
			disMissDialog();
			}
		}
	}
	
	/**
	 * Shows each customer's name in an item_customname row; getView inflates a new row on every
	 * call and does not reuse convertView.
	 */
	class CustomSearchAdapter extends BaseAdapter{
		private List<CustomInforResult> list;
		public CustomSearchAdapter(List<CustomInforResult> list){
			this.list=list;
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
			// The row position doubles as the id, matching the index used by the click listener.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(CustomNameActivity.this).inflate(R.layout.item_customname, null, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_order_customname=(TextView) view.findViewById(R.id.tv_order_customname);
			view.setTag(holder);
			
			CustomInforResult res = list.get(position);
			holder.tv_order_customname.setText(res.getName());
			return view;
		}
		class ViewHolder{
		     TextView tv_order_customname;
	     }
	}
	ByteArrayInputStream tInputStringStream = null;
}
