package com.melvebex.cailifang.ui;

import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * 注册信息: after RegistActivity has registered the phone, shows the phone and the referee it was
 * registered with (extras Phone, Referee).
 */
public class RegistDetailActivity extends BaseActivity {

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_registdetail);
	}

	@Override
	protected void initViews() {
		setTitle("注册信息");
		((TextView) findViewById(R.id.tv_registdetail_phone)).setText(getIntent().getStringExtra("Phone"));
		((TextView) findViewById(R.id.tv_registdetail_referee)).setText(getIntent().getStringExtra("Referee"));
	}

	@Override
	protected void onViewClick(View v) {
	}
}
