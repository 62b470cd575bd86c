/*
 * Lists invitation records for the user id saved under userID, fetched once on creation. onCreate
 * reads that id from the Settings preferences and sends it as the uid parameter of a GET. The
 * callback appends one FriendBeans per JSON element to list_friend, then shows either the list or
 * the hint layout depending on whether any records were added. MyAdapter reads list_friend
 * directly for its count, items and row text, and the back image finishes the activity.
 */
package com.melvebex.cailifang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.FriendBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FriendActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private ImageView img_friend_back;
	private ListView lv_friend;
	private LinearLayout ll_friend_hint;
	// 声明请求参数类
	private RequestParams params;
	// 声明HttpUtils类
	private com.lidroid.xutils.HttpUtils utils;
	private String id ;
	/**
	 * Shared by the response callback, which appends to it, and MyAdapter, which reads it. It is
	 * never cleared, so a second download would add to the earlier results.
	 */
	private List<FriendBeans> list_friend = new ArrayList<FriendBeans>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		
		img_friend_back = (ImageView) findViewById(R.id.img_friend_back);
		img_friend_back.setOnClickListener(this);
		lv_friend = (ListView) findViewById(R.id.lv_friend);
		lv_friend.setOnItemClickListener(this);
		ll_friend_hint = (LinearLayout) findViewById(R.id.ll_friend_hint);
		
		SharedPreferences preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Null when no userID has been saved; the value is passed as-is as the uid parameter.
		id = preferences.getString("userID", null);
		
		utils = new com.lidroid.xutils.HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("uid", id);
		download("http://api.fund-backend.example:8585/Service/CailifangDemo.svc//GetInvitationList", params);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_friend_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	/**
	 * Asynchronous GET; on failure only a toast is shown, and the list and hint keep their layout
	 * visibility.
	 */
	private void download(String urlString, RequestParams requestParams) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
				new RequestCallBack<String>() {// 匿名内部类
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(FriendActivity.this, "网络请求失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A missing key in any element throws JSONException. Elements already
							// appended stay in list_friend, but the visibility switch and
							// setAdapter are skipped.
							JSONArray array = new JSONArray(responseInfo.result);
							for (int i = 0; i < array.length(); i++) {
								FriendBeans be = new FriendBeans();
								be.setName(array.getJSONObject(i).getString(
										"Name"));
								be.setFristOrder(array.getJSONObject(i)
										.getString("FristOrder"));
								be.setAddDate(array.getJSONObject(i)
										.getString("AddDate"));
								be.setBrokerage(array.getJSONObject(i)
										.getString("Brokerage"));
								be.setTitle(array.getJSONObject(i).getString(
										"Title"));
								list_friend.add(be);
							}
							// An empty JSON array leaves list_friend empty, so the hint layout
							// takes the list's place.
							if(list_friend.size() == 0){
								lv_friend.setVisibility(View.GONE);
								ll_friend_hint.setVisibility(View.VISIBLE);
							}else{
								lv_friend.setVisibility(View.VISIBLE);
								ll_friend_hint.setVisibility(View.GONE);
							}
							// The adapter is created after parsing, so its first layout pass sees
							// the full list.
							MyAdapter adapter = new MyAdapter();
							lv_friend.setAdapter(adapter);
							System.out.println("1111111111"
									+ list_friend);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	private class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			return list_friend.size();
		}
		@Override
		public Object getItem(int position)
		{
			// Returns the bean at that position; getItemId returns the position itself.
			return list_friend.get(position);
			
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			LayoutInflater layoutInflater = LayoutInflater.from(FriendActivity.this);
			// Rows are inflated and their four TextViews looked up only once; recycled rows get
			// the views back from their tag.
			if(convertView == null)
			{
				convertView = layoutInflater.inflate(R.layout.friend_item,parent,false);				
				viewHolder = new ViewHolder();
				viewHolder.tv_friend_item_01 = (TextView) convertView.findViewById(R.id.tv_friend_item_01); 
				viewHolder.tv_friend_item_02 = (TextView) convertView.findViewById(R.id.tv_friend_item_02); 
				viewHolder.tv_friend_item_03 = (TextView) convertView.findViewById(R.id.tv_friend_item_03); 
				viewHolder.tv_friend_item_04 = (TextView) convertView.findViewById(R.id.tv_friend_item_04); 
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.tv_friend_item_01.setText(list_friend.get(position).getTitle());
			viewHolder.tv_friend_item_02.setText(list_friend.get(position).getFristOrder());
			// Requires AddDate to hold at least 12 characters; only those first 12 are shown.
			viewHolder.tv_friend_item_03.setText(list_friend.get(position).getAddDate().substring(0, 12));
			viewHolder.tv_friend_item_04.setText(list_friend.get(position).getBrokerage());
			
			return convertView;
		}
		
		/**
		 * Holds one row's four TextViews, bound in order to Title, FristOrder, AddDate and
		 * Brokerage.
		 */
		private class ViewHolder 
		{
			TextView tv_friend_item_01;
			TextView tv_friend_item_02;
			TextView tv_friend_item_03;
			TextView tv_friend_item_04;
		}
	}
	
}
