/*
 * Shows the signed-in user's booked orders. onCreate reads the username from the "Settings"
 * preferences and sends an asynchronous GET with it as the UserName query parameter. onSuccess
 * keeps only entries whose Status is "已预约" and stores each field in one of eleven parallel lists
 * that share an index. MyAdapter draws rows from those lists. Row taps and row buttons pass the
 * values at the same index to other activities, so every list must stay the same length as
 * arrayList1, which sets the row count.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.melvebex.cailifang.beans.MyOrderList;
import com.melvebex.cailifang.utils.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is its own click listener for the back and new-order views and its own item
 * listener for list rows.
 */
public class MyOrderActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView bt_order;
	private List<MyOrderList> myOrderLists;
	private ImageView left_view;
	private ListView myorder_listview;

	private String commission;
	private String mobile;
	private String username;
	private String fund_name;
	private String user_id;
	private String last;
	private String order_time;
	private String customer;
	private String rmb;
	private String descommissio;
	private String code;

	/**
	 * Built once in onCreate and read again by the refresh listener, so a pull-to-refresh repeats
	 * the request with the same UserName.
	 */
	private RequestParams params;
	private HttpUtils utils;
	private String mobilesString;

	/**
	 * Parallel lists by index: 1 Title, 2 Status, 3 ClientName, 4 ApplyAmount, 5 CommissionRate, 6
	 * OrderStatus, 7 ApplyDate, 8 Commission, 9 EstimatedPayDate, 10 Id, 11 ApplyContractStatus;
	 * row i reads element i of each.
	 */
	private List<String> arrayList1 = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private List<String> arrayList4 = new ArrayList<String>();
	private List<String> arrayList5 = new ArrayList<String>();
	private List<String> arrayList6 = new ArrayList<String>();
	private List<String> arrayList7 = new ArrayList<String>();
	private List<String> arrayList8 = new ArrayList<String>();
	private List<String> arrayList9 = new ArrayList<String>();
	private List<String> arrayList10 = new ArrayList<String>();
	private List<String> arrayList11 = new ArrayList<String>();
	private MyAdapter adapter;
	private String id2;
	private String pay_order;
	private RefreshableView refreshable_view_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		refreshable_view_order = (RefreshableView) findViewById(R.id.refreshable_view_order);
		// The refresh waits three seconds and then re-sends the request. send returns before the
		// response arrives, so finishRefreshing is called without waiting for the new list.
		refreshable_view_order.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
					@Override
					public void onRefresh() {
						try {
							// 暂停三秒后重新请求订单列表
							Thread.sleep(3000);
							download("http://app.orders.example:8585/Service/CailifangDemo.svc/GetOrderList", params);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						refreshable_view_order.finishRefreshing();
					}
				}, 0);

		bt_order = (TextView) findViewById(R.id.bt_order);
		bt_order.setOnClickListener(this);

		left_view = (ImageView) findViewById(R.id.img_myorder_back);
		left_view.setOnClickListener(this);

		myorder_listview = (ListView) findViewById(R.id.myorder_listview);
		myorder_listview.setOnItemClickListener(this);

		// getString returns null for a key that was never saved, so username and mobilesString can
		// be null here.
		SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
		mobilesString = sPreferences.getString("mobile", null);
		username = sPreferences.getString("username", null);
		System.out.println("11111111111111111111"+username);

		// The adapter must exist before download runs, because onSuccess attaches and notifies it.
		adapter = new MyAdapter();

		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("UserName", username);

		download("http://app.orders.example:8585/Service/CailifangDemo.svc/GetOrderList",params);

	}

	/**
	 * Re-attaching and notifying on every resume makes the list show the current list contents
	 * when the user returns from a detail or contract screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		myorder_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_myorder_back:
			finish();
			break;

		// Opens the new-order flow with empty Title and Id extras and finishes this screen, so
		// Back from there does not return here.
		case R.id.bt_order:
			Intent intent2 = new Intent(MyOrderActivity.this,
					AddOrderOneActivity.class);
			intent2.putExtra("Title", "");
			intent2.putExtra("Id", "");
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Issues an xUtils GET. A failure only shows a toast and leaves the current rows as they are.
	 * A success rebuilds the eleven lists from the JSON array in the body.
	 */
	private void download(String urlString, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(MyOrderActivity.this, "获取订单列表失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						try {
							// Clearing first makes a refresh replace the rows rather than append
							// to them. If parsing fails partway, the lists keep only the entries
							// added before the failing one.
							arrayList2.clear();
							arrayList1.clear();
							arrayList3.clear();
							arrayList4.clear();
							arrayList5.clear();
							arrayList6.clear();
							arrayList7.clear();
							arrayList8.clear();
							arrayList9.clear();
							arrayList10.clear();
							arrayList11.clear();
							JSONArray jsonArray = new JSONArray(arg0.result);
							// Each key is read with getString, which throws JSONException when the
							// key is absent, ending the loop at that entry. For example, with
							// statuses [X, 已预约, 已预约], the lists end with two rows, and row 0 holds
							// JSON entry 1.
							for (int i = 0; i < jsonArray.length(); i++) {
								String title = jsonArray.getJSONObject(i)
										.getString("Title");
								String status = jsonArray.getJSONObject(i)
										.getString("Status");
								String clientName = jsonArray.getJSONObject(i)
										.getString("ClientName");
								String applyAmount = jsonArray.getJSONObject(i)
										.getString("ApplyAmount");
								String commissionRate = jsonArray.getJSONObject(
										i).getString("CommissionRate");
								String orderStatus = jsonArray.getJSONObject(i)
										.getString("OrderStatus");
								String applyDate = jsonArray.getJSONObject(i)
										.getString("ApplyDate");
								String commission = jsonArray.getJSONObject(i)
										.getString("Commission");
								String estimatedPayDate = jsonArray
										.getJSONObject(i).getString(
												"EstimatedPayDate");
								String Id = jsonArray.getJSONObject(i)
										.getString("Id");
								String applyContractStatus = jsonArray
										.getJSONObject(i).getString(
												"ApplyContractStatus");
								// Only entries with this exact Status are kept. All eleven lists
								// are appended together, so their indices stay aligned.
								if (status.equals("已预约")) {
									arrayList2.add(status);
									arrayList1.add(title);
									arrayList3.add(clientName);
									arrayList4.add(applyAmount);
									arrayList5.add(commissionRate);
									arrayList6.add(orderStatus);
									arrayList7.add(applyDate);
									arrayList8.add(commission);
									arrayList9.add(estimatedPayDate);
									arrayList10.add(Id);
									arrayList11.add(applyContractStatus);

								}

							}
							// Attaching the adapter here also covers the case where the response
							// arrives before onResume has run.
							myorder_listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							Toast.makeText(MyOrderActivity.this, "获取订单列表失败", Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	/**
	 * The position indexes the parallel lists directly. Nine of the eleven fields are passed on;
	 * OrderStatus and ApplyContractStatus are not.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MyOrderActivity.this, DetailOneActivity.class);
		intent.putExtra("Status", arrayList2.get(position));
		intent.putExtra("Title", arrayList1.get(position));
		intent.putExtra("ClientName", arrayList3.get(position));
		intent.putExtra("ApplyAmount", arrayList4.get(position));
		intent.putExtra("ApplyDate",arrayList7.get(position));
		intent.putExtra("EstimatedPayDate",arrayList9.get(position));
		intent.putExtra("CommissionRate",arrayList5.get(position));
		intent.putExtra("Commission", arrayList8.get(position));
		intent.putExtra("Id", arrayList10.get(position));

		startActivity(intent);

	}

	/**
	 * The row count and getItem come from arrayList1 only, and the item id is simply the position.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView,ViewGroup parent) {

			// The row layout is inflated only when no recycled view is given. Its TextViews are
			// cached in the view's tag so later binds skip findViewById.
			ViewHolder holder = null;
			LayoutInflater layoutInflater = LayoutInflater
					.from(MyOrderActivity.this);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.all_order_item,
						parent, false);
				holder.tv_allorder_product = (TextView) convertView
						.findViewById(R.id.tv_allorder_product);
				holder.tv_allorder_status = (TextView) convertView
						.findViewById(R.id.tv_allorder_status);
				holder.tv_allorder_partner = (TextView) convertView
						.findViewById(R.id.tv_allorder_partner);
				holder.tv_allorder_total = (TextView) convertView
						.findViewById(R.id.tv_allorder_total);
				holder.tv_allorder_rate = (TextView) convertView
						.findViewById(R.id.tv_allorder_rate);
				holder.tv_allorder_apply=(TextView)convertView.findViewById(R.id.tv_allorder_apply);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_allorder_product.setText(arrayList1.get(position));
			holder.tv_allorder_status.setText(arrayList2.get(position));
			holder.tv_allorder_partner.setText(arrayList3.get(position));
			// Units are appended to the raw strings: an ApplyAmount of "50" shows as "50万", and a
			// CommissionRate of "1.2" shows as "1.2%".
			holder.tv_allorder_total.setText(arrayList4.get(position) + "万");
			holder.tv_allorder_rate.setText(arrayList5.get(position) + "%");
			// The ApplyContractStatus picks the row button. "申请合同成功" gives 报单, which opens
			// AddFormOneActivity; any other value gives 申请合同, which opens ApplyContractActivity.
			// The listener is set again on every bind, so a recycled row never keeps the previous
			// row's action.
			if (arrayList11.get(position).equals("申请合同成功")) {
				holder.tv_allorder_apply.setText("报单");
				holder.tv_allorder_apply.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										MyOrderActivity.this,
										AddFormOneActivity.class);
								// This screen is given lowercase keys title and clientName, and
								// the amount under "pay", unlike the capitalised keys used for the
								// other targets.
								intent.putExtra("title", arrayList1.get(position));
								intent.putExtra("clientName",arrayList3.get(position));
								intent.putExtra("pay",arrayList4.get(position));
								intent.putExtra("Id",arrayList10.get(position));
								startActivity(intent);
							}

						});
			} else {
				holder.tv_allorder_apply.setText("申请合同");
				holder.tv_allorder_apply.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Passes the same nine fields as a row tap, except Status.
								Intent intent = new Intent(MyOrderActivity.this,ApplyContractActivity.class);
								intent.putExtra("Title", arrayList1.get(position));
								intent.putExtra("ClientName",arrayList3.get(position));
								intent.putExtra("ApplyAmount",arrayList4.get(position));
								intent.putExtra("ApplyDate",arrayList7.get(position));
								intent.putExtra("EstimatedPayDate",arrayList9.get(position));
								intent.putExtra("CommissionRate",arrayList5.get(position));
								intent.putExtra("Commission", arrayList8.get(position));
								intent.putExtra("Id", arrayList10.get(position));
								startActivity(intent);
								// Finishing here means leaving the contract screen does not return
								// to this list.
								finish();
							}
						});
			}
			return convertView;
		}

		/**
		 * Caches the six row TextViews so that getView can refill a recycled row.
		 */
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
