/*
 * Screen with two actions, each of which finishes it. The close view just returns, and the
 * phone-named view opens AddBankcardActivity instead of dialing.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.R;

public class ApplymoneyActivity extends Activity implements View.OnClickListener{
	private TextView tv_applymoney_close,tv_applymoney_phone;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applymoney);
		tv_applymoney_close=(TextView) findViewById(R.id.tv_applymoney_close);
		tv_applymoney_close.setOnClickListener(this);
		tv_applymoney_phone=(TextView) findViewById(R.id.tv_applymoney_phone);
		tv_applymoney_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_applymoney_close:
			finish();
			break;
		case R.id.tv_applymoney_phone:
			// AddBankcardActivity is started before finish, so it replaces this screen in the back
			// stack.
			Intent intent=new Intent(ApplymoneyActivity.this,AddBankcardActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}

}
