package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * 注册信息: after RegistActivity has registered the phone (extras Phone, Referee), shows them and goes
 * on to the business-card upload for the user name registered ("Q" + phone).
 */
public class RegistDetailActivity extends BaseActivity {
	private String mobile;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_registdetail);
		mobile = getIntent().getStringExtra("Phone");
	}

	@Override
	protected void initViews() {
		setTitle("注册信息");
		((TextView) findViewById(R.id.tv_registdetail_phone)).setText(mobile);
		((TextView) findViewById(R.id.tv_registdetail_referee)).setText(getIntent().getStringExtra("Referee"));
		findViewAddListener(R.id.bt_registdetail_next);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.bt_registdetail_next:
			Intent intent = new Intent(this, UploadCardActivity.class);
			intent.putExtra("UserName", "Q" + mobile);
			intent.putExtra("Phone", mobile);
			startActivity(intent);
			finish();
			break;
		}
	}
}
