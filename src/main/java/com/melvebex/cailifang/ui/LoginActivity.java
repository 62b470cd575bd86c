/*
 * Handles login. It reads the mobile number and password, sends them as GET query parameters to
 * the login service, and on reply code "4" saves the returned user data to the "Settings"
 * preferences and opens MainActivity. The same click handler also opens registration, password
 * recovery and a partner page shown in VedioStartActivity, and can place a phone call after the
 * user confirms a dialog. The static activity field exposes the live instance to other classes and
 * is cleared only by that same instance when it is destroyed. The checkbox decides whether the
 * saved Status is "FOREVER" or "ONCE".
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.MyDES;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 登陆界面
 * 
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private TextView tv_login_register;
	private Button bt_login;
	private String username;
	private String password;
	private EditText et_login_username;
	private EditText et_login_password;
	private HttpUtils utils;
	private RequestParams params;
	private String code;
	private String token = null;
	private String id = null;
	private TextView tv_login_forgetpassword;
	private TextView tv_login_phone;
	private int LOGIN = 0;
	private CheckBox login_checkbox;
	/* 成为合伙人 */
	private TextView tv_login_partner;
	// 接值用电话号码
	private String phoneString;
	ByteArrayInputStream tInputStringStream = null;
	/**
	 * Set in onCreate, so it holds the most recently created instance until that instance is
	 * destroyed.
	 */
	public static LoginActivity activity ;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		activity = this ;
		tv_login_register = (TextView) this
				.findViewById(R.id.tv_login_register);
		tv_login_register.setOnClickListener(this);
		tv_login_forgetpassword = (TextView) this
				.findViewById(R.id.tv_login_forgetpassword);
		tv_login_forgetpassword.setOnClickListener(this);
		et_login_username = (EditText) this
				.findViewById(R.id.et_login_username);
		et_login_username.setOnClickListener(this);
		tv_login_phone = (TextView) this.findViewById(R.id.tv_login_phone);
		tv_login_phone.setOnClickListener(this);
		et_login_password = (EditText) this
				.findViewById(R.id.et_login_password);
		et_login_password.setOnClickListener(this);
		bt_login = (Button) this.findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);
		login_checkbox = (CheckBox) this.findViewById(R.id.login_checkbox);
		tv_login_partner = (TextView) this.findViewById(R.id.tv_login_partner);
		tv_login_partner.setOnClickListener(this);
		// When the starting intent carries a "phone" extra, it fills the user-name field; without
		// it, getStringExtra returns null and setText(null) leaves the field empty.
		phoneString = this.getIntent().getStringExtra("phone");
		
		et_login_username.setText(phoneString);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference, and clearing it without
		// this check would drop that newer instance.
		if (activity == this) {
			activity = null;
		}
	}

	/**
	 * Fresh params and a fresh HttpUtils are built on each login press, so query parameters from
	 * an earlier attempt are not carried into the new request.
	 */
	private void initdatas() {
		username = et_login_username.getText().toString().trim();
		password = et_login_password.getText().toString().trim();
		params = new RequestParams();
		utils = new HttpUtils();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 注册
		case R.id.tv_login_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			this.startActivity(intent);
			break;
		// 登录
		case R.id.bt_login:
			initdatas();
			// Both fields must be non-empty after trimming, so a field holding only spaces counts
			// as empty.
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(username)) {
				Toast.makeText(LoginActivity.this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			} else {
				new MyDES();
				try {
					// The text from the user-name field is sent as the Mobile parameter.
					params.addQueryStringParameter("Mobile", username);
					params.addQueryStringParameter("PassWord", password);
					download("http://app.service.example:8585"
							+ "/Service/CailifangDemo.svc/GetUserLogin", params);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		// 忘记密码
		case R.id.tv_login_forgetpassword:
			Intent intent2 = new Intent(this, ForgetPassActivity.class);
			this.startActivity(intent2);
			break;
		case R.id.tv_login_phone:
			new AlertDialog.Builder(this)
					.setTitle("拨打电话")
					.setMessage("010-00000000")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_CALL starts dialling straight away, and Android
									// allows this only when the app holds the CALL_PHONE
									// permission.
									Intent intent = new Intent(
											Intent.ACTION_CALL,
											Uri.parse("tel:" + "010-00000000"));
									startActivity(intent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
			break;
		// 成为合伙人
		case R.id.tv_login_partner:
			Intent intent00 = new Intent(this, VedioStartActivity.class);
			// The partner page address is passed to VedioStartActivity as the "url" extra.
			intent00.putExtra("url",
					"http://www.service.example/cailifangphone/join-cailifang0704.html");
			startActivity(intent00);
			break;
		default:
			break;
		}
	}

	private void download(String urlString, RequestParams paramsString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString,
				new RequestCallBack<String>() {
					// This runs on network or HTTP failure and shows a retry toast; nothing is
					// saved.
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("33333333333333333");
						System.out.println(arg1);
						Toast.makeText(LoginActivity.this, "网络连接失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("0000000000000000" + arg0.result);
						try {
							// Only the first object of the reply is read. An empty array, or a
							// missing ReturnResult, UserID, ReturnResult1 or IDCardO, throws
							// JSONException, and the catch shows the generic failure toast.
							JSONArray json = new JSONArray(arg0.result);
							System.out.println("******" + json);
							String ReturnResult = json.getJSONObject(0)
									.getString("ReturnResult");
							String UserID = json.getJSONObject(0).getString(
									"UserID");
							String ReturnResult1 = json.getJSONObject(0)
									.getString("ReturnResult1");
							String IDCard = json.getJSONObject(0).getString(
									"IDCardO");
							// Reply codes: "3" means a wrong name or password, "2" means no such
							// user, and "4" means success. Any other value changes nothing on
							// screen.
							if (ReturnResult.equals("3")) {
								Toast.makeText(LoginActivity.this, "用户名或密码错误",
										Toast.LENGTH_SHORT).show();
							} else if (ReturnResult.equals("2")) {
								Toast.makeText(LoginActivity.this, "用户不存在",
										Toast.LENGTH_SHORT).show();
							} else if (ReturnResult.equals("4")) {
								Toast.makeText(LoginActivity.this, "登录成功",
										Toast.LENGTH_SHORT).show();
								// Username is required only on success; if it is missing, the
								// catch below runs and nothing is saved.
								String Username = json.getJSONObject(0)
										.getString("Username");
								
								
								login_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									
									@Override
									public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
										
										
									}
								});
								// Both branches save the mobile number, the server's Username
								// (which other screens read as "username"), UserID and
								// ReturnResult1, and both remove password, UserName and QianMing,
								// because putString with null removes a key. Only the checked
								// branch writes IDCard, so an unchecked login keeps any IDCard
								// saved earlier.
								if (login_checkbox.isChecked()) {
									SharedPreferences preferences = LoginActivity.this
											.getSharedPreferences("Settings",
													MODE_PRIVATE);
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("Status", "FOREVER");
									editor.putString("mobile", username);
									editor.putString("password", null);
									editor.putString("username", Username);
									editor.putString("userID", UserID);
									editor.putString("IDCard", IDCard);
									editor.putString("returnResult1",
											ReturnResult1);
									editor.putString("UserName", null);
									editor.putString("QianMing", null);
									System.out.println("&&&&&&&" + Username);
									// commit writes synchronously, so the values are stored before
									// MainActivity starts and reads them.
									editor.commit();
								} else {
									SharedPreferences settings = LoginActivity.this
											.getSharedPreferences("Settings",
													MODE_PRIVATE);
									SharedPreferences.Editor editor = settings.edit();
									editor.putString("Status", "ONCE");
									editor.putString("mobile", username);
									editor.putString("password", null);
									editor.putString("UserName", null);
									editor.putString("username", Username);
									editor.putString("userID", UserID);
									editor.putString("QianMing", null);
									editor.putString("returnResult1",
											ReturnResult1);
									editor.commit();
								}
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								startActivity(intent);
								// Finishing here means Back from the main screen does not return
								// to login.
								LoginActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(LoginActivity.this, "登录失败，请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}
}
