/*
 * Confirmation screen with three actions. The call view asks in a dialog before placing a phone
 * call, the confirm view moves on to MyPayActivity and closes this screen, and the back image just
 * closes it.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvebex.cailifang.R;

public class ApplyFinishActivity extends Activity implements View.OnClickListener{
	private TextView tv_applyfinish_call,tv_applyfinish_sure;
	private ImageView img_applyfinish_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_finish);
		tv_applyfinish_call=(TextView) findViewById(R.id.tv_applyfinish_call);
		tv_applyfinish_call.setOnClickListener(this);
		tv_applyfinish_sure=(TextView) findViewById(R.id.tv_applyfinish_sure);
		tv_applyfinish_sure.setOnClickListener(this);
		img_applyfinish_back=(ImageView) findViewById(R.id.img_applyfinish_back);
		img_applyfinish_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_applyfinish_call:
			// The number is written both in the message and in the tel: URI below, so both must be
			// changed together.
			new AlertDialog.Builder(ApplyFinishActivity.this)  
	        .setTitle("拨打电话")  
	        .setMessage("010-55550100")
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                // 点击“确定”后的操作  
	            	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55550100"));
	                startActivity(intent);
	            }  
	        })  
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                // 点击“取消”后不做任何操作  
	            }  
	        }).show();  
			
			
			
			break;
		case R.id.tv_applyfinish_sure:
			// Finishing after starting MyPayActivity removes this screen from the back stack, so
			// Back from the payment screen skips it.
			Intent intent=new Intent(ApplyFinishActivity.this,MyPayActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.img_applyfinish_back:
			// Back only closes this screen and starts nothing new.
			finish();
			break;
		default:
			break;
		}
		
	}

}
