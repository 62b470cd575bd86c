/*
 * Collects a new phone number and checks that it is non-empty and matches an 11-digit mobile
 * pattern. The number is then passed as the "phone" extra to NewCodeActivity, which sends the SMS
 * code. This screen closes as it hands over.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.melvebex.cailifang.R;

public class NewPhoneActivity extends Activity implements View.OnClickListener{

	private Button bt_newphone_sure;
	private EditText et_personal_newphone;
	private HttpUtils utils;
	private RequestParams params;
	private TextView top_center;
	private ImageView img_alter_newphone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_phone);
		img_alter_newphone = (ImageView) findViewById(R.id.img_alter_newphone);
		img_alter_newphone.setOnClickListener(this);
		et_personal_newphone = (EditText) findViewById(R.id.et_personal_newphone);
		et_personal_newphone.setOnClickListener(this);
		bt_newphone_sure = (Button) findViewById(R.id.bt_newphone_sure);
		bt_newphone_sure.setOnClickListener(this);
		
		params = new RequestParams();
		//实例化
		 utils = new HttpUtils();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_alter_newphone:
			finish();
			break;
		case R.id.bt_newphone_sure: //确定
			// An empty field gets its own message before the format check runs.
			if(TextUtils.isEmpty(et_personal_newphone.getText().toString())){
				Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
				
			}else if(!isMobileNO(et_personal_newphone.getText().toString())){
				Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(this,NewCodeActivity.class);
				intent.putExtra("phone", et_personal_newphone.getText().toString());
				startActivity(intent);
				// This screen finishes, so backing out of NewCodeActivity does not return here.
				finish();
			}
			break;
		}
	}
	/** 
	 * 手机号验证 
	 *  
	 * @param mobiles 
	 * @return 验证通过返回true 
	 */  
	public static boolean isMobileNO(String mobiles) {  
	    // "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。  
	    String telRegex = "[1][3-9]\\d{9}";  
	    // matches requires the whole string to fit the pattern. For example, "13000000000" passes
	    // (1, then 3, then nine digits), "12000000000" fails on the second digit, and a 10-digit
	    // number fails on length.
	    if (TextUtils.isEmpty(mobiles))  
	        return false;  
	    else  
	        return mobiles.matches(telRegex);  
	}
	


}
