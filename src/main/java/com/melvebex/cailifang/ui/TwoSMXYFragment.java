/*
 * Fetches one GET response and takes the "List3" array from the first object of the returned JSON
 * array. Each entry is mapped into a ZiXunActivity bean, and the beans are shown in a list whose
 * height is then fitted to its rows. A progress dialog is shown while the request runs; it is
 * dismissed from the success, parse-failure and network-failure paths, and again when the view is
 * destroyed. Tapping a row opens Baner1 with that entry's Url.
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
import android.widget.RelativeLayout;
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

public class TwoSMXYFragment extends Fragment {
	private MoreNewsActivity activity;
	private View view;
	private ListView one;
	private HttpUtils utils;
	private RequestParams params;
	private ImageView focusImage;
	private List<ZiXunActivity> listsimu;
	private LinearLayout ll_banner_back_one;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MoreNewsActivity) getActivity();
		view = inflater.inflate(R.layout.twonews, null);
		activity=(MoreNewsActivity) getActivity();
		focusImage = (ImageView) view.findViewById(R.id.twoa);

		focusImage.setFocusable(true);
		focusImage.setFocusableInTouchMode(true);
		focusImage.requestFocus();
		one = (ListView) view.findViewById(R.id.smxy_two);
		utils = new HttpUtils();
		downloadxy("http://app.fundhost.example:8585/Service/CailifangDemo.svc/GetSchoolSubjectList");
		showProgressDialog("正在加载");

		return view;
	}
    /**
     *私募学院
     */
	private void downloadxy(String string) {
		utils.send(HttpRequest.HttpMethod.GET, string,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// Sets the socket timeout on the shared HttpUtils instance when the
						// request starts.
						utils.configSoTimeout(8000000);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("TAG", "解析失败");
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("TAG", "解析成功");
						try {
							JSONArray list_json = new JSONArray(arg0.result);
							// Only element 0 is read. If the response is not an array holding an
							// object with a "List3" string, a JSONException goes to the catch
							// below, which closes the dialog and leaves the list empty.
							JSONObject obj = list_json.getJSONObject(0);
							// "List3" is read as a string and then parsed again as its own JSON
							// array.
							JSONArray list_json1 = new JSONArray(obj.getString("List3"));
							// Each successful response builds a new list rather than appending to
							// the previous one.
							listsimu = new ArrayList<ZiXunActivity>();
							Log.e("TAG", "走了私募学院");
							for (int i = 0; i < list_json1.length(); i++) {
								ZiXunActivity zixun = new ZiXunActivity();
								JSONObject obj1 = list_json1.getJSONObject(i);
								zixun.setAddDate(obj1.getString("AddDate"));
								zixun.setId(obj1.getString("Id"));
								zixun.setImg(obj1.getString("Img"));
								zixun.setNoidId(obj1.getString("NoidId"));
								zixun.setSource(obj1.getString("Source"));
								zixun.setTitle(obj1.getString("Title"));
								zixun.setUrl(obj1.getString("Url"));
								listsimu.add(zixun);
							}
							// The adapter must be set first, because the height helper measures
							// the rows that the adapter supplies.
							one.setAdapter(new HoldListAdapterXy(listsimu));
							Utility.setListViewHeightBasedOnChildren(one);
							disMissDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							disMissDialog();
						}
					}
				});
	}
	/**
	 * 私募学院适配器
	 */
	class HoldListAdapterXy extends BaseAdapter {

		/**
		 * Holds the list passed in; this list is what count, items and rows are read from.
		 */
		private List<ZiXunActivity> data;

		public HoldListAdapterXy(List<ZiXunActivity> data) {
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewHolder viewHolder;
			// Final so that the click listener below can capture this row's item.
			final ZiXunActivity hd = data.get(arg0);
			if (arg1 == null) {
				viewHolder = new ViewHolder();

				arg1 = layoutInflater.inflate(R.layout.smxy_item, arg2,
						false);
				viewHolder.Title = (TextView) arg1.findViewById(R.id.title_smxy);
				viewHolder.title_1 = (TextView) arg1.findViewById(R.id.title_1);
				viewHolder.one = (RelativeLayout) arg1.findViewById(R.id.one_smxy);

				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) arg1.getTag();
			}
			// Every row gets the same fixed label in front of its title.
			viewHolder.title_1.setText("【课程】");
			viewHolder.Title.setText(hd.getTitle());

			// A new listener is set on every bind, so a recycled row opens the entry it now shows,
			// not the one it was first built for.
			viewHolder.one.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(activity, Baner1.class);
					// The title extra is always passed empty; only the url carries data.
					intent.putExtra("title", "");
					intent.putExtra("url", hd.getUrl());
					startActivity(intent);
				}
			});
			return arg1;
		}

		class ViewHolder {
			TextView Title, title_1;
			RelativeLayout one;
		}
	}
	/**
	 * 加载进度框
	 */
	public ProgressDialog progressDialog;

	/**
	 * Any dialog still showing is dismissed first, so this field refers to at most one live
	 * dialog.
	 */
	public void showProgressDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			// 消失
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		// The back key can cancel the dialog but a touch outside it can't. After cancelling,
		// isShowing is false, so disMissDialog does nothing.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载框去掉
	 */
	public void disMissDialog() {
		// Does nothing if the dialog was never shown, was already dismissed or was cancelled.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Dismissed before the view goes away, so the dialog is not left attached to a torn-down
		// screen.
		disMissDialog();
		super.onDestroyView();
	}
}
