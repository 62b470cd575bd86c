package com.melvebex.cailifang.ui;

import android.view.View;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * 我的银行卡: the adviser's bank card (PicPassActivity opens it; DrawCashActivity finishes it after a
 * withdrawal). Only its title bar is known; instance lets the later screens close it.
 */
public class MyBankCardActivity extends BaseActivity {
	public static MyBankCardActivity instance;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_title);
		instance = this;
	}

	@Override
	protected void initViews() {
		setTitle("我的银行卡");
	}

	@Override
	protected void onViewClick(View v) {
	}
}
