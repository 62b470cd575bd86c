/*
 * Shows the status screen for photos still under review. The phone label opens the dialer with a
 * fixed number, and the confirm button closes the screen.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

public class PicCheckingActivity extends BaseActivity {
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_picchecking);
	}

	@Override
	protected void initViews() {
		setTitle("正在审核中");
		findViewAddListener(R.id.bt_picchecking_confirm);
		findViewAddListener(R.id.tv_picchecking_phone);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_picchecking_phone:
			// 电话
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			// ACTION_DIAL only fills in the dialer; the user still has to place the call.
			intent.setData(Uri.parse("tel:" + "010-00000000"));
			startActivity(intent);
			break;
		case R.id.bt_picchecking_confirm:
			finish();
			break;
		default:
			break;
		}

	}
}
