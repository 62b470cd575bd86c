package com.melvebex.cailifang.ui;

import android.view.View;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * 绑定银行卡: the bank-card binding step of opening an account (OpenAccountSuccessActivity finishes it).
 * Only its title bar is known; instance lets the later screens close it.
 */
public class BindingBankActivity extends BaseActivity {
	public static BindingBankActivity instance;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_title);
		instance = this;
	}

	@Override
	protected void initViews() {
		setTitle("绑定银行卡");
	}

	@Override
	protected void onViewClick(View v) {
	}
}
