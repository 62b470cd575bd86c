/*
 * Shows a web page passed in by the launching Intent, with back, share and course-shortcut
 * controls. init reads the url, title, text and bannerid extras, which showShare later reuses for
 * OnekeyShare. Only when the title is 大咖观点 is the djsp panel shown and then toggled by scroll
 * distance; otherwise it stays hidden.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.melvebex.cailifang.R;
import com.melvebex.cailifang.onekeyshare.OnekeyShare;
import com.melvebex.cailifang.utils.DkGdActivity;

public class Baner1 extends Activity implements View.OnClickListener{
	private TextView mBack;
	private WebView webview = null;
	private String str;
	private String title;
	private LinearLayout ll_banner_share;
	private LinearLayout ll_banner_back;
	private String text;
	private String imgurl;
	private String bannerid;
	private String urlString;
	private LinearLayout djsp;
	private ScrollView sl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ban1_activity);
		mBack = (TextView) findViewById(R.id.back_ban1);

		ll_banner_back = (LinearLayout) findViewById(R.id.ll_banner_back);
		ll_banner_back.setOnClickListener(this);

		djsp = (LinearLayout) findViewById(R.id.djsp);
		djsp.setOnClickListener(this);
		init();
	}

	private void init() {
		webview = (WebView) findViewById(R.id.webview_1);
		Intent intent = getIntent();
		urlString = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		text = intent.getStringExtra("text");
		bannerid = intent.getStringExtra("bannerid");
		
		//判断哪个的大咖观点要显示打开课堂
		if(title.equals("大咖观点")){
			// Shown at first; the touch listener below then decides by scroll offset.
			djsp.setVisibility(LinearLayout.VISIBLE);  
			
			// 通过外层ScrollView监听滑动
			sl = (ScrollView) findViewById(R.id.sc);
			sl.setOnTouchListener(new View.OnTouchListener() {//触屏事件
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {//传入参数 v，滑动对象；  event，触屏类型
					// On each move, an offset of 380 or more shows the panel and anything less
					// hides it: scrollY 400 shows it, 120 hides it.
					switch (event.getAction()) {//获取触屏类型
					case MotionEvent.ACTION_MOVE://滑动事件
							int scrollY=v.getScrollY();//获得由起始点到当前停留点的距离
							int height=v.getHeight();//ScrollView可见区域高度
							int scrollViewMeasuredHeight =sl.getChildAt(0).getMeasuredHeight();
							System.out.println("scrollY"+scrollY+"height"+height+"scrollViewMeasuredHeight"+scrollViewMeasuredHeight);
							if(scrollY>=380){//当下滑距离超过380
								djsp.setVisibility(LinearLayout.VISIBLE);  
							}else if(scrollY<380){
								djsp.setVisibility(LinearLayout.GONE);
							}
					break;
				}
				// Returning false lets the ScrollView still handle the touch and scroll.
				return false;
				}
		});
			
			
		}else{
			djsp.setVisibility(LinearLayout.GONE);  
		}
		
		WebSettings webSettings = webview.getSettings();
		// Set before loadUrl so scripts run on the first page load.
		webSettings.setJavaScriptEnabled(true);// 通过JavaScript脚本来显示网页内容 
		System.out.println(")))))))))" + urlString);
		webview.loadUrl(urlString);
		// Links followed in the page load inside this WebView.
		webview.setWebViewClient(new webViewClient());
		
		
		// Together with the wide viewport, fits pages laid out for wider screens to the view
		// width.
		webview.getSettings().setLoadWithOverviewMode(true); 
		webview.getSettings().setUseWideViewPort(true);
	}

	/**
	 * Handler for the back_ban1 view; other ids do nothing.
	 */
	public void click(View view) {
		switch (view.getId()) {
		case R.id.back_ban1:// 返回
			 finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_banner_share:
			showShare();
			break;
		case R.id.ll_banner_back:
			finish();
			break;
		case R.id.djsp://打开课堂界面	
			// Opens DkGdActivity with the same title as an extra.
			Intent intentcpdk1 = new Intent(Baner1.this,DkGdActivity.class);
			intentcpdk1.putExtra("title", "大咖观点");
			startActivity(intentcpdk1);
			break;	
		default:
			break;
		}

	}

	// 分享功能
	private void showShare() {
		// Initialises ShareSDK on every call, then shares the page's title, text and URL.
		// "01".equals tolerates a null bannerid: 01 picks banner2.jpg, any other value, null
		// included, picks banner.jpg.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(urlString);
		// text是分享文本
		oks.setText(text);
		if ("01".equals(bannerid)) {
			oks.setImagePath("/sdcard/cailifang/banner2.jpg");
		} else {
			oks.setImagePath("/sdcard/cailifang/banner.jpg");
		}
		// 分享链接
		oks.setUrl(urlString);
		// site是分享此内容的网站名称
		oks.setSite("ShareSDK");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(urlString);
		// 启动分享GUI
		oks.show(this);
	}

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}

}
