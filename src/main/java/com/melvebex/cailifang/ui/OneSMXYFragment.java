/*
 * Fragment that loads two lists of school subject items and shows them in two ListViews.
 * onCreateView sends two identical GET requests that differ only in the type argument, then shows
 * a progress dialog. The type value never reaches the server; it only decides which key of the
 * reply is read. Type "1" parses List1 into the second list view and type "2" parses List2 into
 * the first, each through a new HoldListAdapterXy tagged with that type. The dialog closes when
 * the type "2" reply is parsed, on any failure or parse error, or when the view is destroyed.
 */
package com.melvebex.cailifang.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.BadTokenException;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.ZiXunActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneSMXYFragment extends Fragment {
	private View view;
	private ImageView oneImage;
	private MoreNewsActivity activity;

	private LinearLayout ll_banner_back_one;
	private ListView one;
	private ListView two;
	private List<ZiXunActivity> list;
	private RequestParams params;
	private List<ZiXunActivity> listsimu;
	private HttpUtils utils;
	public ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getActivity must return a MoreNewsActivity, or this cast throws ClassCastException. The
		// activity later serves as the context for the dialog, the row inflater and the row click
		// intents.
		activity = (MoreNewsActivity) this.getActivity();
		view = inflater.inflate(R.layout.onenews, null);
		oneImage = (ImageView) view.findViewById(R.id.onea);
		oneImage.setFocusable(true);
		oneImage.setFocusableInTouchMode(true);
		oneImage.requestFocus();
		one = (ListView) view.findViewById(R.id.smxy_one);
		two = (ListView) view.findViewById(R.id.smxy_one_2);
		activity = (MoreNewsActivity) getActivity();

		utils = new HttpUtils();
		// Both calls hit the same URL with no parameters. The second argument is only captured by
		// the callback to choose List1 or List2 from the reply.
		downloadxy(
				"http://app.service.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList",
				"2");
		downloadxy(
				"http://app.service.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList",
				"1");

		// The dialog is shown after both requests are sent. Only the type "2" path or a failure
		// closes it, so it can close while the type "1" list is still loading.
		showProgressDialog("正在加载");

		return view;
	}

	private void downloadxy(String urlString, final String type) {
		utils.send(HttpMethod.GET, urlString,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The socket timeout is set on the shared HttpUtils as each request
						// starts.
						utils.configSoTimeout(8000000);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("TAG", "解析失败");
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.e("TAG", "解析成功");
						try {
							JSONArray json = new JSONArray(responseInfo.result);
							// Only the first element of the top-level array is read. List1 or
							// List2 is taken as a string and parsed again, which works whether the
							// server sends a nested array or an encoded string.
							JSONObject obj = json.getJSONObject(0);
							ZiXunActivity zixun;
							if (type.equals("1")) {
								JSONArray list_json = new JSONArray(
										obj.getString("List1"));
								System.out.println("1111111111111111111"
										+ json);
								// listsimu is replaced rather than cleared, so each adapter keeps
								// its own list even though both callbacks assign this same field.
								listsimu = new ArrayList<ZiXunActivity>();
								Log.e("TAG", "走了私募学院");
								for (int i = 0; i < list_json.length(); i++) {
									zixun = new ZiXunActivity();
									JSONObject obj1 = list_json
											.getJSONObject(i);
									zixun.setAddDate(obj1.getString("AddDate"));
									zixun.setId(obj1.getString("Id"));
									zixun.setImg(obj1.getString("Img"));
									zixun.setNoidId(obj1.getString("NoidId"));
									zixun.setSource(obj1.getString("Source"));
									zixun.setTitle(obj1.getString("Title"));
									zixun.setUrl(obj1.getString("Url"));
									listsimu.add(zixun);
								}
								two.setAdapter(new HoldListAdapterXy(listsimu,
										"1"));
								Utility.setListViewHeightBasedOnChildren(two);
							} else if (type.equals("2")) {
								JSONArray list_json = new JSONArray(
										obj.getString("List2"));
								System.out.println("1111111111111111111"
										+ json);
								listsimu = new ArrayList<ZiXunActivity>();
								Log.e("TAG", "走了私募学院");
								for (int i = 0; i < list_json.length(); i++) {
									zixun = new ZiXunActivity();
									JSONObject obj1 = list_json
											.getJSONObject(i);
									zixun.setAddDate(obj1.getString("AddDate"));
									zixun.setId(obj1.getString("Id"));
									zixun.setImg(obj1.getString("Img"));
									zixun.setNoidId(obj1.getString("NoidId"));
									zixun.setSource(obj1.getString("Source"));
									zixun.setTitle(obj1.getString("Title"));
									zixun.setUrl(obj1.getString("Url"));
									listsimu.add(zixun);
								}
								one.setAdapter(new HoldListAdapterXy(listsimu,
										"2"));
								Utility.setListViewHeightBasedOnChildren(one);
								// Only this branch dismisses the dialog on success.
								disMissDialog();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							disMissDialog();
						}

					}
				});
	}

	/**
	 * 显示对话框
	 */
	public void showProgressDialog(String msg) {
		// Any dialog still showing is dismissed and replaced, so at most one is visible. A
		// BadTokenException from show, raised when the window is no longer valid, is only printed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		// Back can cancel the dialog, but touches outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭对话框
	 */
	public void disMissDialog() {

		// The field is nulled after dismissal, so a second call does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Adapter over one parsed list. Type "1" labels each row "【考点】" and type "2" labels it "【真题】";
	 * any other type leaves whatever label a recycled row already had.
	 */
	class HoldListAdapterXy extends BaseAdapter {
		private List<ZiXunActivity> data;
		private String type;

		public HoldListAdapterXy(List<ZiXunActivity> data, String type) {

			this.data = data;
			this.type = type;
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

			ViewHolder viewHolder = null;
			LayoutInflater layoutInflater = LayoutInflater
					.from(OneSMXYFragment.this.activity);
			// hd is final so the click listener below can capture the item at this position.
			final ZiXunActivity hd = data.get(position);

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
			if (type.equals("1")) {
				viewHolder.title_1.setText("【考点】");
			} else if (type.equals("2")) {
				viewHolder.title_1.setText("【真题】");
			}
			viewHolder.Title.setText(hd.getTitle());

			// A new listener is set on every bind, so a recycled row opens the item now at its
			// position rather than its old one.
			viewHolder.one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Baner1 receives the item's Url and an empty title.
					Intent intent = new Intent(activity, Baner1.class);
					intent.putExtra("title", "");
					intent.putExtra("url", hd.getUrl());
					OneSMXYFragment.this.startActivity(intent);

				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView Title;
			RelativeLayout one;
			TextView title_1;
		}
	}

	@Override
	public void onDestroyView() {
		// The dialog is dismissed before the view is torn down, so it does not outlive the
		// fragment's view.
		disMissDialog();
		super.onDestroyView();
	}
}
