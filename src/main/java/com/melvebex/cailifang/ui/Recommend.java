/*
 * Shows past fund recommendations in two collapsible sections, one for 2017 and one for 2016.
 * onCreate sends one HTTP GET through download, and a successful reply is parsed into a single
 * WQRecommend list that is handed to both adapters. Each adapter gets every item and filters by
 * whether Com_periods contains its year inside getView, collapsing rows of the other year to GONE.
 * Tapping the r_2017 or ll_r_2016 header flips type_17 or type to show or hide the matching
 * ListView. Two Volley queues load row images and are stopped in onDestroy.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.WQRecommend;
import com.melvebex.cailifang.utils.ImageCacheManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Recommend extends Activity implements OnClickListener{

	/**
	 * Replaced on each successful download and shared by both adapters, so the two sections always
	 * draw from the same parsed list.
	 */
	private List<WQRecommend> list1;

	private ListView wqtj_listview,wqtj_listview2;

	/**
	 * Each queue backs its own ImageLoader over the shared ImageCacheManager instance: loader
	 * serves the 2017 adapter and loader1 the 2016 adapter.
	 */
	private RequestQueue requestQueue,requestQueue1;
	private ImageLoader loader,loader1;
	private LinearLayout ll_banner_backy,r2017,ll_r_2016;
	private ImageView img_recommend,img_recommend_17;
	/**
	 * Expand flags for the 2016 (type) and 2017 (type_17) sections: 0 means collapsed and 1 means
	 * expanded, so the first tap on a header shows its list.
	 */
	private int type = 0;
	private int type_17 = 0;

	private HttpUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ll_banner_backy = (LinearLayout) this.findViewById(R.id.ll_banner_backy);
		r2017 = (LinearLayout) findViewById(R.id.r_2017);
		r2017.setOnClickListener(this);
		
		img_recommend = (ImageView) findViewById(R.id.img_recommend);
		img_recommend_17= (ImageView) findViewById(R.id.img_recommend_17);
		ll_r_2016 = (LinearLayout) findViewById(R.id.ll_r_2016);
		ll_r_2016.setOnClickListener(this);


		// The banner area acts as a back button and closes the screen.
		ll_banner_backy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		requestQueue = Volley.newRequestQueue(this);
		loader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
		requestQueue1 = Volley.newRequestQueue(this);
		loader1 = new ImageLoader(requestQueue1, ImageCacheManager.getInstance());

		//初始化控件
		wqtj_listview = (ListView) findViewById(R.id.wqtj_listview);

		wqtj_listview2 = (ListView) this.findViewById(R.id.wqtj_listview2);
		//加载推荐页面数据
		String ulrString = "http://app.fund-service.example:8585/Service/CailifangDemo.svc/NewFundRecommendInfo";
		// utils must exist before download runs, because download sends its request through this
		// instance.
		utils=new HttpUtils();
		//请求服务器数据
		download(ulrString);
	}

	/**
	 * Fetches the recommendation array with xUtils and fills both lists from the callback; a
	 * transport failure only shows a toast and leaves the lists without adapters.
	 */
	private void download(String urlString) {
		// 服务器返回JSON数组，用xutils请求数据
		utils.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

				Toast.makeText(Recommend.this, "解析失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					// Throws org.json.JSONException if the body is not a JSON array or an element
					// lacks any of the five keys read below; the catch then only logs it, so no
					// adapter is set.
					JSONArray arr = new JSONArray(info.result);
					System.out.println("**+++++++++++++++++++++++*******"+info.result);
					  list1 = new ArrayList<WQRecommend>();
					for(int i = 0;i<arr.length();i++) {
						WQRecommend tj = new WQRecommend();
						JSONObject obj = arr.getJSONObject(i);
						tj.setCom_periods(obj.getString("Com_periods"));
						tj.setReason(obj.getString("Reason"));
						tj.setRec_com_yield(obj.getString("Rec_com_yield"));
						tj.setShort_name(obj.getString("Short_name"));
						tj.setImg(obj.getString("Img"));
						list1.add(tj);
					}

					System.out.println("1111111111"+String.valueOf(list1));
					//网络请求得到数据调用适配器
					wqtj_listview2.setAdapter(new HoldListAdapter2(list1));
					wqtj_listview.setAdapter(new HoldListAdapter1(list1));
					//解决listview滑动冲突
					Utility.setListViewHeightBasedOnChildren(wqtj_listview2);
					Utility.setListViewHeightBasedOnChildren(wqtj_listview);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (org.json.JSONException e) {
						e.printStackTrace();
					}	
			}
		});

	}



	/**
	 * Adapter for the 2017 section; besides binding rows, it changes the visibility of the
	 * activity's r2017 header.
	 */
	class HoldListAdapter1 extends BaseAdapter{
		private List<WQRecommend> data;

		public HoldListAdapter1(List<WQRecommend> data) {
			super();
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			LayoutInflater layoutInflater = LayoutInflater.from(Recommend.this);
			final WQRecommend hd = data.get(position);
			// A recycled row reuses the ViewHolder stored in its tag, so views are looked up only
			// when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.wqtj_item2, parent, false);

				viewHolder.Reasons = (TextView) convertView.findViewById(R.id.wqtj_Reason);
				viewHolder.Rec_com_yield = (TextView) convertView.findViewById(R.id.wqtj_syl);
				viewHolder.Short_name = (TextView) convertView.findViewById(R.id.wqtj_Short_name);
				viewHolder.reconmmend_view = convertView.findViewById(R.id.reconmmend_view);
				viewHolder.one_wqtj= (LinearLayout) convertView.findViewById(R.id.one_wqtj);
				viewHolder.tv_wqtj_time = (TextView) convertView.findViewById(R.id.tv_wqtj_time);
				viewHolder.dd = (TextView) convertView.findViewById(R.id.dd);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
				//精确小数
				DecimalFormat dft = new DecimalFormat("######0.00");
				// Rec_com_yield must be a numeric string holding a fraction: "0.0523" becomes 5.23
				// and shows as "5.23%", and "-0.012" shows as "-1.20%".
				if (hd.getCom_periods().contains("2017")){
					r2017.setVisibility(View.VISIBLE);
					viewHolder.Reasons.setText(hd.getReason());
					viewHolder.tj_image = (NetworkImageView) convertView
							.findViewById(R.id.tj_image);
					viewHolder.Rec_com_yield.setText(dft.format(Double.parseDouble(hd.getRec_com_yield())*100)+"%");
					viewHolder.Short_name.setText(hd.getShort_name());
					viewHolder.reconmmend_view.setVisibility(View.VISIBLE);
					viewHolder.one_wqtj= (LinearLayout) convertView.findViewById(R.id.one_wqtj);
					viewHolder.tv_wqtj_time.setText(hd.getCom_periods());
					// The sign is read back from the formatted text: any "-" turns the value
					// green, otherwise it is red, and the row is shown either way.
					if (viewHolder.Rec_com_yield.getText().toString().contains("-")){
						viewHolder.Rec_com_yield.setTextColor(Color.parseColor("#1b9e04"));
						viewHolder.one_wqtj.setVisibility(View.VISIBLE);
					}else {
						viewHolder.Rec_com_yield.setTextColor(Color.RED);
						viewHolder.one_wqtj.setVisibility(View.VISIBLE);
					}

					viewHolder.tj_image.setImageUrl(hd.getImg(), loader);
					// The listener is rebound on every bind, so a recycled row opens
					// ZhuTuiActivvity with the period and name of the item it currently shows.
					viewHolder.one_wqtj.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Recommend.this,ZhuTuiActivvity.class);
							intent.putExtra("date",hd.getCom_periods());
							intent.putExtra("title",hd.getShort_name());
							startActivity(intent);
						}
					});
				}else {
					// Rows of other years are collapsed rather than removed. The header is hidden
					// only if no item contains "2017", and this runs only when such a row is
					// drawn, so an empty list leaves r2017 as the layout sets it.
					viewHolder.one_wqtj.setVisibility(View.GONE);
					viewHolder.reconmmend_view.setVisibility(View.GONE);
					if (!has2017()) {
						r2017.setVisibility(View.GONE);
					}
				}

			return convertView;
		}

		/**
		 * Linear scan over all items that stops at the first period containing "2017".
		 */
		private boolean has2017() {
			for (WQRecommend item : data) {
				if (item.getCom_periods().contains("2017")) {
					return true;
				}
			}
			return false;
		}

		class ViewHolder {
			public NetworkImageView tj_image;
			TextView Reasons,Com_periods,Rec_com_yield,Short_name,dd;
			LinearLayout one_wqtj;
			RelativeLayout one,two;
			View reconmmend_view;
			TextView tv_wqtj_time;
		}
	}
	/**
	 * Adapter for the 2016 section; it matches periods containing "2016" and never touches the
	 * section header.
	 */
	class HoldListAdapter2 extends BaseAdapter{
		private List<WQRecommend> data;

		public HoldListAdapter2(List<WQRecommend> data) {
			super();
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			com.melvebex.cailifang.ui.Recommend.HoldListAdapter2.ViewHolder viewHolder;
			LayoutInflater layoutInflater = LayoutInflater.from(Recommend.this);
			final WQRecommend hd = data.get(position);
			if (convertView == null) {
				viewHolder = new com.melvebex.cailifang.ui.Recommend.HoldListAdapter2.ViewHolder();
				convertView = layoutInflater.inflate(R.layout.wqtj_item2, parent, false);
				viewHolder.tj_image = (NetworkImageView) convertView
						.findViewById(R.id.tj_image);
				viewHolder.Reasons1 = (TextView) convertView.findViewById(R.id.wqtj_Reason);
				viewHolder.Rec_com_yield1 = (TextView) convertView.findViewById(R.id.wqtj_syl);
				viewHolder.Short_name1 = (TextView) convertView.findViewById(R.id.wqtj_Short_name);
				viewHolder.reconmmend_view1 = convertView.findViewById(R.id.reconmmend_view);
				viewHolder.one_wqtj1= (LinearLayout) convertView.findViewById(R.id.one_wqtj);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (com.melvebex.cailifang.ui.Recommend.HoldListAdapter2.ViewHolder) convertView.getTag();
			}

				//精确小数
				DecimalFormat dft = new DecimalFormat("######0.00");
				// Same formatting and colouring rules as the 2017 adapter, with images loaded
				// through loader1.
				if (hd.getCom_periods().contains("2016")){
					viewHolder.Reasons1.setText(hd.getReason());

					viewHolder.Rec_com_yield1.setText(dft.format(Double.parseDouble(hd.getRec_com_yield())*100)+"%");
					viewHolder.Short_name1.setText(hd.getShort_name());
					viewHolder.reconmmend_view1.setVisibility(View.VISIBLE);
					viewHolder.one_wqtj1= (LinearLayout) convertView.findViewById(R.id.one_wqtj);
					viewHolder.tv_wqtj_time1 = (TextView) convertView.findViewById(R.id.tv_wqtj_time);
					viewHolder.tv_wqtj_time1.setText(hd.getCom_periods());
					if (viewHolder.Rec_com_yield1.getText().toString().contains("-")){
						viewHolder.Rec_com_yield1.setTextColor(Color.parseColor("#1b9e04"));
						viewHolder.one_wqtj1.setVisibility(View.VISIBLE);
					}else {
						viewHolder.Rec_com_yield1.setTextColor(Color.RED);
						viewHolder.one_wqtj1.setVisibility(View.VISIBLE);
					}

					viewHolder.tj_image.setImageUrl(hd.getImg(), loader1);
					viewHolder.one_wqtj1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Recommend.this,ZhuTuiActivvity.class);
							intent.putExtra("date",hd.getCom_periods());
							intent.putExtra("title",hd.getShort_name());
							startActivity(intent);

						}
					});
				}else {
					// Non-2016 rows are collapsed the same way, but no header visibility is
					// changed here.
					viewHolder.one_wqtj1.setVisibility(View.GONE);
					viewHolder.reconmmend_view1.setVisibility(View.GONE);
				}

			return convertView;
		}

		class ViewHolder {
			public NetworkImageView tj_image;
			TextView Reasons1,Com_periods1,Rec_com_yield1,Short_name1,dd1;
			LinearLayout one_wqtj1;
			RelativeLayout one,two;
			View reconmmend_view1;
			TextView tv_wqtj_time1;
		}
	}


	@Override
	public void onClick(View v) {
		// Each header toggles its own list and arrow icon between the two flag states; any other
		// id is ignored.
		switch (v.getId()) {
			case R.id.r_2017://展开/收起2017列表
				if (type_17 == 0){
					wqtj_listview.setVisibility(View.VISIBLE);
					img_recommend_17.setImageResource(R.drawable.new_up);
					type_17 =1;
				}else if (type_17 == 1){
					wqtj_listview.setVisibility(View.GONE);
					img_recommend_17.setImageResource(R.drawable.new_down);
					type_17 =0;
				}

				break;
			case R.id.ll_r_2016://展开/收起2016列表
				if (type == 0){
					wqtj_listview2.setVisibility(View.VISIBLE);
					img_recommend.setImageResource(R.drawable.new_up);
					type =1;
				}else if (type == 1){
					wqtj_listview2.setVisibility(View.GONE);
					img_recommend.setImageResource(R.drawable.new_down);
					type =0;
				}

				break;

			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		// Stops both image queues before the activity is torn down, so pending image requests do
		// not outlive the screen.
		requestQueue.stop();
		requestQueue1.stop();
		super.onDestroy();
	}
}
