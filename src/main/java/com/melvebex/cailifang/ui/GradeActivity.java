/*
 * Opens a fixed exam results query page in a WebView with JavaScript enabled, with no login check,
 * so the page loads on every onCreate. The back image finishes the screen, and the BACK key first
 * steps back through the page history. Certificate errors cancel the load, and a load error hides
 * the WebView.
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

public class GradeActivity extends Activity implements View.OnClickListener{
	private ImageView img_grade_back;
	private WebView webView_about_grade;
	/**
	 * Loaded as is, with no user data appended.
	 */
	private String url="http://person.amac.org.cn/pages/login/exam_query.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade);
		img_grade_back=(ImageView)findViewById(R.id.img_grade_back);
		img_grade_back.setOnClickListener(this);
		
		webView_about_grade=(WebView)findViewById(R.id.webView_about_grade);
		webView_about_grade.setOnClickListener(this);
		webView_about_grade.getSettings().setJavaScriptEnabled(true); 
		webView_about_grade.setWebViewClient(new LoadHttpsView());
		webView_about_grade.setWebChromeClient(new LoadHttpsChrome());
		webView_about_grade.loadUrl(url);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_grade_back:
			finish();
			break;
		default:
			break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back through the page history while possible; once at the first page, the default
        // BACK handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView_about_grade.canGoBack()) {
        	webView_about_grade.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	class LoadHttpsView extends WebViewClient {  
        @Override   
        public void onReceivedSslError(WebView view,SslErrorHandler handler,  SslError error) {
            // Any certificate problem stops the load instead of proceeding.
            handler.cancel();   
        }  
        @Override    
        public void onReceivedError(WebView view, int errorCode,   
                String description, String failingUrl) {  
        	// Hides the view on failure; the back image stays usable for leaving the screen.
        	webView_about_grade.setVisibility(View.GONE);  
        }
        @Override  
        public void onPageStarted(WebView view, String url, Bitmap favicon) {                super.onPageStarted(view, url, favicon);   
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
