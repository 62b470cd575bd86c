/*
 * Shows a product-review web page with a header of product figures, both taken from the intent
 * extras sent by CpDpActivity. init reads the extras, formats them into the header texts and loads
 * the URL in a JavaScript-enabled WebView that keeps tapped links inside itself. The bottom bar
 * opens ProductDetailActivity. The reserve area opens AddOrderOneActivity only when the stored
 * "returnResult1" preference is "5"; otherwise it shows the yc overlay, whose two buttons either
 * open PartnerApplyActivity or just hide the overlay.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.cailifang.R;

public class DKWebview extends Activity implements View.OnClickListener {
	private WebView webview = null;
	private LinearLayout ll_banner_back;
	private String urlString;
	private LinearLayout top;
	private LinearLayout down;
	private RelativeLayout cpdp_ljyy;
	/**
	 * Overlay prompt, hidden at start, after either of its buttons is pressed, and on every
	 * resume.
	 */
	private LinearLayout yc;
	private Button cpdp_go;
	private Button cpdp_no;
	private TextView cp_name;
	private TextView cp_NoidId;
	private TextView cp_Source;
	private TextView cp_AddDate;
	private String NoidId;
	private String Source;
	private String AddDate;
	private String name;
	private String returnResult1;
	private String fundCode;
	private String id;
	private String CommissionRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daka_webview);

		SharedPreferences sPreferences = getSharedPreferences("Settings",MODE_PRIVATE);
		ll_banner_back = (LinearLayout) findViewById(R.id.ll_banner_backg);
		ll_banner_back.setOnClickListener(this);

		cpdp_ljyy = (RelativeLayout) findViewById(R.id.cpdp_ljyy);
		cpdp_ljyy.setOnClickListener(this);

		cpdp_go = (Button) findViewById(R.id.cpdp_go);
		cpdp_no = (Button) findViewById(R.id.cpdp_no);

		cpdp_go.setOnClickListener(this);
		cpdp_no.setOnClickListener(this);

		top = (LinearLayout) findViewById(R.id.cp_top);
		down = (LinearLayout) findViewById(R.id.cp_bottom);
		down.setOnClickListener(this);

		yc = (LinearLayout) findViewById(R.id.cpdp_yc);
		yc.setVisibility(View.GONE);

		cp_name = (TextView) findViewById(R.id.cp_name);
		cp_NoidId = (TextView) findViewById(R.id.cp_NoidId);
		cp_Source = (TextView) findViewById(R.id.cp_Source);
		cp_AddDate = (TextView) findViewById(R.id.cp_AddDate);
		
		// Read once here, so a change to the preference while this screen exists is not seen until
		// it is created again.
		returnResult1 = sPreferences.getString("returnResult1", null);
		// Runs after the view lookups because it writes into the cp_ text views.
		init();
	}

	private void init() {
		webview = (WebView) findViewById(R.id.webview_1g);
		Intent intent = getIntent();
		urlString = intent.getStringExtra("url");
		NoidId = intent.getStringExtra("NoidId");
		Source = intent.getStringExtra("Source");
		AddDate = intent.getStringExtra("AddDate");
		name = intent.getStringExtra("name");
		fundCode = intent.getStringExtra("Fundcode");
		id = intent.getStringExtra("id");
		CommissionRate = intent.getStringExtra("CommissionRate");

		cp_name.setText(name);
		cp_NoidId.setText(NoidId);
		// Source and AddDate must be present as extras; a null value would throw on equals.
		// Numeric text is shown as a percentage, so "0.5" gives 0.5*10000/100 = 50.0 and the label
		// "50.0%". Non-numeric text other than "null" makes parseDouble throw
		// NumberFormatException.
		if (Source.equals("") || Source.equals("null")) {
			cp_Source.setText( "--");
		}else {
			cp_Source.setText((Double.parseDouble(Source)*10000/100)+"%");
			
		}
		if (AddDate.equals("")) {
			cp_AddDate.setText("--");
		}else {
			// Shown with the "万" unit suffix; an empty value shows "--".
			cp_AddDate.setText(AddDate + "万");
			
		}
		
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		System.out.println(")))))))))" + urlString);
		webview.loadUrl(urlString);
		webview.setWebViewClient(new webViewClient());
		webview.getSettings().setLoadWithOverviewMode(true); 
		webview.getSettings().setUseWideViewPort(true); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_banner_backg:
			finish();
			break;
		case R.id.cp_bottom:
			Intent intent2 = new Intent(DKWebview.this,ProductDetailActivity.class);
			intent2.putExtra("FundCode_yq", fundCode);
			intent2.putExtra("FundCode", id);
			intent2.putExtra("id",  id);
			intent2.putExtra("Fundname", name);
			intent2.putExtra("CommissionRate", CommissionRate);
			intent2.putExtra("type", "one");
			startActivity(intent2);
			break;
		case R.id.cpdp_ljyy:
			// The constant is the receiver, so a missing preference (null) simply fails the test
			// and shows the overlay.
			if ("5".equals(returnResult1))
			{
			Intent intenta = new Intent(DKWebview.this, AddOrderOneActivity.class);
			intenta.putExtra("FundCode", fundCode);
			intenta.putExtra("Id", fundCode);
			intenta.putExtra("CommissionRate", CommissionRate);
			intenta.putExtra("Title", name);
			intenta.putExtra("title", name);
			startActivity(intenta);
			}else {
				yc.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.cpdp_go:
			Intent intent = new Intent(DKWebview.this,
					PartnerApplyActivity.class);
			startActivity(intent);
			// The overlay is hidden as the partner screen opens, so it is gone on return.
			yc.setVisibility(View.GONE);
			break;
		case R.id.cpdp_no:
			yc.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Hides the overlay whenever the screen comes back to the front, for example returning
		// from PartnerApplyActivity.
		yc.setVisibility(View.GONE);
		super.onResume();
	}

	/**
	 * Loads each tapped URL in the same WebView instead of handing it to another app.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}
}
