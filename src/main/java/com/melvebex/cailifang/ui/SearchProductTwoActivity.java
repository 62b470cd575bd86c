/*
 * Lists product names from a JSON service and returns the code and name of the tapped one to the
 * caller. downloads fills two parallel lists, codes in arrayList and names in arrayList2, and only
 * then creates MyAdapter, which shows the names. onItemClick reads the same position from both
 * lists. Until a response is parsed the list has no adapter, so nothing is shown.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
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
import org.json.JSONObject;

public class SearchProductTwoActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private String code;
	private String procode;
	private String proname;
	private HttpUtils utils;
	private ListView search_product_list2;
	private RequestParams params;
	private ImageView img_product_back;
	/**
	 * Index i of arrayList and of arrayList2 belongs to the same product.
	 */
	private List<String> arrayList = new ArrayList<String>();
	private List<String> arrayList2 = new ArrayList<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product_two);
		
		img_product_back = (ImageView) findViewById(R.id.img_product_back);
		img_product_back.setOnClickListener(this);
		
		search_product_list2 = (ListView) findViewById(R.id.search_product_list2);
		search_product_list2.setOnItemClickListener(this);
		utils = new HttpUtils();
		downloads("http://mobile.catalog.example/Bread/getProductNameWithId");
		
		
	}
	
	private class MyAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return arrayList2.size();
			}

			@Override
			public Object getItem(int position) {
				return arrayList2.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = LayoutInflater.from(SearchProductTwoActivity.this);
				ViewHolder holder = null;
				if(convertView == null){
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.search_product_item_two, parent, false);
					holder.tv_proname = (TextView)convertView.findViewById(R.id.search_product_item2);
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				holder.tv_proname.setText(arrayList2.get(position));
				System.out.println("))))"+String.valueOf(arrayList));
				return convertView;

			}

			class ViewHolder {
				TextView tv_proname;
			}

		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String procode=arrayList.get(position);
		String proname=arrayList2.get(position);
		Bundle bundle2 = new Bundle();
		bundle2.putString("procode", procode);
		bundle2.putString("proname", proname);
		Intent intent3 = new Intent();
		intent3.putExtras(bundle2);
		// The caller receives result code 9 together with the procode and proname extras.
		setResult(9, intent3);
		finish();	
	}
	
	private void downloads(String url) {
		utils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {					
						Toast.makeText(SearchProductTwoActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							code = json.getString("code");
							// Rows are read only when "code" equals "10000"; any other code leaves
							// the list empty without a message.
							if (code.equals("10000")) {								
								System.out.println("+++++++++"+responseInfo.result);
								// The "data" value is read as a string and then parsed again as a
								// JSON array.
								JSONArray json2 =  new JSONArray(json.getString("data"));
								for(int i = 0; i<json2.length();i++){
									// Both fields are read before the adds, so a missing key
									// throws before the two lists can differ in length. That
									// exception also skips setAdapter, so rows read before it are
									// not shown.
									procode = json2.getJSONObject(i).getString("procode");
									proname = json2.getJSONObject(i).getString("proname");
									arrayList.add(procode);
									arrayList2.add(proname);
									
									
								}
								// The adapter is built after the loop, so it sees every product at
								// once.
								MyAdapter adapter = new MyAdapter();
								search_product_list2.setAdapter(adapter);
							
							System.out.println("+++++---------"+procode+proname+String.valueOf(arrayList));

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_product_back:
			finish();
			break;
		}
		
	}
	
}
