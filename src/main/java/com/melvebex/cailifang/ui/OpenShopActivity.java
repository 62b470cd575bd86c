/*
 * Shows the free-shop web page in a WebView and lets the user share it through ShareSDK's
 * OnekeyShare from the top-right icon. setContentView shows a progress dialog and sends
 * GET_CAILIFANG_COUNT. initViews enables JavaScript, exposes a JavaScriptInterface to the page as
 * "Android", clears the WebView cache and then loads the page. The inner WebViewClient closes the
 * dialog when the page finishes or on an SSL error, and hides the WebView if loading fails.
 */
package com.melvebex.cailifang.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Environment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import com.melvebex.cailifang.onekeyshare.OnekeyShare;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.JavaScriptInterface;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.utils.DataCleanManager;

import java.io.File;

/**
 * @ClassName: OpenShopActivity.java
 */
public class OpenShopActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Used both for loadUrl and for every link in the share (title, page and site).
	 */
	private String url = "http://shop.example/Micromall/index.html";
	@SuppressLint("SdCardPath")
	private String filepath = "/data/data/com.melvebex.cailifang/cache/webviewCacheChromium";
	private String image;
	private String detail;
	/**
	 * Computed once when the activity object is built, from the external storage root; used as the
	 * share image.
	 */
	private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cailifang" + File.separator + "ic_launcher.jpg";

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_openshop);

		// Closed by onPageFinished or onReceivedSslError in LoadHttpsView.
		showProgressDialog("正在加载");

		execApi(ApiType.GET_CAILIFANG_COUNT, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		setTitle("免费开店");

		((LinearLayout)findViewById(R.id.ll_top_layout_right_view)).setVisibility(View.VISIBLE);
		((ImageView)findViewAddListener(R.id.iv_mainactivity_top_right)).setImageResource(R.drawable.share_bt);

		webView = (WebView) findViewById(R.id.webView_openshop);

		// 与HTML进行交互
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts call JavaScriptInterface methods through the global object named "Android".
		webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		webView.setWebViewClient(new LoadHttpsView());
		webView.setWebChromeClient(new LoadHttpsChrome());
		// 清除空间中的Cache避免浏览缓存
		DataCleanManager.cleanCustomCache(filepath);
		webView.loadUrl(url);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mainactivity_top_right:
			showShare();
			break;
		}
	}

	private void showShare() {
		// The SDK is initialised on every share, before the share content is built.
		ShareSDK.initSDK(this, true);
		// 创建分享的内容
		OnekeyShare oks = new OnekeyShare();
		// 关闭SSO授权
		oks.disableSSOWhenAuthorize();

		// 设置通知栏图标和标题
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle("财立方");
		oks.setTitleUrl(url);
		oks.setText("免费开店，满足你当老板的一切梦想！");
		oks.setImagePath(imgPath);
		oks.setUrl(url);
		oks.setSite("财立方");
		oks.setSiteUrl(url);

		// 启动分享
		oks.show(this);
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
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {// 取消加载
			// On any certificate problem the load is cancelled instead of proceeding, and the
			// progress dialog is closed here.
			handler.cancel();
			disMissDialog();
		}

		// 加载失败时隐藏网页并提示
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The WebView stays hidden for the rest of this activity, because nothing in this
			// class makes it visible again.
			webView.setVisibility(View.GONE);
			showToast("无法连接到网络");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {// 页面完成加载后调用
			// Closes the dialog opened in setContentView once the page has loaded.
			disMissDialog();
			super.onPageFinished(view, url);
		}
	}
}
