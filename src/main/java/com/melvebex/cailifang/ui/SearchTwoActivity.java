/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled.
 * LoadHttpsView closes the activity as soon as the page tries to navigate elsewhere. It also
 * cancels loading on an SSL certificate error and hides the WebView on a load error.
 * LoadHttpsChrome only passes its calls on to the base class.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvebex.cailifang.R;

public class SearchTwoActivity extends Activity {
	private WebView web_searchtwo;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_two);
		
		url=getIntent().getStringExtra("url"); //接收传递的网址
		web_searchtwo = (WebView) findViewById(R.id.web_searchtwo);	
		
		//加载控件
		web_searchtwo.getSettings().setJavaScriptEnabled(true);
		web_searchtwo.setWebViewClient(new LoadHttpsView()); //http协议的WebViewClient;!
		web_searchtwo.setWebChromeClient(new LoadHttpsChrome()); //http协议的WebChromeClient!
		web_searchtwo.loadUrl(url);  //加载url的内容
	}

	class LoadHttpsView extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			SearchTwoActivity.this.finish(); //页面内跳转链接时，关闭这个界面
			// Returning true keeps the WebView from loading the new address, so a link tap ends
			// the screen instead of opening another page.
			return true;
		}		
		
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel(); //遇到SSL证书错误的时候，取消加载
		}
		
		//如果页面加载出问题时，就隐藏webView
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			web_searchtwo.setVisibility(View.GONE);
		}
		
		//页面开始加载时调用,可用来显示加载提示动画
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		//页面加载完成时调用,可用来关闭加载提示动画
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}	

	class LoadHttpsChrome extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}	
	}
}
