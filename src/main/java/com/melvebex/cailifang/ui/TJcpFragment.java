/*
 * Fragment that loads fund recommendations for one period and lists them with formatted figures
 * and a detail link. onCreateView reads the "date" argument and sends it as Com_periods in a GET.
 * onSuccess maps each JSON element to a TJOne and installs HoldListAdapter1, which formats yields
 * as percentages colored by sign and starts ProductDetailActivity with the row's codes. The host
 * must be a ZhuTuiActivvity, or the cast in onCreateView fails, and the host is kept in activity
 * for toasts, inflation and intents.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TJcpFragment extends Fragment{
	private ZhuTuiActivvity activity;
	private HttpUtils utils;
	private RequestParams params;
	private ListView tjcp_list;
	private List<TJOne> list;
	private String date;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (ZhuTuiActivvity) getActivity();
		view = inflater.inflate(R.layout.tjcp_fragment, null);
		// getArguments() must carry "date", and without an arguments bundle this call throws a
		// NullPointerException.
		date = getArguments().getString("date");
		Log.i("TAG", date+"1");
		tjcp_list = (ListView) view.findViewById(R.id.tjcp_list);
		utils = new HttpUtils();
		params = new RequestParams();
		// The period string is the only query parameter sent.
		params.addQueryStringParameter("Com_periods", date);
		download("http://app.backend.example:8585/Service/AppDemo.svc/NewFundRecommendSingleInfo",params);	
		return view;
	}
	private void download(String string, RequestParams params2) {
		final String urlString = string;
		final RequestParams paramsString = params2;
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				utils.configSoTimeout(8000000);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(activity, "失败了", Toast.LENGTH_SHORT).show();
				System.out.println(urlString + "失败了");

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				System.out.println(urlString + paramsString + "成功了");
				try {
					// A missing key in any element throws org.json.JSONException, which ends the
					// loop, shows the failure toast and leaves no adapter set.
					list = new ArrayList<TJOne>();
					JSONArray arr = new JSONArray(response.result);
					System.out.println("*********"+response.result);
					for (int i = 0; i < arr.length(); i++) {
						TJOne zixun=new TJOne();
						JSONObject obj=arr.getJSONObject(i);
						zixun.setCom_growty_rate(obj.getString("Com_growty_rate"));
						zixun.setCom_unit_value(obj.getString("Com_unit_value"));
						zixun.setCom_weights(obj.getString("Com_weights"));
						zixun.setFund_code(obj.getString("Fund_code"));
						zixun.setFundcode(obj.getString("FundCode"));
						zixun.setReason(obj.getString("Reason"));
						zixun.setRec_com_yield(obj.getString("Rec_com_yield"));
						zixun.setShort_name(obj.getString("Short_name"));
						zixun.setZanwu(obj.getString("Zanwu"));
						list.add(zixun);
					}

					Log.i("TAG", "**************"+list);						
					tjcp_list.setAdapter(new HoldListAdapter1(list));
					Utility.setListViewHeightBasedOnChildren(tjcp_list);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity, "失败了", Toast.LENGTH_SHORT).show();
				}


			} });
	}
	
	
	class HoldListAdapter1 extends BaseAdapter{
		private List<TJOne> data;
		public HoldListAdapter1(List<TJOne> data){
			this.data=data;
		}
		public int getCount() {
			return data.size();
		}
		public Object getItem(int position) {
			return data.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater=LayoutInflater.from(activity);
			final TJOne hd=data.get(position);
			ViewHolder viewHolder;
			View view;
			if (convertView==null) {					
				viewHolder=new ViewHolder();		
				view=layoutInflater.inflate(R.layout.tjcp_item, parent,false);
				viewHolder.xq=(TextView)view.findViewById(R.id.xq_dz);
				viewHolder.tjcp_com_unit_value=(TextView)view.findViewById(R.id.tjcp_com_unit_value);
				viewHolder.tjcp_Reason=(TextView)view.findViewById(R.id.tjcp_Reason);
				viewHolder.tjcp_rec_com_yield=(TextView)view.findViewById(R.id.tjcp_rec_com_yield);
				viewHolder.tjcp_Short_name=(TextView)view.findViewById(R.id.tjcp_Short_name);
				viewHolder.tjcp_zanwu=(TextView)view.findViewById(R.id.tjcp_zanwu);
				view.setTag(viewHolder);	
				
			}else {
				view=convertView;
				viewHolder=(ViewHolder)view.getTag();
			}
				// The pattern keeps at least one integer digit and exactly two decimals: for
				// example 0.0523 becomes 5.23 after the ×100 below and is shown as "5.23%".
				DecimalFormat dft=new DecimalFormat("######0.00");		
				viewHolder.tjcp_com_unit_value.setText(hd.getCom_unit_value());
				SpannableStringBuilder builder = new SpannableStringBuilder("推荐理由："+hd.getReason());							  
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#0386FA"));  
				// The span covers indices 0 to 5, the five characters of the "推荐理由：" prefix, so
				// only the label is colored and the reason text keeps the default color.
				builder.setSpan(redSpan, 0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
				viewHolder.tjcp_Reason.setText(builder);
				// parseDouble throws NumberFormatException on a non-numeric Rec_com_yield, and
				// nothing here catches it.
				viewHolder.tjcp_rec_com_yield.setText(dft.format(Double.parseDouble(hd.getRec_com_yield())*100)+"%");
				// The sign is read from the formatted text: "-1.20%" contains a hyphen and turns
				// green, while "5.23%" turns red.
				if (viewHolder.tjcp_rec_com_yield.getText().toString().contains("-")) {
					viewHolder.tjcp_rec_com_yield.setTextColor(Color.parseColor("#1b9e04"));
				}else {
					viewHolder.tjcp_rec_com_yield.setTextColor(Color.RED);
				}
				viewHolder.tjcp_Short_name.setText(hd.getShort_name());
				viewHolder.tjcp_zanwu.setText(hd.getZanwu());
				// An empty Zanwu shows "--" and is not parsed, and any other value is scaled and
				// formatted like the yield.
				if (viewHolder.tjcp_zanwu.getText().equals("")) {
					viewHolder.tjcp_zanwu.setText("--");
				}else {
					viewHolder.tjcp_zanwu.setText(dft.format(Double.parseDouble(hd.getZanwu())*100)+"%");
				}
				// The color test runs on the final text, so the "--" placeholder, which contains
				// hyphens, gets the same green as a negative value.
				if (viewHolder.tjcp_zanwu.getText().toString().contains("-")) {
					viewHolder.tjcp_zanwu.setTextColor(Color.parseColor("#1b9e04"));
				}else {
					viewHolder.tjcp_zanwu.setTextColor(Color.RED);
				}	
				// The listener is rebound on each bind so a recycled row launches the current
				// fund; id and CommissionRate go out as empty strings and type as "one".
				viewHolder.xq.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,ProductDetailActivity.class);
						intent.putExtra("Fundname", hd.getShort_name());
						intent.putExtra("FundCode", hd.getFund_code());
						intent.putExtra("id", "");
						intent.putExtra("CommissionRate", "");
						intent.putExtra("FundCode_yq", hd.getFundcode());
						intent.putExtra("type", "one");
						startActivity(intent);								
						
					}
				});
			
			return view;
		}
		class ViewHolder{
			TextView xq,tjcp_com_unit_value,tjcp_Reason,tjcp_rec_com_yield,tjcp_Short_name,tjcp_zanwu;
		}
	}
	
}
