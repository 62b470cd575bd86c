/*
 * Result screen after a successful application. Closing moves on to MyOrderActivity and finishes
 * this screen, and the phone button asks in a dialog before calling.
 */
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

public class ApplySuccessActivity extends Activity implements View.OnClickListener{
	private TextView tv_apply_close;
	private Button tv_apply_phone;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_success);
		tv_apply_close =(TextView) findViewById(R.id.tv_apply_close);
		tv_apply_close.setOnClickListener(this);
		// The field is typed Button even though its name suggests a TextView, so the cast must
		// match the widget in the layout or it throws ClassCastException.
		tv_apply_phone =(Button) findViewById(R.id.tv_apply_phone);
		tv_apply_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply_close:
			// Finishing here means Back from the order list does not return to this result screen.
			Intent it=new Intent(ApplySuccessActivity.this,MyOrderActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.tv_apply_phone:
			// The number appears both as the dialog message and in the tel: URI, and ACTION_CALL
			// dials it directly, which needs the CALL_PHONE permission.
			new AlertDialog.Builder(ApplySuccessActivity.this)  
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

		default:
			break;
		}
		
	}

}
