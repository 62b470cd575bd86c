/*
 * Shows the gold coin shop page in a WebView for the logged-in user, whose stored id is appended
 * to a fixed base address. onCreate reads id and token from the "Settings" preferences. With no id
 * it opens LoginActivity and leaves the WebView unconfigured; otherwise it enables JavaScript,
 * installs the two client classes below and loads the page. The BACK key walks the WebView history
 * before leaving, and the title bar's left area closes the screen.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldShopActivity extends Activity implements View.OnClickListener {
	private String id;
	private String token;
	private WebView webView_gold_shop;
	/**
	 * onCreate concatenates the stored user id, so an id of 42 loads this address with 42 at the
	 * end.
	 */
	private String url = "http://file.shop.example/Gold?id=";
	private TextView top_center;
	private LinearLayout left_view;
	private String code;
	private HttpUtils utils;
	private RequestParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_shop);
		top_center = (TextView) findViewById(R.id.tv_mainactivity_top_center);
		top_center.setText("金币商城");
		left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
		left_view.setOnClickListener(this);
		SharedPreferences preferences = getSharedPreferences("Settings",
				MODE_PRIVATE);
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
		// With no stored id the login screen opens on top of this one, which stays behind with no
		// page loaded and the webView_gold_shop field still null.
		if (id == null) {
			Intent intent0 = new Intent(this, LoginActivity.class);
			startActivity(intent0);
		} else {
			webView_gold_shop = (WebView) findViewById(R.id.webView_gold_shop);
			webView_gold_shop.setOnClickListener(this);
			// Enables scripts on the loaded page; the two clients installed next handle
			// certificate errors, load failures and progress.
			webView_gold_shop.getSettings().setJavaScriptEnabled(true);
			webView_gold_shop.setWebViewClient(new LoadHttpsView());
			webView_gold_shop.setWebChromeClient(new LoadHttpsChrome());
			webView_gold_shop.loadUrl(url + id);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_layout_left_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET with the given params through the utils field. On success it parses the body as
	 * JSON and stores its "code" string in the code field. A body that is not JSON or has no
	 * "code" ends in the printed JSONException, and failures are ignored.
	 */
	public void upload(String url, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject object = new JSONObject(arg0.result);
					System.out.println("================" + arg0.result + id + token);
					code = object.getString("code");
					if (code.equals("10000")) {
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Handles BACK only while the page has history to return to; otherwise the default handling
	 * finishes the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the web view only exists once the user is logged in
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView_gold_shop != null && webView_gold_shop.canGoBack()) {
			webView_gold_shop.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class LoadHttpsView extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancels the load on any certificate error, so a page with a bad certificate is never
			// shown.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the WebView on a load error; no code here makes it visible again.
			webView_gold_shop.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	class LoadHttpsChrome extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}
	}
}
