/*
 * First step of registration: it reads a phone number, checks its format with isMobileNO, then
 * asks the server whether the number is already registered. A ReturnResult of "2" opens
 * NextRegisterActivity with the number and closes this screen; any other result shows a toast. The
 * same screen also offers a call dialog and a switch to the login screen, which also closes any
 * LoginActivity held in LoginActivity.activity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册手机号
 */
public class RegisterActivity extends Activity implements OnClickListener{

	private ImageView img_regist_back;
	private TextView tv_phone,tv_register_login;
	private EditText et_register_phone;
	private Button bt_register_next;
	private RequestParams params;
	private int GETCODE = 1;
	private int REGIST = 2;
	private static String referral = null;
	/**
	 * Set by initdatas and read later by the asynchronous success callback, so it always carries
	 * the number from the most recent Next tap.
	 */
	private static String phone;
	private static String password2;
	private static String password;
	private static String code;
	private HttpUtils utils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);


		img_regist_back = (ImageView) this.findViewById(R.id.img_regist_back);
		img_regist_back.setOnClickListener(this);
		et_register_phone = (EditText) this.findViewById(R.id.et_register_phone);
		et_register_phone.setOnClickListener(this);
		bt_register_next = (Button) this.findViewById(R.id.bt_register_next);
		bt_register_next.setOnClickListener(this);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		tv_register_login = (TextView) this.findViewById(R.id.tv_register_login);
		tv_register_login.setOnClickListener(this);
		initdatas();
	}


	/**
	 * Called on each Next tap as well as in onCreate. It creates a new RequestParams each time, so
	 * the Mobile parameter from an earlier tap is not sent again.
	 */
	public void initdatas(){

		//手机号
		phone = et_register_phone.getText().toString().trim();
		//传递参数
		params = new RequestParams();
		utils=new HttpUtils();  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_regist_back://返回键
			finish();
			break;
		case R.id.bt_register_next://下一步
			
			// Re-reads the input field right before validation, so the check and the request use
			// the text currently typed.
			initdatas();
			
            //判断手机号
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(RegisterActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			// A number that fails the format check never reaches the server.
			if(!isMobileNO(phone)){
				Toast.makeText(RegisterActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
				break;
			}else{
				params.addQueryStringParameter("Mobile", phone);
				download("http://app.fund-service.example:8585/Service/CailifangDemo.svc/GetIsRegister", params);
				}
			
			
			break;
		case R.id.tv_phone://拨打电话
			AlertDialog.Builder builders = new AlertDialog.Builder(RegisterActivity.this);
			builders.setTitle("拨打电话").setMessage("010-00000000").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android allows only when the app holds the CALL_PHONE permission.
					Intent phoneintent = new Intent("android.intent.action.CALL",Uri.parse("tel:010-00000000"));

					startActivity(phoneintent);

				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			}).show();
			break;
		case R.id.tv_register_login:

			Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
			// Besides opening a login screen, this closes the LoginActivity instance held in
			// LoginActivity.activity, if there is one.
			if (LoginActivity.activity != null) LoginActivity.activity.finish();
			break;

		default:
			break;
		}

	}
	/***
	 * 判断手机
	 */
	public static boolean isMobileNO(String mobiles) {
		// String.matches has to match the whole input, so only 11 digits pass: "13000000000"
		// matches, while "12000000000" (second digit 2) and any 10- or 12-digit input do not.
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles)) 
			return false;
		else
			return mobiles.matches(telRegex);
	}
	//从服务器获取手机号是否存在
	private void download(String ulrString,RequestParams params) {
		// The reply is expected to be a JSON array whose first object carries ReturnResult; a
		// network failure only shows a toast.
		utils.send(HttpRequest.HttpMethod.GET,ulrString,params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("sjgkdfghv");
				Toast.makeText(RegisterActivity.this,"网络连接失败，请稍后重试",Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				System.out.println("000000000"+info.result);
				JSONArray array = null;
				try {
					array = new JSONArray(info.result);
					// An empty array makes getJSONObject(0) throw JSONException, which leads to
					// the same failure toast as a malformed body.
					JSONObject jsonObject = array.getJSONObject(0);

					String Result = jsonObject.getString("ReturnResult");
					// Only "2" counts as not yet registered; every other value, including
					// unexpected ones, is reported as already registered.
					if (Result.equals("2")){
						Intent intent = new Intent(RegisterActivity.this,NextRegisterActivity.class);
						intent.putExtra("mobile",phone);
						startActivity(intent);
						finish();
					}else {
						Toast.makeText(RegisterActivity.this,"手机号已注册",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(RegisterActivity.this,"数据获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
				}



			}

		});
	}

}
