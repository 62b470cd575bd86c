package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvebex.cailifang.R;

/**
 * 报单已提交: the last step of a declaration (after AddFormTwoActivity). It goes on to my
 * declarations or offers a call to the service line.
 */
public class AddFormThreeActivity extends Activity implements View.OnClickListener {
	private TextView tv_addform_three;
	private Button bt_phone_01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_form_three);
		tv_addform_three = (TextView) findViewById(R.id.tv_addform_three);
		tv_addform_three.setOnClickListener(this);
		bt_phone_01 = (Button) findViewById(R.id.bt_phone_01);
		bt_phone_01.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addform_three:
			startActivity(new Intent(this, MyPayActivity.class));
			finish();
			break;
		case R.id.bt_phone_01:
			new AlertDialog.Builder(this).setTitle("拨打电话").setMessage("010-55550100")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55550100")));
						}
					}).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}
}
