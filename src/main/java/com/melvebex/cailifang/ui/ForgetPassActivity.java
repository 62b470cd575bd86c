/*
 * First step of a password reset: checks the typed phone number and, if it passes, hands it to
 * NextForgetPassActivity and closes itself. The checks run in order: first for an empty field,
 * then against the mobile pattern in isMobileNO, and each failure shows its own toast.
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
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.melvebex.cailifang.R;

public class ForgetPassActivity extends Activity implements View.OnClickListener{
	private EditText et_forgetpass_phone;
	private Button bt_forgetpass_ok;
	private String phone;
	private String pass,code;
	private HttpUtils utils;
	private RequestParams params;
	private ImageView img_forget_back;
	private int GETCODE = 1;
	private int RESET = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pass);
		img_forget_back=(ImageView) findViewById(R.id.img_forget_back);
		img_forget_back.setOnClickListener(this);
		et_forgetpass_phone=(EditText)findViewById(R.id.et_forgetpass_phone);
		et_forgetpass_phone.setOnClickListener(this);
		bt_forgetpass_ok=(Button)findViewById(R.id.bt_forgetpass_ok);
		bt_forgetpass_ok.setOnClickListener(this);
		initdatas();
	}
	/**
	 * Reads the phone field during onCreate, before the user can type, and creates the request
	 * helpers kept in fields; the click handler reads the field again before validating.
	 */
	public void initdatas(){
		phone=et_forgetpass_phone.getText().toString().trim();
		
		params = new RequestParams();
		utils = new HttpUtils();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_forget_back:
			finish();
			break;
		case R.id.bt_forgetpass_ok:
			// Read fresh at click time and trimmed, so " 13812345678 " becomes "13812345678"
			// before the pattern check.
			phone=et_forgetpass_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(ForgetPassActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
				// 检验手机号码正确性！
			} else if (!isMobileNO(phone)) {
				Toast.makeText(ForgetPassActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent=new Intent(ForgetPassActivity.this,NextForgetPassActivity.class);
				// The number goes under the "mobile" extra, and finish() removes this screen so
				// that going back from the next step does not return here.
				intent.putExtra("mobile", phone);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns false for null or empty input; otherwise String.matches anchors the pattern to the
	 * whole string, requiring 11 digits that start with 1 and then a digit from 3 to 9. For
	 * example, 13912345678 passes, 12912345678 fails on its second digit and 1391234567 fails with
	 * only ten digits.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][3-9]\\d{9}"; // "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
