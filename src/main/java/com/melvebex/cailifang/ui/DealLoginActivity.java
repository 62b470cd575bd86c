package com.melvebex.cailifang.ui;

import android.view.View;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * 交易登录: the trading-account login that follows an opened account (OpenAccountSuccessActivity starts
 * it). Only its title bar is known; instance lets the later screens close it.
 */
public class DealLoginActivity extends BaseActivity {
	public static DealLoginActivity instance;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_title);
		instance = this;
	}

	@Override
	protected void initViews() {
		setTitle("交易登录");
	}

	@Override
	protected void onViewClick(View v) {
	}
}
