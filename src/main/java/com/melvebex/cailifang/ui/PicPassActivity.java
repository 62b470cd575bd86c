/*
 * Shows the status screen for photos that have passed review. The user name is read from the App
 * context during setContentView and passed to MyBankCardActivity when the bank-binding button is
 * tapped. The phone label opens the dialer with a fixed number, and confirm closes the screen.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvebex.cailifang.App;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

public class PicPassActivity extends BaseActivity {
	private String userName;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_picpass);
		// Read before initViews so the bank-binding click always has the value; it may be null if
		// App holds none.
		userName = App.getContext().getUserName();
	}

	@Override
	protected void initViews() {
		setTitle("状态");
		findViewAddListener(R.id.bt_picpass_bindbank);
		findViewAddListener(R.id.bt_picpass_confirm);
		findViewAddListener(R.id.tv_picpass_phone);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_picpass_phone:
			// 电话
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + "010-00000000"));
			startActivity(intent);
			break;
		case R.id.bt_picpass_bindbank:
			Intent mybank = new Intent(this, MyBankCardActivity.class);
			mybank.putExtra("UserName", userName);
			startActivity(mybank);
			break;
		case R.id.bt_picpass_confirm:
			finish();
			break;

		default:
			break;
		}
	}

}
