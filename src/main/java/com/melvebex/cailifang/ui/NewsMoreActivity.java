/*
 * Shows a list of news items fetched from a JSON service and opens the tapped item's URL in
 * Baner1. onCreate sets the heading from the "title" extra and builds two Volley request queues,
 * each with an ImageLoader sharing ImageCacheManager's cache. It then starts download, which on
 * success passes the parsed ZiXunActivity beans to HoldListAdapter1. The adapter uses a large
 * layout for every third row and a compact one for the rest. onDestroy stops both queues.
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
import android.widget.RelativeLayout;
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

public class NewsMoreActivity extends Activity implements View.OnClickListener {
	private ListView mrzx_listview;
	private HttpUtils utils;
	/**
	 * Rebuilt on each successful response and handed to a new adapter.
	 */
	private List<ZiXunActivity> list;
	private RequestParams params;
	/**
	 * loader fills images in type-0 rows and loader1 in type-1 rows, each through its own request
	 * queue.
	 */
	private ImageLoader loader;
	private ImageLoader loader1;
	private RequestQueue requestQueue;
	private RequestQueue requestQueue1;
	private TextView title_mrzx;
	private String title;
	private LinearLayout ll_banner_backo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_more_activity);
		super.onCreate(savedInstanceState);
		mrzx_listview = (ListView) findViewById(R.id.news_more);
		title_mrzx = (TextView) findViewById(R.id.title_mrzx);
		title = getIntent().getStringExtra("title");
		title_mrzx.setText(title);
		ll_banner_backo = (LinearLayout) findViewById(R.id.ll_banner_backo);
		ll_banner_backo.setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(this);
		requestQueue1 = Volley.newRequestQueue(this);
		loader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
		loader1 = new ImageLoader(requestQueue1,ImageCacheManager.getInstance());
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("", "");
		String url = "http://app.fundservice.example:8585/Service/CailifangDemo.svc/GetZixunSubjectList";
		download(url, params);

	}

	/**
	 * On failure a toast is shown. On success the body is parsed as a JSON array of objects with
	 * AddDate, Id, Img, NoidId, Source, Title and Url, a new adapter is set, and
	 * Utility.setListViewHeightBasedOnChildren is called on the list view.
	 */
	private void download(final String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(NewsMoreActivity.this, "解析失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						try {
							list = new ArrayList<ZiXunActivity>();
							JSONArray arr = new JSONArray(arg0.result);
							System.out.println("*********" + arg0.result);
							// A missing key throws JSONException and drops the whole response,
							// since the adapter is set only after the loop completes.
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
								list.add(zixun);
							}
							Log.i("TAG", "**************" + String.valueOf(list));
							mrzx_listview.setAdapter(new HoldListAdapter1(list));
							Utility.setListViewHeightBasedOnChildren(mrzx_listview);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_banner_backo:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Both queues are stopped so their pending image requests end with the screen.
		requestQueue.stop();
		requestQueue1.stop();
		super.onDestroy();
	}

	class HoldListAdapter1 extends BaseAdapter {
		private List<ZiXunActivity> data;

		public HoldListAdapter1(List<ZiXunActivity> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Clicks are handled by a listener on each row rather than through item lookup.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0, 3, 6 and so on are type 0 (zixun_activity, with a date). Positions 1,
			// 2, 4, 5 and so on are type 1 (zixun_activity_two).
			return position % 3 == 0 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			// 两种条目布局，对应getItemViewType的0和1
			return 2;
		}

		/**
		 * With getViewTypeCount returning 2, ListView hands back a convertView only of the same
		 * type as the position. That is why the ViewHolder in its tag has the fields for
		 * currentType filled in.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater
					.from(NewsMoreActivity.this);
			View view = null;
			ViewHolder viewHolder;
			// 得到当前数据类型
			int currentType = getItemViewType(position);
			// 取出当前位置的数据
			ZiXunActivity hd = data.get(position);
			// New rows inflate the layout for their type, fill the holder and bind the data in one
			// pass. Recycled rows only rebind.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// 根据不同类型的数据来决定应该使用哪个条目布局
				if (currentType == 0) {
					view = layoutInflater.inflate(R.layout.zixun_activity,
							parent, false);
					viewHolder.AddDate = (TextView) view
							.findViewById(R.id.news_date);
					viewHolder.one = (RelativeLayout) view
							.findViewById(R.id.one_news);
					viewHolder.lay_recommend = (NetworkImageView) view
							.findViewById(R.id.image_recmmend1);
					viewHolder.Title = (TextView) view.findViewById(R.id.Title);
					view.setTag(viewHolder);
					//当前这个条目类型的数据去设置布局中的控件
					viewHolder.lay_recommend.setImageUrl(hd.getImg(), loader);
					viewHolder.Title.setText(hd.getTitle());
					viewHolder.AddDate.setText(hd.getAddDate());
					// hd is captured by this listener, which stays attached to the view; when the
					// view is recycled, the listener is replaced below.
					viewHolder.one.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewsMoreActivity.this,Baner1.class);
							intent.putExtra("url", hd.getUrl());
							intent.putExtra("title", "");
							startActivity(intent);
						}
					});
					
					
				} else {
					view = layoutInflater.inflate(R.layout.zixun_activity_two,
							parent, false);
					viewHolder.two = (RelativeLayout) view
							.findViewById(R.id.two_news);
					viewHolder.news_mrzx_iv = (NetworkImageView) view
							.findViewById(R.id.news_mrzx_iv);
					viewHolder.texttitle = (TextView) view
							.findViewById(R.id.news_mrzx_title);
					view.setTag(viewHolder);
					viewHolder.news_mrzx_iv.setImageUrl(hd.getImg(), loader1);
					viewHolder.texttitle.setText(hd.getTitle());
					viewHolder.two.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewsMoreActivity.this,Baner1.class);
							intent.putExtra("url", hd.getUrl());
							intent.putExtra("title", "");
							startActivity(intent);
						}
					});
					
				}
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
				if (currentType == 0) {
					viewHolder.lay_recommend.setImageUrl(hd.getImg(), loader);
					viewHolder.Title.setText(hd.getTitle());
					viewHolder.AddDate.setText(hd.getAddDate());
					// The listener is replaced on each reuse so the row opens its current item's
					// URL, not that of the item it was first created for.
					viewHolder.one.setOnClickListener(openNews(hd.getUrl()));
				} else {
					viewHolder.news_mrzx_iv.setImageUrl(hd.getImg(), loader1);
					viewHolder.texttitle.setText(hd.getTitle());
					viewHolder.two.setOnClickListener(openNews(hd.getUrl()));
				}
			}
			return view;
		}

		/**
		 * Builds a listener that opens Baner1 with the given url and an empty title, matching the
		 * listeners set on newly inflated rows.
		 */
		private View.OnClickListener openNews(final String url) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsMoreActivity.this, Baner1.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "");
					startActivity(intent);
				}
			};
		}

		/**
		 * Holds the views for both layouts. Only the fields for the row's own type are set, and
		 * the rest stay null.
		 */
		class ViewHolder {
			public NetworkImageView lay_recommend;
			TextView Title;
			TextView AddDate;
			public NetworkImageView news_mrzx_iv;
			TextView texttitle;
			RelativeLayout one;
			RelativeLayout two;
		}
	}
}
