/*
 * Screen that fetches an article list over HTTP, shows it in a ListView and opens a tapped
 * article's URL in Baner1. onCreate wires the views and builds a Volley ImageLoader for row
 * thumbnails and an xUtils HttpUtils for the list request, then sends one GET. onSuccess turns the
 * JSON array into ZiXunActivity beans and installs HoldListAdapter, which draws images through the
 * shared loader2. onDestroy stops the Volley queue behind that loader.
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

/**
 * The activity is its own click listener, and only the back bar is registered with it.
 */
public class SiMuActivity extends Activity implements View.OnClickListener{
	private LinearLayout ll_banner_backo;
	private HttpUtils utils;
	private RequestParams params_simu;
	private ListView simumore_listview;
	private TextView title_mrzx;
	private String title;
	private RequestQueue requestQueue2;
	private ImageLoader loader2;
	/**
	 * Rebuilt on each successful response and null until the first one arrives.
	 */
	private List<ZiXunActivity> listsimu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simu_more_activity);
		simumore_listview =(ListView)findViewById(R.id.simumore_listview);
		title_mrzx =(TextView)findViewById(R.id.title_mrzxa);
		ll_banner_backo =(LinearLayout)findViewById(R.id.ll_banner_backoo);
		ll_banner_backo.setOnClickListener(this);
		// The header text comes from the launching Intent's "title" extra, and getStringExtra
		// returns null when that extra is absent.
		title = getIntent().getStringExtra("title");
		title_mrzx.setText(title);
		// This queue's only consumer here is loader2, and it is stopped in onDestroy.
		requestQueue2 = Volley.newRequestQueue(this);
		loader2 = new ImageLoader(requestQueue2, ImageCacheManager.getInstance());
		utils = new HttpUtils();
		params_simu =new RequestParams();
		params_simu.addQueryStringParameter("", "");
		download1("http://app.backend.example:8585/Service/AppDemo.svc/GetSimuSubjectList", params_simu);
	}
	/**
	 * On failure only a toast is shown and the list stays empty.
	 */
	private void download1(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(SiMuActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						try {
							// Each field is read with getString, which throws JSONException for a
							// missing key, so one incomplete element drops the whole response: the
							// catch only prints the trace and no adapter is set.
							listsimu = new ArrayList<ZiXunActivity>();
							JSONArray arr = new JSONArray(response.result);
							System.out.println("*********"+response.result);
							for (int i = 0; i < arr.length(); i++) {
								ZiXunActivity zixun=new ZiXunActivity();
								JSONObject obj=arr.getJSONObject(i);
								zixun.setAddDate(obj.getString("AddDate"));
								zixun.setId(obj.getString("Id"));
								zixun.setImg(obj.getString("Img"));
								zixun.setNoidId(obj.getString("NoidId"));
								zixun.setSource(obj.getString("Source"));
								zixun.setTitle(obj.getString("Title"));
								zixun.setUrl(obj.getString("Url"));
								listsimu.add(zixun);
							}

							Log.i("TAG", "**************"+listsimu);	
							// The height helper runs after setAdapter so that it works on the
							// newly installed rows.
							simumore_listview.setAdapter(new HoldListAdapter(listsimu));
							Utility.setListViewHeightBasedOnChildren(simumore_listview);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_banner_backoo:
			finish();
			break;	

		default:
			break;
		}
	}
	/**
	 * Adapter over the parsed beans that inflates simu_activity rows and caches their child views
	 * in a ViewHolder stored as the row's tag.
	 */
	class HoldListAdapter extends BaseAdapter{
		private List<ZiXunActivity> data;
		public HoldListAdapter(List<ZiXunActivity> data){
			this.data=data;
		}
		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater=LayoutInflater.from(SiMuActivity.this);
			final ZiXunActivity hd=data.get(position);
			ViewHolder viewHolder;
			View view;

			// A null convertView means there is no recycled row, so a fresh row is inflated and
			// its holder stored as the tag; otherwise the holder is read back from the tag.
			if (convertView==null) {				
				viewHolder=new ViewHolder();		
				view=layoutInflater.inflate(R.layout.simu_activity, parent,false);
				viewHolder.AddDate=(TextView)view.findViewById(R.id.riqi);
				viewHolder.two =(RelativeLayout)view.findViewById(R.id.two_news_newo);
				viewHolder.lay_recommend = (NetworkImageView) view.findViewById(R.id.news_mrzx_iv_o);
				viewHolder.Title = (TextView) view.findViewById(R.id.news_mrzx_title);
				view.setTag(viewHolder);
			}else {
				view=convertView;
				viewHolder=(ViewHolder)view.getTag();
			}
				// Binding happens after the branch, so a recycled row is overwritten with the
				// current item's data, image included.
				viewHolder.lay_recommend.setImageUrl(hd.getImg(),
						loader2);
				viewHolder.Title.setText(hd.getTitle());
				viewHolder.AddDate.setText(hd.getAddDate());
				// The listener is replaced on every bind so a recycled row opens the URL of the
				// item it now shows, not the one it showed before.
				viewHolder.two.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent=new Intent(SiMuActivity.this,Baner1.class);
						intent.putExtra("url", hd.getUrl());
						intent.putExtra("title", "私募研报");
						startActivity(intent);

					}
				});
			return view;
		}
		/**
		 * getView fills only AddDate, Title, two and lay_recommend.
		 */
		class ViewHolder{
			TextView texttitle,AddDate,Title;
			RelativeLayout one,two;
			public NetworkImageView lay_recommend, news_mrzx_iv;
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so no further image requests are served once
		// the screen is gone.
		requestQueue2.stop();
		super.onDestroy();
	}
}
