package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.melvebex.cailifang.api.ApiType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 产品文档: the documents of the product given as "procode" (GetFundProfileList); a tap opens the
 * document (PDF) in the device's viewer.
 */
public class WDmenu extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView list_wendang;
	private List<Map<String, String>> docs = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wendang);
		findViewById(R.id.wd_back).setOnClickListener(this);
		list_wendang = (ListView) findViewById(R.id.list_wendang);
		list_wendang.setOnItemClickListener(this);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("fundCode", getIntent().getStringExtra("procode"));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, ApiType.GET_PDF, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray array = new JSONArray(responseInfo.result);
					for (int i = 0; i < array.length(); i++) {
						Map<String, String> doc = new HashMap<String, String>();
						doc.put("Title", array.getJSONObject(i).getString("Title"));
						doc.put("Url", array.getJSONObject(i).getString("Url"));
						docs.add(doc);
					}
					list_wendang.setAdapter(new SimpleAdapter(WDmenu.this, docs, R.layout.activity_wendang_item,
							new String[] { "Title" }, new int[] { R.id.tv_wd }));
					list_wendang.setEmptyView(findViewById(R.id.tv_wendang_empty));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(WDmenu.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(docs.get(position).get("Url")), "application/pdf");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "请先安装PDF阅读器", Toast.LENGTH_SHORT).show();
		}
	}
}
