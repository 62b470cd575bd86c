/*
 * Shows a single list of products assembled from two GET_PRODUCTLIST requests: type 0 items first,
 * then type 5 items. Each time the screen resumes, both requests are sent. The responses can come
 * back in either order, and the list is only built once both have arrived. Tapping a row puts that
 * product in the result Intent under "ProductList", sets result code 1 and closes the screen. The
 * top-right button opens AddSMActivity instead.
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
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.OnDataReceivedListener;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;
import com.melvebex.cailifang.api.beans.ProductList;

import java.util.List;

public class ProductNameActivity extends BaseActivity implements OnDataReceivedListener.OnDataReceivedListener2 {
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_productname);
	}

	/**
	 * Gets its adapter and click listener only after both product lists have been received.
	 */
	ListView list_orderpro;

	@Override
	protected void onResume() {
		super.onResume();
		showProgressDialog("正在加载");
		// Two separate requests share this activity as their listener, and onReceiveData tells
		// them apart by the "type" parameter each one carries.
		RequestParams params = new RequestParams(this);
		params.put("type", 0);
		execApi(ApiType.GET_PRODUCTLIST, params, this);
		RequestParams params2 = new RequestParams(this);
		params2.put("type", 5);
		execApi(ApiType.GET_PRODUCTLIST, params2, this);
	}

	@Override
	protected void initViews() {
		setTitle("产品名称");
		((LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.iv_mainactivity_top_right)).setImageResource(R.drawable.add);
		findViewAddListener(R.id.ll_top_layout_right_view);
		list_orderpro = (ListView) findViewById(R.id.list_orderpro);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_layout_right_view:
			// Opens a new screen; the result of this launch is never read here.
			Intent intent = new Intent(this, AddSMActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * These mark which of the two responses (type 0 and type 5) has been parsed; the list is built
	 * only when both are true.
	 */
	private boolean flag1 = false;
	private boolean flag2 = false;
	private List<ProductList> results;
	private String serviceCode;
	/**
	 * Type 0 products. They fill positions 0 to old.size()-1 in the list.
	 */
	private List<ProductList> old;
	/**
	 * Type 5 products. They come after all of old in the list.
	 */
	private List<ProductList> add;

	@Override
	public void onReceiveData(ApiType api, RequestParams request, String result) {
		// A failed request leaves both flags as they are, so the list stays unbuilt until a later
		// resume succeeds for both types.
		if (result == null) {
			showToast("请求失败");
			disMissDialog();
			return;
		}
		if (api == ApiType.GET_PRODUCTLIST) {
			if (request.get("type").equals("0")) {
				flag1 = true;
				old = JSON.parseArray(result, ProductList.class);
			} else if (request.get("type").equals("5")) {
				flag2 = true;
				add = JSON.parseArray(result, ProductList.class);
			}
			// Show both lists together once the type 0 and type 5 responses have arrived
			if (flag1 && flag2) {
				// The adapter uses the same two list references as the click listener, so
				// positions match between what is shown and what is picked.
				list_orderpro.setAdapter(new ProductSearchAdapter(old, add));
				list_orderpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ProductList res = null;
						// With old.size() 3 and add.size() 2, position 2 gives old.get(2) and
						// position 4 gives add.get(1).
						if (position < old.size()) {
							res = old.get(position);
						} else if (position >= old.size() && old.size() + add.size() > position) {
							res = add.get(position - old.size());
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("ProductList", res);
						Intent in = new Intent(ProductNameActivity.this, AddMoneyRecordActivity.class);
						in.putExtras(bundle);
						// The caller gets result code 1 with the chosen ProductList serialized
						// into the extras.
						setResult(1, in);
						finish();
					}
				});
			}
			// Runs after every GET_PRODUCTLIST response, whether or not both lists have arrived
			// yet.
			disMissDialog();
		}

	}

	/**
	 * Presents list1 followed by list2 as one continuous run of rows.
	 */
	class ProductSearchAdapter extends BaseAdapter {
		List<ProductList> list1;
		List<ProductList> list2;

		public ProductSearchAdapter(List<ProductList> list1, List<ProductList> list2) {
			this.list1 = list1;
			this.list2 = list2;
		}

		@Override
		public int getCount() {
			return list1.size() + list2.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < list1.size()) {
				return list1.get(position);
			} else if (position >= list1.size() && list1.size() + list2.size() > position) {
				return list2.get(position - list1.size());
			}
			// Only reached when position is outside both lists; in that case the boxed position
			// itself is returned.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < list1.size()) {
				// A new row is inflated on every call, so the convertView passed in is never
				// reused.
				convertView = LayoutInflater.from(ProductNameActivity.this).inflate(R.layout.item_customname, null, false);
				ViewHolder holder = new ViewHolder();
				holder.tv_order_customname = (TextView) convertView.findViewById(R.id.tv_order_customname);
				convertView.setTag(holder);
				ProductList res = list1.get(position);
				holder.tv_order_customname.setText(res.getName());
			} else if (position >= list1.size() && list1.size() + list2.size() > position) {
				convertView = LayoutInflater.from(ProductNameActivity.this).inflate(R.layout.item_customname, null, false);
				ViewHolder holder = new ViewHolder();
				holder.tv_order_customname = (TextView) convertView.findViewById(R.id.tv_order_customname);
				convertView.setTag(holder);
				ProductList res = list2.get(position - list1.size());
				holder.tv_order_customname.setText(res.getName());
			}

			// If position is outside both lists, the convertView passed in is returned unchanged.
			return convertView;
		}

		class ViewHolder {
			TextView tv_order_customname;
		}
	}

}
