/*
 * Shows the current user's orders as a list and reruns the order search with the typed text. Each
 * search goes through download, which sends a GET request with xUtils. When that response is still
 * the newest one, download parses a JSON array into six parallel lists, and MyAdapter reads row i
 * from index i of every list. The userID saved in the "Settings" preferences goes with each query.
 * Before the next request, onClick empties the lists, so rows from an earlier search are not kept.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

public class SearchOrderActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private ListView lv_search;
	private MyAdapter adapter;
	private HttpUtils utils;
	private RequestParams params,params2;
	/**
	 * Six parallel lists, one per column of a row, in the order download fills them: title,
	 * status, client name, applied amount, commission rate and order status. getCount uses only
	 * arrayList1, so every list must hold the same number of entries or getView fails on a shorter
	 * one.
	 */
	private List<String> arrayList1 = new ArrayList<String>(); //订单列表的各项字段
	private List<String> arrayList2 = new ArrayList<String>();
	private List<String> arrayList3 = new ArrayList<String>();
	private List<String> arrayList4 = new ArrayList<String>();
	private List<String> arrayList5 = new ArrayList<String>();
	private List<String> arrayList6 = new ArrayList<String>();
	private String username;
	private String userID;
	private Button bt_search;
	private EditText et_search;//引入EditText用于输入搜索；
	/**
	 * Counts the requests sent. download stamps each request with the next value, and a response
	 * is applied only if its stamp still equals this field.
	 */
	private int requestId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		//引入listview
		lv_search=(ListView)findViewById(R.id.lv_search);
		lv_search.setOnItemClickListener(this);
		//引入搜索
		bt_search = (Button)findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		et_search = (EditText)findViewById(R.id.et_search);
		// The edit text also gets this listener, but onClick acts only on the search button, so a
		// tap on the field does nothing here.
		et_search.setOnClickListener(this);
		
		// Both values are null if nothing was saved under these keys; userID is sent as it is in
		// every query.
		SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);
		username= sp.getString("username",null);
		userID= sp.getString("userID",null);
		
		adapter = new MyAdapter();
		utils = new HttpUtils();
		params= new RequestParams();
		// The first load sends the key "name" with a fixed value, while a typed search sends the
		// key "Name".
		params.addQueryStringParameter("name","4");
		params.addQueryStringParameter("userId",userID);
		download("http://app.backend.example:8585/Service/CailifangDemo.svc/SearchIndent",params,"ALL");
		lv_search.setAdapter(adapter);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_search:
			// Emptying all six lists and notifying before the request clears the screen at once,
			// so the old rows are gone even if the new search fails or returns nothing.
			arrayList1.clear();
			arrayList2.clear();
			arrayList3.clear();
			arrayList4.clear();
			arrayList5.clear();
			arrayList6.clear();
			adapter.notifyDataSetChanged();
			params2= new RequestParams();
			params2.addQueryStringParameter("Name",et_search.getText().toString().trim());
			params2.addQueryStringParameter("userId",userID);
			download("http://app.backend.example:8585/Service/CailifangDemo.svc/SearchIndent",params2,"ALL");
			break;
		}

	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the lists as they stand; nothing is downloaded again on return.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		adapter.notifyDataSetChanged();
	}
	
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

			LayoutInflater inflater = LayoutInflater.from(SearchOrderActivity.this);
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder as its tag, so the six findViewById
			// lookups run only once for each inflated row.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.all_order_item, parent, false);
				holder.tv_allorder_product = (TextView)convertView.findViewById(R.id.tv_allorder_product);
				holder.tv_allorder_status = (TextView)convertView.findViewById(R.id.tv_allorder_status);
				holder.tv_allorder_partner=(TextView) convertView.findViewById(R.id.tv_allorder_partner);
				holder.tv_allorder_total=(TextView) convertView.findViewById(R.id.tv_allorder_total);
				holder.tv_allorder_rate=(TextView) convertView.findViewById(R.id.tv_allorder_rate);
				holder.tv_allorder_apply=(TextView) convertView.findViewById(R.id.tv_allorder_apply);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv_allorder_product.setText(arrayList1.get(position));
			holder.tv_allorder_status.setText(arrayList2.get(position));
			holder.tv_allorder_partner.setText(arrayList3.get(position));
			// The total is shown in 万 ("12" as "12万"), the commission rate in per cent.
			holder.tv_allorder_total.setText(arrayList4.get(position)+"万");
			holder.tv_allorder_rate.setText(arrayList5.get(position)+"%");
			holder.tv_allorder_apply.setText(arrayList6.get(position));

			return convertView;
		}

		class ViewHolder {
			TextView tv_allorder_product, tv_allorder_status,tv_allorder_partner,tv_allorder_total,tv_allorder_rate,tv_allorder_apply;
		}

	}
	
	
	private void download(String url, RequestParams params, final String type){
		// The callback captures this stamp, so it can tell whether a newer request was sent after
		// this one.
		final int id = ++requestId;
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("********************" + responseInfo.result);
					// Example: the first load gets stamp 1, and pressing search raises the counter
					// to 2. If the first load's answer arrives after that, 1 != 2 drops it instead
					// of appending it to the cleared lists.
					if (id != requestId) {
						return;
					}

					// Only the "ALL" type is parsed; for any other type the response is ignored.
					boolean isall = type.equals("ALL");
					try {
						if (isall) {
							JSONArray jsonall = new JSONArray(responseInfo.result);						
							for (int i = 0; i < jsonall.length(); i++) {								
								// All six fields are read before any list is touched. If a key is
								// missing, getString throws before the adds, so the lists stay the
								// same length. The rows added before that element stay, and the
								// adapter is notified of them below.
								String Title = jsonall.getJSONObject(i).getString("Title");
								String Status = jsonall.getJSONObject(i).getString("Status");	
								String ClientName = jsonall.getJSONObject(i).getString("ClientName");
								String ApplyAmount = jsonall.getJSONObject(i).getString("ApplyAmount");
								String CommissionRate = jsonall.getJSONObject(i).getString("CommissionRate");
								String OrderStatus = jsonall.getJSONObject(i).getString("OrderStatus");
								// Rows are appended to what the lists already hold, so the clear
								// in onClick is what keeps a new search from adding to the old
								// result.
								arrayList1.add(Title);
								arrayList2.add(Status);
								arrayList3.add(ClientName);
								arrayList4.add(ApplyAmount);
								arrayList5.add(CommissionRate);
								arrayList6.add(OrderStatus);
							}
							lv_search.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
					}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}
}
