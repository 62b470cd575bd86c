/*
 * Shows the signed-in user's orders that are awaiting commission settlement. onCreate reads the
 * stored username and sends it as the UserName query parameter in one GET request. The success
 * callback parses the JSON array, keeps only entries whose Status is "待结佣", and appends their
 * fields to six parallel lists. Only after that loop is the adapter attached, and MyAdapter then
 * reads the same index from five of those lists to fill each row. A failed request or a parse
 * error shows a short toast instead.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NoOverActivity extends Activity implements OnClickListener,
		OnItemClickListener {


	private ListView noover_listview;
	/**
	 * Parallel lists filled in step for each kept order, so index i in every list belongs to the
	 * same order: 1 Title, 2 Status, 3 ClientName, 4 ApplyAmount, 5 CommissionRate, 6 OrderStatus.
	 * They must stay equal in length, because getView indexes lists 1 to 5 by a position counted
	 * from arrayList1.
	 */
	private List<String> arrayList1 = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private List<String> arrayList4 = new ArrayList<String>();
	private List<String> arrayList5 = new ArrayList<String>();
	private List<String> arrayList6 = new ArrayList<String>();
	private MyAdapter adapter;
	private ImageView img_noover_back;
	private TextView bt_applyover;
	private HttpUtils utils;
	private RequestParams params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_over);
		noover_listview = (ListView) findViewById(R.id.noover_listview);
		noover_listview.setOnItemClickListener(this);
		
		
		img_noover_back = (ImageView) findViewById(R.id.img_noover_back);
		img_noover_back.setOnClickListener(this);
		
		bt_applyover = (TextView)findViewById(R.id.bt_applyover);
		//下载订单
		SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
		// Null when no username has been stored under "Settings"; the value goes into the request
		// unchecked.
		String UserName = sPreferences.getString("username", null);
		
		bt_applyover.setOnClickListener(this);
		adapter = new MyAdapter();
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("UserName", UserName);
		// The request runs asynchronously, so the list view has no adapter and shows nothing until
		// onSuccess attaches one.
		download("http://app.service.example:8585/Service/CailifangDemo.svc/GetOrderList", params);
		
	}
	
	
	private void download(String urlString, RequestParams paramsString) {
		utils.send(HttpMethod.GET, urlString,paramsString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(NoOverActivity.this, "订单加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The body is expected to be a JSON array of order objects. getString
							// throws JSONException if any of the six keys is missing, which ends
							// the loop early.
							JSONArray jsonArray = new JSONArray(responseInfo.result);
							for (int i = 0; i < jsonArray.length(); i++) {
								String string1 = jsonArray.getJSONObject(i).getString("Title");
								String string2 = jsonArray.getJSONObject(i).getString("Status");
								String string3 = jsonArray.getJSONObject(i).getString("ClientName");
								String string4 = jsonArray.getJSONObject(i).getString("ApplyAmount");
								String string5 = jsonArray.getJSONObject(i).getString("CommissionRate");
								String string6 = jsonArray.getJSONObject(i).getString("OrderStatus");
								// Only orders whose Status equals this exact string are kept.
								// Every other order is skipped whole, so none of its fields enters
								// any list.
								if (string2.equals("待结佣")) {
									arrayList2.add(string2);
									arrayList1.add(string1);
									arrayList3.add(string3);
									arrayList4.add(string4);
									arrayList5.add(string5);
									arrayList6.add(string6);
								}
								
								
								
							}
							// The adapter is attached after all rows are appended, so the list
							// sees the finished lists on its first layout.
							noover_listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error keeps the rows appended before it, but this path never
							// attaches the adapter, so none of them is shown.
							Toast.makeText(NoOverActivity.this, "订单加载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	@Override
	public void onClick(View arg0) {
		 // Only the back image finishes the activity. The apply button is also registered with
		 // this listener, but its clicks fall to the default branch.
		 switch (arg0.getId()) {
		case R.id.img_noover_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Row count and items come from arrayList1, and item ids are simply positions.
	 */
	private class MyAdapter extends BaseAdapter{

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
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(NoOverActivity.this);
			ViewHolder viewHolder = null;
			// Each row is inflated once and its TextViews are cached in a ViewHolder tag. A
			// recycled row reuses its holder, so only the texts are reset.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.all_order_item, parent,
						false);
				viewHolder.tv_allorder_product = (TextView) convertView
						.findViewById(R.id.tv_allorder_product);
				viewHolder.tv_allorder_status = (TextView) convertView
						.findViewById(R.id.tv_allorder_status);
				viewHolder.tv_allorder_partner = (TextView) convertView
						.findViewById(R.id.tv_allorder_partner);
				viewHolder.tv_allorder_total = (TextView) convertView
						.findViewById(R.id.tv_allorder_total);
				viewHolder.tv_allorder_rate = (TextView) convertView
						.findViewById(R.id.tv_allorder_rate);
				viewHolder.tv_allorder_apply = (TextView) convertView
						.findViewById(R.id.tv_allorder_apply);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tv_allorder_product.setText(arrayList1
					.get(position));
			viewHolder.tv_allorder_status.setText(arrayList2.get(position));
			viewHolder.tv_allorder_partner.setText(arrayList3.get(position));
			// Units are appended for display: an ApplyAmount of "50" shows as "50万", and a
			// CommissionRate of "1.5" shows as "1.5%".
			viewHolder.tv_allorder_total.setText(arrayList4.get(position)+"万");
			
			viewHolder.tv_allorder_rate.setText(arrayList5.get(position)+"%");
			// The all_order_item layout has an apply field that this list hides on every bind.
			viewHolder.tv_allorder_apply.setVisibility(View.GONE);
			return convertView;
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
