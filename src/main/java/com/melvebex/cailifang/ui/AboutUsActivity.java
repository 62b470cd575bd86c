package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melvebex.cailifang.R;

/**
 * 关于我们 / 消息详情: shows the web page whose address arrives in the "url" extra (MyActivity's
 * about-us entry, NewsInformActivity's messages).
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {
	private ImageView img_about_clf;
	private WebView webView_about_us;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		img_about_clf = (ImageView) findViewById(R.id.img_about_clf);
		img_about_clf.setOnClickListener(this);
		webView_about_us = (WebView) findViewById(R.id.webView_about_us);
		webView_about_us.getSettings().setJavaScriptEnabled(true);
		webView_about_us.setWebViewClient(new WebViewClient());
		webView_about_us.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_about_clf:
			finish();
			break;
		default:
			break;
		}
	}
}
