package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品搜索: the products whose name holds the words typed (SearchProduct); a tap opens the product's
 * detail as the product lists do.
 */
public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String[] KEYS = { "Fundcode", "Title", "CommissionRate", "ProductType", "Id" };
	private EditText et_search2;
	private ListView lv_search2;
	private HttpUtils utils = new HttpUtils();
	private List<Map<String, String>> products = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.img_search_back).setOnClickListener(this);
		findViewById(R.id.tv_search2).setOnClickListener(this);
		et_search2 = (EditText) findViewById(R.id.et_search2);
		lv_search2 = (ListView) findViewById(R.id.lv_search2);
		lv_search2.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search_back:
			finish();
			break;
		case R.id.tv_search2:
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("Name", et_search2.getText().toString().trim());
			search("http://app.backend.example:8585/Service/CailifangDemo.svc/SearchProduct", params);
			break;
		default:
			break;
		}
	}

	private void search(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray list = new JSONArray(new JSONArray(responseInfo.result).getJSONObject(0).getString("List1"));
					products.clear();
					for (int i = 0; i < list.length(); i++) {
						Map<String, String> product = new HashMap<String, String>();
						for (String key : KEYS) {
							product.put(key, list.getJSONObject(i).getString(key));
						}
						products.add(product);
					}
					lv_search2.setAdapter(new SimpleAdapter(SearchActivity.this, products, R.layout.search_item,
							new String[] { "Title", "ProductType", "Fundcode" },
							new int[] { R.id.tv_search_name, R.id.tv_search_type, R.id.tv_search_code }));
					lv_search2.setEmptyView(findViewById(R.id.tv_search_empty));
				} catch (JSONException e) {
					e.printStackTrace();
					products.clear();
					if (lv_search2.getAdapter() != null) {
						((SimpleAdapter) lv_search2.getAdapter()).notifyDataSetChanged();
					}
					Toast.makeText(SearchActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(SearchActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> product = products.get(position);
		String productType = product.get("ProductType");
		Intent intent = new Intent(this, ProductDetailActivity.class);
		intent.putExtra("FundCode_yq", product.get("Fundcode"));
		if (productType.equals("阳光私募") || productType.equals("FOF")) {
			intent.putExtra("FundCode", product.get("Fundcode"));
			intent.putExtra("type", "one");
		} else {
			intent.putExtra("FundCode", productType.equals("固收理财") ? "gs" : "smgq");
			intent.putExtra("type", "two");
		}
		intent.putExtra("Fundname", product.get("Title"));
		intent.putExtra("CommissionRate", product.get("CommissionRate"));
		intent.putExtra("id", product.get("Id"));
		startActivity(intent);
	}
}
