/*
 * Shows the signed-in user's coupons in a list split across three status tabs. onCreate takes the
 * user id from the "Settings" preferences, sends it as "uid" in one GET request, and the success
 * callback parses the JSON array into list_01, the full set. Each tab click sets type and refills
 * list_02 from list_01 with the entries whose Status matches: "0" for tab 1, "1" for tab 2 and "2"
 * for tab 3. The adapter holds list_02 itself, so notifyDataSetChanged redraws it. type is also
 * read by the adapter to choose each row's background, and by the success callback so that a tab
 * picked before the reply arrived still filters correctly.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.CouponBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private String mobile;
	private String userid;
	private HttpUtils utils;
	private RequestParams params;
	/**
	 * Every coupon parsed from the server reply; it is only appended to on success and is never
	 * filtered itself.
	 */
	private List<CouponBeans> list_01 = new ArrayList<CouponBeans>();
	/**
	 * Subset shown for the current tab. The adapter keeps a reference to this same list object, so
	 * it is cleared and refilled in place rather than replaced.
	 */
	private List<CouponBeans> list_02 = new ArrayList<CouponBeans>();
	private MyAdapter adapter;
	/**
	 * Selected tab: 1 unused, 2 used, 3 expired. It starts at 1, so the first load shows unused
	 * coupons, and the matching Status string is always type - 1.
	 */
	private int type =1;
	//返回
	private ImageView img_cupon_back;
	//规则说明
	private TextView tv_cupon_rule;
	private TextView tv_cupon_nouse;
	private TextView tv_cupon_hasuse;
	private TextView tv_cupon_haslost;
	private ListView lv_coupon;
	/**
	 * Empty-state layout, shown instead of the list when the current tab has no entries.
	 */
	private LinearLayout ll_coupon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		// Both keys fall back to null when they were never stored, in which case "uid" is sent as
		// null.
		SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
		mobile = sPreferences.getString("mobile", null);
		userid = sPreferences.getString("userID", null);
                                      
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("uid", userid);
		
		img_cupon_back = (ImageView) findViewById(R.id.img_cupon_back);
		img_cupon_back.setOnClickListener(this);
		tv_cupon_rule = (TextView) findViewById(R.id.tv_cupon_rule);
		tv_cupon_rule.setOnClickListener(this);
		tv_cupon_nouse = (TextView) findViewById(R.id.tv_cupon_nouse);
		tv_cupon_nouse.setOnClickListener(this);
		tv_cupon_hasuse = (TextView) findViewById(R.id.tv_cupon_hasuse);
		tv_cupon_hasuse.setOnClickListener(this);
		tv_cupon_haslost = (TextView) findViewById(R.id.tv_cupon_haslost);
		tv_cupon_haslost.setOnClickListener(this);
		
		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
		
		lv_coupon = (ListView) findViewById(R.id.lv_coupon);
		lv_coupon.setOnItemClickListener(this);

		
		// Only one request is made per activity creation; until it succeeds list_01 stays empty
		// and adapter stays null.
		download("http://app.fundservice.example:8585/Service/CailifangDemo.svc//GetcouponList" , params);
	}

	@Override
	public void onClick(View v) {
		Intent intent_rule ;
		switch (v.getId()) {
		case R.id.img_cupon_back:
			//返回事件
			finish();
			break;
		case R.id.tv_cupon_rule:
			//规则说明事件
			intent_rule = new Intent(CouponActivity.this,RuleActivity.class);
			startActivity(intent_rule);
			break;
		case R.id.tv_cupon_nouse:
			//未使用红包、加息券
			type = 1;
			// The tapped tab is highlighted blue and the other two are reset to black; the same
			// pattern repeats in each tab case.
			tv_cupon_nouse.setTextColor(Color.parseColor("#3084FE"));
			tv_cupon_hasuse.setTextColor(Color.parseColor("#000000"));
			tv_cupon_haslost.setTextColor(Color.parseColor("#000000"));
			// Clearing and refilling keeps list_02 the same object the adapter reads, so no new
			// adapter is needed.
			list_02.clear();
			for (int i = 0; i < list_01.size(); i++) {
				if (list_01.get(i).getStatus().equals("0")) {
					list_02.add(list_01.get(i));
				}
			}
			// the adapter only exists once the list has been loaded
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				// Runs only inside the null check, so before the first successful load a tab click
				// changes the colours and type but not the visible views.
				showEmptyView(list_02.size()==0);
			}
			System.out.println("11111111111"+list_01);
			break;
		case R.id.tv_cupon_hasuse:
			//已使用红包、加息券
			type = 2;
			tv_cupon_hasuse.setTextColor(Color.parseColor("#3084FE"));
			tv_cupon_nouse.setTextColor(Color.parseColor("#000000"));
			tv_cupon_haslost.setTextColor(Color.parseColor("#000000"));
			list_02.clear();
			for (int i = 0; i < list_01.size(); i++) {
				if (list_01.get(i).getStatus().equals("1")) {
					list_02.add(list_01.get(i));
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				showEmptyView(list_02.size()==0);
			}
			System.out.println("11111111111"+list_01);
			break;
		case R.id.tv_cupon_haslost:
			//已失效红包、加息券
			type =3;
			tv_cupon_haslost.setTextColor(Color.parseColor("#3084FE"));
			tv_cupon_hasuse.setTextColor(Color.parseColor("#000000"));
			tv_cupon_nouse.setTextColor(Color.parseColor("#000000"));
			list_02.clear();
			for (int i = 0; i < list_01.size(); i++) {
				if (list_01.get(i).getStatus().equals("2")) {
					list_02.add(list_01.get(i));
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				showEmptyView(list_02.size()==0);
			}
			System.out.println("11111111111"+list_01);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Swaps the list and the empty layout so that exactly one of them is visible. It is called
	 * after every refill and with true on network failure.
	 */
	private void showEmptyView(boolean empty) {
		lv_coupon.setVisibility(empty ? View.GONE : View.VISIBLE);
		ll_coupon.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
	
	private void download(String URL,RequestParams params){
		utils.send(HttpRequest.HttpMethod.GET, URL, params, new RequestCallBack<String>() {
			
			//链接失败
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the empty layout is shown and adapter stays null, so later tab clicks
				// only recolour the tabs.
				showEmptyView(true);
			}
			
			//链接成功
			@Override
			public void onSuccess(ResponseInfo<String> responseinfo) {
				//请求成功
				try {
					// The reply must be a JSON array of objects. getString throws JSONException
					// for a missing key, which ends the loop; coupons already added stay in
					// list_01, but list_02 and the adapter are not built.
					JSONArray js_01 = new JSONArray(responseinfo.result);
					for (int i = 0; i < js_01.length(); i++) {
						CouponBeans beans = new CouponBeans();
						beans.setStyle1(js_01.getJSONObject(i).getString("Style1"));
						beans.setTitle1(js_01.getJSONObject(i).getString("Title1"));
						beans.setInfo(js_01.getJSONObject(i).getString("Info"));
						// The expiry date is stored with a fixed text prefix already attached, so
						// the adapter can show it as is.
						beans.setValidity1("有效期至"+js_01.getJSONObject(i).getString("Validity1"));
						beans.setStatus(js_01.getJSONObject(i).getString("Status"));
						// Price text depends on the style. For "红包", a Prices1 of "50" becomes
						// "¥50"; for "加息券" it becomes "50%". Any other style leaves prices1 unset
						// by this code.
						if (js_01.getJSONObject(i).getString("Style1").equals("红包"))
						{
							beans.setPrices1("¥"+js_01.getJSONObject(i).getString("Prices1"));
						}else if (js_01.getJSONObject(i).getString("Style1").equals("加息券")) {
							beans.setPrices1(js_01.getJSONObject(i).getString("Prices1")+"%");
						}
						list_01.add(beans);
					}
					list_02.clear();
					for (int i = 0; i < list_01.size(); i++) {
						// the tab tapped before the reply came: 1 未使用 "0", 2 已使用 "1", 3 已失效 "2"
						if (list_01.get(i).getStatus().equals(String.valueOf(type - 1))) {
							list_02.add(list_01.get(i));
						}
					}
					showEmptyView(list_02.size()==0);
					// This is the only place the adapter is created. It wraps list_02, so tab
					// clicks afterwards just refill that list and notify.
					adapter = new MyAdapter(list_02);
					
					lv_coupon.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Renders CouponBeans rows from the list reference it is given. Changes to list_02 appear
	 * after notifyDataSetChanged without re-creating the adapter.
	 */
	class MyAdapter extends BaseAdapter{
		private List<CouponBeans> listbeans;
		public MyAdapter(List<CouponBeans> list) {
			super();
			this.listbeans = list;
		}
		
		@Override
		public int getCount() {
			return listbeans.size();
		}

		@Override
		public Object getItem(int position) {
			return listbeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("22222222222"+listbeans);
			View view = convertView;
			ViewHolder viewholder = null;
			LayoutInflater inflater = LayoutInflater.from(CouponActivity.this);
			// New rows are inflated and their child views cached in the tag. Recycled rows reuse
			// the cached holder, so every field below must be set again on each call.
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_coupon, parent,false);
				viewholder = new ViewHolder();
				viewholder.tv_item_coupon_money = (TextView) view
						.findViewById(R.id.tv_item_coupon_money);
				viewholder.tv_item_coupon_hbjxq = (TextView) view
						.findViewById(R.id.tv_item_coupon_hbjxq);
				viewholder.tv_item_coupon_introduce = (TextView) view
						.findViewById(R.id.tv_item_coupon_introduce);
				viewholder.tv_item_coupon_introduce2 = (TextView) view
						.findViewById(R.id.tv_item_coupon_introduce2);
				viewholder.tv_item_coupon_introduce3 = (TextView) view
						.findViewById(R.id.tv_item_coupon_introduce3);
				viewholder.ll_item_coupon = (LinearLayout) view.findViewById(R.id.ll_item_coupon);
				view.setTag(viewholder);
			}else {
				viewholder = (ViewHolder) view.getTag();
			}
			if (listbeans.size()==0) {
				ll_coupon.setVisibility(View.VISIBLE);
				lv_coupon.setVisibility(View.GONE);
			}else {
				ll_coupon.setVisibility(View.GONE);
				lv_coupon.setVisibility(View.VISIBLE);
				// The background follows the activity's current tab, not the coupon's own status.
				// Because list_02 was filtered by type, the two agree.
				if (type == 1) {
					viewholder.ll_item_coupon.setBackgroundResource(R.drawable.my_yhq);
				}else if (type == 2) {
					viewholder.ll_item_coupon.setBackgroundResource(R.drawable.my_yhq_hasuse);
				}else if (type == 3) {
					viewholder.ll_item_coupon.setBackgroundResource(R.drawable.my_uhq_nouse);
				}
				viewholder.tv_item_coupon_money.setText(listbeans.get(position).getPrices1());
				viewholder.tv_item_coupon_hbjxq.setText(listbeans.get(position).getStyle1());
				viewholder.tv_item_coupon_introduce.setText(listbeans.get(position).getTitle1());
				viewholder.tv_item_coupon_introduce2.setText(listbeans.get(position).getInfo());
				viewholder.tv_item_coupon_introduce3.setText(listbeans.get(position).getValidity1());
			}
			return view;
		}
		
		/**
		 * Caches a row's child views so findViewById runs only once per inflated row.
		 */
		class ViewHolder{
			TextView tv_item_coupon_money;
			TextView tv_item_coupon_hbjxq;
			TextView tv_item_coupon_introduce;
			TextView tv_item_coupon_introduce2;
			TextView tv_item_coupon_introduce3;
			LinearLayout ll_item_coupon;
		}
	}
}
