/*
 * Fragment hosted by MoreNewsActivity that loads one article list, shows each row's title and
 * date, and opens a tapped row's URL in Baner1. onCreateView sends the GET and then shows a
 * progress dialog. Each callback path, whether failure, success or parse error, ends in
 * disMissDialog, and onDestroyView calls it too. The response is an array whose first element
 * carries the rows under "List4", and these are mapped to ZiXunActivity beans for
 * HoldListAdapterXy.
 */
package com.melvebex.cailifang.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.melvebex.cailifang.beans.ZiXunActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeSMXYFragment extends Fragment{
	private MoreNewsActivity activity;
	private LinearLayout ll_banner_back_one; //返回按钮
	private HttpUtils utils;
	private RequestParams params;
	private ListView one;
	private List<ZiXunActivity> listsimu;
	private ImageView focusImageView;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		activity = (MoreNewsActivity) getActivity();	
		view = inflater.inflate(R.layout.threenews, null);
		activity = (MoreNewsActivity) getActivity();
		focusImageView = (ImageView) view.findViewById(R.id.threea);
		focusImageView.setFocusable(true);
		focusImageView.setFocusableInTouchMode(true);
		focusImageView.requestFocus();
		one =(ListView) view.findViewById(R.id.smxy_three);
		utils = new HttpUtils();
		downloadxy("http://app.backend.example:8585/Service/AppDemo.svc/GetSchoolSubjectList");
		// The dialog is shown after the request is sent, and disMissDialog checks isShowing, so a
		// dismissal that ran before this point would do nothing.
		showProgressDialog("正在加载");
		return view;
	}
	private void downloadxy(String string) {
		final String urlString = string;
		utils.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				utils.configSoTimeout(8000000);
			}

			@Override
			public void onFailure(HttpException error, String msg) {								
				Log.e("TAG", "解析失败");
				disMissDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("TAG", "解析成功");
				try {
					JSONArray array = new JSONArray(response.result);
					// An empty top-level array makes getJSONObject(0) throw, and like a missing
					// key that lands in the catch, which dismisses the dialog and leaves no
					// adapter set.
					JSONObject obj=array.getJSONObject(0);
					// The List4 value is read as a string and parsed again, so it is accepted
					// either as a nested array or as a string that contains one.
					JSONArray list_json=new JSONArray(obj.getString("List4"));		
					listsimu = new ArrayList<ZiXunActivity>();
					Log.e("TAG", "走了私募学院");
					for (int i = 0; i < list_json.length(); i++) {
						ZiXunActivity zixun = new ZiXunActivity();
						JSONObject obj1 = list_json.getJSONObject(i);
						zixun.setAddDate(obj1.getString("AddDate"));
						zixun.setId(obj1.getString("Id"));
						zixun.setImg(obj1.getString("Img"));
						zixun.setNoidId(obj1.getString("NoidId"));
						zixun.setSource(obj1.getString("Source"));
						zixun.setTitle(obj1.getString("Title"));
						zixun.setUrl(obj1.getString("Url"));
						listsimu.add(zixun);
					}
					one.setAdapter(new HoldListAdapterXy(listsimu));	
					Utility.setListViewHeightBasedOnChildren(one);
					disMissDialog();
				} catch (JSONException e1) {
					e1.printStackTrace();
					disMissDialog();
				}

			}
		});		
	}
	/**
	 * Holds the one dialog shown by showProgressDialog, or null after disMissDialog has closed it.
	 */
	public ProgressDialog progressDialog;

	/**
	 * 显示加载框    
	 * 
	 * @param msg
	 */
	public void showProgressDialog(String msg) {
		// Any dialog still showing is dismissed before a new one is created, so repeated calls
		// leave one visible dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		// The back key can cancel the dialog, but touches outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 关闭加载框
	 */
	public void disMissDialog() {
		// Does nothing when no dialog is showing; otherwise it dismisses the dialog and clears the
		// field.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Dismissing here keeps the dialog from outliving the fragment's view when the response
		// has not arrived yet.
		disMissDialog();
		super.onDestroyView();
	}
	class HoldListAdapterXy extends BaseAdapter{
		private List<ZiXunActivity> data;
		public HoldListAdapterXy(List<ZiXunActivity> data){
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

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater=LayoutInflater.from(activity);
			final ZiXunActivity hd=data.get(position);
			ViewHolder viewHolder;
			View view;
			// A fresh smxg_item row is inflated only when there is no recycled view, and its
			// holder travels as the view's tag.
			if (convertView==null) {					
				viewHolder=new ViewHolder();		
				view=layoutInflater.inflate(R.layout.smxg_item, parent,false);
				viewHolder.date=(TextView)view.findViewById(R.id.smxy_date);
				viewHolder.title_1=(TextView)view.findViewById(R.id.smxy_xg);
				viewHolder.one=(LinearLayout)view.findViewById(R.id.smxg_one);
				view.setTag(viewHolder);
			}else {
				view=convertView;
				viewHolder=(ViewHolder)view.getTag();	
				
			}
			viewHolder.title_1.setText(hd.getTitle());
			viewHolder.date.setText(hd.getAddDate());
			// The listener is rebound per row so a recycled row opens its current URL, and the
			// Baner1 title extra is sent as an empty string.
			viewHolder.one.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,Baner1.class);
					intent.putExtra("title", "");
					intent.putExtra("url", hd.getUrl());
					startActivity(intent);
				}
			});
			return view;
		}
		class ViewHolder{
			TextView date,title_1;
			LinearLayout one;
		}
	}

}
