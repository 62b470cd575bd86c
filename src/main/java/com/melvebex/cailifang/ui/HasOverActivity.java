/*
 * Shows the orders whose Status field equals "已结佣" for the user name saved under "username" in the
 * "Settings" preferences. onCreate wires the views, builds the query and starts an asynchronous
 * GET request. The success callback parses a JSON array, appends each matching record to six
 * parallel lists and attaches the adapter. MyAdapter reads those lists by position, so they must
 * grow together and stay in the same order. onResume attaches the adapter again, showing whatever
 * rows have been gathered so far.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 已结佣订单
 *
 */
public class HasOverActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView img_hasover_back;
	private ListView hasover_listview;
	private HttpUtils utils;
	private RequestParams params;
	private String name = "testuser";
	/**
	 * The six lists are parallel: index i in each one holds a field of the same order (title,
	 * status, client name, amount, rate, order status). Only the first list's size sets the row
	 * count.
	 */
	private List<String> arrayList1 = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private List<String> arrayList4 = new ArrayList<String>();
	private List<String> arrayList5 = new ArrayList<String>();
	private List<String> arrayList6 = new ArrayList<String>();
	private MyAdapter adapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_has_over);
		hasover_listview = (ListView) this.findViewById(R.id.hasover_listview);
		hasover_listview.setOnItemClickListener(this);
		img_hasover_back = (ImageView) this.findViewById(R.id.img_hasover_back);
		img_hasover_back.setOnClickListener(this);
		adapter = new MyAdapter();
		SharedPreferences preference = getSharedPreferences("Settings",
				MODE_PRIVATE);
		// This is null when no login has saved a user name, and that null becomes the query value.
		String username = preference.getString("username", null);
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("UserName", username);
		// The request runs asynchronously, so the lists stay empty until onSuccess adds rows.
		download("http://app.service.example:8585/Service/CailifangDemo.svc/GetOrderList",
				params);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Rows that already exist are shown here, and the success callback sets the adapter again
		// once it has added rows.
		adapter.notifyDataSetChanged();
		hasover_listview.setAdapter(adapter);
	}

	private void download(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only a toast appears, and the lists keep whatever they
						// already held.
						Toast.makeText(HasOverActivity.this, "获取订单失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// The body must be a top-level JSON array of objects. If a key is
							// missing, getString throws, the loop stops, and setAdapter below is
							// skipped, although the rows added so far remain in the lists.
							JSONArray json = new JSONArray(arg0.result);
							for (int i = 0; i < json.length(); i++) {
								String Title = json.getJSONObject(i).getString(
										"Title");
								String Status = json.getJSONObject(i)
										.getString("Status");
								String ClientName = json.getJSONObject(i)
										.getString("ClientName");
								String ApplyAmount = json.getJSONObject(i)
										.getString("ApplyAmount");
								String CommissionRate = json.getJSONObject(i)
										.getString("CommissionRate");
								String OrderStatus = json.getJSONObject(i)
										.getString("OrderStatus");
								// For example, if the first and third of three objects have Status
								// "已结佣", two rows are appended, at indexes 0 and 1 of every list.
								if (Status.equals("已结佣")) {
									arrayList2.add(Status);
									arrayList1.add(Title);
									arrayList3.add(ClientName);
									arrayList4.add(ApplyAmount);
									arrayList5.add(CommissionRate);
									arrayList6.add(OrderStatus);
								}
							}
							// Setting the adapter makes the ListView ask getCount again and redraw
							// with the new rows.
							hasover_listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_hasover_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * getItem returns only the title string; the other fields are read straight from their lists
	 * in getView.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arrayList1.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arrayList1.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater inflater = LayoutInflater.from(HasOverActivity.this);
			ViewHolder holder;
			// A new row is inflated and its TextViews cached in a ViewHolder tag only when no
			// recycled view is passed in; otherwise the cached holder is reused.
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.all_order_item, arg2, false);
				holder.tv_allorder_product = (TextView) arg1
						.findViewById(R.id.tv_allorder_product);
				holder.tv_allorder_status = (TextView) arg1
						.findViewById(R.id.tv_allorder_status);
				holder.tv_allorder_partner = (TextView) arg1
						.findViewById(R.id.tv_allorder_partner);
				holder.tv_allorder_total = (TextView) arg1
						.findViewById(R.id.tv_allorder_total);
				holder.tv_allorder_rate = (TextView) arg1
						.findViewById(R.id.tv_allorder_rate);
				holder.tv_allorder_apply = (TextView) arg1
						.findViewById(R.id.tv_allorder_apply);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			holder.tv_allorder_product.setText(arrayList1.get(arg0));
			holder.tv_allorder_status.setText(arrayList2.get(arg0));
			holder.tv_allorder_partner.setText(arrayList3.get(arg0));
			// Amount and rate are shown as the server sent them, with units appended: "50" becomes
			// "50万" and "1.2" becomes "1.2%".
			holder.tv_allorder_total.setText(arrayList4.get(arg0) + "万");
			holder.tv_allorder_rate.setText(arrayList5.get(arg0) + "%");
			// The apply field of the shared order-row layout is hidden on this screen.
			holder.tv_allorder_apply.setVisibility(View.GONE);
			return arg1;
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
