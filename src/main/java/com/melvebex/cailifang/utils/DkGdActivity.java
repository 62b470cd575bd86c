/*
 * Shows a list of articles fetched once when the activity is created. onCreate builds an xUtils
 * HttpUtils client and a Volley RequestQueue with an ImageLoader. It then calls download1, whose
 * callback parses the JSON array response into ZiXunActivity objects and binds them to the
 * ListView through HoldListAdapterDk. Each row loads its image through loader3, and tapping a
 * row's inner layout opens Baner1 with that item's url. The back layout finishes the activity, and
 * onDestroy stops the Volley queue that the row images rely on.
 */
package com.melvebex.cailifang.utils;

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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.ZiXunActivity;
import com.melvebex.cailifang.ui.Baner1;
import com.melvebex.cailifang.ui.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DkGdActivity extends Activity implements View.OnClickListener{

	com.lidroid.xutils.HttpUtils utils;
	private LinearLayout ll_banner_backocpdp;
	private ListView cpdp_listview;
	/**
	 * Shared by every adapter row; built in onCreate on requestQueue3 and the ImageCacheManager
	 * singleton.
	 */
	private ImageLoader loader3;
	private RequestQueue requestQueue3;
	private RequestParams params_cpdp;
	/**
	 * Replaced with a new list on each successful response, and that list is handed to the
	 * adapter.
	 */
	private List<ZiXunActivity> listsimu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dkgd_activity_more);
		ll_banner_backocpdp = (LinearLayout) findViewById(R.id.ll_banner_backdkgd);//返回
		ll_banner_backocpdp.setOnClickListener(this);
		cpdp_listview = (ListView) findViewById(R.id.dk_more_listview);
		// The queue must exist before loader3 is built on it; it is stopped in onDestroy.
		requestQueue3 = Volley.newRequestQueue(this);
		loader3 = new ImageLoader(requestQueue3, com.melvebex.cailifang.utils.ImageCacheManager.getInstance());
		utils = new com.lidroid.xutils.HttpUtils();
		params_cpdp = new RequestParams();
		params_cpdp.addQueryStringParameter("", "");
		download1("http://api.fund-backend.example:8585/Service/CailifangDemo.svc/GetGuandianSubjectList", params_cpdp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_banner_backdkgd:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so image requests queued by rows are not processed after
		// the activity ends.
		requestQueue3.stop();
	}

	/**
	 * Sends one asynchronous GET with the given parameters. Rows reach the list only through
	 * onSuccess; a failure only shows a toast and leaves the ListView without an adapter.
	 */
	private void download1(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {// 匿名内部类
					@Override
					public void onStart() {

						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(DkGdActivity.this, "解析失败", 0)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							// Every key below is read with getString, so an element missing any of
							// them throws JSONException, and the catch then skips setAdapter and
							// no rows are shown.
							listsimu = new ArrayList<ZiXunActivity>();
							JSONArray arr = new JSONArray(responseInfo.result);
							System.out.println("*********" + responseInfo.result);

							for (int i = 0; i < arr.length(); i++) {
								ZiXunActivity zixun = new ZiXunActivity();

								JSONObject obj = arr.getJSONObject(i);

								zixun.setAddDate(obj.getString("AddDate"));
								zixun.setId(obj.getString("Id"));
								zixun.setImg(obj.getString("Img"));
								zixun.setNoidId(obj.getString("NoidId"));
								zixun.setSource(obj.getString("Source"));
								zixun.setTitle(obj.getString("Title"));
								zixun.setUrl(obj.getString("Url"));
								zixun.setSummary(obj.getString("Summary"));

								listsimu.add(zixun);
							}
							Log.i("TAG", "**************" + listsimu);
							// The adapter is set before the height helper is called, so the helper
							// runs with the parsed rows in place.
							cpdp_listview.setAdapter(new HoldListAdapterDk(listsimu));
							Utility.setListViewHeightBasedOnChildren(cpdp_listview);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}

		);
	}

	// ListView的适配器
		class HoldListAdapterDk extends BaseAdapter {
			/**
			 * Keeps a reference to the list it is given, so getCount and getView read that same
			 * list.
			 */
			private List<ZiXunActivity> data;

			public HoldListAdapterDk(List<ZiXunActivity> data) {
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
			public View getView(int position, View convertView, ViewGroup parent) {

				ViewHolder viewHolder = null;
				LayoutInflater layoutInflater = LayoutInflater
						.from(DkGdActivity.this);

				// The item is fetched before the recycle check, so new rows and recycled rows are
				// bound the same way.
				final ZiXunActivity hd = data.get(position);

				// Child views are looked up only when a row is first inflated; recycled rows reuse
				// the ViewHolder stored in their tag.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = layoutInflater.inflate(R.layout.daka_item,
							parent, false);
					viewHolder.AddDate = (TextView) convertView
							.findViewById(R.id.riqi_daka);
					viewHolder.tv_daka_01 = (TextView) convertView
							.findViewById(R.id.tv_daka_01);
					viewHolder.tv_daka_num = (TextView) convertView
							.findViewById(R.id.tv_daka_num);
					viewHolder.two = (LinearLayout) convertView
							.findViewById(R.id.daka_l);
					viewHolder.lay_recommend = (NetworkImageView) convertView
							.findViewById(R.id.img_daka);
					viewHolder.Title = (TextView) convertView
							.findViewById(R.id.news_daka_title);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				viewHolder.lay_recommend.setImageUrl(hd.getImg(), loader3);
				viewHolder.Title.setText(hd.getTitle());
				viewHolder.AddDate.setText(hd.getAddDate());
				viewHolder.tv_daka_01.setText(hd.getSummary());
				
				// Rows are numbered counting down from the top. With 5 items, position 1 gets 4
				// and position 4 gets 1, and position 0's number is then replaced by a fixed
				// label.
				viewHolder.tv_daka_num.setText("第"+(data.size()- position)+"期");
				if(position == 0){
					viewHolder.tv_daka_num.setText("最新");
				}
				
				// A new listener is set on every bind and replaces the one a recycled row held, so
				// each click uses this position's hd rather than an earlier item.
				viewHolder.two.setOnClickListener(new View.OnClickListener() {//打卡跳转

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(DkGdActivity.this,
										Baner1.class);
								intent.putExtra("url", hd.getUrl());
								intent.putExtra("title", "大咖观点");
								startActivity(intent);
							}
						});

				return convertView;
			}

			/**
			 * Holds a row's views, looked up once when the row is inflated and kept in its tag.
			 */
			class ViewHolder {
				LinearLayout one;
				LinearLayout two;
				public NetworkImageView lay_recommend;
				TextView Title;
				TextView AddDate;
				TextView tv_daka_01;
				TextView tv_daka_num;
				TextView texttitle;
				public NetworkImageView news_mrzx_iv;
			}

		}

}
