/*
 * Runs the second step of registration. initdatas reads the phone number from the intent, picks
 * two random letters for the user name, and sends a generated code to the SMS endpoint. The
 * register button checks the inputs and the code, then submits user name, mobile, password, origin
 * and referral with the tag "ADDLEAD". A "0" reply stores the user ID and user name in the
 * "Settings" preferences and shows the partner hint panel. Its two buttons write the same login
 * settings, then open either the partner application or the main screen. Both also finish the
 * static LoginActivity instance when it is set. The back image and any key press show a
 * confirmation panel, whose cancel hides it and whose confirm finishes the activity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melvebex.cailifang.utils.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NextRegisterActivity extends Activity implements View.OnClickListener {
	private ImageView img_nextregist_back;
	private EditText et_register_code;
	private EditText et_register_password;
	private TimeCountButton bt_register_getcode;
	private EditText et_register_referral;
	private Button bt_register_register;
	
	private Button bt_next_now;
	private Button bt_next_after;
	private LinearLayout ll_next_hint;
	private String code;
	private String code2;
	private String password;
	private String phone;
	private String referral;
	private RequestParams params;
	private HttpUtils utils;

	ByteArrayInputStream tInputStringStream = null;
	private LinearLayout ll_register_back;
	private TextView tv_next_register_cancle;
	private TextView tv_next_register_sure;
	/**
	 * aString and bString are fixed once per activity, so the user name sent at registration and
	 * the one stored on success are built from the same letters.
	 */
	private String aString;
	private String bString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next_register);
		img_nextregist_back = (ImageView) findViewById(R.id.img_nextregist_back);
		img_nextregist_back.setOnClickListener(this);
		et_register_code = (EditText) findViewById(R.id.et_register_code);
		et_register_code.setOnClickListener(this);
		et_register_password = (EditText) findViewById(R.id.et_register_password);
		et_register_password.setOnClickListener(this);
		
		bt_register_getcode = (TimeCountButton) findViewById(R.id.bt_register_getcode);
		bt_register_getcode.setOnClickListener(this);
		bt_register_register = (Button) findViewById(R.id.bt_register_register);
		bt_register_register.setOnClickListener(this);
		et_register_referral = (EditText) findViewById(R.id.et_register_referral);
		et_register_referral.setOnClickListener(this);
		
		//合伙人
		ll_next_hint = (LinearLayout) findViewById(R.id.ll_next_hint);
		ll_next_hint.setOnClickListener(this);
		// The partner hint stays hidden until a registration reply with ReturnResult "0" arrives.
		ll_next_hint.setVisibility(View.GONE);
		bt_next_now = (Button) findViewById(R.id.bt_next_now);
		bt_next_now.setOnClickListener(this);
		bt_next_after = (Button) findViewById(R.id.bt_next_after);
		bt_next_after.setOnClickListener(this);
		
		//返回
		ll_register_back = (LinearLayout) findViewById(R.id.ll_register_back);
		ll_register_back.setVisibility(View.GONE);
		tv_next_register_cancle = (TextView) findViewById(R.id.tv_next_register_cancle);
		tv_next_register_cancle.setOnClickListener(this);
		tv_next_register_sure = (TextView) findViewById(R.id.tv_next_register_sure);
		tv_next_register_sure.setOnClickListener(this);
		initdatas();
		
	}
	
	/**
	 * Called once from onCreate. It creates params and utils, which download and onClick use
	 * later.
	 */
	public void initdatas(){
		Intent intent = getIntent();
		phone = intent.getStringExtra("mobile");
		params = new RequestParams();
		utils = new HttpUtils();
		String letters = "abcdefghijklmnopqrstuvwxyz";  
		
		// Two random letters appended to the phone number form the user name
		int firstIndex = (int) (Math.random() * 26);
		int secondIndex = (int) (Math.random() * 26);
		aString = letters.charAt(firstIndex)+"";
		bString = letters.charAt(secondIndex)+"";
		System.out.println();
		// There is a single draw with no redraw, so the code is 0 to 9999. For example, a draw of
		// 7 means the user must type "7".
		int number = new SecureRandom().nextInt(10000);
		code = number + "";
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("code", code);
		params.addQueryStringParameter("tempid", "dct_msg");
		download("http://sms.service.example:8000/data-platform/webservice/web/dctMessage2", params, "CODE");
		bt_register_getcode.TimeStart();
		System.out.println("&&&&&"+code);
		// These reads happen before the user can type, so onClick reads the fields again.
		code2 = et_register_code.getText().toString().trim();
		password = et_register_password.getText().toString().trim();
		referral = et_register_referral.getText().toString().trim();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_nextregist_back:
			// The back image does not close the activity. It shows the confirmation panel, and
			// tv_next_register_sure does the finishing.
			ll_register_back.setVisibility(View.VISIBLE);
			
			break;
		case R.id.bt_register_getcode:
			// A fresh RequestParams keeps the query parameters from piling up. The stored code is
			// reused, so a code from an earlier SMS still matches.
			params = new RequestParams();
			params.addQueryStringParameter("phone", phone);
			params.addQueryStringParameter("code", code);
			params.addQueryStringParameter("tempid", "dct_msg");
			download("http://sms.service.example:8000/data-platform/webservice/web/dctMessage2", params, "CODE");
			bt_register_getcode.TimeStart();
			break;
		case R.id.bt_register_register:
			code2 = et_register_code.getText().toString().trim();
			password = et_register_password.getText().toString().trim();
			referral = et_register_referral.getText().toString().trim();
			
			// Checks run in order: empty phone, password or code first, then a password shorter
			// than six characters, then a code mismatch. Only the first failure shows a toast.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(code2)) {
				Toast.makeText(this, "请将资料填写完整", Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				Toast.makeText(this, "密码小于六位", Toast.LENGTH_SHORT).show();
			} else if(!code.equals(code2)){
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
				System.out.println("______+++++"+phone+code);
			}else {
				System.out.println("______+++++"+phone+code2);
				MyDES des = new MyDES();
				// An exception from encryption or encoding is only logged, and no registration
				// request is sent.
				try {
					String encrypt = des.encrypt(password, "CHANGEME");
					String encrypt2 = des.encrypt(phone, "CHANGEME");
					encrypt2 = URLEncoder.encode(encrypt2);
					encrypt = URLEncoder.encode(encrypt);
					params = new RequestParams();
					// The user name is the trimmed phone number plus the two letters picked in
					// initdatas.
					params.addQueryStringParameter("UserName", phone.trim()+aString+bString);
					
					params.addQueryStringParameter("Mobile", phone.trim());
					params.addQueryStringParameter("PassWord", password.trim());
					
					System.out.println("++++++"+encrypt.trim());
					System.out.println("++++++"+encrypt2.trim());
					params.addQueryStringParameter("origin", "android");
					params.addQueryStringParameter("referral", referral);
					// The "ADDLEAD" tag sends the reply through the JSON-array branch of download.
					download("http://api.service.example:8585/Service/CailifangDemo.svc/GetUserRegist", params, "ADDLEAD");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		case R.id.bt_next_now:
			Intent intent1  = new Intent (NextRegisterActivity.this,PartnerApplyActivity.class);
			intent1.putExtra("mobile", phone);
			// The settings are written with commit, so they are saved before the next activity
			// starts. Putting a null string removes that key from the preferences.
			SharedPreferences sPreferences2 = getSharedPreferences("Settings", Context.MODE_PRIVATE);
			Editor edit2 = sPreferences2.edit();
			edit2.putString("Status", "FOREVER");
			edit2.putString("mobile", phone);
			edit2.putString("password", null);
			edit2.putString("token", null);
			edit2.putString("id", null);
			edit2.putString("returnResult1", "9");
			edit2.commit();
			startActivity(intent1);
			// The LoginActivity instance is finished only when it is set, so this screen can also
			// close the login screen below it.
			if (LoginActivity.activity != null) LoginActivity.activity.finish();
			finish();
			break;
		case R.id.bt_next_after:
			// Writes the same settings as the bt_next_now branch, but then opens MainActivity
			// instead of the partner application.
			SharedPreferences sPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
			Editor editor = sPreferences.edit();
			editor.putString("Status", "FOREVER");
			editor.putString("mobile", phone);
			editor.putString("password", null);
			editor.putString("token",null);
			editor.putString("id",null);
			editor.putString("returnResult1", "9");
			editor.commit();
			Intent intent  = new Intent (NextRegisterActivity.this,MainActivity.class);
			startActivity(intent);
			if (LoginActivity.activity != null) LoginActivity.activity.finish();
			finish();
			break;
			//退出
		case R.id.tv_next_register_cancle:
			ll_register_back.setVisibility(View.GONE);
			break;
		case R.id.tv_next_register_sure:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends a GET request with the given query parameters. The callback uses typeString to choose
	 * how to read the reply. Failures are only printed.
	 */
	private void download(String urlString, RequestParams paramsString, final String typeString) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, paramsString, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("88888"+arg0);
				   System.out.println("8888811"+arg1);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("_________________"+arg0.result);
				
				if (typeString.equals("ADDLEAD")) {
					try {
						JSONArray jsonArray = new JSONArray(arg0.result);
						System.out.println("(((((((((" + jsonArray);
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						// "7" means the phone number is already registered and "0" means success.
						// Any other value shows no message.
						String code = jsonObject.getString("ReturnResult");
						if (code.equals("7")) {
							Toast.makeText(NextRegisterActivity.this, "手机号已注册请直接登录",
									Toast.LENGTH_SHORT).show();
						}else if(code.equals("0")){
							Toast.makeText(NextRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
							// If the reply has no UserID, getString throws before the commit. The
							// catch then logs it, and the hint panel stays hidden.
							getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("userID", jsonObject.getString("UserID"))
									.putString("username", phone.trim()+aString+bString).commit();
							ll_next_hint.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// The SMS service wraps its JSON reply in a <return> element
				tInputStringStream = new ByteArrayInputStream(arg0.result.getBytes());
				XmlPullParser parser = Xml.newPullParser();
				try {
					parser.setInput(tInputStringStream, "UTF-8");
					
					int eventType = parser.getEventType();
					// Parser events are walked until the end of the document. nextText consumes
					// the return element's text and moves to its end tag.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						Log.i("start_document", "start_document");
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("return".equals(parser.getName())) {
								String xmlReturn = parser.nextText();
								System.out.println("<><><><><><><><><>"+xmlReturn);
								if (typeString.equals("CODE")) {
									JSONObject json = new JSONObject(xmlReturn);
									String string = json.getString("code");
									if (string.equals("0")) {
										Toast.makeText(NextRegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
									}
								}
								
							}
							break;
						}
						eventType = parser.next();
					}

					tInputStringStream.close();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ll_register_back.setVisibility(View.VISIBLE);
		return false;
	}
			
}
