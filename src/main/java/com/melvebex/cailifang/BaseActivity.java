package com.melvebex.cailifang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.api.RequestParams;

import java.util.Map;

/**
 * Base of the screens with the title bar (layout_top): a subclass sets its layout in setContentView(),
 * finds its views in initViews() and handles the clicks of views wired by findViewAddListener in
 * onViewClick(). execApi runs a request in the background and hands the reply, or null when it failed,
 * to onReceiveData on the main thread. The toast and dialog helpers may be called from any thread.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, OnDataReceivedListener {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initViews();
		View back = findViewById(R.id.ll_top_layout_left_view);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected abstract void setContentView();

	protected abstract void initViews();

	protected abstract void onViewClick(View v);

	@Override
	public void onClick(View v) {
		onViewClick(v);
	}

	@Override
	public void onReceiveData(ApiType api, String json) {
	}

	/** Finds the view and sends its clicks to onViewClick. */
	public View findViewAddListener(int id) {
		View view = findViewById(id);
		view.setOnClickListener(this);
		return view;
	}

	/** The text of the title bar. */
	public void setTitle(String title) {
		super.setTitle(title);
		TextView tv = (TextView) findViewById(R.id.tv_top_title);
		if (tv != null) {
			tv.setText(title);
		}
	}

	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(BaseActivity.this);
				}
				progressDialog.setMessage(message);
				if (!isFinishing()) {
					progressDialog.show();
				}
			}
		});
	}

	public void disMissDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	public void startActivity(Class<?> screen) {
		startActivity(new Intent(this, screen));
	}

	public void execApi(ApiType api, RequestParams params) {
		execApi(api, params, null);
	}

	/** Runs the request; the reply goes to the listener if one is given, else to onReceiveData. */
	public void execApi(final ApiType api, final RequestParams params, final OnDataReceivedListener.OnDataReceivedListener2 listener) {
		com.lidroid.xutils.http.RequestParams query = new com.lidroid.xutils.http.RequestParams();
		if (params != null) {
			for (Map.Entry<String, String> p : params.getParams().entrySet()) {
				query.addQueryStringParameter(p.getKey(), p.getValue());
			}
		}
		new HttpUtils().send(HttpRequest.HttpMethod.GET, api.url, query, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				deliver(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				deliver(null);
			}

			private void deliver(String result) {
				if (listener != null) {
					listener.onReceiveData(api, params, result);
				} else {
					onReceiveData(api, result);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
