/*
 * Shows the growth history of one fund. It takes the fund code from the "stra" extra, requests the
 * history while a progress dialog is up, and fills a ListView with date, value and rate rows.
 * formateRate cuts each rate to two decimals. The adapter colours a rate green when it contains a
 * minus sign and red otherwise. The progressDialog field is shared: showProgressDialog replaces
 * any dialog that is showing, and both request callbacks close it through disMissDialog.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品介绍-走势图，自动扩展listView高度，自动实现ScrollView展示
 * 
 */
public class MoreActivity extends Activity {
	private HttpUtils utils;
	private RequestParams params;
	private ListView listView;// 数据的listView
	private List<ActivityZZL> Zzzlist;
	private TextView rateView;
	private String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.more_activity);
		listView = (ListView) this.findViewById(R.id.iv_more);
		// The starting intent must carry extras. If it has none, getExtras() returns null and this
		// line throws.
		str = this.getIntent().getExtras().getString("stra");
		utils = new HttpUtils();
		params = new RequestParams();
		// The dialog stays up until either request callback calls disMissDialog.
		showProgressDialog("正在加载");
		params.addQueryStringParameter("fundCode", str);
		download3(
				"http://app.service.example:8585/Service/CailifangDemo.svc/GetFundGrowInforList", params);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取涨幅数据
	 */
	private void download3(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						disMissDialog();
						try {
							JSONArray arr = new JSONArray(arg0.result);
							for (int j = 0; j < arr.length(); j++) {
								Zzzlist = new ArrayList<ActivityZZL>();
								// Every object needs Date, Value and Rate keys. A missing key
								// throws, and the catch leaves any previously set adapter in
								// place.
								for (int i = 0; i < arr.length(); i++) {
									JSONObject obj2 = arr.getJSONObject(i);
									ActivityZZL zzl = new ActivityZZL();
									zzl.setRiqi(obj2.getString("Date"));
									zzl.setJingzhi(obj2.getString("Value"));

									// 格式化涨幅方法
									String rate = obj2.getString("Rate");
									String rateFormate = formateRate(rate);
									zzl.setZhangdf(rateFormate);

									Zzzlist.add(zzl);
								}
								MyAdapterabc adapter = new MyAdapterabc();
								listView.setAdapter(adapter);
								// The list is sized through Utility only after the adapter has
								// been set, once its rows exist.
								Utility.setListViewHeightBasedOnChildren(listView);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * 格式化涨幅
	 * @param rate
	 */
	public String formateRate(String rate) {
		// The rate is cut to two decimals, not rounded. "0.039" gives num 1, dianAfter "0.",
		// afterData "039" and the result "0.03". "-1.5" pads afterData to "50" and gives "-1.50".
		// Without a dot, "1" becomes "100" and any other value, such as "2", is returned
		// unchanged.
		String rateFormate = "";
		if (rate.indexOf(".") != -1) {
			int num = rate.indexOf(".");
			String dianAfter = rate.substring(0, num + 1);
			String afterData = rate.replace(dianAfter, "");
			if (afterData.length() < 2) {
				afterData += "0";
			}
			
			rateFormate = rate.substring(0, num) + "."
					+ afterData.substring(0, 2);

		} else if ("1".equals(rate)) {
			rateFormate = "100";
		} else {
			rateFormate = rate;
		}

		return rateFormate;
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}

	// 进度条
	public ProgressDialog progressDialog;

	// 显示进度条的方法
	public void showProgressDialog(String msg) {
		// Any dialog already showing is closed first, so at most one progress dialog is up at a
		// time.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(msg);
		// Back can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

	}

	// 取消进度条的方法
	public void disMissDialog() {
		// Because of the isShowing check and the nulled field, repeated calls do nothing, and so
		// does a call made when no dialog exists.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 自定义Adapter
	private class MyAdapterabc extends BaseAdapter {

		@Override
		public int getCount() {
			return Zzzlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return Zzzlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater inf = LayoutInflater.from(MoreActivity.this);// 我用的是自定义加载进去，所以要收到的加载自己定义的这个view
			ViewHolder holder;
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = inf.inflate(R.layout.more, arg2, false);
				holder.dateView = (TextView) arg1.findViewById(R.id.aa);
				holder.netValueView = (TextView) arg1.findViewById(R.id.bb);
				// rateView is an activity field, not part of the holder, so it is looked up again
				// from the row on every call. That keeps it pointing at the current row's rate
				// view before it is written.
				rateView = (TextView) arg1.findViewById(R.id.cc);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
				rateView = (TextView) arg1.findViewById(R.id.cc);
			}
			holder.dateView.setText(Zzzlist.get(arg0).getRiqi());
			holder.netValueView.setText(Zzzlist.get(arg0).getJingzhi());
			String cc_c = Zzzlist.get(arg0).getZhangdf();
			rateView.setText(cc_c);
			// Any "-" in the formatted rate selects green "#008000"; every other value, including
			// zero, is shown in red.
			if (cc_c.contains("-")) {
				rateView.setTextColor(Color.parseColor("#008000"));
			} else {
				rateView.setTextColor(Color.RED);
			}
			return arg1;
		}

		class ViewHolder {
			TextView dateView, netValueView;
		}
	}
}
