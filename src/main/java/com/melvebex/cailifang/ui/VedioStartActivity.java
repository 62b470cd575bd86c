/*
 * Loads the address passed in the "url" extra into a WebView with JavaScript enabled. The back key
 * steps through the WebView's history before it leaves the screen, and the left image closes the
 * screen directly. The WebViewClient cancels loads that hit SSL errors and hides the WebView on
 * load errors. The chrome client only passes its calls on to the base class.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melvebex.cailifang.R;

public class VedioStartActivity extends Activity implements View.OnClickListener {

	private ImageView img_left_vedio;
	private WebView webView_vedio;
	private String urlString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio);
		// This is null if the extra is absent, and that null is then passed to loadUrl.
		urlString = getIntent().getStringExtra("url");
		img_left_vedio = (ImageView) findViewById(R.id.img_left_vedio);
		img_left_vedio.setOnClickListener(this);

		webView_vedio = (WebView) findViewById(R.id.webView_vedio);
		webView_vedio.setOnClickListener(this);
		/**
		 * 启用支持JavaScript
		 */
		webView_vedio.getSettings().setJavaScriptEnabled(true);

		webView_vedio.setWebViewClient(new LoadHttpsView());
		webView_vedio.setWebChromeClient(new LoadHttpsChrome());
		webView_vedio.loadUrl(urlString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicks on the WebView, which also uses this listener, fall to the default case and do
		// nothing.
		case R.id.img_left_vedio:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 如果webview可以返回就返回上一页
		 */
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView_vedio.canGoBack()) {
			webView_vedio.goBack();
			// Returning true consumes the back key, so the activity stays open while there is
			// still page history.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class LoadHttpsChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}
	}

	class LoadHttpsView extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling refuses the certificate error, so that page load stops instead of
			// continuing.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the whole WebView; nothing in this class makes it visible again.
			webView_vedio.setVisibility(View.GONE);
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

}
