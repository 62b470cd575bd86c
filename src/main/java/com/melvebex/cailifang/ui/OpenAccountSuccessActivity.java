/*
 * Confirms that an account was opened and sends the user on to DealLoginActivity. The confirm
 * button and the back key both start a new DealLoginActivity, finish this screen and finish the
 * earlier BindingBankActivity, WriteInforActivity and DealLoginActivity through their static
 * instance fields. Those fields must be non-null here, or a NullPointerException is thrown.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

/**
 * @ClassName: OpenAccountSuccessActivity.java
 */
public class OpenAccountSuccessActivity extends BaseActivity {
	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_openaccountsuccess);
		

	}

	@Override
	protected void initViews() {
		setTitle("开户成功");
		
		findViewAddListener(R.id.bt_openaccountsuccess_confirm);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.bt_openaccountsuccess_confirm:
			Intent intent = new Intent(this,DealLoginActivity.class);
			startActivity(intent);
			finish();
			//关闭之前所有页面
			BindingBankActivity.instance.finish();
			WriteInforActivity.instance.finish();
			// startActivity returns before the new DealLoginActivity is created, so this finish
			// does not close the one just launched.
			DealLoginActivity.instance.finish();
			
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,DealLoginActivity.class);
			startActivity(intent);
			finish();
			//关闭之前所有页面
			BindingBankActivity.instance.finish();
			WriteInforActivity.instance.finish();
			DealLoginActivity.instance.finish();
			
			
		}
		// The back key still reaches super.onKeyDown after the screens are closed, so the default
		// back handling also runs.
		return super.onKeyDown(keyCode, event);
	}
	
}
