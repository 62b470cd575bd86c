/*
 * Shows a web page given by the launching Intent, with an optional share button. The "Url",
 * "Image" and "Detail" extras are read in setContentView before initViews uses them, and the
 * progress dialog opened there is closed when the page finishes or an SSL error occurs. The share
 * button appears only when an image or a detail text was passed. A WebView cache folder is cleared
 * before each load.
 */
package com.melvebex.cailifang.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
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
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiType;
import com.melvebex.cailifang.utils.DataCleanManager;

public class TraitServiceItemActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String image;
    private String detail;
    @SuppressLint("SdCardPath")
    private String filepath = "/data/data/com.melvebex.cailifang/cache/webviewCacheChromium";

    @Override
    protected void setContentView() {
	setContentView(R.layout.activity_show_web);
	showProgressDialog("正在加载");
	Intent intent = getIntent();
	url = intent.getStringExtra("Url");
	System.out.println(">>>>>>>>>>>ShowWeb接收到的Url>>>>>>>>>" + url);
	image = intent.getStringExtra("Image");
	detail = intent.getStringExtra("Detail");
	execApi(ApiType.GET_PRODUCTLIST, null);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
	setTitle("财立方");
	// With neither extra present, the share icon stays hidden, so onViewClick can't reach
	// showShare.
	if (image != null || detail != null) {
	    ((LinearLayout) findViewById(R.id.ll_top_layout_right_view)).setVisibility(View.VISIBLE);
	    ((ImageView) findViewAddListener(R.id.iv_mainactivity_top_right)).setImageResource(R.drawable.share_bt);
	}

	webView = (WebView) findViewById(R.id.webView_deal_show);
	webView.getSettings().setJavaScriptEnabled(true);
	webView.setWebViewClient(new LoadHttpsView());
	webView.setWebChromeClient(new LoadHttpsChrome());
	// Clears the cached WebView data at filepath before loading.
	DataCleanManager.cleanCustomCache(filepath);
	// A null "Url" extra leaves url null here.
	webView.loadUrl(url);
    }

    @Override
    protected void onViewClick(View v) {
	switch (v.getId()) {
	case R.id.iv_mainactivity_top_right:
	    showShare();
	    break;

	default:
	    break;
	}
    }

    /** 调用第三方ShareSdk,分享界面 */
    private void showShare() {
	ShareSDK.initSDK(this);
	OnekeyShare oks = new OnekeyShare();
	// 关闭sso授权
	oks.disableSSOWhenAuthorize();

	// 分享时Notification的图标和文字
	oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
	// title标题
	oks.setTitle(getString(R.string.share));
	// titleUrl是标题的网络链接
	oks.setTitleUrl(url);
	// text是分享文本
	oks.setText((detail != null ? detail : "") + url);
	oks.setImageUrl(image);
	// 分享链接
	oks.setUrl(url);
	oks.setSite("财立方");
	oks.setSiteUrl(url);
	// 启动分享GUI
	oks.show(this);
    }

    class LoadHttpsChrome extends WebChromeClient {
	public void onProgressChanged(WebView view, int newProgress) {

	    super.onProgressChanged(view, newProgress);

	}

	@Override
	public boolean onJsTimeout() {
	    return super.onJsTimeout();
	}
    };

    class LoadHttpsView extends WebViewClient {

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

	    // Cancels loading on any SSL error and closes the progress dialog, since onPageFinished
	    // may not bring it down.
	    handler.cancel();
	    disMissDialog();

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	    // Hides the WebView on a load error and shows a toast. The progress dialog is left to
	    // onPageFinished.
	    webView.setVisibility(View.GONE);
	    showToast("无法连接到网络");

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	    // Closes the progress dialog opened in setContentView once loading ends.
	    disMissDialog();
	    super.onPageFinished(view, url);
	}

    }

}
