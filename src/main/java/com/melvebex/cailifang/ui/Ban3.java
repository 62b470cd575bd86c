/*
 * Shows one fixed web page in a WebView, with a back control. click finishes the activity for the
 * back_ban2 view and ignores every other view.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvebex.cailifang.R;

public class Ban3 extends Activity {
	private TextView mBank2;
	private WebView webview = null;
	private String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ban2_activity);
		
		mBank2 = (TextView) findViewById(R.id.back_ban2);
		
		init();
		super.onCreate(savedInstanceState);
	}
	private void init() {
		webview = (WebView) findViewById(R.id.webview_2);
		webview.loadUrl("http://www.portal.example/phone/join-0704.html");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every navigation inside this
				// WebView rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.back_ban2:// 返回
			 finish();
		break;

		default:
		break;
	}
		
	}
}
