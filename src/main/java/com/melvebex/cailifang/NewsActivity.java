/*
 * Builds a news screen of stacked list sections, each filled from its own HTTP GET whose JSON
 * array response is parsed into ZiXunActivity beans and handed to a dedicated BaseAdapter.
 * onCreate wires the views and click targets, sends every request through one HttpUtils instance,
 * and shows a progress dialog that the school-list callbacks later dismiss; pull-to-refresh sends
 * the same requests again. download fills the daily list, download1 fills the research, product
 * and commentary lists chosen by a type tag, and downloadxy fills four school lists from one
 * endpoint keyed by "1" to "4". The fields list and listsimu are shared slots reassigned by each
 * successful callback, while every adapter keeps its own reference to the list it was built with.
 * Row and header clicks open detail or "more" screens through intents carrying a url and a title.
 */
package com.melvebex.cailifang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.melvebex.cailifang.beans.ZiXunActivity;
import com.melvebex.cailifang.ui.Baner1;
import com.melvebex.cailifang.ui.CpDpActivity;
import com.melvebex.cailifang.ui.DKWebview;
import com.melvebex.cailifang.ui.MoreNewsActivity;
import com.melvebex.cailifang.ui.NewsMoreActivity;
import com.melvebex.cailifang.ui.PullToRefreshLayout;
import com.melvebex.cailifang.ui.SiMuActivity;
import com.melvebex.cailifang.ui.Utility;
import com.melvebex.cailifang.utils.DkGdActivity;
import com.melvebex.cailifang.utils.ImageCacheManager;
import com.melvebex.cailifang.utils.MyListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the last parsed daily list; download's success callback replaces it with a new
	 * ArrayList each time.
	 */
	private  List<ZiXunActivity> list;
	/**
	 * Shared by download1 and downloadxy: each success assigns a fresh list here before filling
	 * it, so the field only reflects the latest callback, while adapters already set keep the list
	 * they were given.
	 */
	private  List<ZiXunActivity> listsimu;
	private ListView mrzx_listview;
	private ListView smyb_listview;
	private ListView cpdp_listview;
	private ListView daka_listview;
	private ListView smxy_listview;
	private ListView smxy_listview2;
	private ListView smxy_listview3;
	private ListView smxy_listview4;
	/**
	 * Five queues, each backing exactly one ImageLoader below; all five are stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	private RequestQueue requestQueue1;
	private RequestQueue requestQueue2;
	private RequestQueue requestQueue3;
	private RequestQueue requestQueue4;
	/**
	 * loader serves the first daily row, loader1 the other daily rows, loader2 the research list,
	 * loader3 the product list and loader4 the commentary list.
	 */
	private ImageLoader loader;
	private ImageLoader loader1;
	private ImageLoader loader2;
	private ImageLoader loader3;
	private ImageLoader loader4;
	private RelativeLayout smyb_r;
	private RelativeLayout cpdp_r;
	private RelativeLayout dcgd_r;
	private RelativeLayout smxy_r;
	private RelativeLayout more_news_zixun;
	private RelativeLayout more_news_simu;
	private RelativeLayout more_news_cpdp;
	private RelativeLayout more_news_daka;
	private RelativeLayout more_news_smxy;
	private PullToRefreshLayout scrollview;
	/**
	 * One HttpUtils instance sends every request in this activity, so a setting changed on it in
	 * downloadxy's onStart carries over to later requests.
	 */
	private HttpUtils utils;
	public ProgressDialog progressDialog;
	/**
	 * Built once in onCreate and reused unchanged by each pull-to-refresh.
	 */
	private RequestParams params;
	private RequestParams params_simu;
	private RequestParams params_cpdp;
	private RequestParams params_daka;
	private RequestParams params_smxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, which look views up inside
		// it.
		setContentView(R.layout.news_acivity);
		super.onCreate(savedInstanceState);
		
		mrzx_listview = (ListView)findViewById(R.id.mrzx_listview);
		smyb_listview = (ListView)findViewById(R.id.smyb_listview);
		cpdp_listview = (ListView)findViewById(R.id.cpdp_listview);
		daka_listview = (ListView)findViewById(R.id.daka_listview);
		smxy_listview = (ListView)findViewById(R.id.smxy_listview);
		smxy_listview2 = (ListView)findViewById(R.id.smxy_listview2);
		smxy_listview3 = (ListView)findViewById(R.id.smxy_listview3);
		smxy_listview4 = (ListView)findViewById(R.id.smxy_listview4);
		smyb_r = (RelativeLayout)findViewById(R.id.smyb_r);
		cpdp_r = (RelativeLayout)findViewById(R.id.cpdp_r);
		dcgd_r = (RelativeLayout)findViewById(R.id.dcgd_r);
		smxy_r = (RelativeLayout)findViewById(R.id.smxy_r);
		scrollview = (PullToRefreshLayout)findViewById(R.id.scrollview);
		
		// Section headers and the "more" rows below all route through this activity's onClick,
		// which switches on the view id.
		smyb_r.setOnClickListener(this);
		cpdp_r.setOnClickListener(this);
		dcgd_r.setOnClickListener(this);
		smxy_r.setOnClickListener(this);
		
		more_news_zixun = (RelativeLayout)findViewById(R.id.more_news_zixun);
		more_news_simu = (RelativeLayout)findViewById(R.id.more_news_simu);
		more_news_cpdp = (RelativeLayout)findViewById(R.id.more_news_cpdp);
		more_news_daka = (RelativeLayout)findViewById(R.id.more_news_daka);
		more_news_smxy = (RelativeLayout)findViewById(R.id.more_news_smxy);
		more_news_smxy.setOnClickListener(this);
		more_news_daka.setOnClickListener(this);
		more_news_cpdp.setOnClickListener(this);
		more_news_simu.setOnClickListener(this);
		more_news_zixun.setOnClickListener(this);
		
		// Pairing each queue with one ImageLoader lets each list section fetch its images through
		// its own queue.
		requestQueue = Volley.newRequestQueue(this);
		requestQueue1 = Volley.newRequestQueue(this);
		requestQueue2 = Volley.newRequestQueue(this);
		requestQueue3 = Volley.newRequestQueue(this);
		requestQueue4 = Volley.newRequestQueue(this);
		loader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
		loader1 = new ImageLoader(requestQueue1, ImageCacheManager.getInstance());
		loader2 = new ImageLoader(requestQueue2, ImageCacheManager.getInstance());
		loader3 = new ImageLoader(requestQueue3, ImageCacheManager.getInstance());
		loader4 = new ImageLoader(requestQueue4, ImageCacheManager.getInstance());
			
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("", "");
		// Requests finish asynchronously; each callback sets its section's adapter when its own
		// response arrives, in whatever order the server answers.
		download("http://api.demo.example:8585/Service/CailifangDemo.svc/GetZixunSubjectList",params);
		
		
		params_simu = new RequestParams();
		params_simu.addQueryStringParameter("", "");
		download1("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSimuSubjectList",params_simu,"sm");
		
		params_cpdp = new RequestParams();
		params_cpdp.addQueryStringParameter("", "");
		download1("http://api.demo.example:8585/Service/CailifangDemo.svc/GetProductSubjectList",params_cpdp,"cp");
		
		params_daka = new RequestParams();
		params_daka.addQueryStringParameter("", "");
		download1("http://api.demo.example:8585/Service/CailifangDemo.svc/GetGuandianSubjectList",params_daka,"daka");
		
		params_smxy = new RequestParams();
		// The same endpoint is fetched four times; the type string picks which of the List1 to
		// List4 fields each call reads and which of the four school list views it fills.
		downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "1");
		downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "2");
		downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "3");
		downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "4");
		
		// Shown after all requests are queued; only the school callbacks for types "3" and "4"
		// close it through disMissDialog, not the other downloads.
		showProgressDialog("正在加载");
		//刷新加载
		scrollview.setOnRefreshListener(new MyListener() {
			// 刷新
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				 // A refresh resends all eight requests with the same RequestParams objects built
				 // in onCreate; each success replaces its section's adapter with a new one.
				 downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "1");
				 downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "2");
				 downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "3");
				 downloadxy("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList", "4");
				 
				download("http://api.demo.example:8585/Service/CailifangDemo.svc/GetZixunSubjectList",params);
				download1("http://api.demo.example:8585/Service/CailifangDemo.svc/GetSimuSubjectList",params_simu,"sm");
				download1("http://api.demo.example:8585/Service/CailifangDemo.svc/GetProductSubjectList",params_cpdp,"cp");
				download1("http://api.demo.example:8585/Service/CailifangDemo.svc/GetGuandianSubjectList",params_daka,"daka");
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Stopping every queue halts image loading for all five loaders; the HttpUtils requests
		// are not sent through these queues.
		requestQueue.stop();
		requestQueue1.stop();
		requestQueue2.stop();
		requestQueue3.stop();
		requestQueue4.stop();
		super.onDestroy();
	}

	/**
	 * Sends a GET for the daily list and on success binds the parsed beans to mrzx_listview. A
	 * failure shows a short toast; a JSONException, including one from getString on an absent key,
	 * is printed and leaves the current adapter in place because setAdapter runs only after the
	 * whole loop.
	 */
	private void download(String urlString,RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET,
				urlString,
				paramsString, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(NewsActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// A new list each time, so a refresh never appends to earlier results.
							list = new ArrayList<ZiXunActivity>();
							JSONArray arr = new JSONArray(arg0.result);
							System.out.println("*********"+arg0.result);
							for (int i = 0; i < arr.length(); i++) {
								ZiXunActivity zixun = new ZiXunActivity();
								JSONObject obj = arr.getJSONObject(i);
								zixun.setAddDate(obj
										.getString("AddDate"));
								zixun.setId(obj.getString("Id"));
								zixun.setImg(obj.getString("Img"));
								zixun.setNoidId(obj.getString("NoidId"));
								zixun.setSource(obj.getString("Source"));
								zixun.setTitle(obj.getString("Title"));
								zixun.setUrl(obj.getString("Url"));

								list.add(zixun);
							}
							Log.i("TAG", "**************" + list);
							// HoldListAdapter1 reports at most three rows, one per item in the
							// response.
							mrzx_listview.setAdapter(new HoldListAdapter1(list));
							Utility.setListViewHeightBasedOnChildren(mrzx_listview);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}

	/**
	 * List of up to three rows. The first row uses the large layout with the date hidden; the rest use
	 * the compact layout.
	 */
	class HoldListAdapter1 extends BaseAdapter {
		private List<ZiXunActivity> data;

		public HoldListAdapter1(List<ZiXunActivity> data) {
			super();
			this.data = data;

		}

		@Override
		public int getCount() {
			// Example: a response of 7 items yields 3 rows, one of 2 items yields 2, and an empty
			// response yields none.
			return Math.min(3, data.size());
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed placeholders; rows are bound straight from data
			// in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// With getCount capped at 3, positions 0, 1 and 2 give types 0, 1 and 1.
			return ((position % 3) == 0) ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			// Two types let the ListView recycle large and compact rows separately, so a
			// convertView handed to getView matches the type of its position.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(NewsActivity.this);

			int currentType = getItemViewType(position);

			// Read before the convertView check so the click listeners below capture this
			// position's bean.
			final ZiXunActivity hd = data.get(position);

			final ViewHolder viewHolder;

			// Data is bound and the click listener attached only while inflating a new row; a
			// recycled view is returned with the content it was created with.
			if (convertView == null) {

				viewHolder = new ViewHolder();

				if (currentType == 0) {
					convertView = layoutInflater.inflate(
							R.layout.zixun_activity, parent, false);

					viewHolder.AddDate = (TextView) convertView
							.findViewById(R.id.news_date);
					viewHolder.one = (RelativeLayout) convertView
							.findViewById(R.id.one_news);
					viewHolder.lay_recommend = (NetworkImageView) convertView
							.findViewById(R.id.image_recmmend1);
					viewHolder.Title = (TextView) convertView
							.findViewById(R.id.Title);
					convertView.setTag(viewHolder);

					viewHolder.lay_recommend.setImageUrl(hd.getImg(), loader);// 图片
					viewHolder.Title.setText(hd.getTitle());// 标题
					viewHolder.AddDate.setText(hd.getAddDate());// 时间
					viewHolder.AddDate.setVisibility(View.GONE);
					viewHolder.one.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Both layouts open Baner1 with the item's url and the same section
							// title.
							Intent intent = new Intent(NewsActivity.this,Baner1.class);
							intent.putExtra("url", hd.getUrl());
							intent.putExtra("title", "每日资讯");
							startActivity(intent);
						}
					});

				} else {
					convertView = layoutInflater.inflate(
							R.layout.zixun_activity_two, parent, false);
					viewHolder.two = (RelativeLayout) convertView
							.findViewById(R.id.two_news);
					viewHolder.news_mrzx_iv = (NetworkImageView) convertView
							.findViewById(R.id.news_mrzx_iv);
					viewHolder.texttitle = (TextView) convertView
							.findViewById(R.id.news_mrzx_title);

					convertView.setTag(viewHolder);
					viewHolder.news_mrzx_iv.setImageUrl(hd.getImg(), loader1);
					viewHolder.texttitle.setText(hd.getTitle());
					
					viewHolder.two.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(NewsActivity.this,Baner1.class);
							intent.putExtra("url", hd.getUrl());
							intent.putExtra("title", "每日资讯");
							startActivity(intent);
						}
					});
				}

			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}

			return convertView;
		}

		/**
		 * Shared by both row types: the large row fills lay_recommend, Title, AddDate and one, the
		 * compact row fills news_mrzx_iv, texttitle and two, and the remaining fields stay null.
		 */
		class ViewHolder {
			public NetworkImageView lay_recommend;
			TextView texttitle;
			TextView Title;
			TextView AddDate ;
			RelativeLayout one;
			RelativeLayout two;
			public NetworkImageView news_mrzx_iv;
		}
	}

	/**
	 * Sends a GET and parses the JSON array by type: "sm" binds the research list, "daka" also
	 * reads a Summary key and binds the commentary list, and any other tag, here "cp", reads
	 * FundCode and binds the product list. All branches share one failure toast, and a
	 * JSONException is printed and swallowed.
	 */
	private void download1(String urlString,RequestParams paramsString,final String type) {
		utils.send(
				HttpRequest.HttpMethod.GET,
				urlString,
				paramsString, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						Toast.makeText(NewsActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// Reassigned before parsing; because the three download1 calls and
							// downloadxy share this field, a later callback replaces it, but each
							// adapter already holds its own list reference.
							listsimu = new ArrayList<ZiXunActivity>();

							JSONArray arr = new JSONArray(arg0.result);
							// Only "sm" and "daka" are matched by name; every other type value
							// falls into the product branch.
							if (type.equals("sm")) {
								for (int i = 0; i < arr.length(); i++) {
									ZiXunActivity zixun = new ZiXunActivity();
									JSONObject obj = arr.getJSONObject(i);
									zixun.setAddDate(obj
											.getString("AddDate"));
									zixun.setId(obj.getString("Id"));
									zixun.setImg(obj.getString("Img"));
									zixun.setNoidId(obj.getString("NoidId"));
									zixun.setSource(obj.getString("Source"));
									zixun.setTitle(obj.getString("Title"));
									zixun.setUrl(obj.getString("Url"));

									listsimu.add(zixun);
									Log.e("TAG","私募研报%%%%%%%%%%%%%%%%%%%%%%%%%%%%"+String.valueOf(listsimu));
								}
							
							smyb_listview.setAdapter(new HoldListAdapter(listsimu));
							Utility.setListViewHeightBasedOnChildren(smyb_listview);//显示的高度为全部展开得大小
						}else if (type.equals("daka")) {
							// This log runs before the loop, so it prints the freshly created,
							// still empty list.
							Log.i("TAG","********大咖点评******"+String.valueOf(listsimu));
							for (int i = 0; i < arr.length(); i++) {
								ZiXunActivity zixun = new ZiXunActivity();
								JSONObject obj = arr.getJSONObject(i);
								zixun.setAddDate(obj
										.getString("AddDate"));
								zixun.setId(obj.getString("Id"));
								zixun.setImg(obj.getString("Img"));
								zixun.setNoidId(obj.getString("NoidId"));
								zixun.setSource(obj.getString("Source"));
								zixun.setTitle(obj.getString("Title"));
								zixun.setUrl(obj.getString("Url"));
								zixun.setSummary(obj.getString("Summary"));
								
								listsimu.add(zixun);
							}
							Log.i("TAG", "**************" + String.valueOf(listsimu));
							daka_listview.setAdapter(new HoldListAdapterDk(listsimu));
							Utility.setListViewHeightBasedOnChildren(daka_listview);//显示的高度为全部展开得大小
						}
							else {
								for (int i = 0; i < arr.length(); i++) {
									ZiXunActivity zixun = new ZiXunActivity();
									JSONObject obj = arr.getJSONObject(i);
									// In the product branch the Time key is stored as the add date
									// and the AddDate key as time; HoldListAdapterCP shows
									// getAddDate and passes getTime on to DKWebview.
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
								Utility.setListViewHeightBasedOnChildren(cpdp_listview);//显示的高度为全部展开得大小
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Research list adapter that shows the first two items in simu_activity rows, each opening
	 * Baner1 with its url.
	 */
	class HoldListAdapter extends BaseAdapter {
		private List<ZiXunActivity> data;

		public HoldListAdapter(List<ZiXunActivity> data) {
			super();
			this.data = data;

		}

		@Override
		public int getCount() {
			// A fixed count of two means getView calls data.get(0) and data.get(1), so the list
			// needs at least two items.
			return 2;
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
			LayoutInflater layoutInflater = LayoutInflater.from(NewsActivity.this);
			final ZiXunActivity hd = data.get(position);
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.simu_activity,
						parent, false);
				viewHolder.AddDate = (TextView) convertView
						.findViewById(R.id.riqi);
				viewHolder.two = (RelativeLayout) convertView
						.findViewById(R.id.two_news_newo);
				viewHolder.lay_recommend = (NetworkImageView) convertView
						.findViewById(R.id.news_mrzx_iv_o);
				viewHolder.Title = (TextView) convertView
						.findViewById(R.id.news_mrzx_title);
				convertView.setTag(viewHolder);
				viewHolder.lay_recommend.setImageUrl(hd.getImg(), loader2);
				viewHolder.Title.setText(hd.getTitle());
				viewHolder.AddDate.setText(hd.getAddDate());
				viewHolder.two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(NewsActivity.this,Baner1.class);
						intent.putExtra("url", hd.getUrl());
						intent.putExtra("title", "私募研报");
						startActivity(intent);
					}
				});
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			public NetworkImageView news_mrzx_iv;
			TextView texttitle;
			RelativeLayout one;
			RelativeLayout two;
			public NetworkImageView lay_recommend;
			TextView AddDate ;
			TextView Title;
		}
	}

	/**
	 * Product list adapter that shows only the first item and opens DKWebview with that item's
	 * fields.
	 */
	class HoldListAdapterCP extends BaseAdapter {
		private List<ZiXunActivity> data;

		public HoldListAdapterCP(List<ZiXunActivity> data) {
			super();
			this.data = data;

		}

		@Override
		public int getCount() {
			// With a count of one, getView reads data.get(0), so the list must not be empty.
			return 1;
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
			LayoutInflater layoutInflater = LayoutInflater.from(NewsActivity.this);

			final ZiXunActivity hd = data.get(position);

			final ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.cpdp_item, parent, false);
				viewHolder.AddDate = (TextView) convertView
						.findViewById(R.id.AddDate_cp);
				viewHolder.cpdp_l = (LinearLayout) convertView
						.findViewById(R.id.cpdp_l);
				viewHolder.img_cp = (NetworkImageView) convertView
						.findViewById(R.id.img_cp);
				viewHolder.Title = (TextView) convertView
						.findViewById(R.id.Title_cp);
				
				convertView.setTag(viewHolder);
				viewHolder.img_cp.setImageUrl(hd.getImg(), loader3);// 图片
				viewHolder.Title.setText(hd.getTitle());// 标题
				// The issue number is the total item count, not the position: a response of 12
				// items shows the date followed by "   第12期".
				viewHolder.AddDate.setText(hd.getAddDate()+"   "+"第"+data.size()+"期");// 时间
				viewHolder.cpdp_l.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(NewsActivity.this,DKWebview.class);
						intent.putExtra("url", hd.getUrl());
						intent.putExtra("title", "产品点评");
						// DKWebview receives getTime, which holds the response's AddDate key,
						// under "AddDate", and getNoidId under both "NoidId" and "CommissionRate".
						intent.putExtra("NoidId", hd.getNoidId());
						intent.putExtra("Source", hd.getSource());
						intent.putExtra("AddDate", hd.getTime());
						intent.putExtra("name", hd.getTitle());
						intent.putExtra("id", hd.getId());
						intent.putExtra("Fundcode", hd.getFundCode());
						intent.putExtra("CommissionRate", hd.getNoidId());
						startActivity(intent);
					}
				});
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			public NetworkImageView img_cp;
			TextView texttitle;
			TextView Title;
			TextView AddDate ;
			LinearLayout cpdp_l;
		}
	}

	/**
	 * Commentary list adapter that shows only the first item with its title, summary and date,
	 * opening Baner1 on click.
	 */
	class HoldListAdapterDk extends BaseAdapter {
		private List<ZiXunActivity> data;

		public HoldListAdapterDk(List<ZiXunActivity> data) {
			super();
			this.data = data;

		}

		@Override
		public int getCount() {
			// One row means only data.get(0) is read, so the list must not be empty.
			return 1;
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
			LayoutInflater layoutInflater = LayoutInflater.from(NewsActivity.this);

			final ZiXunActivity hd = data.get(position);

			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.daka_item,
						parent, false);
				viewHolder.AddDate = (TextView) convertView
						.findViewById(R.id.riqi_daka);
				viewHolder.tv_daka_01  = (TextView) convertView
						.findViewById(R.id.tv_daka_01);
				viewHolder.two = (LinearLayout) convertView
						.findViewById(R.id.daka_l);
				viewHolder.lay_recommend = (NetworkImageView) convertView
						.findViewById(R.id.img_daka);
				viewHolder.Title = (TextView) convertView
						.findViewById(R.id.news_daka_title);
				convertView.setTag(viewHolder);
				viewHolder.lay_recommend.setImageUrl(hd.getImg(), loader4);
				viewHolder.Title.setText(hd.getTitle());
				viewHolder.tv_daka_01.setText(hd.getSummary());
				viewHolder.AddDate.setText(hd.getAddDate());
				viewHolder.two.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(NewsActivity.this,Baner1.class);
						intent.putExtra("url", hd.getUrl());
						intent.putExtra("title", "大咖观点");
						startActivity(intent);
					}
				});
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			public NetworkImageView lay_recommend;
			public NetworkImageView news_mrzx_iv;
			TextView tv_daka_01;
			TextView texttitle;
			TextView Title;
			TextView AddDate ;
			LinearLayout one;
			LinearLayout two;
		}
	}

	/**
	 * Fetches the school endpoint without query parameters and reads element 0 of the returned
	 * array, whose List1 to List4 fields each hold an array of items. The type string picks the
	 * field and the target list view, so each of the four calls fills one view from its own copy
	 * of the response. Failures are only logged, with no toast.
	 */
	private void downloadxy(String urlString,final String type) {
		utils.send(HttpRequest.HttpMethod.GET,
				urlString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The socket timeout is set on the shared utils object, so it also governs
						// every later request sent through utils, including those from download
						// and download1.
						utils.configSoTimeout(8000000);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("TAG","解析失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("TAG","解析成功");
						try {
							JSONArray json = new JSONArray(arg0.result);
							// Throws JSONException, caught below, if the response array is empty.
							JSONObject obj = json.getJSONObject(0);
							if (type.equals("1")) {
								// getString returns the field as text, and new JSONArray parses it
								// back whether the server sent a nested array or a string holding
								// one.
								JSONArray list_json = new JSONArray(obj.getString("List1"));
								System.out.println("1111111111111111111"+json);
								
								listsimu = new ArrayList<ZiXunActivity>();
								Log.e("TAG","走了私募学院");
								for (int i = 0; i < list_json.length(); i++) {
									ZiXunActivity zixun = new ZiXunActivity();
									JSONObject obj1 = list_json.getJSONObject(i);
									zixun.setAddDate(obj1
											.getString("AddDate"));
									zixun.setId(obj1.getString("Id"));
									zixun.setImg(obj1.getString("Img"));
									zixun.setNoidId(obj1.getString("NoidId"));
									zixun.setSource(obj1.getString("Source"));
									zixun.setTitle(obj1.getString("Title"));
									zixun.setUrl(obj1.getString("Url"));

									listsimu.add(zixun);
								}
								// An empty list leaves the previous adapter in place rather than
								// binding a list HoldListAdapterXy would read at index 0.
								if (listsimu.size()!=0) {
									smxy_listview.setAdapter(new HoldListAdapterXy(listsimu,"1"));
									Utility.setListViewHeightBasedOnChildren(smxy_listview);//显示的高度为全部展开得大小
								}
								
							}else if (type.equals("2")) {
								JSONArray list_json = new JSONArray(obj.getString("List2"));
								System.out.println("1111111111111111111"+json);
								
								listsimu = new ArrayList<ZiXunActivity>();
								Log.e("TAG","走了私募学院");
								for (int i = 0; i < list_json.length(); i++) {
									ZiXunActivity zixun = new ZiXunActivity();
									JSONObject obj1 = list_json.getJSONObject(i);
									zixun.setAddDate(obj1
											.getString("AddDate"));
									zixun.setId(obj1.getString("Id"));
									zixun.setImg(obj1.getString("Img"));
									zixun.setNoidId(obj1.getString("NoidId"));
									zixun.setSource(obj1.getString("Source"));
									zixun.setTitle(obj1.getString("Title"));
									zixun.setUrl(obj1.getString("Url"));

									listsimu.add(zixun);
								}
								if (listsimu.size()!=0) {
									smxy_listview2.setAdapter(new HoldListAdapterXy(listsimu,"2"));
									Utility.setListViewHeightBasedOnChildren(smxy_listview2);
								}
								
							}
							else if (type.equals("3")) {
								JSONArray list_json = new JSONArray(obj.getString("List3"));
								listsimu = new ArrayList<ZiXunActivity>();
								// The dialog is dismissed before the items are parsed, so it
								// closes even when a later getString throws.
								disMissDialog();
								Log.e("TAG","走了私募学院");
								for (int i = 0; i < list_json.length(); i++) {
									ZiXunActivity zixun = new ZiXunActivity();
									JSONObject obj1 = list_json.getJSONObject(i);
									zixun.setAddDate(obj1
											.getString("AddDate"));
									zixun.setId(obj1.getString("Id"));
									zixun.setImg(obj1.getString("Img"));
									zixun.setNoidId(obj1.getString("NoidId"));
									zixun.setSource(obj1.getString("Source"));
									zixun.setTitle(obj1.getString("Title"));
									zixun.setUrl(obj1.getString("Url"));

									listsimu.add(zixun);
								}
								if (listsimu.size()!=0) {
                                    smxy_listview3.setAdapter(new HoldListAdapterXy(listsimu,"3"));
                                    Utility.setListViewHeightBasedOnChildren(smxy_listview3);

                                }
								
							}else if (type.equals("4")) {
								JSONArray list_json = new JSONArray(obj.getString("List4"));
								listsimu = new ArrayList<ZiXunActivity>();
								Log.e("TAG","走了私募学院");
								for (int i = 0; i < list_json.length(); i++) {
									ZiXunActivity zixun = new ZiXunActivity();
									JSONObject obj1 = list_json.getJSONObject(i);
									zixun.setAddDate(obj1
											.getString("AddDate"));
									zixun.setId(obj1.getString("Id"));
									zixun.setImg(obj1.getString("Img"));
									zixun.setNoidId(obj1.getString("NoidId"));
									zixun.setSource(obj1.getString("Source"));
									zixun.setTitle(obj1.getString("Title"));
									zixun.setUrl(obj1.getString("Url"));

									listsimu.add(zixun);
								}
								if (listsimu.size()!=0) {
									smxy_listview4.setAdapter(new HoldListAdapterXy(listsimu,"4"));
                                    Utility.setListViewHeightBasedOnChildren(smxy_listview);
								}
								Utility.setListViewHeightBasedOnChildren(smxy_listview4);
								// Type "4" dismisses as well; disMissDialog does nothing if type
								// "3" already closed it.
								disMissDialog();
							}
						
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * School list adapter that shows only the first item under a bracketed label picked by type.
	 */
	class HoldListAdapterXy extends BaseAdapter {
		private List<ZiXunActivity> data;
		private String type;

		public HoldListAdapterXy(List<ZiXunActivity> data,String type) {
			super();
			this.data = data;
			this.type = type;

		}

		@Override
		public int getCount() {
			// A count of one means getView reads only data.get(0); downloadxy binds this adapter
			// only for non-empty lists.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns the real item and position, whereas the other adapters return placeholders.
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = LayoutInflater.from(NewsActivity.this);
			final ZiXunActivity hd = data.get(position);
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.smxy_item,
						parent, false);
				viewHolder.Title = (TextView) convertView
						.findViewById(R.id.title_smxy);
				viewHolder.title_1 = (TextView) convertView
						.findViewById(R.id.title_1);
				viewHolder.one = (RelativeLayout) convertView
						.findViewById(R.id.one_smxy);
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Label, title and click listener are set after the recycle check, so a reused row is
			// rebound to the current item. A type outside "1" to "4" leaves the label as inflated.
			if (type.equals("1")) {
				viewHolder.title_1.setText("【考点】");
			}else if (type.equals("2")) {
				viewHolder.title_1.setText("【真题】");
			}else if (type.equals("3")) {
				viewHolder.title_1.setText("【课程】");
			}else if (type.equals("4")) {
				viewHolder.title_1.setText("【新规】");
			}
			viewHolder.Title.setText(hd.getTitle());
			viewHolder.one.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewsActivity.this,Baner1.class);
					intent.putExtra("url", hd.getUrl());
					intent.putExtra("title", "学院");
					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView Title;
			TextView title_1;
			RelativeLayout one;
		}
	}

	/**
	 * Each header row and its matching "more" row open the same screen with the same title, for
	 * example smyb_r and more_news_simu both start SiMuActivity with "私募研报"; the daily section has
	 * only more_news_zixun, which opens NewsMoreActivity. Other ids reach default and do nothing.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.more_news_zixun:
			Intent intent = new Intent(NewsActivity.this,NewsMoreActivity.class);
			intent.putExtra("title", "每日资讯");
			startActivity(intent);
			break;
		case R.id.more_news_simu:
			Intent intentsimu = new Intent(NewsActivity.this,SiMuActivity.class);
			intentsimu.putExtra("title", "私募研报");
			startActivity(intentsimu);
			break;
		case R.id.more_news_cpdp:
			Intent intentcpsp = new Intent(NewsActivity.this,CpDpActivity.class);
			intentcpsp.putExtra("title", "产品点评");
			startActivity(intentcpsp);
			break;
		case R.id.more_news_daka:
			Intent intentcpdk1 = new Intent(NewsActivity.this,DkGdActivity.class);
			intentcpdk1.putExtra("title", "大咖观点");
			startActivity(intentcpdk1);
			break;
		case R.id.more_news_smxy:
			Intent intentsmxy = new Intent(NewsActivity.this,MoreNewsActivity.class);
			intentsmxy.putExtra("title", "私募学院");
			startActivity(intentsmxy);
			break;
		case R.id.smyb_r:
			Intent intentsimu2 = new Intent(NewsActivity.this,SiMuActivity.class);
			intentsimu2.putExtra("title", "私募研报");
			startActivity(intentsimu2);
			break;
		case R.id.cpdp_r:
			Intent intentcpsp2 = new Intent(NewsActivity.this,CpDpActivity.class);
			intentcpsp2.putExtra("title", "产品点评");
			startActivity(intentcpsp2);
			break;
		case R.id.dcgd_r:
			Intent intentcpdk = new Intent(NewsActivity.this,DkGdActivity.class);
			intentcpdk.putExtra("title", "大咖观点");
			startActivity(intentcpdk);
			break;
		case R.id.smxy_r:
			Intent intentsmxyn = new Intent(NewsActivity.this,MoreNewsActivity.class);
			intentsmxyn.putExtra("title", "私募学院");
			startActivity(intentsmxyn);
			break;
		default:
			break;
		}
	}
	/**
	 * Replaces any dialog still showing, then creates a new one that back can cancel but an
	 * outside touch cannot. A BadTokenException from show, thrown when the activity's window is no
	 * longer valid, is caught and printed instead of crashing.
	 */
	public void showProgressDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog= null;
		}
		progressDialog= new ProgressDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulls the field after dismissing, so a second call finds nothing to dismiss; a dialog
	 * already cancelled with back is not showing, so this call leaves the field set.
	 */
	public void disMissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
