/*
 * Fetches the logged-in user's orders and shows them in a list, with a header button that opens
 * the order search screen. onCreate reads the username from the "Settings" preferences and sends
 * it as UserName in a GET request. On success, each JSON object's six fields are appended to six
 * parallel lists in the same order, and an adapter is then attached that reads all six lists by
 * position.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AllOrderActivity extends Activity implements View.OnClickListener {
	private ImageView left_view;
	private TextView top_center;
	private LinearLayout ll_allorder_search;
	private ListView lv_allorder;
	/**
	 * The six lists are kept index-aligned: position i in each holds one field of the same order,
	 * so their sizes must stay equal.
	 */
	private List<String> arrayList1 = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private List<String> arrayList4 = new ArrayList<String>();
	private List<String> arrayList5 = new ArrayList<String>();
	private List<String> arrayList6 = new ArrayList<String>();
	private HttpUtils utils;
	private RequestParams params;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		left_view = (ImageView) findViewById(R.id.img_allorder_back);
		left_view.setOnClickListener(this);
		lv_allorder = (ListView) findViewById(R.id.lv_allorder);
		ll_allorder_search = (LinearLayout) findViewById(R.id.ll_allorder_search);
		ll_allorder_search.setOnClickListener(this);
		
		SharedPreferences spPreferences = getSharedPreferences(
				"Settings", MODE_PRIVATE);
		String username = spPreferences.getString("username", null);
		params = new RequestParams();
		utils = new HttpUtils();
		// A missing username gives null, which is passed through as the UserName query value.
		params.addQueryStringParameter("UserName", username);
		download("http://orders.example:8585/Service/CailifangDemo.svc/GetOrderList",params);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_allorder_back:
			finish();
			break;
		case R.id.ll_allorder_search:
			Intent intent = new Intent(AllOrderActivity.this,SearchOrderActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void download(String urlString, RequestParams params2) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, params2,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(AllOrderActivity.this, "订单加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("((((((((((((((" + arg0.result);

						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(arg0.result);
							// Each field is read with getString, so one object lacking a key stops
							// the loop with JSONException. Rows parsed before it stay in the
							// lists, but no adapter is set.
							for (int i = 0; i < jsonArray.length(); i++) {
								String Title = jsonArray.getJSONObject(i).getString("Title");// 产品名称
								String Status = jsonArray.getJSONObject(i).getString("Status");// 当前状态
								String ClientName = jsonArray.getJSONObject(i).getString("ClientName");// 客户名称
								String ApplyAmount = jsonArray.getJSONObject(i).getString("ApplyAmount");// 申请金额
								String CommissionRate = jsonArray.getJSONObject(i).getString("CommissionRate");// 佣金比例
								String OrderStatus = jsonArray.getJSONObject(i).getString("OrderStatus");// 订单状态

								// The lists are only appended to, so each call adds rows after any
								// already present.
								arrayList1.add(Title);
								arrayList2.add(Status);
								arrayList3.add(ClientName);
								arrayList4.add(ApplyAmount);
								arrayList5.add(CommissionRate);
								arrayList6.add(OrderStatus);
							}
							// The adapter is attached only after the whole array has been parsed,
							// so the list appears in one step.
							MyAdapter myAdapter = new MyAdapter();
							lv_allorder.setAdapter(myAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(AllOrderActivity.this, "订单数据解析失败", Toast.LENGTH_SHORT).show();
						}

					}

				});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from the title list alone and relies on the other five having
			// the same length.
			return arrayList1.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(AllOrderActivity.this);
			ViewHolder holder;
			View view;
			// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
			// only when convertView is null, and otherwise the cached views are reused.
			if (convertView == null) {
				holder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.all_order_item, parent, false);
				holder.tv_allorder_product = (TextView) view.findViewById(R.id.tv_allorder_product);
				holder.tv_allorder_status = (TextView) view.findViewById(R.id.tv_allorder_status);
				holder.tv_allorder_partner = (TextView) view.findViewById(R.id.tv_allorder_partner);
				holder.tv_allorder_total = (TextView) view.findViewById(R.id.tv_allorder_total);
				holder.tv_allorder_rate = (TextView) view.findViewById(R.id.tv_allorder_rate);
				holder.tv_allorder_apply = (TextView) view.findViewById(R.id.tv_allorder_apply);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// Every field is set on each call because a recycled row still shows the previous
			// order's text.
			holder.tv_allorder_product.setText(arrayList1.get(position));
			holder.tv_allorder_status.setText(arrayList2.get(position));//当前状态
			holder.tv_allorder_partner.setText(arrayList3.get(position));//客户名称
			// The amount and rate strings are shown as received, with only the unit suffixes
			// added.
			holder.tv_allorder_total.setText(arrayList4.get(position)+"万");//申请金额
			
			holder.tv_allorder_rate.setText(arrayList5.get(position)+"%");//佣金比例
			holder.tv_allorder_apply.setText(arrayList6.get(position));//订单状态

			return view;
		}

		class ViewHolder {
			TextView tv_allorder_product;
			TextView tv_allorder_status;
			TextView tv_allorder_partner;
			TextView tv_allorder_total;
			TextView tv_allorder_rate;
			TextView tv_allorder_apply;
		}
	}
}
