/*
 * Loads a list of product-review articles and shows them in a list view. onCreate sets up a Volley
 * request queue and image loader for the thumbnails and issues one xUtils GET request. Its success
 * callback turns each JSON object into a ZiXunActivity bean and installs HoldListAdapterCP.
 * Tapping a row opens DKWebview with the article URL and product fields as intent extras.
 * onDestroy stops the Volley queue.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.ZiXunActivity;
import com.melvebex.cailifang.utils.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpDpActivity extends Activity implements View.OnClickListener {
	private RequestParams params_cpdp;
	/**
	 * Serves only the thumbnail requests made through loader3, and is stopped in onDestroy.
	 */
	private RequestQueue requestQueue3;
	private ImageLoader loader3;

	/**
	 * Rebuilt on every successful reply and handed to a new adapter.
	 */
	private List<ZiXunActivity> listsimu;
	private HttpUtils utils;
	private LinearLayout ll_banner_backocpdp;
	private ListView cpdp_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cpdp_more);
		super.onCreate(savedInstanceState);
		ll_banner_backocpdp = (LinearLayout) findViewById(R.id.ll_banner_backocpdp);
		ll_banner_backocpdp.setOnClickListener(this);
		cpdp_listview = (ListView) findViewById(R.id.cp_more_listview);

		requestQueue3 = Volley.newRequestQueue(this);
		loader3 = new ImageLoader(requestQueue3, ImageCacheManager.getInstance());
		utils = new HttpUtils();
		// 下载数据
		params_cpdp = new RequestParams();
		params_cpdp.addQueryStringParameter("", "");
		download1("http://app.fundservice.example:8585/Service/CailifangDemo.svc/GetProductSubjectList", params_cpdp);

	}

	private void download1(String urlString, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network failure shows the same toast as a parse failure.
				Toast.makeText(CpDpActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					listsimu = new ArrayList<ZiXunActivity>();

					// The reply must be a JSON array. A missing key throws JSONException before
					// the adapter is set, so nothing is shown except the toast.
					JSONArray arr = new JSONArray(responseInfo.result);
					System.out.println("*********" + responseInfo.result);
					for (int i = 0; i < arr.length(); i++) {
						ZiXunActivity zixun = new ZiXunActivity();
						JSONObject obj = (JSONObject) arr.getJSONObject(i);
						// The bean's addDate holds the reply's "Time" and its time holds
						// "AddDate". Rows display addDate, while DKWebview receives time under the
						// "AddDate" extra.
						zixun.setAddDate(obj.getString("Time"));
						zixun.setTime(obj.getString("AddDate"));
						zixun.setId(obj.getString("Id"));
						zixun.setFundCode(obj.getString("FundCode"));
						zixun.setImg(obj.getString("Img"));
						zixun.setNoidId(obj.getString("NoidId"));
						zixun.setSource(obj.getString("Source"));
						zixun.setTitle(obj.getString("Title"));
						zixun.setUrl(obj.getString("Url"));

						listsimu.add(zixun);
					}
					Log.i("TAG", "**************" + listsimu);
					cpdp_listview.setAdapter(new HoldListAdapterCP(listsimu));
					Utility.setListViewHeightBasedOnChildren(cpdp_listview);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CpDpActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_banner_backocpdp:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		if (requestQueue3 != null) {
			// Stopping the queue halts its dispatchers, so pending thumbnail requests are not
			// processed after the screen is gone.
			requestQueue3.stop();
		}
		super.onDestroy();
	}

	// cp_more listview的适配器
	class HoldListAdapterCP extends BaseAdapter {
		/**
		 * Keeps the caller's list by reference; getCount and getView read it directly.
		 */
		public HoldListAdapterCP(List<ZiXunActivity> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(CpDpActivity.this);
			final ViewHolder viewHolder;
			// Declared final so the click listener below captures this position's bean.
			final ZiXunActivity hd = data.get(position);
			if (view == null) {
				viewHolder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.cpdp_item, parent, false);

				viewHolder.AddDate = (TextView) view.findViewById(R.id.AddDate_cp);
				viewHolder.cpdp_l = (LinearLayout) view.findViewById(R.id.cpdp_l);
				viewHolder.img_cp = (NetworkImageView) view.findViewById(R.id.img_cp);
				viewHolder.Title = (TextView) view.findViewById(R.id.Title_cp);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
				// On a recycled row this replaces the earlier image request with the one for the
				// current bean.
				viewHolder.img_cp.setImageUrl(hd.getImg(), loader3);
				viewHolder.Title.setText(hd.getTitle());
				// Row 0 is labelled "最新"; the others count down from the list size. For example,
				// with 10 items, position 3 shows "第7期" and position 9 shows "第1期".
				if (position == 0) {
					viewHolder.AddDate.setText(hd.getAddDate() + "   最新");
				} else {
					viewHolder.AddDate.setText(hd.getAddDate() + "   第" + (data.size() - position) + "期");
				}
				// The listener is reattached on every bind, so a recycled row opens the bean now
				// at its position rather than the one it first showed.
				viewHolder.cpdp_l.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Extras are read back by DKWebview.init under these exact keys.
						Intent intent = new Intent(CpDpActivity.this, DKWebview.class);

						intent.putExtra("url", hd.getUrl());
						intent.putExtra("title", "产品点评");
						intent.putExtra("NoidId", hd.getNoidId());
						intent.putExtra("Source", hd.getSource());
						intent.putExtra("AddDate", hd.getTime());
						intent.putExtra("name", hd.getTitle());
						intent.putExtra("id", hd.getId());
						intent.putExtra("Fundcode", hd.getFundCode());
						intent.putExtra("CommissionRate", hd.getNoidId());
						CpDpActivity.this.startActivity(intent);
					}
				});
			return view;
		}

		/**
		 * Caches a row's child views so the lookups happen once per inflated row.
		 */
		class ViewHolder {
			public NetworkImageView img_cp;
			TextView texttitle;
			TextView AddDate;
			TextView Title;

			LinearLayout cpdp_l;
		}

		private List<ZiXunActivity> data;

	}

}
