package com.melvebex.cailifang.ui;

import android.view.View;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * 填写资料: the personal-details step of opening an account (OpenAccountSuccessActivity finishes it). Only
 * its title bar is known; instance lets the later screens close it.
 */
public class WriteInforActivity extends BaseActivity {
	public static WriteInforActivity instance;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_title);
		instance = this;
	}

	@Override
	protected void initViews() {
		setTitle("填写资料");
	}

	@Override
	protected void onViewClick(View v) {
	}
}
